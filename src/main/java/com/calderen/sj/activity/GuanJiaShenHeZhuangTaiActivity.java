/*
 * Shows a manager's list of shop review records and switches between pending (type "2") and
 * reviewed (type "3") through two tabs. Rows are fetched with the "getExamDataByWhereV3" web
 * service. onCreate can resolve city and county ids from the local area database before
 * LoadExamData sends the request on a CurrencyTask. Every reply lands in the shared handler wsh,
 * which dispatches on the method name and refreshes ShenHeListAdapter. The static isClick flag
 * remembers the last tab so onResume reloads it, and a two-step dialog chain ends in
 * deletezongdian.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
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
 * Handles clicks on the two tabs and the filter button itself, while the back button, list rows
 * and dialog buttons get their own listeners.
 */
public class GuanJiaShenHeZhuangTaiActivity extends Activity implements OnClickListener {

	/**
	 * Grouped-list adapter that the wsh branches for status toggling and deletion refresh; the
	 * rows on screen come from adapter_new instead.
	 */
	private SHGLAdapter adapter;
	// 待审核、已审核iew
	private TextView sjwsh, sjysh;

	// 筛选
	private LinearLayout ll_Shaixuan;
	/**
	 * True after the reviewed tab is chosen. Being static it outlives this instance, so a later
	 * instance's onResume reopens the reviewed tab.
	 */
	public static boolean isClick = false;

	/**
	 * City and county ids stay empty until initDate resolves them; onResume sends these fields,
	 * while tab clicks send null instead.
	 */
	private String shiId = "";
	private String xianId = "";

	private MyDialog is_delete;
	private TextView dialogtittle;
	private Button pay_yes;
	private Button pay_cannel;
	private Button sure_yes;
	private Button sure_cannel;
	private MyDialog sure_delete;

	// 要删除的商铺信息
	private ShenHeBean delben;

	private String district;

	/**
	 * Sort value passed unchanged to every exam-data request.
	 */
	private String orderBy = "0";
	private String type = "2"; // 默认待审核传类型2，已审核传类型3
	private String lssj_qyid = "";
	private String n_roleid = "";
	private String dept_id;
	/**
	 * Group keys for child; the handler looks up parent.get(index) to find the child list a
	 * toggled or deleted bean belongs to.
	 */
	private ArrayList<String> parent;
	private Map<Object, List<ShenHeBean>> child = new HashMap<Object, List<ShenHeBean>>();

	private ExpandableListView expandableListView;

	private ListView shenghe_lv;
	private String adapterid;
	/**
	 * clickparentid and clickchildid locate the bean whose status is toggled; ppos locates the
	 * group a deleted shop is removed from.
	 */
	private int clickparentid;
	private int cpos;
	private int clickchildid;
	private int ppos;

	private LinearLayout shenhe_back;

	private ShenHeListAdapter adapter_new;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Type of the latest request, handed to the adapter so each row's number badge matches the tab
	 * that was loaded.
	 */
	private String curType;

	/**
	 * Set when a delete request starts; cleared by the delete reply and by each failure callback.
	 */
	private boolean islongitem = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views must exist before initOnClickListener attaches listeners to them.
		setContentView(R.layout.guanjiashenghezhuangtai);
		initView();
		initOnClickListener();

