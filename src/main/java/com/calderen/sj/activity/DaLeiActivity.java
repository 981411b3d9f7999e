/*
 * Shows main-category records from the "getMainList" web service in a pull-to-refresh, load-more
 * list. onResume and onRefresh reset page to 0 and set isClear, so the next successful reply
 * replaces the rows; onLoadMore advances page, and is_load_flag allows only one pending request.
 * getMainList starts a CurrencyTask whose results arrive in wsh, which appends each page to
 * list_new. The adapter, the sort screen and item clicks all read that same list_new object. The
 * error callbacks step page back and reset the flag so a later load-more can retry.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.view.XListView;
import com.calderen.sj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaLeiActivity extends Activity implements XListView.IXListViewListener {
	private ImageView dalei_iv_back;
	private Button dalei_btn_paixu;// 排序
	private Button dalei_btn_add;// 添加
	private XListView dalei_lv;// 大类的listview
	/**
	 * True while no load-more request is pending; onLoadMore clears it and the wsh callbacks set
	 * it back.
	 */
	boolean is_load_flag = true;//加载标识
	/**
	 * Holds only the latest page returned by the service and is replaced on every successful
	 * reply.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();// 网络获取的数据
	/**
	 * Accumulates every page received since the last clear; the adapter reads this same object, so
	 * changes to it reach the list view after notifyData.
	 */
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();//操作List数据
	private DaLeiListAdapter daleiAdapter;

	private int page = 0;// 当前页码
	private int pageCount = 30;// 分页数量

	/**
	 * Set by onResume and onRefresh and consumed only by a successful reply, so after a failed
	 * refresh the next successful load still replaces the old rows.
	 */
	private boolean isClear = false;// 下次返回数据时是否先清空列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalei_activity);
		dalei_iv_back = (ImageView) findViewById(R.id.dalei_iv_back);
		dalei_btn_paixu = (Button) findViewById(R.id.dalei_btn_paixu);
		dalei_btn_paixu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent p = new Intent(DaLeiActivity.this, GuangGaPaiXuActivity.class);
				p.putExtra("ADMIN", "3");
				// The cast works because list_new is an ArrayList, which implements Serializable.
				p.putExtra("lists", (Serializable) list_new);
				startActivity(p);
			}
		});

		dalei_lv = (XListView) findViewById(R.id.dalei_lv);

		dalei_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DaLeiActivity.this.finish();
			}
		});
		//给listview绑定adapter 
		daleiAdapter = new DaLeiListAdapter(this, list_new);
		dalei_lv.setAdapter(daleiAdapter);
		dalei_lv.setPullLoadEnable(true);
		dalei_lv.setPullRefreshEnable(true);
		dalei_lv.setXListViewListener(this);
		dalei_lv.setHeadViewVisible(true);
		dalei_lv.setIsHasData(true);

		dalei_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Turns the footer back on when scrolling stops with the last visible position one
				// less than getCount() - 1.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					dalei_lv.setPullLoadEnable(true);
					dalei_lv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every item already fits on screen and there are more than two, the footer
				// is hidden and the view is told there is no more data.
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					dalei_lv.setFootViewVisible(false);
					dalei_lv.setIsHasData(false);
				}
			}
		});

		//页面跳转
		dalei_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against clicks while no rows are loaded; the clicked position is reduced
				// by one before it indexes list_new.
				if (list_new.size() > 0) {
					Intent intent3 = new Intent(DaLeiActivity.this, DataDetailPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("OP_ID", MapApps.int_OP_ID_value_46 + "");
					bundle.putString("FID", list_new.get(position-1)
							.get("n_mainid").toString());
					bundle.putString("tableName", "INI_TYPE_MAIN");
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("myself_flag", "true");
					intent3.putExtras(bundle);
					intent3.setAction("dalei");
					startActivity(intent3);
				}
			}
		});

		dalei_btn_add = (Button) findViewById(R.id.dalei_btn_add);
		dalei_btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 跳转到添加界面
				Intent intenth = new Intent(DaLeiActivity.this, TableAdd.class);
				intenth.putExtra("OP_ID", "46");
				intenth.putExtra("tableName", "INI_TYPE_MAIN");
				intenth.putExtra("layerCode", "false");
				startActivity(intenth);
				DaLeiActivity.this.finish(); // 跳转到add添加之后,就销毁主界面
			}
		});
	}

	@Override
	protected void onResume() {
		// Reloads from page 0 each time the screen becomes visible, for example after returning
		// from the sort or detail screen, so the rows are replaced rather than duplicated.
		isClear = true;
		page = 0;
		getMainList();
		super.onResume();
	}

	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void netWorkError(Context context, String methodName) {
			// Undoes the increment from onLoadMore: if loading page 2 fails, page goes back to 1
			// and the next load-more asks for page 2 again. Page 0 is never made negative.
			if (page > 0) {
				page--;
			}
			is_load_flag = true;
			dalei_lv.stopRefresh();
			dalei_lv.stopLoadMore();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Unlike the error callbacks, page is left where onLoadMore put it.
			is_load_flag = true;
			dalei_lv.stopRefresh();
			dalei_lv.stopLoadMore();
		}

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getMainList".equals(methodName)) {
				is_load_flag = true;
				dalei_lv.stopRefresh();
				dalei_lv.stopLoadMore();
				// Clearing the previous page list does not touch list_new, because addAll copied
				// its entries and did not keep the list itself.
				list.clear();
				list = (List<Map<String, Object>>) connMap.get("connList");
				System.out.println("========dalei" + list);
				// A first row that contains the key "getMainList" marks a reply with no usable
				// records, and nothing is added.
				if (!list.get(0).containsKey("getMainList")) {
					if (isClear) {
						list_new.clear();
						isClear = false;
					}
					list_new.addAll(list);
					daleiAdapter.notifyData(list_new);
				}
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			if (page > 0) {
				page--;
			}
			is_load_flag = true;
			dalei_lv.stopRefresh();
			dalei_lv.stopLoadMore();
		}

	};

	/**
	 * Puts three values under the same key name, in order: page index, page size, then 150.
	 * Without a network, no wsh callback runs, so page and is_load_flag stay as the caller set
	 * them.
	 */
	private synchronized void getMainList() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", pageCount);
		servicesParameters.put("Integer", 150);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getMainList", servicesParameters,
					wsh,this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		isClear = true;
		page = 0;
		getMainList();// 加载数据
	}

	@Override
	public void onLoadMore() {
		// Example: two quick load-more gestures move page from 0 to 1 only once, because the
		// second call finds the flag false until a wsh callback resets it.
		if (is_load_flag) {
			is_load_flag = false;
			page++;
			getMainList();// 加载数据
		}
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so rows appended to list_new
	 * appear after notifyDataSetChanged.
	 */
	class DaLeiListAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, Object>> list;

		public DaLeiListAdapter(Context context,
				List<Map<String, Object>> list) {
			this.context = context;
			this.list = list;
		}

		public void notifyData(List<Map<String, Object>> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// Inflates and looks up child views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.dalei_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name1 = (TextView) convertView
						.findViewById(R.id.tv_name1);
				viewHolder.tv_name2 = (TextView) convertView
						.findViewById(R.id.tv_name2);
				viewHolder.tv_wuxiao = (TextView) convertView
						.findViewById(R.id.tv_wuxiao);
				viewHolder.iv_dlimage = (ImageView) convertView
						.findViewById(R.id.iv_dlimage);
				viewHolder.dalei_guangaoweihui = (TextView) convertView.findViewById(R.id.dalei_guangaoweihui);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 跳转到广告位申请界面
			viewHolder.dalei_guangaoweihui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String hasAE = list.get(position).get("hasAE").toString();
					Intent intent = new Intent(DaLeiActivity.this,ShenQingGuangGaoYe_Activity.class);
					intent.putExtra("FID", list.get(position).get("n_mainid").toString());
					// When hasAE is "true", TYPE_HADAENumber is 1; otherwise it is 2. TYPE_NUMBER
					// is "3" either way.
					if(StrUtils.isNotNull(hasAE) && hasAE.equals("true")){
						intent.putExtra("TYPE_NUMBER", "3");
						intent.putExtra("TYPE_HADAENumber", "1");// 为1代表不显示"删除"选项
					}else{
						intent.putExtra("TYPE_NUMBER", "3");
						intent.putExtra("TYPE_HADAENumber", "2");
					}
					startActivity(intent);
				}
			});
			viewHolder.tv_name1.setText(list.get(position).get("v_mainname")
					.toString());
			viewHolder.tv_name2.setText(list.get(position).get("v_queryname")
					.toString());
			// An n_valid of "0" shows the marker; INVISIBLE rather than GONE keeps the row layout
			// the same for both states.
			if (list.get(position).get("n_valid").toString().equals("0")) {
				viewHolder.tv_wuxiao.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_wuxiao.setVisibility(View.INVISIBLE);
			}
			String path = list.get(position).get("imgPath1").toString();
			String imgPath = null;
			// Keeps only the text before the first "###", e.g. "a.jpg###b.jpg" gives "a.jpg"; an
			// empty value or the text "null" passes null to ImgUtil.img.
			if (path != null && !path.equals("") && !path.equals("null")) {
				int end = path.indexOf("###");
				imgPath = end >= 0 ? path.substring(0, end) : path;
			}
			ImgUtil.img(imgPath, viewHolder.iv_dlimage);
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView does not call findViewById again for recycled rows.
	 */
	class ViewHolder {
		TextView tv_name1, tv_name2, tv_wuxiao, dalei_guangaoweihui;
		ImageView iv_dlimage;
	}

}
