/*
 * Shows a paged, pull-to-refresh list of TBL_ZF_COLLEGE records fetched from a web service, and
 * lets the user open a record's detail page, add a record, or long-press a row to ask for its
 * deletion. searchData and getStatusDeletePj each start a CurrencyTask, and both replies arrive at
 * the shared handler wsh, which tells them apart by method name. The fields page, is_load_flag and
 * isClear tie refresh and load-more together: onRefresh resets page and sets isClear so the next
 * reply replaces the rows, while onLoadMore advances page only when no load-more is in flight. The
 * adapter holds the list_new instance itself, so appends and removals show after a notify.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XueXiaoActivity extends Activity implements XListView.IXListViewListener {
	private ImageView xuexiao_iv_back;
	private XListView xuexiao_lv;
	/** 是否加载 **/
	boolean is_load_flag = true;
	/**
	 * Replaced by each successful list reply; list_new accumulates every page and is what the
	 * adapter displays.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Reply of the delete check; only element 0's "flag" value is read.
	 */
	private List<Map<String, Object>> listdel = new ArrayList<Map<String, Object>>();
	private DaLeiListAdapter daleiAdapter;
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	/**
	 * Page index sent as the second query argument: reset to 0 on refresh, raised by 1 on
	 * load-more, and lowered again when that load-more fails.
	 */
	private int page = 0;
	private int pageCount = 20;
	private String dept_id;
	private Button xuexiao_btn_add;
	private MyDialog dialog;
	private Button del_btn;
	/**
	 * Index into list_new, set on long press and read when the delete is confirmed.
	 */
	private int pos;
	private Map<String, Object> delRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xuexiao_activity);
		xuexiao_iv_back = (ImageView) findViewById(R.id.xuexiao_iv_back);
		xuexiao_lv = (XListView) findViewById(R.id.xuexiao_lv);
		// Department id from the stored user data, sent with each list query.
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		xuexiao_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		// First load: page is 0 and isClear is false, so the reply is appended to the still-empty
		// list_new.
		searchData();
		daleiAdapter = new DaLeiListAdapter(this, list_new);
		xuexiao_lv.setAdapter(daleiAdapter);
		xuexiao_lv.setPullLoadEnable(true);
		//下拉刷新
		xuexiao_lv.setPullRefreshEnable(true);
		//监听加载，刷新
		xuexiao_lv.setXListViewListener(this);
		xuexiao_lv.setHeadViewVisible(true);
		xuexiao_lv.setIsHasData(true);
		xuexiao_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Re-enables load-more when the last visible position is second to last; with a
				// count of 22 this fires when position 20 is the last one shown.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					xuexiao_lv.setPullLoadEnable(true);
					xuexiao_lv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// If every item fits on screen (for example 5 of 5 visible, more than 2), there is
				// nothing further to scroll to, so the footer is hidden and the list is marked as
				// having no more data.
				if (totalItemCount > 2
						&& visibleItemCount == totalItemCount) {
					// 已经到了最后一页
					xuexiao_lv.setFootViewVisible(false);
					xuexiao_lv.setIsHasData(false);
				}
			}
		});
		xuexiao_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list_new.size() > 0) {
				Intent intent3 = new Intent(XueXiaoActivity.this,
				DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", MapApps.int_OP_ID_value_141 + "");
				// Row data is read at position-1, so tapping position 3 opens list_new[2]; the
				// guard above only checks that the list is non-empty.
				bundle.putString("FID", list_new.get(position-1).get("FID").toString());
				bundle.putString("tableName", "TBL_ZF_COLLEGE");
				bundle.putString("layerCode", "false");				
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				intent3.putExtras(bundle);
				intent3.setAction("xuexiao");
				startActivity(intent3);
			}
			}
		});
		xuexiao_btn_add = (Button) findViewById(R.id.xuexiao_btn_add);
		xuexiao_btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The add screen gets the same operation id and table name as the detail page, and
				// this list closes itself once the add screen is started.
				Intent intenth = new Intent(XueXiaoActivity.this, TableAdd.class);
				intenth.putExtra("OP_ID", MapApps.int_OP_ID_value_141 + "");
				intenth.putExtra("tableName", "TBL_ZF_COLLEGE");							
				intenth.putExtra("layerCode", "false");
				startActivity(intenth);
				XueXiaoActivity.this.finish();

			}
		});
		// One dialog is reused for every long press; its delete button dismisses it and then sends
		// the check for the row at pos.
		dialog=MyDialog.createDialog(this, R.layout.del_dialog);
		del_btn=(Button) dialog.findViewById(R.id.del_btn);
		del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				getStatusDeletePj();
			}
		});
		xuexiao_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Same one-row offset as on click. The row at pos is kept when the delete request
				// is sent, and that row is removed when the reply arrives.
				pos=arg2-1;
				dialog.show();
				return true;
			}
		});
	}
	
	/**
	 * 判斷是否可以刪除評價
	 */
	private synchronized void getStatusDeletePj() {
		// Captures the row at pos into delRow and sends its FID, the operation id and an empty
		// string to getStatusByDeletePj; without a network the prompt screen opens instead and
		// nothing is sent.
		WebServicesMap servicesParameters = new WebServicesMap();
		delRow = list_new.get(pos);
		servicesParameters.put("String", delRow.get("FID").toString());
		servicesParameters.put("String", MapApps.int_OP_ID_value_141 + "");
		servicesParameters.put("String", "");
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getStatusByDeletePj", servicesParameters, wsh, XueXiaoActivity.this) {
			}.execute();
		} else {
			Intent intent = new Intent(XueXiaoActivity.this,
					NetworkPromptActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void searchData() {
		// Every put uses a type name as its key, so only the order of these calls tells the
		// arguments apart; reordering them changes the request.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", MapApps.int_OP_ID_value_141);
		servicesParameters.put("Integer", page);// 第几条
		servicesParameters.put("Integer", pageCount);// 有多少条
		servicesParameters.put("String", null);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "");
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", "1#asc");
		servicesParameters.put("String", "附近不限距离");
		// Location precedence: intent extras Longitude and Latitude beat the stored search point,
		// which is used only when its longitude is non-empty and not the text "null"; otherwise
		// the stored G_longitude/G_latitude are sent.
		String G_longitude = "";
		String G_latitude = "";
		String lon = UtilTool.getString(this, "SearchPoint_lon");
		String lat = UtilTool.getString(this, "SearchPoint_lat");
		if((lon != null && !lon.equals("") && !lon.equals("null"))){
			G_longitude = lon;
			G_latitude = lat;
		}
		if(getIntent().getStringExtra("Longitude") != null && getIntent().getStringExtra("Latitude") != null){
			G_longitude = getIntent().getStringExtra("Longitude");
			G_latitude = getIntent().getStringExtra("Latitude");
		}
		if (G_longitude != null && !"".equals(G_longitude) && !"null".equals(G_longitude)) {
			servicesParameters.put("String", G_longitude);// 经度
			servicesParameters.put("String", G_latitude);// 纬度
		} else {
			servicesParameters.put("String", UtilTool.getString(this,"G_longitude"));// 经度
			servicesParameters.put("String", UtilTool.getString(this,"G_latitude"));// 纬度
		}
		servicesParameters.put("String", null);
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String", UtilTool.getUserStr(this,"DEPT_ID"));// 本部门id
		servicesParameters.put("String", "1");// 本部门标识
		servicesParameters.put("String", "0");// 精选标识 
		// Without a network the progress bar is hidden and the prompt screen opens; no handler
		// callback follows.
		if (GetNetWork.getDecideNetwork(XueXiaoActivity.this)) {
			new CurrencyTask("getDataList_souBao_lpdc", servicesParameters, wsh, XueXiaoActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();//取消进度条
			Intent intentd = new Intent(XueXiaoActivity.this,
					NetworkPromptActivity.class);
			XueXiaoActivity.this.startActivity(intentd);
		}
	}

	/** 处理列表查询和删除的返回结果 */
	WebServicesHandler wsh = new WebServicesHandler(XueXiaoActivity.this) {

		@Override
		public void netWorkError(Context context, String methodName) {
			// Only a failed load-more (is_load_flag false) rolls page back, so retrying asks for
			// the same page; for example, page 2 fails, page returns to 1, and the next load-more
			// requests 2 again.
			if ("getDataList_souBao_lpdc".equals(methodName) && !is_load_flag) {
				page--;
			}
			is_load_flag = true;
			xuexiao_lv.stopRefresh();
			xuexiao_lv.stopLoadMore();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Clears the in-flight flag and stops both indicators; page is not rolled back here.
			is_load_flag = true;
			xuexiao_lv.stopRefresh();
			xuexiao_lv.stopLoadMore();
		}

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getDataList_souBao_lpdc".equals(methodName)) {
				is_load_flag = true;
				xuexiao_lv.stopRefresh();
				xuexiao_lv.stopLoadMore();
				// Clears the previous reply's list object, whose rows were already copied into
				// list_new, before taking the new one.
				list.clear();
				list = (List<Map<String, Object>>) connMap.get("connList");
				// isClear is set by onRefresh, so a refresh reply replaces the rows while a
				// load-more reply appends; after a refresh returning 20 rows, list_new holds
				// exactly those 20.
				if(isClear){
					isClear = false;
					list_new.clear();
				}
				list_new.addAll(list);
				daleiAdapter.notifyData(list_new);
				System.out.println("========+_+_+_+_+_"+list);
			}
			// 评价删除
						else if("getStatusByDeletePj".equals(methodName)){
							listdel.clear();
							listdel = (List<Map<String, Object>>) connMap.get("connList");
							// Succeeds only when the first element's flag equals the string
							// "true"; delRow is then removed from the adapter's list, which is
							// list_new itself.
							if("true".equals(listdel.get(0).get("flag"))){
								daleiAdapter.list.remove(delRow);
								daleiAdapter.notifyDataSetChanged();
								Toast.makeText(XueXiaoActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(XueXiaoActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
							}
						}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			if ("getDataList_souBao_lpdc".equals(methodName) && !is_load_flag) {
				page--;
			}
			is_load_flag = true;
			xuexiao_lv.stopRefresh();
			xuexiao_lv.stopLoadMore();
		}
	};

	@Override
	public void onRefresh() {
		// isClear must be set before the request so the reply knows to replace the rows.
		isClear = true;
		page=0;
		searchData();
	}

	@Override
	public void onLoadMore() {
		// Blocks a second load-more until a handler callback sets is_load_flag back to true.
		if (is_load_flag) {
			is_load_flag = false;
			page++;
			searchData();
		}
	}



	/**
	 * 列表适配器
	 *
	 */
	class DaLeiListAdapter extends BaseAdapter {
		private Context context;
		public List<Map<String, Object>> list;

		/**
		 * Keeps the caller's list reference rather than a copy, so changes to list_new are what
		 * the rows show.
		 */
		public DaLeiListAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			this.list = list;
		}
		
		public void notifyData(List<Map<String, Object>> list){
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list != null ? list.size(): 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup arg2) {
			// Inflates and looks up the row's views once, then reuses them through the ViewHolder
			// stored as the view's tag.
			ViewHolder viewHolder=null;
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.xuexiao_item, null);
				viewHolder=new ViewHolder();
				viewHolder.tv_fzmc=(TextView)convertView.findViewById(R.id.tv_fzmc);
				viewHolder.tv_dxyw=(TextView)convertView.findViewById(R.id.tv_dxyw);
				viewHolder.tv_zz=(TextView)convertView.findViewById(R.id.tv_zz);
				viewHolder.tv_qgpm=(TextView)convertView.findViewById(R.id.tv_qgpm);
				viewHolder.tv_xf=(TextView)convertView.findViewById(R.id.tv_xf);
				viewHolder.iv_fytp=(ImageView)convertView.findViewById(R.id.iv_fytp);	
				convertView.setTag(viewHolder);	
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			{
				// Each text is cleared before filling, so a recycled row never keeps another row's
				// value when a field is absent.
				viewHolder.tv_fzmc.setText("");
				String name=list.get(position).get("FNAME").toString();
				if (StrUtils.isNotNull(name)) {
					// Shows the text between the first ':' and the first '#', so "a:Name#x"
					// displays "Name"; FNAME is read without a containsKey check, unlike the four
					// optional fields below.
					String fzmcname=name.substring(name.indexOf(":")+1, name.indexOf("#"));
					viewHolder.tv_fzmc.setText(fzmcname);
				}
				viewHolder.tv_dxyw.setText("");
				if (list.get(position).containsKey("FNAME0")) {
					String tv_dxyw=list.get(position).get("FNAME0").toString();
					if (StrUtils.isNotNull(tv_dxyw)) {
						String lxname=tv_dxyw.substring(tv_dxyw.indexOf(":")+1, tv_dxyw.indexOf("#"));
						viewHolder.tv_dxyw.setText(lxname);
					}
				}
				viewHolder.tv_zz.setText("");
				if (list.get(position).containsKey("FNAME1")) {
					String tv_zz=list.get(position).get("FNAME1").toString();
					if (StrUtils.isNotNull(tv_zz)) {
						String cwslname=tv_zz.substring(tv_zz.indexOf(":")+1, tv_zz.indexOf("#"));
						viewHolder.tv_zz.setText(cwslname);
					}
				}
				viewHolder.tv_qgpm.setText("");
				if (list.get(position).containsKey("FNAME2")) {
					String tv_qgpm=list.get(position).get("FNAME2").toString();
					if (StrUtils.isNotNull(tv_qgpm)) {
						String cwslname=tv_qgpm.substring(tv_qgpm.indexOf(":")+1, tv_qgpm.indexOf("#"));
						viewHolder.tv_qgpm.setText(cwslname);
					}
				}
				viewHolder.tv_xf.setText("");
				if (list.get(position).containsKey("FNAME3")) {
					String tv_xf=list.get(position).get("FNAME3").toString();
					if (StrUtils.isNotNull(tv_xf)) {
						String cwslname=tv_xf.substring(tv_xf.indexOf(":")+1, tv_xf.indexOf("#"));
						viewHolder.tv_xf.setText(cwslname);
					}
				}
				// The picture path from PICNAME is handed to ImgUtil, which loads it into the
				// row's image view.
				String path=list.get(position).get("PICNAME").toString();
				ImgUtil.img(path, viewHolder.iv_fytp);
				
			}
			return convertView;
		}
		

	}
	/**
	 * Holds the six views looked up once per inflated row so that getView skips the repeated
	 * findViewById calls.
	 */
	class ViewHolder{
		TextView tv_fzmc;
		TextView tv_dxyw;
		TextView tv_zz;
		TextView tv_qgpm;
		TextView tv_xf;
		ImageView iv_fytp;
		
	}
	/**
	 * Set by onRefresh and cleared by the next successful list reply, which empties list_new
	 * first.
	 */
	private boolean isClear = false;

}
