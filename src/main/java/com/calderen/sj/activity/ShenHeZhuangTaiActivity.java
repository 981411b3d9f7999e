/*
 * Shows a list of audit records for a city and county, fetched from a web service, with a tab for
 * type "2" (未审核) and a tab for type "3" (已审核). onCreate builds the list with a ShenHeListAdapter
 * bound to the shared list field, then, if a NAME extra is present, initDate turns district and
 * city names into IDs through local database queries and calls LoadExamData. onResume reloads too,
 * and the static isClick flag decides which tab it restores. LoadExamData sends its parameters
 * through a CurrencyTask whose results reach the wsh handler. That handler picks a branch by
 * method name, replaces list and refreshes the adapter. Tapping a row opens DataDetailPage for
 * that record.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.ShenHeBean;
import com.gs.adapter.SHGLAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.SouBaoDBManager;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核状态
 * 
 */

public class ShenHeZhuangTaiActivity extends Activity implements OnClickListener {
	private LinearLayout shenhe_back; // 返回
	private String shiId = ""; // 市ID
	private String xianId = ""; // 县ID
	private String orderBy = "0"; // 效率排序
	/**
	 * Default request type, used by onResume when isClick is false and by initDate; the tab
	 * buttons pass the literals "2" or "3" instead.
	 */
	private String type = "2"; // 审核达标分类等
	private String dept_id;
	private String lssj_qyid = "";
	private String n_roleid = "";
	private TextView sjysh; // 已审核
	private TextView sjwsh; // 未审核
	private String district; // 地区名字
	/**
	 * Groups of beans keyed by entries of parent; the update and delete result branches look a
	 * bean up as child.get(parent.get(index)) and change the group in place.
	 */
	private Map<Object, List<ShenHeBean>> child = new HashMap<Object, List<ShenHeBean>>();
	