		Intent intent = getIntent();
		n_roleid = intent.getStringExtra("n_roleid");
		district = intent.getStringExtra("NAME");
		// District lookup runs only for a real NAME extra, which excludes null, empty and the
		// literal text "null"; otherwise shiId and xianId stay empty.
		if (district != null && !district.equals("") && !district.equals("null")) {
			initDate();
		}
	}

	private void initView() {

		sjysh = (TextView) this.findViewById(R.id.yishenghe);
		sjwsh = (TextView) this.findViewById(R.id.weishenghe);
		ll_Shaixuan = (LinearLayout) GuanJiaShenHeZhuangTaiActivity.this
				.findViewById(R.id.btn_shaixuan);

		// 返回上级目录
		shenhe_back = (LinearLayout) this.findViewById(R.id.shenhe_back);
		shenhe_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuanJiaShenHeZhuangTaiActivity.this.finish();
			}
		});
		shenghe_lv = (ListView) this.findViewById(R.id.shenghe_lv);
		// The list is still empty here, so getView is not called before notifyData supplies a
		// type.
		adapter_new = new ShenHeListAdapter(GuanJiaShenHeZhuangTaiActivity.this,
				list, curType);
		shenghe_lv.setAdapter(adapter_new);

		// itemclick事件
		shenghe_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(GuanJiaShenHeZhuangTaiActivity.this,
						DataDetailPage.class);
				// The row's "id" value becomes lssj_qyid. This screen then finishes, so going back
				// from the detail page does not return here.
				intent.putExtra("lssj_qyid", list.get(arg2).get("id"));
				intent.putExtra("n_roleid", n_roleid);
				intent.setAction("guanjiaShenHeZhuangTai");
				GuanJiaShenHeZhuangTaiActivity.this.startActivity(intent);
				finish();

			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Role and department are re-read from stored user data on every resume, replacing the
		// role taken from the intent; LoadExamData needs dept_id for its last parameter.
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");

		// onResume follows onCreate, so when initDate ran, the first display triggers two list
		// requests.
		if (!isClick) {
			LoadExamData(shiId, xianId, orderBy, type);
		} else {
			// Restores the reviewed-tab styling and requests type "3", whatever the type field
			// holds.
			sjysh.setTextColor(Color.RED);
			sjwsh.setTextColor(0xff999999);
			sjysh.setBackgroundResource(R.drawable.wddd_waimaidingcanselected);
			sjwsh.setBackgroundResource(R.drawable.wddd_dianneidiancan);
			LoadExamData(shiId, xianId, orderBy, "3");
		}
	}

	private void initOnClickListener() {
		sjysh.setOnClickListener(this);
		sjwsh.setOnClickListener(this);
		ll_Shaixuan.setOnClickListener(this);

	}

	/**
	 * 获取数据 <br/><br/>功能描述:
	 */
	private void initDate() {
		ProgressUtil.show(this, R.string.loading);
		Intent intent = getIntent();
		// Launches with this action take the district from the NAME extra; any other launch uses
		// the stored district.
		if ("ShenHeZhuangTaiActivity".equals(intent.getAction())) {
			district = intent.getStringExtra("NAME");
		} else {
			district = UtilTool.getString(this, "district");// 地区
		}

		// Strips the 区 or 县 suffix so the LIKE prefix match is looser, e.g. "海淀区" becomes "海淀" and
		// matches "海淀%". Only one kind of suffix is removed, checking 区 first.
		if (district.contains("区")) {
			district = district.replaceAll("区", "");
		} else if (district.contains("县")) {
			district = district.replaceAll("县", "");
		}

		// 单引号转义，避免拼接进SQL语句时出错
		List<Map<String, Object>> result = SouBaoDBManager.getAreaInfos(this,
				"select N_XIANID from INI_XIAN where V_XIANNAME like '"
						+ district.replace("'", "''") + "%'");
		// Takes the first matching county row; with no match, xianId keeps its previous value.
		if (result != null && result.size() > 0) {
			xianId = (String) result.get(0).get("N_XIANID");
		}
		String city = UtilTool.getString(this, "city");// 城市
		// A missing city name falls back to "北京", and the 市 suffix is stripped for the same prefix
		// match as the county.
		if (city == null || "".equals(city))
			city = "北京";
		if (city.contains("市")) {
			city = city.replaceAll("市", "");
		}
		String selsql = "select n_shiid from ini_shi where v_shiname like '"
				+ city.replace("'", "''") + "%'";
		List<Map<String, Object>> result1 = SouBaoDBManager.getAreaInfos(this,
				selsql);
		if (result1 != null && result1.size() > 0) {
			shiId = (String) result1.get(0).get("N_SHIID");
		}
		// When no city row matched, fixed city and county codes are used so a request is still
		// sent.
		if (!"".equals(shiId) && !"null".equals(shiId)) {
			LoadExamData(shiId, xianId, orderBy, type);
		} else {
			shiId = "11010000";
			xianId = "11010800";
			LoadExamData(shiId, xianId, orderBy, type);
		}

	}

	/**
	 * 方法描述: 若需要根据商家所属地区（shiId,xianId），传入相应的参数，若不需要直接传null即可
	 * 
	 * @param shiId
	 *            市编号
	 * @param xianId
	 *            县编号
	 * @param orderBy
	 *            排序方式
	 * @param type
	 *            传入2或3，2表示待审核，3表示已审核
	 */
	public synchronized void LoadExamData(String shiId, String xianId,
			String orderBy, String type) {
		// Recorded before the request so the success branch can pass the requested type to the
		// adapter.
		curType = type;
		// Values are added in the order of the service's parameters: city, county, sort, type, a
		// constant "2", then department.
		WebServicesMap param = new WebServicesMap();
		param.put("String", shiId);
		param.put("String", xianId);
		param.put("String", orderBy);
		param.put("String", type);
		param.put("String", "2");
		// The JHXT_GISGLY role sends null in the department slot; every other role sends the
		// stored dept_id.
		if (n_roleid != null && !n_roleid.equals("")
				&& !n_roleid.equals("null")
				&& n_roleid.equals("JHXT_GISGLY")) {
			param.put("String", null);
		} else {
			param.put("String", dept_id);
		}

		// Without a network connection, no request is made and NetworkPromptActivity opens
		// instead.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getExamDataByWhereV3", param, wsh, this) {

			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * One handler serves every request made here; each callback receives the service method name
	 * and branches on it.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void successGetInfos(android.content.Context context,
				Map<String, Object> connMap, String methodName) {

			// Swaps in the reply list and passes it to adapter_new, so the activity field and the
			// adapter share one list object. Row clicks and noInfos rely on that. A null connList
			// leaves the previous rows in place.
			if ("getExamDataByWhereV3".equals(methodName)) {
				/* 审核管理 */
				List<Map<String, String>> connList = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("======guanjia==list" + connList);
				if (connList != null) {
					list = connList;
					adapter_new.notifyData(list, curType);
				}

			} else if ("updateExamStatusforShop".equals(methodName)) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list = (List<Map<String, Object>>) connMap.get("connList");
				// Toggles N_SFYX on the clicked bean and moves it within its group. A "1" becomes
				// "0" and moves to the end; a "0" becomes "1" and moves to the front.
				ShenHeBean bean = child.get(parent.get(clickparentid)).get(
						clickchildid);
				if (bean.getN_SFYX().equals("1")) {
					child.get(parent.get(clickparentid)).get(clickchildid)
							.setN_SFYX("0");
					child.get(parent.get(clickparentid)).remove(bean);
					child.get(parent.get(clickparentid)).add(bean);
				} else {
					child.get(parent.get(clickparentid)).get(clickchildid)
							.setN_SFYX("1");
					child.get(parent.get(clickparentid)).remove(bean);
					child.get(parent.get(clickparentid)).add(0, bean);
				}
				adapter.notifyDataSetChanged();
			} else if ("getOnlyOneShopData".equals(methodName)) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list = (List<Map<String, Object>>) connMap.get("connList");

				// Saves the shop's coordinates, department, mbid and a per-shop iffp_value (key
				// FID + "iffp_value") before building the GoodsShow2 intent from the first
				// returned row.
				UtilTool.storeString(GuanJiaShenHeZhuangTaiActivity.this,
						"G_latitude_new", list.get(0).get("Y_POINT").toString());
				UtilTool.storeString(GuanJiaShenHeZhuangTaiActivity.this,
						"G_longitude_new", list.get(0).get("X_POINT")
								.toString());
				UtilTool.storeString(GuanJiaShenHeZhuangTaiActivity.this,
						"sj_dept_id", list.get(0).get("data_deptId").toString());
				UtilTool.storeString(GuanJiaShenHeZhuangTaiActivity.this,
						"mbid", list.get(0).get("data_mbid").toString());

				String iffp_value1 = String.valueOf(list.get(0).get(
						"iffp_value"));
				String FID = list.get(0).get("FID").toString();

				UtilTool.storeString(GuanJiaShenHeZhuangTaiActivity.this, FID
						+ "iffp_value", iffp_value1);

				if (list != null && !list.equals("") && !list.equals("null")) {
					Intent gooint = new Intent(
							GuanJiaShenHeZhuangTaiActivity.this,
							GoodsShow2.class);
					gooint.putExtra("scf_value", list.get(0).get("scf_value")
							.toString());
					gooint.putExtra("mjyf_value", list.get(0).get("mjyf_value")
							.toString());
					gooint.putExtra("zfzt_value", list.get(0).get("zfzt_value")
							.toString());
					gooint.putExtra("sjdh_value", list.get(0).get("sjdh_value")
							.toString());
					gooint.putExtra("qsjg_value", list.get(0).get("qsjg_value")
							.toString());

					// The shop counts as in range unless distance_d exceeds scfw_value. For
					// example, 3.5 against 3.0 gives "false", and equal values give "true".
					float distance = Float.parseFloat(list.get(0)
							.get("distance_d").toString());
					float scfw = Float.parseFloat(list.get(0).get("scfw_value")
							.toString());
					String sc_or_not = "true";
					if (distance > scfw) {
						sc_or_not = "false";
					} else {
						sc_or_not = "true";
					}
					gooint.putExtra("sc_or_not", sc_or_not);
					// 处理时间和类型
					UtilTool.storeString(GuanJiaShenHeZhuangTaiActivity.this,
							"N_DATETYPE_" + list.get(0).get("data_deptId")
									.toString(), list.get(0).get("N_DATETYPE")
									.toString());
					gooint.putExtra("n_plusminutes", list.get(0)
							.get("n_plusminutes").toString());
					gooint.putExtra("N_WAITTIME",
							list.get(0).get("N_WAITTIME").toString());
					gooint.putExtra("FID", list.get(0).get("FID").toString());

					gooint.putExtra("OP_ID_PK", list.get(0).get("OP_ID")
							.toString());

					gooint.putExtra("roleId", n_roleid);

					ArrayList<Map<String, Object>> collect_list_item = new ArrayList<Map<String, Object>>();
					collect_list_item.add(list.get(0));

					gooint.putParcelableArrayListExtra("collect_list_item",
							(ArrayList) collect_list_item);

					// 商家名称,id
					gooint.putExtra("shangJiaName", list.get(0).get("FNAME")
							.toString().split("#")[0].split(":")[1]);
					gooint.putExtra("SHANGJIADEPT_ID", list.get(0)
							.get("data_deptId").toString());
					gooint.putExtra("picture", list.get(0).get("PICNAME")
							.toString());
					gooint.putExtra("SHANGJIAID", list.get(0).get("FID")
							.toString());
					gooint.putExtra("tableName", "tbl_meishi");
					// finish is called before startActivity; both take effect, so this screen is
					// not left on the back stack.
					GuanJiaShenHeZhuangTaiActivity.this.finish();
					GuanJiaShenHeZhuangTaiActivity.this.startActivity(gooint);

				}
			} else if ("deletezongdian".equals(methodName)) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list = (List<Map<String, Object>>) connMap.get("connList");
				// Shows the raw reply, then removes delben locally only when DEL_FLAG is the text
				// "true".
				Toast.makeText(GuanJiaShenHeZhuangTaiActivity.this,
						list.toString(), Toast.LENGTH_LONG).show();
				if (list.get(0).get("DEL_FLAG") != null) {
					String state = list.get(0).get("DEL_FLAG").toString();
					if (StrUtils.isNotNull(state) && state.equals("true")) {

						// 手风琴删除
						child.get(parent.get(ppos)).remove(delben);
						Toast.makeText(GuanJiaShenHeZhuangTaiActivity.this,
								"删除成功", Toast.LENGTH_LONG).show();
						adapter.notifyDataSetChanged();

					}

				}
				// Cleared whether or not the delete succeeded.
				islongitem = false;
			}
		}

		@Override
		public void noInfos(android.content.Context context, String methodName) {
			// Clearing list also empties adapter_new, because both hold the same list object.
			Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();

			list.clear();
			if (adapter_new != null)
				adapter_new.notifyDataSetChanged();
			islongitem = false;
		};

		@Override
		public void netWorkError(android.content.Context context,
				String methodName) {
			Toast.makeText(context, "networkerror", Toast.LENGTH_SHORT).show();
			islongitem = false;
		};

		@Override
		public void getDataError(android.content.Context context,
				String methodName) {
			Toast.makeText(context, "getdataerror", Toast.LENGTH_SHORT).show();
			islongitem = false;
		};

	};

	/***
	 * 删除此条商铺数据
	 * 
	 * @param id
	 */
	private void deletezongdian(String id) {
		// USER_ID must be a decimal integer string, since parseInt throws otherwise. The service
		// takes the user id first, then the shop id.
		String user_id = UtilTool.getUserStr(this, "USER_ID");
		int tmpid = Integer.parseInt(user_id);
		WebServicesMap param = new WebServicesMap();
		param.put("Integer", tmpid);
		param.put("String", id);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("deletezongdian", param, wsh, this) {

			}.execute();
			// Set only after the task starts, and never on the no-network path.
			islongitem = true;
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shaixuan:
			Intent intent = new Intent(GuanJiaShenHeZhuangTaiActivity.this,
					SearchNavigation.class);
			startActivity(intent);
			break;

		case R.id.weishenghe:

			// Tab clicks send null city and county, unlike onResume, which sends the resolved ids.
			isClick = false;
			ProgressUtil.show(this, R.string.loading);
			sjwsh.setTextColor(Color.RED);
			sjysh.setTextColor(0xff999999);
			sjysh.setBackgroundResource(R.drawable.wddd_dianneidiancan);
			sjwsh.setBackgroundResource(R.drawable.wddd_dianneidiancanselected);
			LoadExamData(null, null, orderBy, "2");
			break;

		case R.id.yishenghe:
			isClick = true;
			ProgressUtil.show(this, R.string.loading);
			sjysh.setTextColor(Color.RED);
			sjwsh.setTextColor(0xff999999);
			sjysh.setBackgroundResource(R.drawable.wddd_waimaidingcanselected);
			sjwsh.setBackgroundResource(R.drawable.wddd_dianneidiancan);
			LoadExamData(null, null, orderBy, "3");
			break;

		default:
			break;
		}

	}

	/**
	 * 方法描述：是否删除商铺的对话框
	 */
	private void initAndShowDeleteDialog() {
		// First step of deletion: choosing "删除" opens the confirmation dialog and then cancels
		// this one.
		is_delete = MyDialog.createDialog(GuanJiaShenHeZhuangTaiActivity.this,
				R.layout.is__delete);

		pay_yes = (Button) is_delete.findViewById(R.id.pay_yes);
		pay_cannel = (Button) is_delete.findViewById(R.id.pay_cannel);
		dialogtittle = (TextView) is_delete.findViewById(R.id.tv_payment);
		dialogtittle.setText("选择您要执行的操作");
		pay_yes.setText("删除");
		pay_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				initAndShowSureDialog();
				is_delete.cancel();

			}
		});

		pay_cannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				is_delete.cancel();
			}
		});

		is_delete.show();
	}

	private void initAndShowSureDialog() {
		// Reuses the same dialog layout for confirmation. delben must already be set, since
		// confirming deletes delben's id.
		sure_delete = MyDialog.createDialog(
				GuanJiaShenHeZhuangTaiActivity.this, R.layout.is__delete);

		sure_cannel = (Button) sure_delete.findViewById(R.id.pay_cannel);
		sure_yes = (Button) sure_delete.findViewById(R.id.pay_yes);
		sureTittle = (TextView) sure_delete.findViewById(R.id.tv_payment);
		sureTittle.setText("删除商铺信息的同时，和店铺关联的订单、商品、分店、送货人等信息都会一起删除 、您确定要删除");
		View.OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// One listener serves both buttons and tells them apart by view id.
				switch (arg0.getId()) {
				case R.id.pay_cannel:
					sure_delete.cancel();
					break;
				case R.id.pay_yes:
					sure_delete.cancel();
					deletezongdian(delben.getId());
					break;
				}
			}
		};
		sure_cannel.setOnClickListener(listener);
		sure_yes.setOnClickListener(listener);

		sure_delete.show();
	}
	
	private TextView sureTittle;

	/**
	 * Keeps its own list reference, which notifyData replaces together with the type before
	 * redrawing.
	 */
	class ShenHeListAdapter extends BaseAdapter {

		private List<Map<String, String>> list;
		private LayoutInflater inflater;
		private Context context;
		private String type;

		public ShenHeListAdapter(Context context,
				List<Map<String, String>> list, String type) {
			super();
			this.context = context;
			this.list = list;
			this.type = type;
			inflater = LayoutInflater.from(context);
		}

		public void notifyData(List<Map<String, String>> list, String type) {
			this.list = list;
			this.type = type;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list shows zero rows instead of failing.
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
		public View getView(int position, View convertView, ViewGroup arg2) {

			ViewHolder viewHolder;
			// Inflates only when there is no recycled view; recycled rows reuse the ViewHolder
			// stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shenhe_item_new, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_shenheshijian = (TextView) convertView
						.findViewById(R.id.tv_shenheshijian);
				viewHolder.tv_shenhenumber = (TextView) convertView
						.findViewById(R.id.tv_shenhenumber);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_name.setText(list.get(position).get("name"));
			String D_SQSJ = list.get(position).get("D_SQSJ");
			if (StrUtils.isNotNull(D_SQSJ)) {
				viewHolder.tv_shenheshijian.setText(D_SQSJ);
			}
			// Rows are numbered from 1. Reviewed lists ("3") use the mybuttonshape badge, and all
			// other types use mybuttonshape_g.
			int pos = position + 1;
			if (type.equals("3")) {
				viewHolder.tv_shenhenumber
						.setBackgroundResource(R.drawable.mybuttonshape);
				viewHolder.tv_shenhenumber.setText(pos + "");
			} else {
				viewHolder.tv_shenhenumber.setText(pos + "");
				viewHolder.tv_shenhenumber
						.setBackgroundResource(R.drawable.mybuttonshape_g);
			}

			return convertView;
		}

	}

	/**
	 * Caches the row's three text views so getView skips repeated findViewById calls.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_shenheshijian;
		TextView tv_shenhenumber;
	}

}
