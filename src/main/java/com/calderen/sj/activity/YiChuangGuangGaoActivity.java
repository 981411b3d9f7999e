/*
 * Shows the signed-in user's uploaded ads or coupon ads in a pull-to-refresh list, and lets a row
 * be deleted through a confirm dialog. onCreate reads the stored user and department ids first,
 * then picks the server request from the "type" intent extra. It then binds the adapter and wires
 * up the list, the tap-to-delete dialog and the back button. Every request goes through
 * CurrencyTask with the one shared handler wsh, which branches on the web-method name. Row data
 * lives in `list_new` and the adapter's own list, and `pos` links a tapped row to its later
 * delete.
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

/**
 * Screen for the user's uploaded ads; it is its own click listener so the back image can close it.
 */
public class YiChuangGuangGaoActivity extends Activity implements View.OnClickListener{

	/**
	 * Static, so it is shared across instances; each getOnlyOneShopData reply overwrites it, and
	 * it prefixes the stored "iffp_value" key.
	 */
	private static String FID = "1";
	private int page = 0;
	private int pageCount = 20;
	/**
	 * When true, the next getADs13 reply replaces the rows in list_new instead of appending to
	 * them; it is reset after one use.
	 */
	private boolean isClear = false;
	/**
	 * Every handler callback sets this back to true.
	 */
	boolean is_load_flag = true;
	private TextView tv_title;
	private String user_id;
	private String dept_id;
	private XListView xListView;
	private ImageView yichuang_back;
	private YiChuanListAdapter Adapter;
	/**
	 * Comes from the "type" intent extra ("2", "3" or "4") and picks both the request and the row
	 * layout.
	 */
	private     String type ; 
	/**
	 * Holds whatever the last reply returned; each reply reassigns it, so it is not the adapter's
	 * list after the first fetch.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_update = new ArrayList<Map<String, Object>>();
	/**
	 * Accumulates getADs13 rows and becomes the adapter's list through notifyData.
	 */
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listdel = new ArrayList<Map<String, Object>>();
	private MyDialog dialog;
	private Button del_btn;
	/**
	 * Adapter index of the last tapped row; both the delete request and its success branch use it.
	 */
	private int pos;

