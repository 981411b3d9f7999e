/*
 * Shows a paged list of records from the getSjDataList service, lets the user open, add or delete
 * entries, and shows a notice panel when the balance from getTopUPRecord is zero or less. onCreate
 * requests the first page and the balance, then sets up the XListView so that pull-to-refresh goes
 * back to page 0 and pull-up asks for the next page of 20. All three service calls report to the
 * one handler wsh, which picks its branch by method name and updates page, is_load_flag, list_new
 * and the adapter. A long press stores the row index in pos before the delete dialog opens, and
 * the delete reply later removes that same index.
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

public class RuanJianActivity extends Activity implements XListView.IXListViewListener{
	private ImageView ruanjian_iv_back;//软件  返回 按钮
	private XListView ruanjian_lv;		 //软件  列表
	private Button ruanjian_btn_add;//软件 添加按钮
	private DaLeiListAdapter daleiAdapter;
	private String dept_id;
	/**
	 * Index into list_new of the row chosen by the last long press, which the delete request and
	 * its reply both read.
	 */
	private int pos;
	/**
	 * Stays false while a load-more request is pending, so onLoadMore ignores further pulls until
	 * a handler callback sets it back to true.
	 */
	boolean is_load_flag = true;
	private Button del_btn;//删除按钮
	private MyDialog dialog ;
	private LinearLayout layout_yuebuzu;
	/**
	 * Holds only the latest page the service returned; list_new collects every page shown so far
	 * and is the list the adapter displays.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listdel = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listyue = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	/**
	 * Zero-based page number sent to getSjDataList, with pageCount rows asked for per page.
	 */
	private int page = 0;
	private int pageCount = 20;
	/**
	 * Set by onRefresh so the next successful page replaces list_new instead of being added to its
	 * end.
	 */
	private boolean isClear = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruanjian_activity);
		ruanjian_iv_back = (ImageView) findViewById(R.id.ruanjian_iv_back);
		ruanjian_lv = (XListView) findViewById(R.id.ruanjian_lv);
		// The department id is sent with both the list query and the balance query.
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		layout_yuebuzu = (LinearLayout) findViewById(R.id.layout_yuebuzu);
		ruanjian_iv_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    RuanJianActivity.this.finish();
			}
			
		});
		// Both requests run at once and report to wsh, so their replies may arrive in either
		// order.
		searchData();
		getTopUPRecord();
		daleiAdapter = new DaLeiListAdapter(this,list_new);
		ruanjian_lv.setAdapter(daleiAdapter);
		ruanjian_lv.setPullLoadEnable(true);
        ruanjian_lv.setPullRefreshEnable(true);
        ruanjian_lv.setXListViewListener(this);
        ruanjian_lv.setHeadViewVisible(true);
        ruanjian_lv.setIsHasData(true);
        ruanjian_lv.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Turns the footer and load-more back on when the user scrolls near the end, for
				// example a count of 22 with the last visible position at 20.
				if (view.getLastVisiblePosition() == (view.getCount() - 2)) {
                    ruanjian_lv.setPullLoadEnable(true);
                    ruanjian_lv.setFootViewVisible(true);
                }
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every row fits on screen and there are more than 2, the footer is hidden
				// and the list is marked as having no more data.
				if (totalItemCount>2&&visibleItemCount==totalItemCount) {
                    ruanjian_lv.setFootViewVisible(false);
                    ruanjian_lv.setIsHasData(false);
                }
			}
        	
        });
        
        ruanjian_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(list_new.size()>0){
    				Intent intent3 = new Intent(RuanJianActivity.this,DataDetailPage.class);
    				Bundle bundle = new Bundle();
    				bundle.putString("OP_ID",MapApps.int_OP_ID_value_130+"");
    				// The list's position is one above the index in list_new, so position 3 opens
    				// list_new.get(2).
    				bundle.putString("FID", list_new.get(position-1).get("FID").toString());
    				bundle.putString("tableName", "TBL_APPRJB");
    				bundle.putString("layerCode","false");
    				bundle.putString("showdetailFlag","yes");
    				bundle.putString("myself_flag","true");
    				intent3.putExtras(bundle);
    				intent3.setAction("ruanjian");
    				startActivity(intent3);
        		}
			}
        	
        });
        ruanjian_btn_add = (Button) findViewById(R.id.ruanjian_btn_add);
        ruanjian_btn_add.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intenth = new Intent(RuanJianActivity.this,TableAdd.class);
	    		intenth.putExtra("OP_ID",MapApps.int_OP_ID_value_130+"");
	    		intenth.putExtra("tableName", "TBL_APPRJB");
	    		intenth.putExtra("layerCode","false");
				startActivity(intenth);
				// Finishing here means a new instance, which reloads the list from page 0, is
				// created when the user comes back.
				RuanJianActivity.this.finish();
			}
        	
        });
        dialog = MyDialog.createDialog(this, R.layout.del_dialog);
        del_btn = (Button) dialog.findViewById(R.id.del_btn);
        del_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The dialog is closed before the request goes out; the result appears later as a
				// toast from wsh.
				if (dialog.isShowing()) {
        		    dialog.dismiss();	
        	    }
				getStatusDeletePj();
			}
        	
        });
        ruanjian_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Uses the same one-off shift as item clicks to turn the list position into a
				// list_new index.
				pos = position-1;
				dialog.show();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
        	
        });
	}
	
	public void getTopUPRecord(){
		ProgressUtil.show(this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer",0);
		servicesParameters.put("Integer",0);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "2");
		// Without a network the progress is hidden here, because no callback will come to do it.
		if (GetNetWork.getDecideNetwork(this)) {
			(new CurrencyTask("getTopUPRecord", servicesParameters, wsh, this) {
			}).execute();
		} else {
			ProgressUtil.hide();
			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}
	private synchronized void getStatusDeletePj() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Uses the FID of the row at pos; if the list changes before the reply arrives, the reply
		// still removes whatever row is then at pos.
		servicesParameters.put("String", list_new.get(pos).get("FID").toString());
		servicesParameters.put("String", MapApps.int_OP_ID_value_130+"");
		servicesParameters.put("String","");
		if (GetNetWork.getDecideNetwork(this)) {
			(new CurrencyTask("getStatusByDeletePj", servicesParameters, wsh, this) {
			}).execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	protected void onResume() {
		super.onResume();
	}
	public void searchData(){
		WebServicesMap servicesParameters = new WebServicesMap();
		// The page and pageCount values chosen by onRefresh or onLoadMore set which slice of rows
		// comes back.
		servicesParameters.put("Integer",MapApps.int_OP_ID_value_130);
		servicesParameters.put("Integer",page);
		servicesParameters.put("Integer",pageCount);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		
		if (GetNetWork.getDecideNetwork(this)) {
			(new CurrencyTask("getSjDataList", servicesParameters, wsh, this) {
			}).execute();
		} else {
			// Hides any progress shown earlier and ends the load as a network error does, since no
			// callback will arrive.
			ProgressUtil.hide();
			wsh.netWorkError(this, "getSjDataList");
			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}
	class DaLeiListAdapter extends BaseAdapter {		
		private Context context;
		public List<Map<String, Object>> list;
		public DaLeiListAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			this.list = list;
		}
		/**
		 * Swaps in a new list reference and redraws; wsh passes list_new, so the adapter and the
		 * activity share one list.
		 */
		public void notifyData(List<Map<String, Object>> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}
		public int getCount() {
			// A null list counts as empty, so the view shows no rows instead of failing.
			return list != null ? list.size() : 0;
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
		    ViewHolder viewHolder;	
		    // Views are reused: the row layout is inflated and its children looked up only once,
		    // and then kept in the tag.
		    if(convertView==null){
		    	convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ruanjian_item,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_rjmc = (TextView) convertView.findViewById(R.id.tv_rjmc);
				viewHolder.tv_rjdx = (TextView) convertView.findViewById(R.id.tv_rjdx);
				viewHolder.tv_fx = (TextView) convertView.findViewById(R.id.tv_fx);
				viewHolder.iv_rjtp = (ImageView) convertView.findViewById(R.id.iv_rjtp);
				convertView.setTag(viewHolder);
				
		    } else {			
		    	viewHolder = (ViewHolder) convertView.getTag();
		    }
		    
		    // Each text field is expected in the form prefix:text#suffix, and only the part
		    // between ':' and '#' is shown, so "a:Name#b" shows "Name".
		    String name = list.get(position).get("FNAME").toString();
		    if (StrUtils.isNotNull(name)) {
				String fzmcname = name.substring(name.indexOf(":")+1,name.indexOf("#"));
				viewHolder.tv_rjmc.setText(fzmcname);
			}
		    
		    String lx = list.get(position).get("FNAME0").toString();
				if (StrUtils.isNotNull(lx)) {
				    String lxname = lx.substring(lx.indexOf(":")+1,lx.indexOf("#"));
					viewHolder.tv_rjdx.setText(lxname);
				}
			
			String cwsl = list.get(position).get("FNAME1").toString();
				if (StrUtils.isNotNull(cwsl)) {
				    String cwslname = cwsl.substring(cwsl.indexOf(":")+1,cwsl.indexOf("#"));
				    viewHolder.tv_fx.setText(cwslname);
			}
				// The picture is loaded from the PICNAME path into the row's ImageView on every
				// bind, including reused rows.
				String path = list.get(position).get("PICNAME").toString();
				ImgUtil.img(path, viewHolder.iv_rjtp);
		    return convertView;
		}
	}
		
	/**
	 * Caches the three text views and the image view of one row so getView does not look them up
	 * again.
	 */
	class ViewHolder {
		TextView tv_rjmc;
		TextView tv_rjdx;
		TextView tv_fx;   
		ImageView iv_rjtp;

	}

	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void netWorkError(Context context, String methodName) {
			is_load_flag = true;
			ruanjian_lv.stopRefresh();
			ruanjian_lv.stopLoadMore();
			if (page > 0) {
				page--;
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			is_load_flag = true;
			ruanjian_lv.stopRefresh();
			ruanjian_lv.stopLoadMore();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {
			
			if ("getSjDataList".equals(methodName)) {
				is_load_flag = true;
				ruanjian_lv.stopRefresh();
				ruanjian_lv.stopLoadMore();
				// Clearing the previous reply does not touch list_new, because addAll only copied
				// its entries into list_new.
				list.clear();
				list = (List<Map<String, Object>>) connMap.get("connList");
				// After a refresh the old rows are dropped before the new first page is added;
				// otherwise the page is added after the rows already shown.
				if (isClear) {
					isClear = false;
					list_new.clear();
				}
				list_new.addAll(list);
				daleiAdapter.notifyData(list_new);
				System.out.println("========+_+_+_+_+_"+list+"");
			}else if("getStatusByDeletePj".equals(methodName)){
				listdel.clear();
				listdel = (List<Map<String, Object>>) connMap.get("connList");
				// The row is removed only when the first reply entry has flag "true"; removing
				// through daleiAdapter.list changes list_new as well.
				if ("true".equals(listdel.get(0).get("flag"))) {
					daleiAdapter.list.remove(pos);
					daleiAdapter.notifyDataSetChanged();
					Toast.makeText(RuanJianActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RuanJianActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}
			}else if("getTopUPRecord".equals(methodName)){
				listyue = (List<Map<String, Object>>) connMap.get("connList");
				// The panel is shown for a balance of 0 or below, for example "0.00", and hidden
				// for a positive balance or when myMoney is absent.
				if (listyue.get(0).containsKey("myMoney")) {
					double money = Double.parseDouble(listyue.get(0).get("myMoney").toString());
					if (money<=0) {
						layout_yuebuzu.setVisibility(View.VISIBLE);
					}else {
						layout_yuebuzu.setVisibility(View.GONE);
					}
				}else {
					layout_yuebuzu.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			// Handled the same way as a network error: spinners stop, loading is allowed again,
			// and page goes back by one.
			is_load_flag = true;
			ruanjian_lv.stopRefresh();
			ruanjian_lv.stopLoadMore();
			if (page > 0) {
				page--;
			}
		}
	};
	@Override
	public void onRefresh() {
		// Clearing waits until the reply arrives, so the old rows stay on screen while the first
		// page loads.
		isClear = true;
		page = 0;
		searchData();
	}
	@Override
	public void onLoadMore() {
		if (is_load_flag) {
			is_load_flag = false;
			// Moves page forward before the request; if the request fails, the error callbacks
			// move it back.
			page++;
			searchData();
		}
	}
}
