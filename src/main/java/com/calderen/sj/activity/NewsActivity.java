/*
 * Shows a paged news list from a web service, with pull-to-refresh and load-more. When the
 * "shenhe" extra is set, the list is for review: it hides the add bar and disables long-press
 * delete, and rows can be approved or rejected. onCreate reads the extra, wires the views and sets
 * the department filter. onResume, on first start and on every return, resets page to 0 and calls
 * getNews. Every request is a CurrencyTask answered by the shared wsh handler, which tells calls
 * apart by method name. The fields postion, FID and type carry the chosen row from the click
 * handlers to the request and on to the success branch that removes it.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gs.DataBean.NewsBean;
import com.gs.adapter.NewsAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 传入shenhe时显示所有部门的新闻，不出现添加、删除
// 未传入shenhe时显示本部门的新闻，可添加、长按删除
public class NewsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Zero-based page index sent with each list request: 0 makes getBean replace the list, and
	 * higher values append. onLoadMore raises it before the request and the error callbacks lower
	 * it again, so a failed load of page 2 leaves it at 1 and the next pull asks for page 2 again.
	 */
	private int page = 0;

	private RelativeLayout relat_newsadd;

	private XListView news_xlv; // 咨询列表

	private NewsAdapter adapter; // 适配器

	private ArrayList<NewsBean> beans = new ArrayList<NewsBean>(); // 读取数据 装载
																	// bean类

	private MyDialog dialog; // 删除dialog

	/**
	 * Read in onCreate before findView, since findView, getUser_2 and onItemLongClick branch on
	 * it; it is also handed to the adapter and to the detail page.
	 */
	private String shenhe; // 判断是否出现修改 删除按钮 null：出现

	/**
	 * Index into beans, not the list view position. It is set before a delete or review request
	 * and read again in wsh's success branch, which removes whichever row it holds at that moment.
	 */
	private int postion; // 删除时确定是第几个

	private String type; // 其中 2：通过审核 3：未通过审核
	private String FID; // 单条数据的FID
	/**
	 * Empty in review mode, otherwise the user's stored DEPT_ID; getNews sends it twice among its
	 * parameters.
	 */
	private String dept_id; // 部门id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		shenhe = getIntent().getStringExtra("shenhe");
		findView();
		// Must run before onResume's first getNews, which reads dept_id.
		getUser_2();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 0 makes getBean clear beans, so coming back from the add or detail
		// screen reloads the first page instead of appending a copy.
		page = 0;
		getNews();
	}

	private void findView() {
		relat_newsadd = (RelativeLayout) findViewById(R.id.relat_newsadd);

		if (StrUtils.isNotNull(shenhe)) {
			relat_newsadd.setVisibility(View.GONE);
		} else {
			relat_newsadd.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.news_back).setOnClickListener(this);

		findViewById(R.id.news_btn_add).setOnClickListener(this);

		news_xlv = (XListView) findViewById(R.id.news_xlv_news);

		news_xlv.setPullLoadEnable(true);
		news_xlv.setPullRefreshEnable(true);
		news_xlv.setXListViewListener(this);

		news_xlv.setHeadViewVisible(true);
		news_xlv.setIsHasData(true);
		news_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动到最后一行
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					// Reaching the second-to-last position (e.g. last visible 21 when the count is
					// 23) turns load-more and the footer back on, undoing the hide done in
					// onScroll.
					news_xlv.setPullLoadEnable(true);
					news_xlv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// When every item already fits on screen and there are more than two (e.g. 5 of 5
				// visible), the footer is hidden and the list is marked as having no more data.
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					news_xlv.setFootViewVisible(false);
					news_xlv.setIsHasData(false);
				}
			}
		});

		news_xlv.setOnItemLongClickListener(this);

		news_xlv.setOnItemClickListener(this);

	}

	private synchronized void getStatusDeletePj() {

		// Arguments are the selected bean's FID, the same "157" value used as OP_ID elsewhere, and
		// an empty string; postion must already point at the long-pressed row.
		WebServicesMap webServicesParameters = new WebServicesMap();
		webServicesParameters.put("String", beans.get(postion).getFID());
		webServicesParameters.put("String", "157");
		webServicesParameters.put("String", "");

		// Offline, no task starts and the prompt screen opens instead, so wsh is never called for
		// this delete.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getStatusByDeletePj", webServicesParameters, wsh, NewsActivity.this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * One callback object for all three requests; methondName is the name passed to CurrencyTask
	 * and picks the branch in successGetInfos.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void netWorkError(Context context, String methondName) {
			System.err.println("ccc" + "+netWorkError");
			news_xlv.stopRefresh();
			news_xlv.stopLoadMore();
			// Rolls back the increment made in onLoadMore so the failed page is asked for again;
			// page 0 stays at 0.
			if (page > 0) {
				page--;
			}
		}

		@Override
		public void getDataError(Context context, String methondName) {
			System.err.println("ccc" + "+getDataError");
			news_xlv.stopRefresh();
			news_xlv.stopLoadMore();
			if (page > 0) {
				page--;
			}

		}

		@Override
		public void noInfos(Context context, String methondName) {
			System.err.println("ccc" + "+noInfos");
			// Only stops the indicators; page and the current rows are left as they were.
			news_xlv.stopRefresh();
			news_xlv.stopLoadMore();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methondName) {
			List<Map<String, String>> list;
			// getBean runs before adapterDeal so that the notify covers the new or appended rows.
			if ("getDataList_souBao_lpdc".equals(methondName)) {
				news_xlv.stopRefresh();
				news_xlv.stopLoadMore();

				list = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("ccc" + list);
				getBean(list);// 对list进行处理给beans
				adapterDeal();
			} else if ("getStatusByDeletePj".equals(methondName)) {// 删除咨询数据
				list = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("ccc" + list);
				// Only the first returned row's flag is checked; any value other than the string
				// "true" leaves the row in place.
				String flag = list.get(0).get("flag");
				if ("true".equals(flag)) {
					beans.remove(postion);
					adapter.notifyDataSetChanged();
				}
			} else if ("updateNewsCheck".equals(methondName)) {// 修改审核状态
				list = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("ccc" + list);
				// Passes if the first row's map text contains "true" anywhere; the reviewed item
				// then leaves this list.
				if (list.get(0).toString().contains("true")) {
					beans.remove(postion);
					adapter.notifyDataSetChanged();
					Toast.makeText(context, "操作成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "操作失败！", Toast.LENGTH_LONG).show();
				}
			}

		}

	};

	private void getUser_2() {
		if (StrUtils.isNotNull(shenhe)) {
			dept_id = "";
		} else {
			dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		}
	}

	/** 对list进行处理 */
	private void getBean(List<Map<String, String>> list) {
		// Page 0 replaces all rows; any later page adds its rows after the existing ones.
		if (page == 0) {// 刷新
			beans.clear();
		}

		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			// 对map数据进行处理
			String FNAME = getContent(map, "FNAME");
			String FNAME1 = getContent(map, "FNAME1");// 左上
			String FNAME0 = getContent(map, "FNAME0");// 右上

			String FID = map.get("FID");
			String data_deptId = map.get("data_deptId");
			String PICNAME = map.get("PICNAME");

			NewsBean bean = new NewsBean(FNAME1, FNAME, PICNAME, FID, data_deptId, FNAME0);
			beans.add(bean);
		}
	}

	private String getContent(Map<String, String> map, String content) {
		String content1 = map.get(content);
		return getContent(content1);
	}

	// 取":"与"#"之间的内容
	private String getContent(String tmp) {
		// Takes the text after the first ':' up to the first '#', e.g. "a:news title#1" gives
		// "news title". With no ':', the text starts at index 0. A null value, a missing '#' or a
		// '#' before the ':' makes this line throw.
		return tmp.substring(tmp.indexOf(":") + 1, tmp.indexOf("#"));
	}

	private void adapterDeal() {
		// Created once with beans; later calls only notify it of changes.
		if (adapter == null) {
			adapter = new NewsAdapter(beans, this, shenhe);
			news_xlv.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/** 读取数据加载、刷新 */

	public void getNews() {
		WebServicesMap webServicesParameters = new WebServicesMap();
		// Fixed positional arguments: 157 is the same value used as OP_ID elsewhere, and page plus
		// a page size of 20 select the slice returned.
		webServicesParameters.put("Integer", 157);
		webServicesParameters.put("Integer", page);
		webServicesParameters.put("Integer", 20);
		webServicesParameters.put("String", null);
		webServicesParameters.put("String", dept_id);
		webServicesParameters.put("String", "");
		webServicesParameters.put("String", null);
		webServicesParameters.put("String", null);
		webServicesParameters.put("String", null);
		webServicesParameters.put("String", null);
		webServicesParameters.put("String", "1#asc");
		webServicesParameters.put("String", "附近不限距离");

		// Coordinates are read from stored values under the keys G_longitude and G_latitude.
		webServicesParameters.put("String", UtilTool.getString(this, "G_longitude"));
		webServicesParameters.put("String", UtilTool.getString(this, "G_latitude"));

		webServicesParameters.put("String", null);

		webServicesParameters.put("Integer", 150);
		webServicesParameters.put("String", dept_id);
		webServicesParameters.put("String", "1");

		webServicesParameters.put("String", "0");

		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDataList_souBao_lpdc", webServicesParameters, wsh, NewsActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();

			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}

	/** 根据条件 修改数据--审核 */

	public void updateNewsCheck() {
		WebServicesMap webServicesParameters = new WebServicesMap();
		webServicesParameters.put("Integer", 157);
		// FID and type must already have been set by onClick from the tapped review button.
		webServicesParameters.put("String", FID);
		webServicesParameters.put("String", type);
		webServicesParameters.put("String", "");
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("updateNewsCheck", webServicesParameters, wsh, NewsActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}

	private void dialogDel() {
		if (dialog == null) {
			initDialog();
		}
		dialog.show();
	}

	private void initDialog() {
		dialog = MyDialog.createDialog(this, R.layout.del_dialog);
		dialog.findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// 将删除设置为不是数据删除而是对FIS字段进行修改
				getStatusDeletePj();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back:
			finish();
			break;
		case R.id.news_btn_add:// 添加
			Intent news = new Intent(this, TableAdd.class);
			news.putExtra("OP_ID", "157");
			news.putExtra("tableName", "TBL_news");
			news.putExtra("layerCode", "false");
			startActivity(news);
			break;

		case R.id.tv_newsok:
			type = "2";
			// The button's tag holds the row index into beans; storing it in postion lets the
			// success branch remove that row.
			postion = (Integer) v.getTag();
			FID = beans.get(postion).getFID();
			updateNewsCheck();
			break;
		case R.id.tv_newsno:
			type = "3";
			postion = (Integer) v.getTag();
			FID = beans.get(postion).getFID();
			updateNewsCheck();
			break;

		default:
			break;
		}
	}

	@Override
	// 长按 删除
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!StrUtils.isNotNull(shenhe)) {
			// Shifted by one to index beans, e.g. list position 3 selects beans index 2. In review
			// mode the long press does nothing, but returning true still consumes it.
			postion = position - 1;
			// 删除dialog + 删除net
			dialogDel();
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent3 = new Intent(this, DataDetailPage.class);

		Bundle bundle = new Bundle();
		bundle.putString("OP_ID", "157");
		// Same one-position offset as in onItemLongClick.
		bundle.putString("FID", beans.get(position - 1).getFID());
		bundle.putString("tableName", "TBL_news");
		bundle.putString("layerCode", "false");
		bundle.putString("showdetailFlag", "yes");
		bundle.putString("myself_flag", "true");
		bundle.putString("shenhenews", shenhe);
		intent3.putExtras(bundle);
		intent3.setAction("news");
		startActivity(intent3);
	}

	@Override
	public void onRefresh() {
		page = 0;
		getNews();

	}

	@Override
	public void onLoadMore() {
		// Raised before the request; the error callbacks in wsh undo it if the load fails.
		page++;

		getNews();
	}

}
