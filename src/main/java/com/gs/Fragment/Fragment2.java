/*
 * Shows the goods of one shop category as a two-line list of name and price, and opens the goods
 * detail page when a row is tapped. The argument constructor stores the IDs. onCreateView binds
 * the adapter to the shared list and calls getGoods, which sends "getChildTableInfo_souBao" only
 * when the network check passes. The handler wsh parses the returned childInfo string into one map
 * per goods item, refills list and notifies the adapter. list is therefore the state shared by the
 * adapter, the click listener and the handler.
 */
package com.gs.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.calderen.sj.activity.DataDetailPage_Goods;
import com.calderen.sj.activity.R;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺商品页: 一个商品分类下的商品(名称、价格), 点击看商品详情
 */
public class Fragment2 extends Fragment {
	/**
	 * Each row map holds name and price for display, plus FID, OP_ID, tableName and layerCode for
	 * the click listener; only wsh writes to it.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;

	/** 系统重建页面时用; 参数在 arguments 里 */
	public Fragment2() {
	}

	/**
	 * Puts cailei_ID, FID, OP_ID_PK and roleId into the arguments, which getGoods reads back by
	 * the same keys.
	 */
	public Fragment2(String cailei_ID, String FID, String OP_ID_PK, String roleId, String telephone,
			String scf_value, String zfzt_value, String mjyf_value, String qsjg_value, String n_roleid) {
		Bundle args = new Bundle();
		args.putString("cailei_ID", cailei_ID);
		args.putString("FID", FID);
		args.putString("OP_ID_PK", OP_ID_PK);
		args.putString("roleId", roleId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment2, container, false);
		ListView lv = (ListView) view.findViewById(R.id.fragment2_lv);
		// Each map's "name" goes into text1 and "price" into text2 of the platform two-line item.
		adapter = new SimpleAdapter(getActivity(), list, android.R.layout.simple_list_item_2, new String[] {
				"name", "price" }, new int[] { android.R.id.text1, android.R.id.text2 });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), DataDetailPage_Goods.class);
				Bundle bundle = new Bundle();
				// position is used as the list index with no offset, since no header is added to
				// this ListView here.
				bundle.putString("OP_ID", (String) list.get(position).get("OP_ID"));
				bundle.putString("FID", (String) list.get(position).get("FID"));
				bundle.putString("tableName", (String) list.get(position).get("tableName"));
				bundle.putString("layerCode", (String) list.get(position).get("layerCode"));
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("sj_dept_id", UtilTool.getString(getActivity(), "sj_dept_id"));
				intent.putExtras(bundle);
				intent.setAction("caidan");
				startActivity(intent);
			}
		});
		// Loading starts on every view creation, so a rebuilt view fetches again and the handler
		// refills the list.
		getGoods();
		return view;
	}

	/** 与商品页相同的参数: 店铺, OP_ID, 角色, 150, 页, 条数, 商家部门, 盟id, 0, 分类 */
	private void getGoods() {
		Bundle args = getArguments();
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", args.getString("FID"));
		// When StrUtils.isNotNull rejects OP_ID_PK, "0" is sent in its place.
		servicesParameters.put("Integer", StrUtils.isNotNull(args.getString("OP_ID_PK")) ? args.getString("OP_ID_PK") : "0");
		servicesParameters.put("String", args.getString("roleId"));
		servicesParameters.put("Integer", 150);
		servicesParameters.put("Integer", 0);
		servicesParameters.put("Integer", 20);
		servicesParameters.put("String", UtilTool.getString(getActivity(), "sj_dept_id"));
		servicesParameters.put("String", UtilTool.getString(getActivity(), "mbid"));
		servicesParameters.put("String", "0");
		servicesParameters.put("String", args.getString("cailei_ID"));
		// With no network nothing is sent and the list keeps its current rows.
		if (GetNetWork.getDecideNetwork(getActivity())) {
			new CurrencyTask("getChildTableInfo_souBao", servicesParameters, wsh, getActivity()) {
			}.execute();
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(null) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Only the first row's childInfo is read; an empty value returns before the list is
			// cleared, so old rows stay on screen.
			String childInfo = (String) ((List<Map<String, Object>>) connMap.get("connList")).get(0).get("childInfo");
			if (!StrUtils.isNotNull(childInfo)) {
				return;
			}
			// 标签@@OPID@@表名@@图层@@商品~~商品; 商品为 FID&&图片&&属性^^属性, 属性第9段为seqid, ':'后为值
			list.clear();
			// Entries are separated by "@#@", and split with -1 keeps trailing empty fields. An
			// entry needs five fields and a non-empty goods field; for example "tag@@12@@T@@L@@"
			// gives five fields with f[4] empty and is skipped.
			for (String entry : childInfo.split("@#@")) {
				String[] f = entry.split("@@", -1);
				if (f.length < 5 || !StrUtils.isNotNull(f[4])) {
					continue;
				}
				for (String goods : f[4].split("~~")) {
					// g[0] is the goods FID and g[2] is its attribute string; OP_ID, tableName and
					// layerCode are copied from the entry onto every goods map.
					String[] g = goods.split("&&", -1);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("FID", g[0]);
					map.put("OP_ID", f[1]);
					map.put("tableName", f[2]);
					map.put("layerCode", f[3]);
					// Each attribute is split on commas, and p[8] is its seqid. The value is the
					// text after the first ':' up to the next comma, trimmed. For example,
					// "n:9.50,a,b,c,d,e,f,g,42" has p[8] "42" and stores price "9.50".
					for (String pro : g[2].split("\\^\\^")) {
						String[] p = pro.split(",");
						if (p.length > 8 && pro.contains(":")) {
							String value = pro.split(":")[1].split(",")[0].trim();
							if ("2".equals(p[8].trim())) {
								map.put("name", value);
							} else if ("42".equals(p[8].trim())) {
								map.put("price", value);
							}
						}
					}
					// A goods item is added even when no attribute matched name or price.
					list.add(map);
				}
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void noInfos(Context context, String methodName) {
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(getActivity(), R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(getActivity(), R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};
}