	/** 筛选 */
	private LinearLayout ll_Shaixuan;
	private MyDialog is_delete;
	private Button pay_yes;
	private Button pay_cannel;
	private TextView dialogtittle;
	private MyDialog sure_delete; // 再次确定
	private Button sure_cannel;
	private Button sure_yes;
	private TextView sureTittle;
	/**
	 * ppos picks the group a deleted bean is removed from; clickparentid and clickchildid pick the
	 * bean whose N_SFYX flag the update result toggles.
	 */
	private int ppos;
	private int cpos;
	private int clickparentid;
	private int clickchildid;
	private String adapterid;
	private ExpandableListView expandableListView;
	//审核列表
	private ListView shenghe_lv;
	/**
	 * Static, so the selected tab outlives this Activity instance; onResume reads it to decide
	 * between type "2" and type "3".
	 */
	public static boolean isClick = false;
	private SHGLAdapter adapter;
	/**
	 * The same reference is handed to the adapter, and the item-click handler indexes it by row
	 * position.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/** 列表适配器 */
	private ShenHeListAdapter adapter_new;
	/** 当前类型 */
	private String curType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenghezhuangtai);

		initView();
		initOnClickListener();
		// onResume, which runs after onCreate, overwrites this with the stored N_ROLEID.
		n_roleid = getIntent().getStringExtra("n_roleid");
		district = getIntent().getStringExtra("NAME");
		// Without a usable NAME, initDate is skipped and shiId and xianId stay "", but onResume
		// still loads data with those empty IDs.
		if (district != null && !district.equals("") && !district.equals("null")) {
			initDate();
		} 
	}
	/** 初始化控件 */
	private void initView() {
		sjysh = (TextView) findViewById(R.id.yishenghe);
		sjwsh = (TextView) findViewById(R.id.weishenghe);
		ll_Shaixuan = (LinearLayout) findViewById(R.id.btn_shaixuan);
		shenhe_back = (LinearLayout) findViewById(R.id.shenhe_back);
		
		
		shenhe_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//设置列表数据
		shenghe_lv = (ListView) findViewById(R.id.shenghe_lv);
		// curType is still null here; notifyData supplies the real type on the first successful
		// load.
		adapter_new = new ShenHeListAdapter(this,list,curType);
		shenghe_lv.setAdapter(adapter_new);
		shenghe_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ShenHeZhuangTaiActivity.this, DataDetailPage.class);
				// Row position arg2 indexes list, which is the same object the adapter displays,
				// so the "id" belongs to the tapped row.
				intent.putExtra("lssj_qyid", list.get(arg2).get("id"));
				intent.putExtra("n_roleid", n_roleid);
				intent.setAction("ShenHeZhuangTai");
				startActivity(intent);
				// The screen closes after launching the detail page, so going back does not return
				// here.
				finish();
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume because LoadExamData sends dept_id and checks n_roleid.
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		// true means the 已审核 tab was last chosen; its highlight is restored and type "3" is
		// requested.
		if(isClick == false){
			 LoadExamData(shiId, xianId, orderBy, type);
		}else{
			sjysh.setTextColor(Color.RED);
			sjwsh.setTextColor(0xff999999);
			sjysh.setBackgroundResource(R.drawable.wddd_waimaidingcanselected);
			sjwsh.setBackgroundResource(R.drawable.wddd_dianneidiancan);
			LoadExamData(shiId, xianId, orderBy, "3");
		}
	}
	/** 设置按钮监听 */
	private void initOnClickListener() {
		sjysh.setOnClickListener(this);
		sjwsh.setOnClickListener(this);
		ll_Shaixuan.setOnClickListener(this);
	}
	private void initDate() {
		ProgressUtil.show(this, R.string.loading);
		Intent intent = this.getIntent();
		// The NAME extra is used only when the intent action matches; otherwise the stored
		// "district" preference is used.
		if ("ShenHeZhuangTaiActivity".equals(intent.getAction())) {
			district = intent.getStringExtra("NAME");
		} else {
			district = UtilTool.getString(this, "district");
		}
		
		// Only one suffix kind is stripped, 区 taking precedence, and replaceAll removes every
		// occurrence rather than only a trailing one. The result is then matched as a prefix
		// through LIKE 'name%'.
		if (district.contains("区")) {
			district = district.replaceAll("区", "");
		} else if (district.contains("县")) {
			district = district.replaceAll("县", "");
		}
		// 查询县ID（单引号转义后拼入SQL）
		List<java.util.Map<String, Object>> result = SouBaoDBManager
				.getAreaInfos(this, "select N_XIANID from INI_XIAN where V_XIANNAME like '" + district.replace("'", "''") + "%'");
		// The first matching row wins; when there is no match, xianId keeps its previous value.
		if (result != null && result.size() > 0) {
			xianId = (String) result.get(0).get("N_XIANID");
		}
		
		// 查询市ID
		String city = UtilTool.getString(this, "city");
		// Falls back to a fixed city name when none is stored.
		if (city == null || "".equals(city)) {
			city = "北京";
		}
		if (city.contains("市")) {
			city = city.replaceAll("市", "");
		}
		List<java.util.Map<String, Object>> result1 = SouBaoDBManager
				.getAreaInfos(this, "select n_shiid from ini_shi where v_shiname like '" + city.replace("'", "''") + "%'");
		if (result1 != null && result1.size() > 0) {
			shiId = (String) result1.get(0).get("N_SHIID");
		}
		
		// When no city row matched, a fixed pair of city and county IDs replaces both; both
		// branches then load with the same arguments.
		if ("".equals(shiId) || "null".equals(shiId)) {
			shiId = "11010000";
			xianId = "11010800";
			LoadExamData(shiId, xianId, orderBy, type);
		} else {
			LoadExamData(shiId, xianId, orderBy, type);
		}
	}
	
	// 读取审核状态数据
	public synchronized void LoadExamData(String shiId, String xianId, String orderBy, String type) {
		curType = type;
		WebServicesMap wsmap = new WebServicesMap();
		wsmap.put("String", shiId);
		wsmap.put("String", xianId);
		wsmap.put("String", orderBy);
		wsmap.put("String", type);
		wsmap.put("String", null);
		// dept_id is sent unless the role is exactly "JHXT_GISGLY", in which case null is sent; a
		// missing role also sends dept_id.
		if(n_roleid == null || n_roleid.equals("") || n_roleid.equals("null")||!n_roleid.equals("JHXT_GISGLY")){
			wsmap.put("String", dept_id);
		}else{
			wsmap.put("String",  null);
		}
		// Without a network, no request is made and NetworkPromptActivity opens instead, although
		// curType has already changed.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getExamDataByWhereV3", wsmap, wsh, ShenHeZhuangTaiActivity.this) {
			}.execute();
		}else{
			Intent intent  = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	private void deletezongdian(String id) {
		String user_id = UtilTool.getUserStr(this, "USER_ID");
		// Integer.parseInt throws NumberFormatException if the stored USER_ID is not numeric.
		int tmpid = Integer.parseInt(user_id);
		WebServicesMap wsmap = new WebServicesMap();
		wsmap.put("Integer", tmpid);
		wsmap.put("String", id);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("deletezongdian", wsmap, wsh, this) {
			}.execute();
			// Set only once the request is dispatched; the delete result branch and the noInfos
			// and error callbacks reset it to false.
			islongitem = true;
		}else{
			Intent intent  = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Renders each record as a name, a time and a badge, reusing row views through ViewHolder
	 * tags.
	 */
	class ShenHeListAdapter extends BaseAdapter{

		private List<Map<String, String>> list;
		private Context context;
		private LayoutInflater inflater;
		private String type;
		
		public ShenHeListAdapter(Context context,List<Map<String, String>> list,String type) {
			super();
			this.context = context;
			this.list = list;
			this.type = type;
			inflater = LayoutInflater.from(context);
		}
	
		/**
		 * Swaps in a new list reference and tab type, then redraws.
		 */
		public void notifyData(List<Map<String, String>> list,String type) {
			this.list = list;
			this.type = type;
			notifyDataSetChanged();
		}
		
		
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list!=null?list.size():0;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.shenhe_item_new, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_shenheshijian = (TextView) convertView.findViewById(R.id.tv_shenheshijian);
				viewHolder.tv_shenhenumber = (TextView) convertView.findViewById(R.id.tv_shenhenumber);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(list.get(position).get("name"));
			String D_SQSJ = list.get(position).get("D_SQSJ");
			// The time is written only when StrUtils.isNotNull accepts it.
			if(StrUtils.isNotNull(D_SQSJ)){
				viewHolder.tv_shenheshijian.setText(D_SQSJ);
			}
			// For type "3" the badge shows the label 上架中; otherwise it shows the 1-based position,
			// so row 0 shows "1".
			if(type.equals("3")){
				viewHolder.tv_shenhenumber.setBackgroundResource(R.drawable.mybuttonshape);
				viewHolder.tv_shenhenumber.setText("上架中");
			}else{
				viewHolder.tv_shenhenumber.setText(String.valueOf(position+1));
				viewHolder.tv_shenhenumber.setBackgroundResource(R.drawable.mybuttonshape_g);
			}
			return convertView;
		}
		
	}
	/**
	 * Receives CurrencyTask results and selects a branch by the web-service method name.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		
		@SuppressWarnings("unchecked")
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			if ("getExamDataByWhereV3".equals(methodName)) {	
				// The response list replaces the field, and the adapter is refreshed only when it
				// is non-null.
				list = (List<Map<String,String>>) connMap.get("connList");
				System.err.println("======ShenHeZhuanTai==list"+String.valueOf(list));
				if (list != null) {
					adapter_new.notifyData(list,curType);
				}
			}else if ("updateExamStatusforShop".equals(methodName)) {	
				List<Map<String, Object>>list = (List<Map<String, Object>>) connMap.get("connList");
				
				// Toggles N_SFYX on the clicked bean. "1" becomes "0" and the bean moves to the
				// end of its group; anything else becomes "1" and the bean moves to the front.
				ShenHeBean bean = child.get(parent.get(clickparentid)).get(clickchildid);
				if(bean.getN_SFYX().equals("1")){
					child.get(parent.get(clickparentid)).get(clickchildid).setN_SFYX("0");
					child.get(parent.get(clickparentid)).remove(bean);
					child.get(parent.get(clickparentid)).add(bean);
				}else{
					child.get(parent.get(clickparentid)).get(clickchildid).setN_SFYX("1");
					child.get(parent.get(clickparentid)).remove(bean);
					child.get(parent.get(clickparentid)).add(0,bean);
				}
				adapter.notifyDataSetChanged();
			
			}else if ("getOnlyOneShopData".equals(methodName)){
				List<Map<String,Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				// Fields of the first result row are saved as preferences; the iffp value is keyed
				// per shop as FID + "iffp_value".
				UtilTool.storeString(ShenHeZhuangTaiActivity.this, "G_latitude_new", list.get(0).get("Y_POINT").toString());
				UtilTool.storeString(ShenHeZhuangTaiActivity.this, "G_longitude_new", list.get(0).get("X_POINT").toString());
				UtilTool.storeString(ShenHeZhuangTaiActivity.this, "sj_dept_id", list.get(0).get("data_deptId").toString());
				UtilTool.storeString(ShenHeZhuangTaiActivity.this, "mbid", list.get(0).get("data_mbid").toString());
				String iffp_value1 = String.valueOf(list.get(0).get("iffp_value"));
				String FID = list.get(0).get("FID").toString();
				UtilTool.storeString(ShenHeZhuangTaiActivity.this,FID+"iffp_value",iffp_value1);
				if(list!=null&&!list.equals("")&&!list.equals("null")){
					Intent gooint = new Intent(ShenHeZhuangTaiActivity.this,GoodsShow2.class);
					gooint.putExtra("scf_value", list.get(0).get("scf_value").toString());
					gooint.putExtra("mjyf_value",  list.get(0).get("mjyf_value").toString());
					gooint.putExtra("zfzt_value", list.get(0).get("zfzt_value").toString());
					gooint.putExtra("sjdh_value", list.get(0).get("sjdh_value").toString());
					gooint.putExtra("qsjg_value", list.get(0).get("qsjg_value").toString());
					float distance = Float.parseFloat(list.get(0).get("distance_d").toString());
					float scfw = Float.parseFloat(list.get(0).get("scfw_value").toString());
					// "false" only when distance exceeds scfw: distance 3.5 with scfw 3 gives
					// "false", while equal values give "true".
					String sc_or_not = ((distance>scfw)? "false":"true");
					gooint.putExtra("sc_or_not",sc_or_not );
					UtilTool.storeString(ShenHeZhuangTaiActivity.this, "N_DATETYPE_" + list.get(0).get("data_deptId").toString(), list.get(0).get("N_DATETYPE").toString());
					gooint.putExtra("n_plusminutes", list.get(0).get("n_plusminutes").toString());
					gooint.putExtra("N_WAITTIME", list.get(0).get("N_WAITTIME").toString());
					gooint.putExtra("FID", list.get(0).get("FID").toString());
					gooint.putExtra("OP_ID_PK", list.get(0).get("OP_ID").toString());
					gooint.putExtra("roleId", n_roleid);
					ArrayList collect_list_item = new ArrayList(); 
					collect_list_item.add(list.get(0));
					gooint.putParcelableArrayListExtra("collect_list_item",collect_list_item);
					// Takes the text before the first '#' in FNAME, then the part after the first
					// ':'; for example "n:Shop#x" yields "Shop".
					gooint.putExtra("shangJiaName", list.get(0).get("FNAME").toString().split("#")[0].split(":")[1]);
					gooint.putExtra("SHANGJIADEPT_ID", list.get(0).get("data_deptId").toString());
					gooint.putExtra("picture", list.get(0).get("PICNAME").toString());
					gooint.putExtra("SHANGJIAID", list.get(0).get("FID").toString());
					gooint.putExtra("tableName", "tbl_meishi");
					// This screen closes before GoodsShow2 is started.
					finish();
					startActivity(gooint);
				}
			}else if("deletezongdian".equals(methodName)){
				List<Map<String,Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				// Shows the raw response list first, whatever the outcome.
				Toast.makeText(ShenHeZhuangTaiActivity.this, list.toString(), Toast.LENGTH_LONG).show();
				// The bean is removed only when DEL_FLAG is the string "true"; it is removed from
				// group ppos, and the bean is delben.
				if(list.get(0).get("DEL_FLAG")!=null){
					String state = list.get(0).get("DEL_FLAG").toString();
					if(StrUtils.isNotNull(state)&&state.equals("true")){
						child.get(parent.get(ppos)).remove(delben);
						Toast.makeText(ShenHeZhuangTaiActivity.this, "删除成功", Toast.LENGTH_LONG).show();
						adapter.notifyDataSetChanged();
					}
				}
				islongitem = false;
			}
		};

		// Empties the shared list so the adapter shows zero rows.
		public void noInfos(Context context, String methodName) {
			Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();
			list.clear();
			if(adapter_new!=null){
				adapter_new.notifyDataSetChanged();
			}
			islongitem = false;
		};

		public void netWorkError(Context context, String methodName) {
			Toast.makeText(context, "networkerror", Toast.LENGTH_SHORT).show();
			islongitem = false;
		};

		public void getDataError(Context context, String methodName) {
			Toast.makeText(context, "getdataerror", Toast.LENGTH_SHORT).show();
			islongitem = false;
		};
	};
	/**
	 * 判断是否是长按了删除的item
	 */
	private boolean islongitem = false;
	private ArrayList<String> parent;
	private ShenHeBean delben;

/**
 * Each tab button records its choice in isClick, restyles both tabs and reloads with the matching
 * type.
 */
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_shaixuan: {
		Intent intent = new Intent(this, SearchNavigation.class);
		startActivity(intent);
		break;
	}
	
	case R.id.weishenghe: {
		isClick = false;
		ProgressUtil.show(this, R.string.loading);
		sjwsh.setTextColor(Color.RED);
		sjysh.setTextColor(0xff999999);
		sjysh.setBackgroundResource(R.drawable.wddd_dianneidiancan);
		sjwsh.setBackgroundResource(R.drawable.wddd_dianneidiancanselected);
		LoadExamData(shiId, xianId, orderBy, "2");
		break;
	}
	case R.id.yishenghe: {
		isClick = true;
		ProgressUtil.show(this, R.string.loading);
		sjysh.setTextColor(Color.RED);
		sjwsh.setTextColor(0xff999999);
		sjysh.setBackgroundResource(R.drawable.wddd_waimaidingcanselected);
		sjwsh.setBackgroundResource(R.drawable.wddd_dianneidiancan);
		LoadExamData(shiId, xianId, orderBy, "3");
		break;
	}
	default:
		break;
	}
}
class ViewHolder{
	TextView tv_name;
	TextView tv_shenheshijian;
	TextView tv_shenhenumber;
}
/**
 * 显示是否删除的dialog
 */
