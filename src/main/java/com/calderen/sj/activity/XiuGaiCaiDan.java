/*
 * Shows the items of an existing order with editable quantities and sends only the changed
 * quantities back to a web service. onCreate unpacks the item maps passed in the intent into
 * list2. It also records each item's starting quantity in maplist and a checked flag in mapinfo,
 * keyed by the item's n_guanxiid. Row widgets in ItemAdapter write every edit into list2 and
 * mapdate, and the row checkbox updates mapinfo. The submit button compares maplist with mapdate
 * and mapinfo, builds #-joined strings of the differences and passes them to XiuGaiCaiDan, whose
 * result arrives in wsh.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XiuGaiCaiDan extends Activity {
	private ImageView xgcd_back;
	private TextView maintop_title;
	private RelativeLayout btn_tijiao;
	/**
	 * First element of the "key" parcelable list: a map whose values are lists of item maps; the
	 * outer keys only group items and are not used after unpacking.
	 */
	private HashMap<String, ArrayList<HashMap<String, Object>>> spMap;
	private HashMap<String, Object> map1 = null;
	ArrayList<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Quantity set by the user per relation id; a key appears only once its row has been edited,
	 * so unedited rows are skipped on submit.
	 */
	HashMap<String, Float> mapdate = new HashMap<String, Float>();
	/**
	 * Starting quantity per relation id, filled once in onCreate and not changed afterward.
	 */
	HashMap<String, Float> maplist = new HashMap<String, Float>();

	/**
	 * Checked state per relation id; starts true for every loaded item and is updated by each
	 * row's checkbox listener.
	 */
	private HashMap<String, Boolean> mapinfo = new HashMap<String, Boolean>();
	private ListView listview;
	/**
	 * Order id for the submit call; assigned only in getView, from the n_dingdanid of the row
	 * being drawn.
	 */
	private String dingdanId;
	private ItemAdapter adapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiugaidingdan);
		xgcd_back = (ImageView) findViewById(R.id.xgcd_back);
		xgcd_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		ArrayList arr = bundle.getParcelableArrayList("key");
		// When the list is null nothing is loaded and the list view shows no rows.
		if (arr != null) {
			spMap = (HashMap<String, ArrayList<HashMap<String, Object>>>) arr
					.get(0);
			Set it = spMap.keySet();
			Iterator iterator = it.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				ArrayList<HashMap<String, Object>> list1 = spMap.get(key);
				for (int i = 0; i < list1.size(); i++) {
					map1 = list1.get(i);
					// Items must carry n_guanxiid and n_shul, or toString throws; a duplicate
					// relation id overwrites the earlier starting quantity and checked flag.
					maplist.put(map1.get("n_guanxiid").toString(),
							Float.parseFloat(map1.get("n_shul").toString()));
					list2.add(map1);
					mapinfo.put(map1.get("n_guanxiid").toString(), true);
				}
			}
		}
		listview = (ListView) findViewById(R.id.xiugailist);
		adapter = new ItemAdapter(this, list2);
		listview.setAdapter(adapter);

		btn_tijiao = (RelativeLayout) findViewById(R.id.btn_tijiao);

		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String guanxi_string = "";
				String type_string = "";
				String number_string = "";
				int sp_number = 0;
				// Only items that were loaded and later edited take part; each one's new quantity
				// is compared with its starting quantity, and the difference is split into a type
				// and an absolute amount.
				Set it = maplist.keySet();
				Iterator iterator = it.iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					float sp_number_old = maplist.get(key);
					if (mapdate.containsKey(key)) {
						float sp_number_change=0;
						// An unchecked row counts as removing its whole starting quantity,
						// whatever its field shows.
						if(mapinfo.get(key)){
							 sp_number_change = mapdate.get(key);
						}
						// Type 0 means a decrease. Example: starting 3, edited 1 gives amount 2.0,
						// so the strings gain "id#", "2.0#" and "0#"; float concatenation always
						// adds a decimal part.
						if(sp_number_old > sp_number_change){
							sp_number++;
							float sp_number_now = sp_number_old - sp_number_change;
							String type = "0";
							if ("".equals(guanxi_string.trim())) {
								guanxi_string = key + "#";
							} else {
								guanxi_string = guanxi_string + key + "#";
							}
							if ("".equals(number_string.trim())) {
								number_string = sp_number_now + "#";
							} else {
								number_string = number_string + sp_number_now
										+ "#";
							}
							if ("".equals(type_string.trim())) {
								type_string = type + "#";
							} else {
								type_string = type_string + type + "#";
							}
						}else if(sp_number_old < sp_number_change){
							sp_number++;
							float sp_number_now = sp_number_change - sp_number_old;
							String type = "1";
							if ("".equals(guanxi_string.trim())) {
								guanxi_string = key + "#";
							} else {
								guanxi_string = guanxi_string + key + "#";
							}
							if ("".equals(number_string.trim())) {
								number_string = sp_number_now + "#";
							} else {
								number_string = number_string + sp_number_now
										+ "#";
							}
							if ("".equals(type_string.trim())) {
								type_string = type + "#";
							} else {
								type_string = type_string + type + "#";
							}
						}
					}
				}
				// With no differences the screen closes without a network call.
				if (sp_number > 0) {
					XiuGaiCaiDan(dingdanId, guanxi_string, type_string,sp_number+"",number_string);
				}else{
					finish();
				}
			}
		});
	}
	/**
	 * Empty text reads as 0; any other text goes to Float.parseFloat, which throws on text that is
	 * not a number.
	 */
	private float getEDint(EditText ed){
		String tmp = ed.getText().toString();
		if(StrUtils.isNotNull(tmp)){
			return Float.parseFloat(tmp);
		}else{
			return 0;
		}
	}
	/**
	 * 修改订单：提交数量有增减的商品，各参数以#分隔
	 */
	private synchronized void XiuGaiCaiDan(String order_id,String guanxiid, String type,String sp_count,String n_shul) {
		// The five values are added in this order: order id, #-joined relation ids, #-joined
		// types, count of changed items, #-joined amounts.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", order_id);
		servicesParameters.put("String", guanxiid);
		servicesParameters.put("String", type);
		servicesParameters.put("String", sp_count);
		servicesParameters.put("String", n_shul);
		// Without a network no request is made; the progress indicator is hidden and the network
		// prompt screen opens, leaving this screen in place.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("addAndRemoveCaiByOrderId", servicesParameters,
					wsh, this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Handles the service result; only the success callback acts, and only for
	 * addAndRemoveCaiByOrderId.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodFlag) {
			if ("addAndRemoveCaiByOrderId".equals(methodFlag)) {
				List<Map<String, Object>> list = ((List<Map<String, Object>>) connMap.get("connList"));
				// The outcome is the flag of the first returned row: "true" shows a success toast
				// and closes the screen, "1" reports that the quantity is too large to remove and
				// keeps the screen open, and anything else reports failure.
				if (list.get(0).get("flag").equals("true")) {
					Toast.makeText(getBaseContext(), "修改成功",
							Toast.LENGTH_LONG).show();
					finish();
				} else if (list.get(0).get("flag").equals("1")) {
					Toast.makeText(getBaseContext(), "数量太大不够移除！",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(), "修改失败",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		// No-data, data-error and network-error results are ignored, so the screen stays open with
		// no message.
		@Override
		public void noInfos(Context context, String methodFlag) {
		}

		@Override
		public void getDataError(Context context, String methodFlag) {
		}

		@Override
		public void netWorkError(Context context, String methodFlag) {
		}
	};

	/**
	 * Holds the activity's list2 itself, so rows updated through adapter.list2 are the same maps
	 * onCreate loaded.
	 */
	class ItemAdapter extends BaseAdapter {
		private String gxid;
		private String spjg;
		private String spsl;
		private Context context;
		public ArrayList<HashMap<String, Object>> list2;
		private LayoutInflater inflater;

		public ItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> list2) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list2 = list2;
		}

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row layout is inflated on every call and convertView is not reused, so each
			// listener below acts only on this row's widgets.
			final ViewHolder viewHolder = new ViewHolder();
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.shangpingxiugaixinxi, null);

			viewHolder.btdown = (ImageView) layout.findViewById(R.id.btdown);
			viewHolder.btup = (ImageView) layout.findViewById(R.id.btup);
			viewHolder.tv_shangpingname = (TextView) layout
					.findViewById(R.id.tv_shangpingname);
			viewHolder.tvTotal = (TextView) layout.findViewById(R.id.tvTotal);
			viewHolder.tv_danjia = (TextView) layout
					.findViewById(R.id.tv_danjia);
			viewHolder.isCheckBox = (CheckBox) layout
					.findViewById(R.id.isCheckBox);
			viewHolder.buy_num_xgcd = (EditText) layout.findViewById(R.id.buy_num_xgcd);
			
			// Tags let the click and checkbox listeners reach the row's quantity field, total and
			// checkbox through the view they receive.
			viewHolder.btdown.setTag(R.id.downview, viewHolder.buy_num_xgcd);
			viewHolder.btup.setTag(R.id.upview, viewHolder.buy_num_xgcd);
			viewHolder.btdown.setTag(R.id.downview_total, viewHolder.tvTotal);
			viewHolder.btup.setTag(R.id.upview_total, viewHolder.tvTotal);
			viewHolder.btdown.setTag(R.id.downview_shull, viewHolder.isCheckBox);
			viewHolder.btup.setTag(R.id.upview_shull, viewHolder.isCheckBox);
			viewHolder.isCheckBox.setTag(R.id.checkview_shull, viewHolder.buy_num_xgcd);
			viewHolder.isCheckBox.setTag(R.id.checkview_total, viewHolder.tvTotal);

			layout.setTag(viewHolder);

			spsl = list2.get(position).get("n_shul").toString();
			spjg = list2.get(position).get("n_spjg").toString();
			gxid = list2.get(position).get("n_guanxiid").toString();
			// A blank or zero quantity starts unchecked; the checkbox listener is attached later,
			// so this does not touch mapdate or mapinfo.
			if (spsl == null || "".equals(spsl.trim())
					|| "0".equals(spsl.trim())) {
				viewHolder.isCheckBox.setChecked(false);
			}
			if (Double.parseDouble(spsl) == 0) {
				viewHolder.isCheckBox
						.setBackgroundResource(R.drawable.noselector);
			} else {
				viewHolder.isCheckBox
						.setBackgroundResource(R.drawable.selector);
			}
			dingdanId = list2.get(position).get("n_dingdanid").toString();
			
			viewHolder.buy_num_xgcd.setText(StrUtils.doublegetString(Double.parseDouble(spsl)));
			viewHolder.tv_danjia.setText(StrUtils.doublegetString(Double.parseDouble(spjg)));
			viewHolder.tv_shangpingname.setText(list2.get(position)
					.get("spName").toString());
			double dsl = Double.parseDouble(spsl);
			double djia = Double.parseDouble(spjg);
			// Row total is quantity times unit price, e.g. 2 and 3.5 give 7.
			double zongjia = dsl * djia;
			viewHolder.tvTotal.setText(StrUtils.doublegetString(zongjia));

			viewHolder.btdown.setTag(R.id.gunaxiId_down, gxid);
			viewHolder.btup.setTag(R.id.gunaxiId_up, gxid);
			
			viewHolder.btdown.setTag(R.id.downview_spjg, spjg);
			viewHolder.btup.setTag(R.id.upview_spjg, spjg);
			viewHolder.isCheckBox.setTag(R.id.gunaxiId_check, gxid);
			viewHolder.buy_num_xgcd.setTag(R.id.number_edittext, gxid);
			
			// Added after the initial setText calls, so filling the row does not count as an edit;
			// from then on every change, whether typed or set by the buttons or checkbox, is
			// stored in list2 and mapdate. Negative values are skipped.
			viewHolder.buy_num_xgcd.addTextChangedListener(new TextWatcher(){
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					float num = getEDint(viewHolder.buy_num_xgcd);
					System.out.println("=======num====>>>>"+num);
					if(num>=0){
						adapter.list2.get(position).put("n_shul",num+"");
						mapdate.put(viewHolder.buy_num_xgcd.getTag(R.id.number_edittext).toString(), num);
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
				}});
			viewHolder.btdown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reads the field rather than list2, so a typed value is the starting point.
					// An empty field reads as 0.
					float n_shul = getEDint(viewHolder.buy_num_xgcd);
					n_shul = n_shul-1;	
					EditText view_down = (EditText) arg0.getTag(R.id.downview);
					TextView view_total = (TextView) arg0.getTag(R.id.downview_total);
					// Example: a field of 1 becomes 0 and takes the second branch; a field of 0 or
					// empty becomes -1 and nothing changes, so the buttons never push a quantity
					// below 0.
					if(n_shul>0){
						view_down.setText(StrUtils.doublegetString(n_shul));
						float total = Float.parseFloat(arg0.getTag(R.id.downview_spjg).toString())*n_shul;
						view_total.setText(StrUtils.doublegetString(total));
						
						adapter.list2.get(position).put("n_shul",n_shul+"");
						mapdate.put(arg0.getTag(R.id.gunaxiId_down).toString(), n_shul);
					}else if(n_shul ==0){
						view_down.setText("0");
						view_total.setText("0");
						adapter.list2.get(position).put("n_shul","0");
						CheckBox check = (CheckBox) arg0.getTag(R.id.downview_shull);
						check.setBackgroundResource(R.drawable.noselector);
						mapdate.put(arg0.getTag(R.id.gunaxiId_down).toString(), 0f);
						
					}
				}
			});
			viewHolder.btup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					float n_shul = getEDint(viewHolder.buy_num_xgcd);
					// Coming back from 0, the row's checkbox is shown as selectable again.
					if(n_shul ==0){
						CheckBox check = (CheckBox) arg0.getTag(R.id.upview_shull);
						check.setBackgroundResource(R.drawable.selector);
					}
					// The setChecked(true) that follows fires the checkbox listener, which sets
					// mapinfo back to true so a re-added row counts on submit.
					n_shul = n_shul+1;
					((CheckBox) arg0.getTag(R.id.upview_shull)).setChecked(true);
					EditText view_up = (EditText) arg0.getTag(R.id.upview);
					view_up.setText(StrUtils.doublegetString(n_shul));
					TextView view_total_up = (TextView) arg0.getTag(R.id.upview_total);
					// Total uses the unit price string tagged in getView.
					float total_up = Float.parseFloat(arg0.getTag(R.id.upview_spjg).toString())*n_shul;
					view_total_up.setText(StrUtils.doublegetString(total_up));
					
					adapter.list2.get(position).put("n_shul",n_shul+"");
					mapdate.put(arg0.getTag(R.id.gunaxiId_up).toString(), n_shul);
				}
			});
			viewHolder.isCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Unchecking zeroes the field (which also fires the text watcher), the
							// total, the list2 row and mapdate; checking leaves the quantity as it
							// is.
							if (!isChecked) {
								TextView view_shull = (TextView) buttonView.getTag(R.id.checkview_shull);
								view_shull.setText("0");
								TextView view_total = (TextView) buttonView.getTag(R.id.checkview_total);
								view_total.setText("0");
								
								adapter.list2.get(position).put("n_shul","0");
								buttonView.setBackgroundResource(R.drawable.noselector);
								mapdate.put(buttonView.getTag(R.id.gunaxiId_check).toString(),0f);
							}
							// Checked state is stored either way; submit reads it to treat an
							// unchecked row as a full removal.
							mapinfo.put(buttonView.getTag(R.id.gunaxiId_check)
									.toString(), isChecked);
						}
					});
			return layout;
		}
	}

	/**
	 * One row's widgets; getView makes a new holder on each call and the listeners capture it
	 * directly.
	 */
	class ViewHolder {
		ImageView btdown;// 点击减少数量的按钮
		ImageView btup;// 点击添加数量的按钮
		TextView tv_shangpingname;// 商品名称
		TextView tvTotal;// 商品总价
		TextView tv_danjia;// 显示商品单价
		CheckBox isCheckBox;// 勾选框用于删除某个商品
		EditText buy_num_xgcd;// 显示购买商品的数量
	}

}