	/**
	 * Sent as the "roleId" extra; this class never assigns it beyond this empty default.
	 */
	private String n_roleid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yichuang);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Must run before getADs13, because that request sends user_id and, for type "4", dept_id.
		getUser_2();
		type = getIntent().getStringExtra("type");
		// Type "2" asks the server for type "1", "3" asks for "3", and "4" asks for "4" with the
		// department id; a missing or other type sends no request and leaves the list empty.
		if(StrUtils.isNotNull(type)){
		if(type.equals("2")){
			tv_title.setText("已传广告");
			getADs13("1",null);
		}
		else if(type.equals("3")){
			tv_title.setText("已传广告");
			getADs13("3",null);
		}
		else if(type.equals("4")){
			tv_title.setText("优惠券广告");
			getADs13("4",dept_id);
		}
		}
		xListView = (XListView) findViewById(R.id.xListView);
		yichuang_back = (ImageView) findViewById(R.id.yichuang_back);
		yichuang_back.setOnClickListener(this);
		// The adapter starts on the empty `list`; a successful fetch rebinds it to list_new.
		Adapter = new YiChuanListAdapter(this, list, type);
		xListView.setAdapter(Adapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setHeadViewVisible(true);		
		xListView.setIsHasData(true);
		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Fires once the last visible position reaches count minus 2. For example, with a
				// count of 22 that means index 20; load-more and the footer are then turned back
				// on.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					xListView.setPullLoadEnable(true);
					xListView.setFootViewVisible(true);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// When more than two items all fit on screen there is nothing more to scroll to,
				// so the footer is hidden and the list is marked as having no further data.
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					xListView.setFootViewVisible(false);
					xListView.setIsHasData(false);
				}
			}
		});
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards on the last reply list being non-empty; the dialog then confirms deleting
				// row `pos` (tapping position 1 gives pos 0).
				if(list.size()>0){
					System.out.println("=======Position=====>>>>" + position);
						// the list has a header view, so shift by one
						pos = position - 1;
						dialog.show();
				}
			}
		});
		
		// Created after the listeners are registered; a tap can only happen once onCreate has
		// returned, so the item listener always finds the dialog set.
		dialog = MyDialog.createDialog(this, R.layout.del_dialog);

		del_btn = (Button)dialog.findViewById(R.id.del_btn);
		del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Sends the "FID" of the row at `pos` in the adapter's list; the reply is handled
				// in the "deleteAdvertise" branch of wsh.
				deleteAdvertise(Adapter.list.get(pos).get("FID").toString());
			}
		});
		
	}
	
	/**
	 * Both values come from the user store via UtilTool.getUserStr.
	 */
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		
	}
	/**
	 * Passes the id under the "Integer" parameter key. With a network it shows progress and starts
	 * the task with wsh; without one it opens NetworkPromptActivity and sends nothing.
	 */
	public void deleteAdvertise(String fid) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", fid);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("deleteAdvertise", servicesParameters, wsh, this) {}.execute();
		} else {
			Intent intentd = new Intent(this,
					NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}
	
	
	/**
	 * Follows the same network check as deleteAdvertise; the reply opens the goods screen.
	 */
	public void getOnlyOneShopData(String  fid) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", fid);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getOnlyOneShopData", servicesParameters, wsh, this) {}.execute();
		} else {
			Intent intentd = new Intent(this,
					NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}
	
	/**
	 * Puts three values under the same "String" key, in this order: user id, type, department id;
	 * deptid is null for types "2" and "3".
	 */
	public void getADs13(String type, String deptid) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", type);
		servicesParameters.put("String", deptid);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getADs13", servicesParameters, wsh, this) {}.execute();
		} else {
			Intent intentd = new Intent(this,
					NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}
	
	/**
	 * Receives the replies for all three requests and branches on methodName; the error and
	 * no-data callbacks only reset is_load_flag and stop the list's refresh and load-more
	 * indicators.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void netWorkError(Context context, String methodName) {
			is_load_flag = true;
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			is_load_flag = true;
			xListView.stopRefresh();
			xListView.stopLoadMore();

		}

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {
			 // The reply list replaces `list`. A first row carrying a "getADs13" key is treated as
			 // no rows, and the display is left unchanged.
			 if("getADs13".equals(methodName))
			    {
				is_load_flag = true;
				xListView.stopRefresh();
				xListView.stopLoadMore();
				list.clear();
				list = (List<Map<String, Object>>) connMap.get("connList");
				if (!list.get(0).containsKey("getADs13")) {
					if (isClear) {
						isClear = false;
						list_new.clear();
					}
					// Appends the new rows to list_new; notifyData then rebinds the adapter to
					// list_new and redraws it.
					list_new.addAll(list);
					Adapter.notifyData(list_new,type);
					System.out.println("=====getADs13===+_+_+_+_+_"+String.valueOf(list));
				}
				 }
			 
			 else if("deleteAdvertise".equals(methodName)){
				 listdel.clear();
				 listdel = (List<Map<String, Object>>) connMap.get("connList");
				 // The status is compared as the string "true". On success, row `pos` is removed
				 // from the adapter's list and redrawn; any other status only shows a toast.
				 if ("true".equals(listdel.get(0).get("status"))) {
						Adapter.list.remove(pos);
						Adapter.notifyDataSetChanged();
						Toast.makeText(YiChuangGuangGaoActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(YiChuangGuangGaoActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
					}
			 }
			 
			 else if("getOnlyOneShopData".equals(methodName))
			 {
				 // Only the first row is used. Its coordinates, department and mbid go into the
				 // store, and iffp_value is saved under FID plus "iffp_value"; for example, FID
				 // "17" gives the key "17iffp_value".
				 list.clear();
				 list = (List<Map<String, Object>>) connMap.get("connList");
				 UtilTool.storeString(YiChuangGuangGaoActivity.this,"G_latitude_new",(list.get(0).get("Y_POINT")).toString());
				 UtilTool.storeString(YiChuangGuangGaoActivity.this,"G_longitude_new",(list.get(0).get("X_POINT")).toString());
				 UtilTool.storeString(YiChuangGuangGaoActivity.this,"sj_dept_id",(list.get(0).get("data_deptId")).toString());
				 UtilTool.storeString(YiChuangGuangGaoActivity.this,"mbid",(list.get(0).get("data_mbid")).toString());
				 String iffp_value1=String.valueOf(list.get(0).get("iffp_value"));
				    FID = (list.get(0).get("FID")).toString();
					UtilTool.storeString(YiChuangGuangGaoActivity.this,
							FID + "iffp_value", iffp_value1);
				 if (list != null && !list.equals("")
								&& !list.equals("null")) {
					 Intent gooint = new Intent(YiChuangGuangGaoActivity.this,
								GoodsShow2.class);
					gooint.putExtra("scf_value", (list.get(0).get("scf_value")).toString());
					gooint.putExtra("mjyf_value", (list.get(0).get("mjyf_value")).toString());
					gooint.putExtra("zfzt_value", (list.get(0).get("zfzt_value")).toString());
					gooint.putExtra("sjdh_value", (list.get(0).get("sjdh_value")).toString());
					gooint.putExtra("qsjg_value", (list.get(0).get("qsjg_value")).toString());
					// Both fields must parse as floats. A distance above the range gives "false",
					// while an equal or smaller one gives "true"; for example, 3.5 against 3.0
					// gives "false" and 3.0 against 3.0 gives "true".
					float distance=Float.parseFloat((list.get(0).get("distance_d")).toString());     
					float scfw=Float.parseFloat((list.get(0).get("scfw_value")).toString());  
					String sc_or_not ;
					 if(distance>scfw){
						 sc_or_not="false";
					 }else {
						 sc_or_not="true";
						 }
					gooint.putExtra("sc_or_not", sc_or_not);
					
					// The date type is stored under a key that ends with the row's department id,
					// so each shop keeps its own value.
					UtilTool.storeString(YiChuangGuangGaoActivity.this,"N_DATETYPE_"+(list.get(0).get("data_deptId")).toString(),(list.get(0).get("N_DATETYPE")).toString());
					
					gooint.putExtra("n_plusminutes",
							(list.get(0).get("n_plusminutes")).toString());
					gooint.putExtra("N_WAITTIME",
							(list.get(0).get("N_WAITTIME")).toString());
					gooint.putExtra("FID", (list.get(0).get("FID")).toString());
					gooint.putExtra("OP_ID_PK", (list.get(0).get("OP_ID")).toString());
					gooint.putExtra("roleId", n_roleid);		
					// The whole row map is wrapped in a raw ArrayList and passed as a parcelable
					// list extra.
					ArrayList collect_list_item=new ArrayList();
					collect_list_item.add(list.get(0));
					gooint.putParcelableArrayListExtra("collect_list_item",collect_list_item);
					// Takes the text before the first '#' and then the part after the first ':';
					// for example, "name:Shop#x" gives "Shop", so FNAME must have a ':' before any
					// '#'.
					gooint.putExtra("shangJiaName", (list.get(0).get("FNAME")).toString().split("#")[0].split(":")[1]);
					gooint.putExtra("SHANGJIADEPT_ID", (list.get(0).get("data_deptId")).toString());
					gooint.putExtra("picture", (list.get(0).get("PICNAME")).toString());
					gooint.putExtra("SHANGJIAID", (list.get(0).get("FID")).toString());
					gooint.putExtra("tableName", "tbl_meishi");
					startActivity(gooint);
				 }
			 }
		}

		@Override
		public void getDataError(Context context, String methodName) {
			is_load_flag = true;
			xListView.stopRefresh();
			xListView.stopLoadMore();

		}
	};
	
	
	
	
	@Override
	public void onClick(View v) {
		// Only the back image is handled, and it closes the screen.
		switch (v.getId()) {
		
		case R.id.yichuang_back:
			finish();
			break;
		}
		
	}
	
	/**
	 * Keeps its own list and type references, which notifyData swaps; the activity indexes this
	 * list directly for deletes.
	 */
	class YiChuanListAdapter extends BaseAdapter{

		private Context context;
		private List<Map<String, Object>> list;
		private String type;
		
		public void notifyData(List<Map<String, Object>> list,String type) {
			this.list = list;
			this.type = type;
			this.notifyDataSetChanged();
		};
		
		public YiChuanListAdapter(Context context,List<Map<String, Object>> list,String type){
			this.context = context;
			this.list = list;
			this.type = type;
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows.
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

		/**
		 * Reuses recycled rows through the ViewHolder kept in the view tag, then fills either the
		 * coupon layout or the plain ad layout depending on `type`.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			 if(convertView == null) {
				 convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yichuan_item, null);
				viewHolder = new ViewHolder();
				
		 		viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
		 		viewHolder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
		 		viewHolder.tv_start = (TextView)convertView.findViewById(R.id.tv_start);
		 		viewHolder.tv_end = (TextView)convertView.findViewById(R.id.tv_end);
		 		viewHolder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_pic);
		 		viewHolder.linear_sygg = (LinearLayout)convertView.findViewById(R.id.linear_sygg);
		 		viewHolder.linear_yhj = (LinearLayout)convertView.findViewById(R.id.linear_yhj);
		 		viewHolder.yhj_image = (ImageView)convertView.findViewById(R.id.yhj_image);
		 		viewHolder.tv_dianming = (TextView)convertView.findViewById(R.id.tv_dianming);
		 		viewHolder.tv_yhjshijian = (TextView)convertView.findViewById(R.id.tv_yhjshijian);
		 		viewHolder.tv_youhuijiage = (TextView)convertView.findViewById(R.id.tv_youhuijiage);
		 		viewHolder.tv_tiaojian = (TextView)convertView.findViewById(R.id.tv_tiaojian);
		 		viewHolder.tv_xqyhj = (TextView)convertView.findViewById(R.id.tv_xqyhj);
		 		viewHolder.tv_rmsh = (TextView)convertView.findViewById(R.id.tv_rmsh);
		 		viewHolder.tv_guanggaoshijian = (TextView)convertView.findViewById(R.id.tv_guanggaoshijian);
		 		viewHolder.tv_dianming2 = (TextView)convertView.findViewById(R.id.tv_dianming2);
		 		viewHolder.tv_dizhidianhua = (TextView)convertView.findViewById(R.id.tv_dizhidianhua);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			 
			 // The coupon fields are cleared first so a recycled view never shows the previous
			 // row's text. Each coupon in "yhq" then writes to the same views, so the last
			 // coupon's values are the ones that stay visible.
			 if(type.equals("4")){
				 viewHolder.linear_yhj.setVisibility(View.VISIBLE);
				 viewHolder.linear_sygg.setVisibility(View.GONE);
					String rmsh = list.get(position).get("sjName").toString();
					viewHolder.tv_rmsh.setText("热门商户:"+rmsh);
					String D_START = list.get(position).get("D_START").toString();
					String D_END = list.get(position).get("D_END").toString();
					if(StrUtils.isNotNull(D_START)&&StrUtils.isNotNull(D_END)){
					viewHolder.tv_guanggaoshijian.setText("广告时间:"+D_START + "-" + D_END);
					} else {
					viewHolder.tv_guanggaoshijian.setText("");
					}
					viewHolder.tv_yhjshijian.setText("");
					viewHolder.tv_youhuijiage.setText("");
					viewHolder.tv_dianming2.setText("");
					viewHolder.tv_tiaojian.setText("");
					viewHolder.tv_dianming.setText("");
					viewHolder.tv_dizhidianhua.setText("");
					viewHolder.yhj_image.setImageDrawable(null);
					// The test is on the row's whole string form, so any key or value containing
					// "yhq" passes before the cast.
					if (list.get(position).toString().contains("yhq")) {
					 List<Map<String, Object>> list_yhj = (List<Map<String, Object>>) list.get(position).get("yhq");
					 for(int i = 0 ; i<list_yhj.size();i++){
						 String kaishi = list_yhj.get(i).get("V_STARTTIME").toString();
						 String jieshu = list_yhj.get(i).get("V_ENDTIME").toString();
						 if(StrUtils.isNotNull(kaishi)&&StrUtils.isNotNull(jieshu)){
						     String k[] = kaishi.split(" ");
						     String k1[] = 	jieshu.split(" ");
						     // The usage period is shown only when both times split on a space
						     // into at least two parts, and only the part before the first space
						     // of each is used.
						     if(k.length >=2&&k1.length >=2){
						     String shijian = "使用时间：" + k[0] + "-"+k1[0];
						     viewHolder.tv_yhjshijian.setText(shijian);
						     
						}
						 }
						 String jiage = list_yhj.get(i).get("N_YHQJE").toString();
						 // An empty string or the text "null" leaves the price field blank.
						 if(jiage != null && !jiage.equals("") && !jiage.equals("null")) {
							 viewHolder.tv_youhuijiage.setText("¥" + jiage);
						 }
						 String username = list_yhj.get(i).get("explain").toString();
						 if (username != null && !username.equals("") && !username.equals("null")) {
							 viewHolder.tv_dianming2.setText(username);
						 }
						 String tiaojian = list_yhj.get(i).get("N_YHTJ").toString();
						 // A missing threshold shows the storewide-discount text instead of the
						 // "满…可用" wording.
						 if(tiaojian != null && !tiaojian.equals("") && !tiaojian.equals("null"))
						 {
							 viewHolder.tv_tiaojian.setText("满"+tiaojian+"可用");
						 }
						 else{
							 viewHolder.tv_tiaojian.setText("全场优惠");
						 }
						 ImgUtil.img(list_yhj.get(i).get("PICNAME").toString(), viewHolder.yhj_image);
						 String  V_YHNAME = list_yhj.get(i).get("V_YHNAME").toString();
						 if(StrUtils.isNotNull(V_YHNAME)){
						 viewHolder.tv_dianming.setText(V_YHNAME);
						 }
						 // Address and phone are joined with one space; either one may be absent.
						 String v_dizhi=list_yhj.get(i).get("v_dizhi").toString();
						 String dizhidianhua="";
						 if(StrUtils.isNotNull(v_dizhi)){
						 dizhidianhua+=v_dizhi+" "; }
						 String v_dianhua=list_yhj.get(i).get("v_dianhua").toString();
						 if(StrUtils.isNotNull(v_dianhua)){
							 dizhidianhua+=v_dianhua; }
						 viewHolder.tv_dizhidianhua.setText(dizhidianhua);
					 }
					}
			 }
			 else{
			     viewHolder.linear_yhj.setVisibility(View.GONE);
				 viewHolder.linear_sygg.setVisibility(View.VISIBLE);
					String N_CANUSE = list.get(position).get("N_CANUSE").toString();
					// Only N_CANUSE "1" shows the approved label; any other value shows the
					// pending label.
					if(StrUtils.isNotNull(N_CANUSE)  && N_CANUSE.equals("1")){
						viewHolder.tv_type.setText("通过审核");
					}
					else{
						viewHolder.tv_type.setText("等待审核中");
					}
					// Type "2" hides the shop-name line, and type "3" fills it with the target
					// shop; `type` is the same for every row, so recycled rows stay consistent.
					if(type.equals("2")){
						viewHolder.tv_name.setVisibility(View.GONE);
					}else if(type.equals("3")){
						String sjName = list.get(position).get("sjName").toString();
						viewHolder.tv_name.setText("投放店铺:"+sjName);
					}
					viewHolder.tv_start.setText(list.get(position).get("D_START").toString());
					viewHolder.tv_end.setText(list.get(position).get("D_END").toString());
					String path = list.get(position).get("PICNAME").toString();
					ImgUtil.img(path, viewHolder.iv_pic);
			 }
			
			return convertView;
		}
		
	}
	
	/**
	 * Caches one row's views so getView can skip repeated findViewById calls on recycled rows.
	 */
	class ViewHolder{
		 TextView tv_name;
		 TextView tv_type;
		 TextView tv_start;
		 TextView tv_end;
		 ImageView iv_pic;
		 LinearLayout linear_yhj;
		 LinearLayout linear_sygg;
		 ImageView yhj_image;
		 TextView tv_dianming;
		 TextView tv_yhjshijian;
		 TextView tv_youhuijiage;
		 TextView tv_tiaojian;
		 TextView tv_xqyhj;
		 TextView tv_rmsh;
		 TextView tv_guanggaoshijian;
		 TextView tv_dianming2;
		 TextView tv_dizhidianhua;
	}

}
