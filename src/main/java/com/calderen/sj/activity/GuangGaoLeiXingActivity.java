/*
 * Lets the user pick where something is targeted: a province, then a city, then a district from a
 * local database, or a range of 1 to 20 km, each through a bottom popup picker, or a merchant
 * chosen on a separate screen. Every picker row click clears the shared `ssx` label list and
 * `hashmap` code map, sets `type`, fills both, and shows the popup. The popup's ok button then
 * stores `selectdata` into the level given by `type`. Confirming returns all chosen names, codes,
 * range and merchant to the caller with result code 7777.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.util.DBManager;
import com.gs.util.StrUtils;
import com.gs.view.PickerView;
import com.gs.view.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuangGaoLeiXingActivity extends Activity implements OnClickListener {
	private LinearLayout linear_shen;
	private LinearLayout linear_shi;
	private LinearLayout linear_xian;
	private LinearLayout linear_rmsh;
	private LinearLayout linear_fw;
	private RelativeLayout relat_queding;
	private Button btn_queding;
	private TextView tv_shen;
	private TextView tv_shi;
	private TextView tv_xian;
	private TextView tv_rmsh;
	private TextView tv_fw;
	private RelativeLayout linear_pop;
	private PopupWindow pop_zhuohao;
	private PickerView picker_ssz;
	/**
	 * Labels shown in the picker for the level being chosen; refilled from empty for every popup.
	 */
	private ArrayList<String> ssx = new ArrayList<String>();
	/**
	 * Label currently under the picker's selection, updated by the picker's listener and read when
	 * ok is pressed.
	 */
	private String selectdata;
	/**
	 * Maps each label in `ssx` to its database code; if two rows share a name, the later row's
	 * code wins.
	 */
	private Map<String, String> hashmap = new HashMap<String, String>();
	// 8 province, 9 city, 10 district, 11 range
	private int type = 8;
	private String sheng;
	private String shi;
	private String xian;
	private String fw;
	private String shengcode;
	private String shicode;
	private String xiancode;
	/**
	 * Merchant id and name, set only from the merchant screen's answer in onActivityResult.
	 */
	private String sj_id;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanggaoleixing);
		findview();
	}

	private void findview() {
		findViewById(R.id.leixing_back).setOnClickListener(this);
		linear_pop = (RelativeLayout) findViewById(R.id.linear_pop);
		relat_queding = (RelativeLayout) findViewById(R.id.relat_queding);
		btn_queding = (Button) findViewById(R.id.btn_queding);
		linear_shen = (LinearLayout) findViewById(R.id.linear_shen);
		linear_shi = (LinearLayout) findViewById(R.id.linear_shi);
		linear_xian = (LinearLayout) findViewById(R.id.linear_xian);
		linear_rmsh = (LinearLayout) findViewById(R.id.linear_rmsh);
		linear_fw = (LinearLayout) findViewById(R.id.linear_fw);
		tv_shen = (TextView) findViewById(R.id.tv_shen);
		tv_shi = (TextView) findViewById(R.id.tv_shi);
		tv_xian = (TextView) findViewById(R.id.tv_xian);
		tv_rmsh = (TextView) findViewById(R.id.tv_rmsh);
		tv_fw = (TextView) findViewById(R.id.tv_fw);
		linear_shen.setOnClickListener(this);
		linear_shi.setOnClickListener(this);
		linear_xian.setOnClickListener(this);
		linear_rmsh.setOnClickListener(this);
		linear_fw.setOnClickListener(this);
		relat_queding.setOnClickListener(this);
		btn_queding.setOnClickListener(this);
	}

	/**
	 * Reads every row of the province table and prepends the catch-all entry, so the picker's
	 * first item is always that entry.
	 */
	private void sheninit() {
		List<Map<String, String>> listMapProvince = DBManager.getResult(this,
				"select * from province");
		ssx.add("全部");
		hashmap.put("全部", "");
		for (int i = 0; i < listMapProvince.size(); i++) {
			ssx.add(listMapProvince.get(i).get("name"));
			hashmap.put(listMapProvince.get(i).get("name"), listMapProvince
					.get(i).get("code"));
		}
		PopShow();
	}

	/**
	 * Lists only the cities whose pcode equals the chosen province's code, so the result depends
	 * on a province having been confirmed first.
	 */
	private void shiinit() {
		ssx.add("全部");
		hashmap.put("全部", "");
		List<Map<String, String>> listMapCity = DBManager.getResult(this,
				"select * from city where pcode='" + shengcode + "'");
		for (int i = 0; i < listMapCity.size(); i++) {
			ssx.add(listMapCity.get(i).get("name"));
			hashmap.put(listMapCity.get(i).get("name"), listMapCity.get(i).get(
					"code"));
		}
		PopShow();
	}

	/**
	 * Same pattern as the city list, filtered by the chosen city's code.
	 */
	private void xianinit() {
		ssx.add("全部");
		hashmap.put("全部", "");
		List<Map<String, String>> listMapDistrict = DBManager.getResult(this,
				"select * from district where pcode='" + shicode + "'");
		for (int i = 0; i < listMapDistrict.size(); i++) {
			ssx.add(listMapDistrict.get(i).get("name"));
			hashmap.put(listMapDistrict.get(i).get("name"), listMapDistrict
					.get(i).get("code"));
		}
		PopShow();
	}
	/**
	 * Adds 20 labels, "1km" through "20km", and nothing to `hashmap`, so a chosen range is kept
	 * only as its label text.
	 */
	private void fwinit() {
		for (int i = 1; i < 21; i++) {
			ssx.add(i+"km");
		}
		PopShow();
	}

	@Override
	public void onClick(View v) {
		// Picker rows follow the order clear_data, set `type`, fill and show; the ok case relies
		// on `type` still naming the list that was shown.
		switch (v.getId()) {
		case R.id.leixing_back:
			finish();
			break;
		case R.id.linear_shen:
			clear_data();
			type = 8;
			sheninit();
			break;
		case R.id.linear_shi:
			clear_data();
			type = 9;
			// The city picker opens only after a province code is stored; otherwise a toast asks
			// for the province first.
			if (StrUtils.isNotNull(shengcode)) {
				shiinit();
			} else {
				Toast.makeText(this, "请先选择省", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linear_xian:
			clear_data();
			type = 10;
			if (StrUtils.isNotNull(shicode)) {
				xianinit();
			} else {
				Toast.makeText(this, "请先选择市", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linear_rmsh:
			Intent remen = new Intent(this, RenMenShangHuActitvity.class);
			// The merchant screen's answer comes back through onActivityResult and is accepted
			// there when its result code is 8888.
			startActivityForResult(remen, 8888);
			break;
		case R.id.linear_fw:
			clear_data();
			type = 11;
			fwinit();
			break;
		case R.id.relat_queding:
			// Confirming needs a province or a merchant name; unset city, district, range or
			// merchant fields are still sent, as empty or null extras.
			if(StrUtils.isNotNull(sheng)||StrUtils.isNotNull(name)){
				Intent gg = new Intent();
				gg.putExtra("sheng", sheng);
				gg.putExtra("shi", shi);
				gg.putExtra("xian", xian);
				gg.putExtra("shengcode", shengcode);
				gg.putExtra("shicode", shicode);
				gg.putExtra("xiancode", xiancode);
				gg.putExtra("fw", fw);
				gg.putExtra("FID", sj_id);
				gg.putExtra("name", name);
				setResult(7777, gg);
				finish();
			}else{
				Toast.makeText(this, "请先选择投放范围", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_queding:
			if(StrUtils.isNotNull(sheng)||StrUtils.isNotNull(name)){
				Intent gg = new Intent();
				gg.putExtra("sheng", sheng);
				gg.putExtra("shi", shi);
				gg.putExtra("xian", xian);
				gg.putExtra("shengcode", shengcode);
				gg.putExtra("shicode", shicode);
				gg.putExtra("xiancode", xiancode);
				gg.putExtra("fw", fw);
				gg.putExtra("FID", sj_id);
				gg.putExtra("name", name);
				setResult(7777, gg);
				finish();
			}else{
				Toast.makeText(this, "请先选择投放范围", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.zhuohao_cancel:
			if (pop_zhuohao != null) {
				pop_zhuohao.dismiss();
				pop_zhuohao = null;
			}
			break;
		// Storing a higher level resets every level below it, to empty values and the placeholder
		// text, so a city or district from an earlier province cannot stay selected.
		case R.id.zhuohao_ok:
			if (type == 8) {
				sheng = selectdata;
				shengcode = hashmap.get(selectdata);
				tv_shen.setText(selectdata);
				shi = "";
				xian = "";
				shicode = "";
				xiancode = "";
				tv_shi.setText("请选择");
				tv_xian.setText("请选择");
			} else if (type == 9) {
				shi = selectdata;
				shicode = hashmap.get(selectdata);
				tv_shi.setText(selectdata);
				xian = "";
				xiancode = "";
				tv_xian.setText("请选择");
			} else if (type == 10) {
				xian = selectdata;
				xiancode = hashmap.get(selectdata);
				tv_xian.setText(selectdata);
			}else if(type == 11){
				fw = selectdata;
				tv_fw.setText(selectdata);
			}
			// Dismissing also fires the popup's dismiss listener, which restores full window
			// opacity.
			if (pop_zhuohao!=null) {
				pop_zhuohao.dismiss();
				pop_zhuohao = null;
			}
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code, so any returned screen giving
		// 8888 with data sets the merchant.
		if (resultCode == 8888 && data != null) {
			sj_id = data.getStringExtra("FID");
			name = data.getStringExtra("name");
			tv_rmsh.setText(name);
		}
	}

	/**
	 * Empties both collections in place so a new list does not pile up on the last one.
	 */
	private void clear_data() {
		if (ssx != null)
			ssx.clear();
		if (hashmap != null)
			hashmap.clear();
	}

	/**
	 * Builds a new popup only when none exists; ok, cancel and the dismiss listener all reset
	 * `pop_zhuohao` to null, so each opening normally builds a fresh picker over the current
	 * `ssx`.
	 */
	private void PopShow() {
		if (pop_zhuohao == null) {
			View view = getLayoutInflater().inflate(R.layout.dingdan_zhuohao,
					null);
			TextView zhuohao_ok = (TextView) view.findViewById(R.id.zhuohao_ok);
			TextView zhuohao_cancel = (TextView) view
					.findViewById(R.id.zhuohao_cancel);
			zhuohao_cancel.setOnClickListener(this);
			zhuohao_ok.setOnClickListener(this);
			picker_ssz = (PickerView) view.findViewById(R.id.picker_ssz);
			picker_ssz.setData(ssx);
			picker_ssz.setSelected(0);
			// Selecting index 0 and reading it back means pressing ok without scrolling commits
			// the first label, for example the catch-all entry for provinces or "1km" for the
			// range.
			selectdata = picker_ssz.getmCurrentSelected();
			picker_ssz.setOnSelectListener(new onSelectListener() {
				@Override
				public void onSelect(String text) {
					selectdata = text;
				}
			});
			pop_zhuohao = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pop_zhuohao.setOutsideTouchable(true);
			pop_zhuohao.setFocusable(true);
			selectdata = picker_ssz.getmCurrentSelected();
			pop_zhuohao.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					popDrak(1);
					pop_zhuohao = null;
				}
			});
		}
		// Shows the popup along the bottom of `linear_pop` and then dims the activity window
		// behind it.
		pop_zhuohao.showAtLocation(linear_pop, Gravity.BOTTOM, 0, 0);
		popDrak(0);
	}

	/**
	 * A `dim` of 0 sets window alpha to 0.7; any other value restores 1.0.
	 */
	private void popDrak(int dim) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (dim == 0) {
			params.alpha = .7f;
		} else {
			params.alpha = 1.0f;
		}
		getWindow().setAttributes(params);
	}
}
