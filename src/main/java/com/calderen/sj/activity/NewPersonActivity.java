/*
 * Fetches pages of newly registered users from the web method getNewerByAdmin and shows them in a
 * pull-to-refresh XListView. The field page is the cursor shared by every path: onRefresh resets
 * it to 0, onLoadMore increments it before requesting, and a missing network, an empty page or an
 * error steps it back so the next load-more asks for the same page again. The handler appends rows
 * to list, and NewPersonAdapter draws each row as name, phone and registration date.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新用户查看：新注册的用户（按注册时间），分页
 */
public class NewPersonActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView np_xlv;
	private TextView np_empty;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private NewPersonAdapter adapter = new NewPersonAdapter();
	private int page = 0;
	/**
	 * Page size sent with every request.
	 */
	private int count = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_person);
		MapApps.addActivity(this);
		findViewById(R.id.np_back).setOnClickListener(this);
		np_empty = (TextView) findViewById(R.id.np_empty);
		np_xlv = (XListView) findViewById(R.id.np_xlv);
		np_xlv.setPullLoadEnable(true);
		np_xlv.setPullRefreshEnable(true);
		np_xlv.setXListViewListener(this);
		np_xlv.setAdapter(adapter);
		getNewerByAdmin();
	}

	// 新用户 参数：页码（从0起）、每页条数、状态（1 用户）
	private void getNewerByAdmin() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", "1");
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getNewerByAdmin", servicesParameters, wsh, this) {
			}.execute();
		} else {
			// onLoadMore already incremented page, so undo it: offline at page 2 falls back to 1,
			// and the next load-more asks for 2 again.
			if (page != 0) {
				page--;
			}
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			np_xlv.stopRefresh();
			np_xlv.stopLoadMore();
			List<Map<String, String>> rows = (List<Map<String, String>>) connMap.get("connList");
			// Cleared before the empty check, so a refresh that finds nothing leaves an empty list
			// for noInfos to show.
			if (page == 0) {
				list.clear();
			}
			// 第一行带方法名为没有数据
			if (rows.get(0).containsKey("getNewerByAdmin")) {
				noInfos(context, methodName);
				return;
			}
			list.addAll(rows);
			np_empty.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			np_xlv.stopRefresh();
			np_xlv.stopLoadMore();
			// Past page 0 this was a load-more beyond the last page, so page steps back to the
			// last page that had rows; at page 0 there are no users at all, so the empty view is
			// shown.
			if (page != 0) {
				page--;
			} else {
				adapter.notifyDataSetChanged();
				np_empty.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			np_xlv.stopRefresh();
			np_xlv.stopLoadMore();
			if (page != 0) {
				page--;
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			np_xlv.stopRefresh();
			np_xlv.stopLoadMore();
			if (page != 0) {
				page--;
			}
		}
	};

	@Override
	public void onRefresh() {
		page = 0;
		getNewerByAdmin();
	}

	@Override
	public void onLoadMore() {
		page++;
		getNewerByAdmin();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}

	// 用户列表（与综合审核的用户页同一行布局，这里不显示地址）
	class NewPersonAdapter extends BaseAdapter {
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
				convertView = LayoutInflater.from(NewPersonActivity.this).inflate(R.layout.item_newperson, null);
				// Hidden only when a row view is first inflated; recycled views keep this state
				// because nothing shows these views again.
				convertView.findViewById(R.id.ll_np_address_gone).setVisibility(View.GONE);
				convertView.findViewById(R.id.np_tv_name_before).setVisibility(View.GONE);
			}
			Map<String, String> map = list.get(position);
			String user_name = map.get("user_name");
			String n_tel = map.get("n_tel");
			// Null or empty fields show as blank text rather than a label with no value.
			String time = map.get("D_REGISTERDATE");
			((TextView) convertView.findViewById(R.id.np_tv_name)).setText(StrUtils.isNotNull(user_name) ? "用户名:" + user_name : "");
			((TextView) convertView.findViewById(R.id.np_tv_tel)).setText(StrUtils.isNotNull(n_tel) ? "手机号:" + n_tel : "");
			// 只显示日期部分
			((TextView) convertView.findViewById(R.id.np_tv_time)).setText(StrUtils.isNotNull(time) ? time.split(" ")[0] : "");
			return convertView;
		}
	}
}