private void initAndShowDeleteDialog() {
	// First dialog; its delete button opens the second confirmation and then cancels this one.
	is_delete = MyDialog.createDialog(this, R.layout.is__delete);
	pay_yes = (Button) is_delete.findViewById(R.id.pay_yes);
	pay_cannel = (Button) is_delete.findViewById(R.id.pay_cannel);
	dialogtittle = (TextView) is_delete.findViewById(R.id.tv_payment);
	dialogtittle.setText("选择您要执行的操作");
	pay_yes.setText("删除");
	pay_yes.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			initAndShowSureDialog();
			is_delete.cancel();
		}
	});
	pay_cannel.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			is_delete.cancel();
		}
	});
	is_delete.show();
}


/**
 * 再次确定是否要删除 删除的dialog
 */
private void initAndShowSureDialog() {
	// Reuses the same layout as the first dialog, with a warning that related records are deleted
	// along with the shop.
	sure_delete = MyDialog.createDialog(ShenHeZhuangTaiActivity.this, R.layout.is__delete);
	sure_cannel = (Button) sure_delete.findViewById(R.id.pay_cannel);
	sure_yes = (Button) sure_delete.findViewById(R.id.pay_yes);
	sureTittle = (TextView) sure_delete.findViewById(R.id.tv_payment);
	sureTittle.setText("删除商铺信息的同时，和店铺关联的订单、商品、分店、送货人等信息都会一起删除 、您确定要删除");
	OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay_cannel:
				sure_delete.cancel();
				break;
			case R.id.pay_yes:
				sure_delete.cancel();
				// Sends the delete request for delben's id after the dialog closes.
				deletezongdian(delben.getId());
				break;
			default:
				break;
			}
		}
	};
	sure_cannel.setOnClickListener(listener);
	sure_yes.setOnClickListener(listener);
	sure_delete.show();
	
	
}

}
