/*
 * Shows a paged, pull-to-refresh list of TBL_ZF_HOUSE rows for the user's department, fetched from
 * the getDataList_souBao_lpdc web service around a search point. searchData builds each request
 * from page, pageCount, dept_id and stored or passed coordinates, and the shared handler wsh adds
 * each reply's rows to list_new, which the adapter draws. Refresh resets page and sets isClear so
 * the next reply replaces the rows; load-more advances page, and is_load_flag holds back another
 * request until a reply or error arrives. Long-pressing a row opens a dialog whose button sends
 * getStatusByDeletePj and removes the row on a true flag; per-row buttons open the map or edit
 * screens.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as its own XListView listener, so pulling down calls onRefresh and pulling up calls
 * onLoadMore.
 */
public class FangYuanActivity extends Activity implements XListView.IXListViewListener 
{  
	private ImageView fangyuan_iv_back; //返回

	// 调用刷新控件
	private XListView fangyuan_lv;//展示信息列表
	private Button fangyuan_btn_add;//添加表信息按钮
	
	private DaLeiListAdapter daleiAdapter;//列表适配器
	  
	/**
	 * Cleared by onLoadMore and set back by every wsh callback, so repeated pull-ups send at most
	 * one page request at a time.
	 */
	boolean is_load_flag=true;//是否允许加载更多
	
	/**
	 * Holds only the latest reply's rows; list_new gathers all pages and is the same list object
	 * the adapter draws and the delete and row buttons read.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();//本次返回的信息列表
	private List<Map<String, Object>> listdel = new ArrayList<Map<String, Object>>();//删除信息的list
	private List<Map<String, Object>> list_new=new ArrayList<Map<String,Object>>();//要展示的列表
	/**
	 * Zero-based page sent with each search; error replies step it back, so a failed load-more
	 * asks for the same page again. Example: page goes 0 to 1, the request fails, page returns to
	 * 0, and the next pull-up asks for page 1 again.
	 */
	private int page = 0;//当前页数
	private int pageCount=20;//每页加载20条数据
	/**
	 * Set by onRefresh so the next successful reply empties list_new before adding page 0, instead
	 * of appending it after the old rows.
	 */
	private boolean isClear = false;//是否清空数据源
	private String dept_id;
	private String tableName="TBL_ZF_HOUSE";
	/**
	 * Index into list_new of the long-pressed row, already one lower than the ListView position.
	 */
	private int pos;
	/**
	 * Kept so the delete reply can remove this row from the adapter's list by value, not by an
	 * index that may have changed.
	 */
	private Map<String, Object> delRow;//正在删除的条目
	private String FID;
	private MyDialog dialog;
	private Button del_btn;//编辑对话框删除按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangyuan_activity);
		
		fangyuan_iv_back= (ImageView) findViewById(R.id.fangyuan_iv_back);
		
		fangyuan_lv = (XListView) findViewById(R.id.fangyuan_lv);
		dept_id=UtilTool.getUserStr(FangYuanActivity.this, "DEPT_ID");
		
		fangyuan_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		searchData();
		
		// The adapter is handed list_new itself, so rows that wsh adds or removes show after a
		// notifyDataSetChanged without any copying.
		daleiAdapter = new DaLeiListAdapter(FangYuanActivity.this,list_new);
		
