/*
 * Pages through the reviews of the product whose id comes in the "FID" extra, 10 per page, through
 * the web method getPingJiaXinXi. page is the shared cursor: refresh resets it to 0, load-more
 * increments it before requesting, and network or data errors step it back. On success the list is
 * cleared at page 0, rows are appended unless the first one is the "no data" marker keyed by the
 * method name, and further load-more is allowed only after a full page. PingLunAdapter draws each
 * review with a star image, an avatar and an optional merchant reply.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品的全部评论, 分页加载
 */
public class SearchPingLunActivity extends Activity implements XListView.IXListViewListener {
	/**
	 * Indexed by star rating: 0 through 5.
	 */
	private static final int[] STARS = { R.drawable.start0, R.drawable.start1, R.drawable.start2,
			R.drawable.start3, R.drawable.start4, R.drawable.start5 };
	private String FID;
	private int page = 0;
	private XListView xlv;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchpinglun);
		MapApps.addActivity(this);
		FID = getIntent().getStringExtra("FID");
		findViewById(R.id.searchpinglun_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xlv = (XListView) findViewById(R.id.searchpinglun_xlv);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		adapter = new PingLunAdapter();
		xlv.setAdapter(adapter);
		getPingJiaXinXi();
	}

	/** 评论: 商品评论的OP_ID 95, 商品编号, 页, 每页条数, 150, 商家部门 */
	private void getPingJiaXinXi() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", "95");
		servicesParameters.put("String", FID);
		servicesParameters.put("Integer", page);
		// Page size; the check rows.size() >= 10 below must use the same number.
		servicesParameters.put("Integer", 10);
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String", null);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getPingJiaXinXi", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			xlv.stopRefresh();
			xlv.stopLoadMore();
			if (page == 0) {
				list.clear();
			}
			// A first row containing the method name as a key marks an empty page.
			boolean empty = rows.get(0).containsKey(methodName);
			if (!empty) {
				list.addAll(rows);
			}
			// Exactly 10 rows means there may be more; 7 rows means this was the last page.
			xlv.setIsHasData(!empty && rows.size() >= 10);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// page is not stepped back here; only the has-data flag is cleared.
			xlv.setIsHasData(false);
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			// onLoadMore already incremented page, so undo it so a retry asks for the same page.
			if (page > 0) {
				page--;
			}
			xlv.stopRefresh();
			xlv.stopLoadMore();
			Toast.makeText(SearchPingLunActivity.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			if (page > 0) {
				page--;
			}
			xlv.stopRefresh();
			xlv.stopLoadMore();
			Toast.makeText(SearchPingLunActivity.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onRefresh() {
		page = 0;
		getPingJiaXinXi();
	}

	@Override
	public void onLoadMore() {
		page++;
		getPingJiaXinXi();
	}

	private static String str(Map<String, Object> row, String key) {
		// Missing or empty values become "", so setText and split never receive null.
		return StrUtils.isNotNull((String) row.get(key)) ? (String) row.get(key) : "";
	}

	class PingLunAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchPingLunActivity.this).inflate(R.layout.pinglunshangpin, null);
			}
			Map<String, Object> row = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_pinglunmingc)).setText(str(row, "userName"));
			((TextView) convertView.findViewById(R.id.tv_pinglunneirong)).setText(str(row, "V_PJNR"));
			((TextView) convertView.findViewById(R.id.tv_datetime)).setText(str(row, "D_PJSJ"));
			// Clamped to 0–5 to keep the STARS index in range: a rating of 7 shows 5 stars and -1
			// shows 0.
			int star = StrUtils.getInt(str(row, "N_XJPJ"));
			((ImageView) convertView.findViewById(R.id.commit_start)).setImageResource(STARS[Math.max(0, Math.min(5, star))]);
			// 头像取 "a###b" 的第一张
			ImgUtil.imgHead(str(row, "userPicture").split("###")[0], (ImageView) convertView.findViewById(R.id.iv_pinglunrentupain));
			String huifu = str(row, "V_SJHFPJNR");
			// Visibility is set on every call because row views are recycled from earlier
			// positions.
			convertView.findViewById(R.id.layout_huifu).setVisibility(huifu.length() > 0 ? View.VISIBLE : View.GONE);
			((TextView) convertView.findViewById(R.id.tv_shangjiahuifu)).setText(huifu);
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
