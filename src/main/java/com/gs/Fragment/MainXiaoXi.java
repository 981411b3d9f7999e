/*
 * Lists job application records for one stage, ten per page, in an XListView with pull-to-refresh
 * and load-more. The field page is shared by onRefresh, onLoadMore, getData and the handler.
 * Refresh resets it to 0 and load-more increments it. A skipped or failed request steps it back,
 * so the next load-more asks for the same page again. The handler clears list only for page 0 and
 * appends otherwise. The time filter is read from ResumeActivity's static fields on every request.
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
import android.widget.Toast;

import com.calderen.sj.activity.MyCVPreviewActivity;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.ResumeActivity;
import com.gs.adapter.ResumeAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应聘记录的一个阶段页(1 待确认 … 6 已拒绝), 按 ResumeActivity 的时间筛选; 点击看简历
 */
public class MainXiaoXi extends Fragment implements XListView.IXListViewListener {
	/** 消息列表适配器按它区分项目(101)、投资人(104)、会议(105) */
	public static String OP_ID = "";
	/**
	 * Stage 1 to 6 from the arguments; it is sent to the server and passed to the adapter and the
	 * preview page.
	 */
	private int state;
	/**
	 * Zero-based page index sent with each request.
	 */
	private int page = 0;
	private XListView xlv;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private ResumeAdapter adapter;

	public static MainXiaoXi newInstance(int state) {
		MainXiaoXi fragment = new MainXiaoXi();
		Bundle args = new Bundle();
		args.putInt("state", state);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment must be created through newInstance, otherwise getArguments() returns null
		// here.
		state = getArguments().getInt("state");
		View view = inflater.inflate(R.layout.fragment_mainxiaoxi, container, false);
		xlv = (XListView) view.findViewById(R.id.mainxiaoxi_xlv);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		adapter = new ResumeAdapter(list, getActivity(), state);
		xlv.setAdapter(adapter);
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Map<String, String> row = list.get(position - 1);// 减去列表头
				Intent intent = new Intent(getActivity(), MyCVPreviewActivity.class);
				intent.putExtra("img", row.get("PICNAME"));
				intent.putExtra("id", row.get("USER_ID"));
				intent.putExtra("state", state);
				intent.putExtra("fid", row.get("FID"));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		// No data is requested in onCreateView, so this call also performs the first load.
		super.onResume();
		// 从简历页改了状态回来后重新加载
		onRefresh();
	}

	/** 页, 条数, 部门, 阶段, 时间类型, 时间 */
	private void getData() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		// The page size 10 matches the ">= 10" test in successGetInfos.
		servicesParameters.put("Integer", 10);
		servicesParameters.put("String", UtilTool.getUserStr(getActivity(), "DEPT_ID"));
		servicesParameters.put("String", state + "");
		servicesParameters.put("String", ResumeActivity.type);
		servicesParameters.put("String", ResumeActivity.dates);
		if (GetNetWork.getDecideNetwork(getActivity())) {
			new CurrencyTask("getSjJobRecords", servicesParameters, wsh, getActivity()) {
			}.execute();
		} else if (page > 0) {
			// Rolls back the increment from onLoadMore, so the unfetched page is requested again
			// next time.
			page--;
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(null) {

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			List rows = (List) connMap.get("connList");
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// A refresh result replaces the list; any later page is appended to it.
			if (page == 0) {
				list.clear();
			}
			// The server marks an empty result with a first row that has the method name as a key,
			// so such a row is not added as data.
			boolean empty = ((Map) rows.get(0)).containsKey(methodName);
			if (!empty) {
				list.addAll(rows);
			}
			// Load-more stays enabled only after a full page: 10 rows keeps it on, 7 rows turns it
			// off.
			xlv.setIsHasData(!empty && rows.size() >= 10);
			adapter.notifyData(list, state);
		}

		@Override
		public void noInfos(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			xlv.setIsHasData(false);
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// The page that failed is requested again on the next load-more; page 0 stays at 0.
			if (page > 0) {
				page--;
			}
			Toast.makeText(getActivity(), R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			if (page > 0) {
				page--;
			}
			Toast.makeText(getActivity(), R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onRefresh() {
		page = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getData();
	}
}
