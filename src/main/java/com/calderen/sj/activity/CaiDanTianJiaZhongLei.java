/*
 * Lists the food categories of one department and lets the user add, rename, delete or re-sort
 * them through a web service. Each onResume reads the user id and the "Zhonglei_dept_id" extra and
 * then queries the list. Every request's reply arrives in the shared handler wsh, which branches
 * on the web method name. A successful add, rename or delete queries the list again, and that
 * reply replaces the list field and the adapter. The list, the tapped position, the row's PKID and
 * the ISfalse flag are fields because the dialog, the popup and the handler each run in separate
 * callbacks.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.calderen.sj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 类的作用描述:添加分类，修改分类，删除分类,展示所有分类列表
 */
public class CaiDanTianJiaZhongLei extends Activity implements OnClickListener {

	private TextView tv_tianjiazl;
	private TextView tv_paixuzl;
	private ListView list_zhonglei;
	private ItemAdapter adapter;
	private RelativeLayout rel_pop;
	private PopupWindow pop_new;
	private EditText et;
	private MyDialog dialog;
	private TextView tv_caidanupdate;
	private TextView tv_shanchuzhonglei;
	private TextView tv_quxiao;
	/**
	 * PKID of the row opened for renaming; DialogShow sets it and the popup's OK button sends it
	 * to updateCaiType.
	 */
	private String pkid;
	private int width;
	private int height;
	private int popwidth;
	/**
	 * Index of the row last tapped; the rename and delete buttons in the dialog read it later, so
	 * it must match the list that is shown.
	 */
	private int pos;
	private String dept_id = "";
	/**
	 * Rows from the last getDownListInfo reply; each map is read for "PKID" and "FKVALUE", and the
	 * whole list is replaced on every reply.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Bundle bundle;
	private String user_id = "";
	/**
	 * True while the popup is open to add a category and false after a row tap; the OK branch in
	 * onClick uses it to choose between add and rename.
	 */
	private Boolean ISfalse = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caidantianjiazhonglei);

		rel_pop = (RelativeLayout) findViewById(R.id.rel_pop);
		list_zhonglei = (ListView) findViewById(R.id.list_zhonglei);
		tv_tianjiazl = (TextView) findViewById(R.id.tv_tianjiazl);
		tv_tianjiazl.setOnClickListener(this);
		tv_paixuzl = (TextView) findViewById(R.id.tv_paixuzl);
		tv_paixuzl.setOnClickListener(this);

		list_zhonglei.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Saved before the dialog is built because its button listeners run later and look
				// the row up by this index.
				pos = arg2;
				System.out.println("========arg2====>>>>" + arg2);
				initDialog();
				// Clears the add mode so that OK in the rename popup calls updateCaiType and does
				// not run the duplicate check.
				ISfalse = false;
			}
		});
		ImageView zl_back = (ImageView) findViewById(R.id.zl_back);
		zl_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 初始化弹出窗口
	 */
	private void initDialog() {
		// A new dialog is built on every tap, and its three listeners work on the fields rather
		// than on captured copies.
		dialog = MyDialog.createDialog(this, R.layout.xiugaicanchu_dialog);
		tv_caidanupdate = (TextView) dialog.findViewById(R.id.tv_caidanupdate);
		tv_shanchuzhonglei = (TextView) dialog.findViewById(R.id.tv_shanchuzhonglei);
		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
		tv_caidanupdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// The dialog closes first and then the bottom popup opens, filled with the same
				// row's current name.
				DialogShow(pos);

			}
		});

		tv_shanchuzhonglei.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				WebServicesMap servicesParameters = new WebServicesMap();
				// The delete request sends only the row's PKID; the deleteCaiType branch of wsh
				// handles the reply.
				servicesParameters.put("String", list.get(pos).get("PKID").toString());
				if (GetNetWork.getDecideNetwork(CaiDanTianJiaZhongLei.this)) {
					CurrencyTask task = new CurrencyTask("deleteCaiType", servicesParameters, wsh, CaiDanTianJiaZhongLei.this) {
					};
					task.execute();
				} else {
					// Hides any progress indicator before the network prompt screen opens in place
					// of the request.
					ProgressUtil.hide();
					Intent intent = new Intent(CaiDanTianJiaZhongLei.this, NetworkPromptActivity.class);
					startActivity(intent);
				}

			}
		});

		// 取消
		tv_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		if (dialog != null) {
			dialog.show();
		}
	}

	//获取屏幕的宽度和高度
	private int getWidthAndHeight() {
		// Stores the screen size in width and height and returns half the height; a screen 1920
		// pixels high gives 960.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		popwidth = height / 2;
		return popwidth;
	}

	/**
	 * Shows the edit popup, which is the full screen width and the screen height minus 150 pixels
	 * high (1920 gives 1770), anchored to the bottom of rel_pop.
	 */
	private void DialogShow(int pos) {
		popwidth = getWidthAndHeight();
		pop_new = null;
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.cdtjzl_dialog, null);
		pop_new = new PopupWindow(view, LayoutParams.MATCH_PARENT, height - 150);

		// A transparent background together with focusable lets the popup take keyboard input for
		// its text field.
		pop_new.setBackgroundDrawable(new ColorDrawable(0));
		pop_new.setAnimationStyle(R.style.AnimBottom);
		pop_new.setFocusable(true);
		TextView t = ((TextView) view.findViewById(R.id.cdtj_tittle));
		t.setText("修改分类");
		// OK and Cancel are both sent to this activity's onClick, which uses the view id to tell
		// them apart.
		view.findViewById(R.id.cdtj_ok).setOnClickListener(this);
		view.findViewById(R.id.cdtj_cancel).setOnClickListener(this);
		et = ((EditText) view.findViewById(R.id.cdtj_content));
		if (list != null) {
			// Fills the field with the current name and records the PKID that OK sends with the
			// new name.
			et.setText(list.get(pos).get("FKVALUE").toString());
			pkid = list.get(pos).get("PKID").toString();
		}
		pop_new.showAtLocation(rel_pop, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Uses the same popup layout as the rename popup, but with an empty field and the add title;
	 * the caller sets ISfalse afterwards.
	 */
	private void DialogShow_add() {
		popwidth = getWidthAndHeight();
		pop_new = null;
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.cdtjzl_dialog, null);
		pop_new = new PopupWindow(view, LayoutParams.MATCH_PARENT, height - 150);
		pop_new.setBackgroundDrawable(new ColorDrawable(0));
		pop_new.setAnimationStyle(R.style.AnimBottom);
		pop_new.setFocusable(true);
		view.findViewById(R.id.cdtj_ok).setOnClickListener(this);
		view.findViewById(R.id.cdtj_cancel).setOnClickListener(this);
		et = ((EditText) view.findViewById(R.id.cdtj_content));
		TextView t = ((TextView) view.findViewById(R.id.cdtj_tittle));
		t.setText("添加分类");
		pop_new.showAtLocation(rel_pop, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		Intent p;
		switch (v.getId()) {
		case R.id.tv_tianjiazl:
			DialogShow_add();
			ISfalse = true;
			break;
		case R.id.tv_paixuzl:
			p = new Intent(this, GuangGaPaiXuActivity.class);
			p.putExtra("ADMIN", "2");
			// Passes the current rows to the sort screen along with an ADMIN value of "2";
			// onResume queries the list again when the user returns.
			p.putExtra("lists", (Serializable) list);
			startActivity(p);
			break;
		case R.id.cdtj_cancel:
			pop_new.dismiss();
			break;
		case R.id.cdtj_ok:
			String input = et.getText().toString();
			if (ISfalse) {

				// Add mode rejects a name that exactly matches any existing FKVALUE. If "Drinks"
				// exists, typing "Drinks" shows the toast and returns, but "drinks" passes.
				for (int i = 0; i < list.size(); i++) {
					String hh = list.get(i).get("FKVALUE").toString();
					 if (hh.equals(input)) {
						Toast.makeText(this,"您添加的商品分类名称已存在", 1000).show();
						return;
					}
				}

				// An empty field or the literal text "null" is dropped without a message.
				if (input != null && !input.equals("") && !input.equals("null")) {
					AddZhongLei(input, dept_id);
				}
			} else {
				// In rename mode an input that StrUtils rejects shows a prompt to fill in the
				// category.
				if (StrUtils.isNotNull(input)) {
					updateCaiType(input, pkid);
				}else {
					Toast.makeText(this,"请填写种类！",Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user id and department are read again on every resume, so the launching intent must
		// carry extras with "Zhonglei_dept_id".
		user_id = UtilTool.getUserStr(CaiDanTianJiaZhongLei.this, "USER_ID");
		bundle = getIntent().getExtras();
		dept_id = bundle.getString("Zhonglei_dept_id");
		SelectZhongLei();
	}

	/**
	 * 查询已存在的分类列表
	 */

	private synchronized void SelectZhongLei() {
		// Asks getDownListInfo with the code 115, the user id, the department id and two null
		// strings; the rows come back in wsh.
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("Integer", 115);
		servicesParameters_down.put("String", user_id);
		servicesParameters_down.put("String", dept_id);
		servicesParameters_down.put("String", null);
		servicesParameters_down.put("String", null);
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask task = new CurrencyTask("getDownListInfo", servicesParameters_down, wsh, this) {
			};
			task.execute();
		} else {
			// With no network the prompt screen opens and the list keeps its previous contents.
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 修改分类
	 */
	private synchronized void updateCaiType(String content, String pkid) {
		// Sends the new name followed by the row's PKID.
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("String", content);
		servicesParameters_down.put("String", pkid);

		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask task = new CurrencyTask("updateCaiType", servicesParameters_down, wsh, this) {
			};
			task.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}

	}

	private synchronized void AddZhongLei(String caileiName, String dept_id) {
		// Sends the new category name followed by the department id read in onResume.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", caileiName);
		servicesParameters.put("String", dept_id);
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask task = new CurrencyTask("addCaiType", servicesParameters, wsh, this) {
			};
			task.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Handles the replies to all four web methods. Only successGetInfos and noInfos have bodies,
	 * so network and data errors change nothing on screen.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			if ("addCaiType".equals(methodName)) {
				List<Map<String, Object>> list1 = (List<Map<String, Object>>) connMap.get("connList");
				// The status of the first returned row decides success; on success the list is
				// queried again and the popup closes.
				if (list1.get(0).get("status").equals("success")) {
					SelectZhongLei();
					pop_new.dismiss();
				}
			} else if ("getDownListInfo".equals(methodName)) {
				// Replaces the field, so positions from later taps refer to this reply's rows.
				list = (List<Map<String, Object>>) connMap.get("connList");
				if (list != null && !list.equals("") && !list.equals("null")) {
					adapter = new ItemAdapter(CaiDanTianJiaZhongLei.this, list);
					list_zhonglei.setAdapter(adapter);
				}
			} else if ("deleteCaiType".equals(methodName)) {
				List<Map<String, Object>> list_delete = (List<Map<String, Object>>) connMap.get("connList");
				if (list_delete != null && !list_delete.equals("") && !list_delete.equals("null")) {
					if (list_delete.get(0).get("status").equals("success")) {
						SelectZhongLei();
					} else {
						// A status other than success means the category is in use, and the list
						// stays as it is.
						Toast.makeText(CaiDanTianJiaZhongLei.this, "此分类已被使用无法删除！", 1000).show();
					}
				}
			} else if ("updateCaiType".equals(methodName)) {

				List<Map<String, String>> list_update = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("========list_update=====.>>" + list_update);
				if (list_update != null && !list_update.equals("") && !list_update.equals("null")) {
					if (list_update.get(0).get("status").equals("success")) {
						SelectZhongLei();
						pop_new.dismiss();
					} else {
						Toast.makeText(CaiDanTianJiaZhongLei.this, "修改失败！", 1000).show();
					}
				}
			}
		}

		@Override
		public void netWorkError(Context context, String methodName) {

		}

		@Override
		public void getDataError(Context context, String methodName) {

		}

		@Override
		public void noInfos(Context context, String methodName) {
			// An empty reply clears the adapter's list, which is the list object it was built
			// with, so the screen shows no rows.
			if (adapter != null) {
				adapter.list.clear();
				adapter.notifyDataSetChanged();
			}

		}

	};

	/**
	 * 分类列表适配器
	 *
	 */
	class ItemAdapter extends BaseAdapter {
		/**
		 * Shows each row's FKVALUE in a tianjiashangpinzhonglei item view.
		 */
		private LayoutInflater inflater;
		private Context context;
		public List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		public ItemAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows.
			return list != null && list.size() != 0 ? list.size() : 0;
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
			ViewHolder viewHolder = null;
			// Inflates only when there is no recycled row and keeps the text view in the tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = (LinearLayout) inflater.inflate(R.layout.tianjiashangpinzhonglei, null);
				viewHolder.tv_zhonglei = (TextView) convertView.findViewById(R.id.tv_zhonglei);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String zhonglei = list.get(position).get("FKVALUE").toString();
			// An empty name or the literal text "null" is shown as blank.
			if (zhonglei != null && !zhonglei.equals("") && !zhonglei.equals("null")) {
				viewHolder.tv_zhonglei.setText(zhonglei);
			} else {
				viewHolder.tv_zhonglei.setText("");
			}
			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_zhonglei;
		ImageButton ib_close;
	}

}