		fangyuan_lv.setAdapter(daleiAdapter);
		fangyuan_lv.setPullLoadEnable(true);
		fangyuan_lv.setPullRefreshEnable(true);
		fangyuan_lv.setXListViewListener(this);
		fangyuan_lv.setHeadViewVisible(true);
		fangyuan_lv.setIsHasData(true);
		fangyuan_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When the last visible row is two before the list's count, load-more and its
				// footer are switched back on, undoing what onScroll hides.
				if(view.getLastVisiblePosition() == view.getCount() - 2){
					fangyuan_lv.setPullLoadEnable(true);
					fangyuan_lv.setFootViewVisible(true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When more than two rows exist and all of them are visible at once, the footer is
				// hidden and the list is marked as having no more data.
				if(totalItemCount>2){
					if(visibleItemCount == totalItemCount){
						
						fangyuan_lv.setFootViewVisible(false);
						fangyuan_lv.setIsHasData(false);
					}
				}
			}
		});
		
		/**
		 * 设置要数据适配器的ListView 设置Item点击事件
		 */
		fangyuan_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ListView positions run one ahead of list_new indices, so position 1 opens
				// list_new.get(0); that row's FID goes to the detail page with the fixed OP_ID and
				// table name.
				if(list_new.size()>0){
					
					Intent detailIntent=new Intent(FangYuanActivity.this, DataDetailPage.class);
					Bundle bundle=new Bundle();
					bundle.putString("OP_ID", MapApps.int_OP_ID_value_142 + "");
					bundle.putString("FID", list_new.get(position - 1).get("FID").toString());
					bundle.putString("tableName", "TBL_ZF_HOUSE");
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("myself_flag", "true");
					detailIntent.putExtras(bundle);
					detailIntent.setAction("fangyuan");
					startActivity(detailIntent);
				}
				
			}
		});
		
		fangyuan_btn_add = (Button) findViewById(R.id.fangyuan_btn_add);
		fangyuan_btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 启动表信息采集
				Intent addIntent = new Intent(FangYuanActivity.this, TableAdd.class);
				addIntent.putExtra("OP_ID", "142");
				addIntent.putExtra("tableName","TBL_ZF_HOUSE");
				addIntent.putExtra("layerCode", "false");

				startActivity(addIntent);
				// This screen is closed as the add form opens.
				finish();
			}
		});
		// One dialog is built here and reused for every long press; its delete button closes it
		// and then sends the delete for the row at pos.
		dialog= MyDialog.createDialog(FangYuanActivity.this, R.layout.del_dialog);
		del_btn=(Button) dialog.findViewById(R.id.del_btn);
		del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(dialog.isShowing())
				{
					dialog.dismiss();
				}
				getStatusDeletePj();
			}
		});
		/**
		 * 调用弹出对话框，用于删除信息
		 */
		fangyuan_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// pos is read when the delete is confirmed, and the row it points at is kept for
				// the delete reply.
				pos=position-1;
				dialog.show();
				return true;
			}
		});
		
		
	}
	
	/**
	 * Reads list_new at pos when called, so a long press must have set pos first; it sends the
	 * row's FID, the OP_ID and an empty string, or opens NetworkPromptActivity and sends nothing
	 * when there is no network.
	 */
	synchronized private void getStatusDeletePj() {
		WebServicesMap servicesParameters = new WebServicesMap();
		delRow = list_new.get(pos);
		servicesParameters.put("String", delRow.get("FID").toString());
		servicesParameters.put("String", MapApps.int_OP_ID_value_142 + "");
		servicesParameters.put("String", "");
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask currencyTask = new CurrencyTask(
					"getStatusByDeletePj", servicesParameters, wsh, this) {
			};
			currencyTask.execute();
		} else {
			Intent intent = new Intent(FangYuanActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * One handler serves both remote methods and tells them apart by methodName; its error and
	 * empty callbacks stop the refresh and load spinners and set is_load_flag back.
	 */
	WebServicesHandler wsh = new WebServicesHandler(FangYuanActivity.this) {

		@Override
		public void successGetInfos(Context mContext, Map<String, Object> connMap, String methodName) {
			if("getDataList_souBao_lpdc".equals(methodName)){
				is_load_flag=true;
				fangyuan_lv.stopRefresh();
				fangyuan_lv.stopLoadMore();
				list.clear();
				// The reply's connList replaces list rather than filling it, and its rows are then
				// appended to list_new, after clearing it when a refresh set isClear.
				list = (List<Map<String, Object>>) connMap.get("connList");
				if (isClear) {
					isClear = false;
					list_new.clear();
				}
					
				list_new.addAll(list);
				// Passes list_new back to the adapter, which already holds that list, so this
				// amounts to a redraw.
				daleiAdapter.notifyData(list_new);
				System.out.println("========+_+_+_+_+_"+String.valueOf(list));
			}else if("getStatusByDeletePj".equals(methodName)){
				listdel.clear();
				listdel=(List<Map<String, Object>>) connMap.get("connList");
				// The delete result is read from the flag of the reply's first row; only the text
				// "true" counts as success, and the row is then dropped from the adapter's list,
				// which is list_new.
				if("true".equals(listdel.get(0).get("flag"))){
					daleiAdapter.list.remove(delRow);
					daleiAdapter.notifyDataSetChanged();
					Toast.makeText(FangYuanActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(FangYuanActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void netWorkError(Context mContext, String methodName) {
			is_load_flag=true;
			fangyuan_lv.stopRefresh();
			fangyuan_lv.stopLoadMore();
			// Steps page back so a failed load-more does not skip a page; page 0 stays 0.
			if (page > 0) {
				page--;
			}
		}

		@Override
		public void getDataError(Context mContext, String methodName) {
			is_load_flag=true;
			fangyuan_lv.stopRefresh();
			fangyuan_lv.stopLoadMore();
			if (page > 0) {
				page--;
			}
		}

		@Override
		public void noInfos(Context mContext, String methodName) {
			// An empty reply leaves page as advanced, so the next pull-up asks for the page after
			// it.
			is_load_flag=true;
			fangyuan_lv.stopRefresh();
			fangyuan_lv.stopLoadMore();
		}
	};
	/**
	 * 根据地理信息以及业态的OP_ID获取信息
	 */
	public void searchData() {
		// Arguments are put in a fixed sequence: OP_ID, page, pageCount, string filters, the sort
		// "1#asc", the distance label, longitude and latitude, the 150-metre radius and the
		// department.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", MapApps.int_OP_ID_value_142);//业态
		servicesParameters.put("Integer", page);//当前页数
		servicesParameters.put("Integer", pageCount);//每页数量
		servicesParameters.put("String", null);
		servicesParameters.put("String", dept_id);//登录用户的部门ID
		servicesParameters.put("String", "");
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", "1#asc");//排序从小到大
		servicesParameters.put("String", "附近不限距离");//距离
		String G_longitude="";
		String G_latitude="";
		String lon=UtilTool.getString(FangYuanActivity.this, "SearchPoint_lon");
		String lat=UtilTool.getString(FangYuanActivity.this, "SearchPoint_lat");
		// A stored search point is used when its longitude is not null, empty or the text "null";
		// its latitude is taken along with it without a check.
		if(lon!=null&&!lon.equals("")&&!lon.equals("null")){
			G_longitude=lon;
			G_latitude=lat;
		}
		// Longitude and latitude passed in the launching intent take precedence over the stored
		// search point when both extras are present.
		if(getIntent().getStringExtra("Longitude") != null&&getIntent().getStringExtra("Latitude") != null){
			G_longitude = getIntent().getStringExtra("Longitude");
			G_latitude = getIntent().getStringExtra("Latitude");
		}
		
		//判断经纬度是否为空
		if ((G_longitude!=null&&!"".equals(G_longitude)&&!"null".equals(G_longitude))) {
			servicesParameters.put("String", G_longitude);//经度
			servicesParameters.put("String", G_latitude);//纬度
		}else{
			servicesParameters.put("String", UtilTool.getString(FangYuanActivity.this, "G_longitude"));//经度
			servicesParameters.put("String", UtilTool.getString(FangYuanActivity.this, "G_latitude"));//纬度
		}
		
		servicesParameters.put("String", null);
		servicesParameters.put("Integer",  150);//获取周围多少米
		servicesParameters.put("String", UtilTool
				.getUserStr(FangYuanActivity.this, "DEPT_ID"));
		servicesParameters.put("String", "1");
		servicesParameters.put("String", "0");
		
		if (GetNetWork.getDecideNetwork(FangYuanActivity.this)) {
			CurrencyTask currencyTask = new CurrencyTask(
					"getDataList_souBao_lpdc", servicesParameters, wsh, FangYuanActivity.this) {
			};
			currencyTask.execute();
		} else {
			// Hides any progress indicator before sending the user to the network prompt.
			ProgressUtil.hide();
			Intent intent = new Intent(FangYuanActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void onRefresh() {
		// Restarts at page 0 and marks the list for clearing; the old rows stay visible until the
		// reply arrives.
		isClear = true;
		this.page = 0;
		searchData();
	}

	@Override
	public void onLoadMore() {
		// 加载下一页数据
		if(is_load_flag){
			is_load_flag=false;
			this.page += 1;
			searchData();
		}
	}
	
	/**
	 * 数据源适配器
	 */
	class DaLeiListAdapter extends BaseAdapter{
		private Context context; //上下文  
		/**
		 * Public so wsh can remove a deleted row directly; it always refers to list_new, since
		 * notifyData is only given list_new.
		 */
		public List<Map<String, Object>> list;
		/**
		 * 构造方法
		 * @param context：上下文
		 * @param list：数据源
		 */
	    public DaLeiListAdapter(Context context,List<Map<String, Object>> list) {
			super();
			this.context = context;
			this.list=list;
		}
  /**
   * 刷新页面
   * @param mylist
   */
		public void notifyData(List<Map<String, Object>> mylist){
			this.list=mylist;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			
			// A null list is shown as an empty one.
			return list != null ? list.size() : 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and their views looked up into a ViewHolder; recycled
			// rows take that holder back from the tag.
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater
						.from(context).inflate(R.layout.fangyuan_item, null);
				holder = new ViewHolder();
				
				holder.tv_fzmc = (TextView) convertView.findViewById(R.id.tv_fzmc);
				holder.tv_fzlx = (TextView) convertView.findViewById(R.id.tv_fzlx);
				holder.tv_cwsl = (TextView) convertView.findViewById(R.id.tv_cwsl);
				holder.tv_cwsl1 = (TextView) convertView.findViewById(R.id.tv_cwsl1);
				holder.tv_cwsl2 = (TextView) convertView.findViewById(R.id.tv_cwsl2);
				holder.tv_fangfei = (TextView) convertView.findViewById(R.id.tv_fangfei);
				holder.iv_fytp = (ImageView) convertView.findViewById(R.id.iv_fytp);
				holder.fangyuan_button_map = (ImageView) convertView.findViewById(R.id.fangyuan_button_map);
				holder.updateBtn_fangyaun = (ImageView) convertView.findViewById(R.id.updateBtn_fangyaun);//编辑按钮
				convertView.setTag(holder); 
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each button carries its row position in its tag, which the shared listeners read as
			// an index into list_new; the tags are rewritten on every bind because rows are
			// recycled.
			holder.fangyuan_button_map.setTag(position);//地图按钮
			holder.updateBtn_fangyaun.setTag(position);//编辑按钮
			holder.fangyuan_button_map.setOnClickListener(fangyuan_map);
			holder.updateBtn_fangyaun.setOnClickListener(fangyuan_map_update);
			
			String name=list.get(position).get("FNAME").toString();
			// Cleared before the optional fill, so a recycled row does not keep the previous row's
			// name.
			holder.tv_fzmc.setText("");
			if(StrUtils.isNotNull(name)){
				// Values arrive as "label:value#rest", and the part between the first colon and
				// the first hash is shown, so "A:B#C" shows "B".
				String fzmcname=name.substring(name.indexOf(":")+1,name.indexOf("#"));
				holder.tv_fzmc.setText(fzmcname);
			}
			
			holder.tv_fzlx.setText("");
			if(list.get(position).containsKey("FNAME0")){
				String lx=list.get(position).get("FNAME0").toString();
				if(StrUtils.isNotNull(lx)){
					String lxname=lx.substring(lx.indexOf(":")+1,lx.indexOf("#"));
					holder.tv_fzlx.setText(lxname);
				}
			}
			
			if(list.get(position).containsKey("FNAME1")){
				String cwsl=list.get(position).get("FNAME1").toString();
				
				if(StrUtils.isNotNull(cwsl)){
					// Here the text before the first hash is split on colons and shown as "label:
					// value", so "A:B#C" shows "A: B"; text with no colon hides the view.
					String[] cwslnames=cwsl.substring(0,cwsl.indexOf("#")).split(":");
					if(cwslnames.length>=2){
						holder.tv_cwsl.setText(cwslnames[0]+": "+cwslnames[1]);
						holder.tv_cwsl.setVisibility(View.VISIBLE);
					}else {
						holder.tv_cwsl.setVisibility(View.GONE);
					}
				}
			}
			
			if(list.get(position).containsKey("FNAME2")){
				String cwsl=list.get(position).get("FNAME2").toString();
				if(StrUtils.isNotNull(cwsl)){
					String[] swd=cwsl.substring(0,cwsl.indexOf("#")).split(":");
					if(swd.length>=2){
						holder.tv_cwsl1.setText(swd[0]+": "+swd[1]);
						holder.tv_cwsl1.setVisibility(View.VISIBLE);	
					}else {
						holder.tv_cwsl1.setVisibility(View.GONE);
					}
				}
			}
			
			if(list.get(position).containsKey("FNAME3")){
				String cwsl=list.get(position).get("FNAME3").toString();
				if(StrUtils.isNotNull(cwsl)){
					String[] cws=cwsl.substring(0,cwsl.indexOf("#")).split(":");
					if(cws.length>=2){
						// A value containing 单间公寓 is shown alone, without its label.
						if(cws[1].contains("单间公寓")){
							holder.tv_cwsl2.setText(cws[1]);
						}else {
							holder.tv_cwsl2.setText(cws[0]+": "+cws[1]);
						}
						holder.tv_cwsl2.setVisibility(View.VISIBLE);
					}else {
						holder.tv_cwsl2.setVisibility(View.GONE);
					}
				}
			}
			
			if(list.get(position).containsKey("FNAME4")){
				String cwsl=list.get(position).get("FNAME4").toString();
				String N_MONETARYID=list.get(position).get("N_MONETARYID").toString();
				String v_leasetypename=list.get(position).get("v_leasetypename").toString();
				
				// Empty currency and lease-period fields default to ¥ and 月, so a fee value
				// "x:1500#" with both fields empty shows "¥1500/月".
				if(!StrUtils.isNotNull(N_MONETARYID)){
					N_MONETARYID="¥";
				}
				if(!StrUtils.isNotNull(v_leasetypename)){
					v_leasetypename="月";
				}
				if(StrUtils.isNotNull(cwsl)){
					String cwslname=cwsl.substring(cwsl.indexOf(":")+1,cwsl.indexOf("#"));
					holder.tv_fangfei.setText(N_MONETARYID+cwslname+"/"+v_leasetypename);
				}
			}	
			
			String path=list.get(position).get("PICNAME").toString();
			ImgUtil.img(path, holder.iv_fytp);
			return convertView;
		}
	}
	/**
	 * 地图监听
	 */
	private View.OnClickListener fangyuan_map;
	/**
	 * 编辑按钮监听
	 */
	private View.OnClickListener fangyuan_map_update;
	{
		/**
		 * 进入地图查看
		 */
		fangyuan_map=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds the position set in getView and is used directly as an index into
				// list_new.
				int pos=(Integer) v.getTag();//标签,得到点击的条目的位置
				//打开地图
				ProgressUtil.show(FangYuanActivity.this, R.string.loading);
				Intent mapIntent = new Intent(FangYuanActivity.this,MapLabel.class);
				//存储的相应字段
				UtilTool.storeString(FangYuanActivity.this,"G_longitude_new1",list_new.get(pos).get("X_POINT").toString());
				UtilTool.storeString(FangYuanActivity.this,"G_latitude_new1",list_new.get(pos).get("Y_POINT").toString());

				Bundle bundle = new Bundle();
				// The tapped row is wrapped in a list, which is itself placed in a list and passed
				// under list_mapapp.
				ArrayList bundlelist=new ArrayList();
				List<Map<String, Object>> array=new ArrayList<Map<String,Object>>();
				array.add(list_new.get(pos));//点击的条目信息
				bundlelist.add(array);
				bundle.putParcelableArrayList("list_mapapp",bundlelist);//传值
				bundle.putString("top_button", "true");
				//OP_ID固定值
				bundle.putString("OP_ID", MapApps.int_OP_ID_value_142 + "");
				bundle.putString("tableName", tableName);
				mapIntent.putExtras(bundle); 
				//存储位置，值为true
				UtilTool.storeString(FangYuanActivity.this, "hasPoint", "true");
				startActivity(mapIntent);
			}
		};
		
		fangyuan_map_update=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int pos=(Integer) v.getTag();
				//进入编辑获取信息的界面
				Intent updateIntent = new Intent(FangYuanActivity.this, TableUpdate_Map.class);
				
					String longitude=(String) list_new.get(pos).get("X_POINT");//经度
					String latitude=(String) list_new.get(pos).get("Y_POINT");//纬度
					String tbl_id_ename=(String) list_new.get(pos).get("PKENAME");
					
					String x_ename=(String) list_new.get(pos).get("XENAME");
					String y_ename=(String) list_new.get(pos).get("YENAME");
					FID=""+list_new.get(pos).get("FID");//该资源的主键
					
					// The edit screen gets the row's FID, picture name, key field name, coordinate
					// field names and coordinates, with CLEAR_TOP set on its intent.
					updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					updateIntent.putExtra("FID", FID);
					updateIntent.putExtra("OP_ID", MapApps.int_OP_ID_value_142 + "");
					updateIntent.putExtra("tableName", tableName);
					updateIntent.putExtra("layerCode", "false");
					updateIntent.putExtra("Data_Flag", "true");
					
					updateIntent.putExtra("picture", list_new.get(pos).get("PICNAME") + "");//附件的PicName
					updateIntent.putExtra("title","");//空标题
					updateIntent.putExtra("tbl_id_ename", tbl_id_ename);//主键字段名
					
					updateIntent.putExtra("x", x_ename);//String 返回表中是经度的字段
					updateIntent.putExtra("y", y_ename);//String 返回表中是纬度的字段
					updateIntent.putExtra("latitude", latitude);//String latitude纬度
					updateIntent.putExtra("longitude", longitude);//String longitude经度
					startActivity(updateIntent);
				
			}
		};
	}
	
	/**
	 * 缓存试图，优其是对性能要求较高的或者重复加载了很多次的试图
	 *
	 */
	class ViewHolder {
		TextView tv_fzmc;//房主名称
		TextView tv_fzlx;//房主类型
		/**
		 * The three cwsl views show FNAME1, FNAME2 and FNAME3 and are hidden when their value has
		 * no colon.
		 */
		TextView tv_cwsl;
		TextView tv_cwsl1;
		TextView tv_cwsl2;
		TextView tv_fangfei;//房费
		ImageView iv_fytp;//房源图片
		ImageView fangyuan_button_map;//地图按钮
		ImageView updateBtn_fangyaun;//编辑按钮
	}
}
