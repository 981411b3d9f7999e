/*
 * Shows a paged, pull-to-refresh list of moon cake voucher entries for the user's department,
 * fetched by the web service call "getSjMoonCake" and filtered by a type string that three tab
 * views switch between. getSjMoonCake builds the request and setData runs it through a
 * CurrencyTask. The results come back through the wsh callbacks: the first row's counts label the
 * tabs, and the remaining rows become beans in the shared list. Every finished request ends with
 * an ADAPTER_REFUSH message that stops the list's loading states and redraws it. Fields page,
 * type, list and index are shared between the click handlers, the callbacks and the adapter, and
 * item clicks behave differently for each type.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.MoonCakeRollBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;
import com.gs.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back and tab views, the XListView refresh and load-more
 * listener, and the item click listener.
 */
public class MoonCakeRollActivity extends Activity implements OnClickListener,
		IXListViewListener, OnItemClickListener {
	private XListView mooncakeroll_xlv;
	private RelativeLayout relat_nodata;
	private TextView tv_titletext, tv_yilingqu, tv_yifahuo, tv_weilingqu;
	private String user_id, ddid;
	private MoonCakeRollAdapter adapter;
	/**
	 * Position in list of the entry whose status update is pending; onItemClick sets it and the
	 * "updateMonnCakeStatus" success callback removes that entry.
	 */
	private int index;
	/**
	 * page is the zero-based page number sent to the service and count is the page size; the error
	 * callbacks decrement page to undo the increment made by onLoadMore.
	 */
	private int page=0, count=20;
	private final int ADAPTER_REFUSH = 123;// 异步更新UI
	/**
	 * Sent as the third request parameter, and also read by getBean, getView and onItemClick; it
	 * starts at "2", the value the tv_yilingqu tab sets.
	 */
	private String type="2";
	private String dept_id,n_roleid="";
	/**
	 * The adapter holds this same list object, so adding, clearing or removing here shows up on
	 * screen after notifyDataSetChanged.
	 */
	private ArrayList<MoonCakeRollBean> list = new ArrayList<MoonCakeRollBean>();

	/**
	 * Every request path ends here, so both the header refresh and the footer load-more indicators
	 * are stopped before the adapter redraws; a path that skips this message leaves the list
	 * showing as loading.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				mooncakeroll_xlv.stopLoadMore();
				mooncakeroll_xlv.stopRefresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;

			}
		}
	};

	/**
	 * Receives the results of both service calls, which the methodName argument tells apart.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(this) {
		public void netWorkError(Context context, String methodName) {
			System.out.println("=======netWorkError");
			// Rolls back a failed load-more so the next pull asks for the same page again; page 0
			// is never taken below zero.
			if (page != 0) {
				page--;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		};

		public void noInfos(Context context, String methodName) {
			System.out.println("======noInfos");
			// An empty later page keeps the rows already shown, while an empty first page swaps
			// the list for the no-data layout.
			if (page != 0) {
				page--;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				relat_nodata.setVisibility(View.VISIBLE);
				mooncakeroll_xlv.setVisibility(View.GONE);
			}
		};

		public void successGetInfos(android.content.Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getSjMoonCake".equals(methodName)) {
				// Row 0 holds the tab counts under the keys "ylq", "yfh" and "wlq", and item rows
				// start at index 1; a tab whose key is absent keeps its old label.
				List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("====="+list);
				if (list.get(0).containsKey("ylq")) {
					String count = list.get(0).get("ylq");
					tv_yilingqu.setText("已认领(" + count + ")");
				}
				if (list.get(0).containsKey("yfh")) {
					String count = list.get(0).get("yfh");
					tv_yifahuo.setText("已发货(" + count + ")");
				}
				if (list.get(0).containsKey("wlq")) {
					String count = list.get(0).get("wlq");
					tv_weilingqu.setText("未领取(" + count + ")");
				}
				
				//数据处理
				  if (list.size() == 1&&page==0) {
					  relat_nodata.setVisibility(View.VISIBLE);
					  mooncakeroll_xlv.setVisibility(View.GONE);
				  } else {
					  getBean(list);
					  adapterDeal();
					  relat_nodata.setVisibility(View.GONE);
					  mooncakeroll_xlv.setVisibility(View.VISIBLE);
				  }
			} else if ("updateMonnCakeStatus".equals(methodName)) {
				// Success is judged by whether the first row's string form contains "true"; only
				// then is the entry at index dropped and the list redrawn.
				List<Map<String, String>> lists = (List<Map<String, String>>) connMap.get("connList");
				if (lists.get(0).toString().contains("true")) {
					list.remove(index);
					handler.sendEmptyMessage(ADAPTER_REFUSH);
					
				}
			}

		};

		public void getDataError(Context context, String methodName) {
			System.out.println("=======getDataError");
			if (page != 0) {
				page--;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		};
	};
	/**
	 * Page 0 replaces the list contents and later pages append to it. For example, a response of
	 * 21 rows on page 1 appends 20 beans and skips row 0.
	 */
	private void getBean(List<Map<String, String>> list2){
		if (page==0) {
			list.clear();
		}
		 for (int i = 1; i < list2.size(); i++) {
			Map<String,String> map = list2.get(i);
			String N_SPID =  map.get("N_SPID");
			String N_DINGDANID = map.get("N_DINGDANID");
			String N_LQZTID = map.get("N_LQZTID");
			String V_XXDZ = map.get("V_XXDZ");
			String V_SHR = map.get("V_SHR");
			String N_CAIJIA = map.get("N_CAIJIA");
			String N_SJHM2 = map.get("N_SJHM2");
			String N_TICKETID = map.get("N_TICKETID");
			String PICNAME = map.get("PICNAME");
			String D_SCSJ = map.get("D_SCSJ");
			String V_CAIMING = map.get("V_CAIMING");
			String V_EXPRESS = map.get("V_EXPRESS");
			String N_ORDER = map.get("N_ORDER");
			String n_bs = map.get("n_bs");
			String count = map.get("count");
			String D_LQSJ = map.get("D_LQSJ");
			//区分批量和未领取为不同类型，以便区分已领取
			String xiala="1";
			if(	type.equals("2")||StrUtils.isNotNull(n_bs)){
				xiala="2";
			}
			MoonCakeRollBean bean = new MoonCakeRollBean(N_SPID, N_DINGDANID, N_LQZTID,
					V_XXDZ, V_SHR, N_CAIJIA, N_SJHM2, N_TICKETID, PICNAME,
					D_SCSJ, V_CAIMING, V_EXPRESS, N_ORDER, n_bs, count, D_LQSJ,xiala);
			list.add(bean);
			
		}
		
		
	}
	/**
	 * The adapter is only created when it is null, which happens at first load and after the "2"
	 * or "3" tabs reset it; otherwise the existing adapter is reused because it already shares
	 * list.
	 */
	private void adapterDeal() {
		if (adapter == null) {
			adapter = new MoonCakeRollAdapter(list, this);
			mooncakeroll_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooncakerool);
		 // Reads dept_id before any request can be built; the first request is sent from onResume,
		 // after the views have been found.
		 getUser_2();
		 ddid= getIntent().getStringExtra("ddid");
		findview();

	}

	private void findview() {
		findViewById(R.id.mooncakeroll_back).setOnClickListener(this);
		tv_titletext = (TextView) findViewById(R.id.tv_titletext);

		tv_yilingqu = (TextView) findViewById(R.id.tv_yilingqu);
		
		tv_yifahuo = (TextView) findViewById(R.id.tv_yifahuo);
		tv_weilingqu = (TextView) findViewById(R.id.tv_weilingqu);
		tv_yilingqu.setOnClickListener(this);
		tv_yifahuo.setOnClickListener(this);
		tv_weilingqu.setOnClickListener(this);

		// 用来显示无数据场景的控件
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		mooncakeroll_xlv = (XListView) findViewById(R.id.mooncakeroll_xlv);

		mooncakeroll_xlv.setPullLoadEnable(true);
		mooncakeroll_xlv.setPullRefreshEnable(true);
		mooncakeroll_xlv.setXListViewListener(this);
		mooncakeroll_xlv.setHeadViewVisible(true);
		mooncakeroll_xlv.setIsHasData(true);
		mooncakeroll_xlv.setOnItemClickListener(this);
		// Re-enables the load-more footer when scrolling stops with the second-to-last position
		// visible. It hides the footer and sets no-data when every item fits on screen, for
		// example when totalItemCount is 5 and visibleItemCount is 5.
		mooncakeroll_xlv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getLastVisiblePosition() == (view.getCount() - 1 - 1)) {
					mooncakeroll_xlv.setPullLoadEnable(true);
					mooncakeroll_xlv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					mooncakeroll_xlv.setFootViewVisible(false);
					mooncakeroll_xlv.setIsHasData(false);
				}
			}
		});
	}

	/**
	 * Reads the stored user values; only dept_id is sent in requests.
	 */
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id=UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		System.out.println("========dept_id====>>>" + dept_id);
	}

	@Override
	protected void onResume() {
		// Reloads from page 0 of the current type on every return to the screen, before the
		// superclass call.
		page = 0;
		getSjMoonCake();
		super.onResume();
	}
	/**
	 * 月饼卷表
	 */
	private void getSjMoonCake() {
		
		// Parameters are added in a fixed order: page, count, type, dept_id and ddid.
		WebServicesMap servicesParameters = new WebServicesMap();
        servicesParameters.put("Integer", page);
        servicesParameters.put("Integer", count);
        servicesParameters.put("Integer", type);
        servicesParameters.put("String",dept_id);
        servicesParameters.put("String",ddid);
		setData(servicesParameters, "getSjMoonCake");
	}
	

	

	/**
	 * 月饼卷基地用户更改
	 */
	private void updateMonnCakeStatus(String N_TICKETID, String V_EXPRESS, String N_ORDER,String plid) {
		// Parameters are added in the order dept_id, ticket id, express, order and batch id; the
		// caller passes an empty string for whichever of ticket id or batch id does not apply.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String",dept_id);
		servicesParameters.put("String",N_TICKETID);
		servicesParameters.put("String",V_EXPRESS);
		servicesParameters.put("String",N_ORDER);
		servicesParameters.put("String",plid);
		setData(servicesParameters, "updateMonnCakeStatus");
	}
	/**
	 * Without a network connection no task runs and no wsh callback fires; instead the progress
	 * indicator is hidden, NetworkPromptActivity opens and this screen closes.
	 */
	private void setData(WebServicesMap servicesParameters,String MethodNames) {
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask getCurrencyTask = new CurrencyTask(MethodNames,
					servicesParameters, wsh,this) {
			};
			getCurrencyTask.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mooncakeroll_back:
			finish();
			break;
		case R.id.tv_yilingqu:
			// Each tab sets page to 0, sets its type, reloads and highlights its own label while
			// blackening the other two; the "2" and "3" tabs also drop the adapter so adapterDeal
			// binds a fresh one.
			page = 0;
			type = "2";
			adapter=null;
			getSjMoonCake();
			tv_yilingqu.setTextColor(getResources().getColor(R.color.txt_xzzm));
			tv_yifahuo.setTextColor(Color.BLACK);
			tv_weilingqu.setTextColor(Color.BLACK);
			break;
		case R.id.tv_yifahuo:
			page = 0;
			type = "3";
			adapter=null;
			getSjMoonCake();
			tv_yifahuo.setTextColor(getResources().getColor(R.color.txt_xzzm));
			tv_yilingqu.setTextColor(Color.BLACK);
			tv_weilingqu.setTextColor(Color.BLACK);
			break;
		case R.id.tv_weilingqu:
			page = 0;
			// This tab keeps the current adapter, which still shows the shared list once it has
			// been cleared and refilled.
			type = "1";
			getSjMoonCake();
			tv_weilingqu.setTextColor(getResources().getColor(R.color.txt_xzzm));
			tv_yifahuo.setTextColor(Color.BLACK);
			tv_yilingqu.setTextColor(Color.BLACK);
			break;

		default:
			break;
		}
	}


	@Override
	public void onRefresh() {
		page = 0;
		getSjMoonCake();

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and the wsh error and empty-result callbacks
		// step it back if that page fails or is empty.
		page++;
		getSjMoonCake();
	}

	/**
	 * The dialog collects two text fields, and only kdh must be non-empty; wlgs is sent as
	 * V_EXPRESS and kdh as N_ORDER, together with either the ticket id or the batch id.
	 */
	private void Show(final String N_TICKETID, final String n_bs) {
		final MyDialog is_pay_ment = MyDialog.createDialog((Context)this,
				R.layout.mydialog_bjfh);
		TextView payment_cannel = (TextView) is_pay_ment
				.findViewById(R.id.pay_cannel);
		TextView payment_yes = (TextView) is_pay_ment
				.findViewById(R.id.pay_yes);
		final EditText ed_wlgs = (EditText) is_pay_ment.findViewById(R.id.ed_wlgs);
		final EditText ed_kdh = (EditText) is_pay_ment.findViewById(R.id.ed_kdh);
		payment_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String wlgs = ed_wlgs.getText().toString();
				String kdh = ed_kdh.getText().toString();
				if (StrUtils.isNotNull(kdh)) {
					updateMonnCakeStatus(N_TICKETID, wlgs, kdh,n_bs);
					is_pay_ment.cancel();
				} else {
					Toast.makeText(MoonCakeRollActivity.this, "数据不能为空！", 1000).show();;
				}
				
			}
		});
		payment_cannel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				is_pay_ment.cancel();
			}
		});
		if (is_pay_ment != null && !is_pay_ment.isShowing()) {
			try {
				is_pay_ment.show();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Renders entries from the list it was given, which is the activity's shared list, and reads
	 * the activity's type field at bind time.
	 */
	class MoonCakeRollAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<MoonCakeRollBean> listMap=new ArrayList<MoonCakeRollBean>();

		public MoonCakeRollAdapter(ArrayList<MoonCakeRollBean> listMap,
				Context context) {
			this.context = context;
			this.listMap = listMap;
		}

		@Override
		public int getCount() {
			// A null list is treated as an empty one.
			return listMap != null ? listMap.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listMap.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Views are recycled through the ViewHolder tag, so each branch sets visibility in both
		 * directions; otherwise a row would keep the state of a previous entry.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mooncakeroll_item, null);
				viewHolder = new ViewHolder();
				viewHolder.moonimage = (ImageView) convertView
						.findViewById(R.id.moonimage);
				viewHolder.tv_spm = (TextView) convertView
						.findViewById(R.id.tv_spm);
				viewHolder.tv_spm1 = (TextView) convertView
						.findViewById(R.id.tv_spm1);
				viewHolder.tv_spm2 = (TextView) convertView
						.findViewById(R.id.tv_spm2);
				viewHolder.tv_spm3 = (TextView) convertView
						.findViewById(R.id.tv_spm3);
				viewHolder.iv_yirenling = (ImageView) convertView
						.findViewById(R.id.iv_yirenling);
				viewHolder.iv_zhankai = (ImageView) convertView
						.findViewById(R.id.iv_zhankai);
				viewHolder.linear_xiala = (LinearLayout) convertView
						.findViewById(R.id.linear_xiala);

				viewHolder.tv_xm = (TextView) convertView
						.findViewById(R.id.tv_xm);
				viewHolder.tv_dh = (TextView) convertView
						.findViewById(R.id.tv_dh);
				viewHolder.tv_wlh = (TextView) convertView
						.findViewById(R.id.tv_wlh);
				viewHolder.tv_dz = (TextView) convertView
						.findViewById(R.id.tv_dz);
				viewHolder.tv_ckxq = (TextView) convertView
						.findViewById(R.id.tv_ckxq);
				viewHolder.mooncake_address = (LinearLayout) convertView
						.findViewById(R.id.mooncake_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
					final MoonCakeRollBean bean =   listMap.get(position);
					// Batch rows (non-empty n_bs) hide the image, indent the address area by 30,
					// and show the count and the details link; single rows indent by 140 and show
					// the product name and image.
					if (StrUtils.isNotNull(bean.getN_bs())) {
						viewHolder.mooncake_address.setPadding(30, 0, 0, 0);
						viewHolder.moonimage.setVisibility(View.GONE);
						viewHolder.tv_spm.setText("批量分发月饼券");
						if (StrUtils.isNotNull(bean.getCount())) {
							viewHolder.tv_spm1.setText("数量:"+bean.getCount());
							viewHolder.tv_spm1.setVisibility(View.VISIBLE);
						}
						viewHolder.tv_ckxq.setVisibility(View.VISIBLE);
					} else {
						viewHolder.mooncake_address.setPadding(
								140, 0, 0, 0);
						viewHolder.tv_spm.setText(bean.getV_caiming());	
						viewHolder.tv_spm1.setVisibility(View.INVISIBLE);
						viewHolder.moonimage.setVisibility(View.VISIBLE);
						viewHolder.tv_ckxq.setVisibility(View.GONE);
					}
					ImgUtil.img(bean.getPicname(), viewHolder.moonimage);
					
					// The type picks the status icon and the time shown: type "1" uses the D_SCSJ
					// time and hides the expand arrow, while types "2" and "3" use the D_LQSJ time
					// and show the arrow.
					if (type.equals("1")) {
						viewHolder.iv_yirenling
								.setImageResource(R.drawable.box1);
						viewHolder.iv_zhankai.setVisibility(View.GONE);
						viewHolder.tv_spm3.setText("订单详情>>");
						viewHolder.tv_spm1.setVisibility(View.INVISIBLE);
						viewHolder.tv_spm2.setText("购买时间:"
								+ DateFormatUtil.DateSplit(bean.getD_scsj()));
					} else if (type.equals("2")) {
						viewHolder.iv_yirenling
								.setImageResource(R.drawable.box2);
						viewHolder.iv_zhankai.setVisibility(View.VISIBLE);
						viewHolder.tv_spm3.setText("状态:" + bean.getV_shr()+"已认领");
						viewHolder.tv_spm2.setText("认领时间:"
								+ DateFormatUtil.DateSplit(bean.getD_lqsj()));
					} else if (type.equals("3")) {
						viewHolder.iv_yirenling
								.setImageResource(R.drawable.box3);
						viewHolder.iv_zhankai.setVisibility(View.VISIBLE);
						viewHolder.tv_spm3.setText("状态:" + bean.getV_shr()+"已认领");
						viewHolder.tv_spm2.setText("认领时间:"
								+ DateFormatUtil.DateSplit(bean.getD_lqsj()));
					}
					// xiala "1" collapses the detail area with the arrow at 0 degrees; "2" expands
					// it with the arrow turned 90 degrees, and only batch rows keep the details
					// link visible.
					if (bean.getXiala().equals("1")) {
						viewHolder.linear_xiala.setVisibility(View.GONE);
						viewHolder.tv_ckxq.setVisibility(View.GONE);
						viewHolder.iv_zhankai.setRotation(0);
					} else {
						viewHolder.linear_xiala.setVisibility(View.VISIBLE);
						viewHolder.iv_zhankai.setRotation(90);
						if (StrUtils.isNotNull(bean.getN_bs())) {
							viewHolder.tv_ckxq.setVisibility(View.VISIBLE);
						} else {
							viewHolder.tv_ckxq.setVisibility(View.GONE);
						}
					}
							
					viewHolder.tv_xm.setText("姓名:" + bean.getV_shr());
					viewHolder.tv_dh.setText("电话:" + bean.getN_sjhm2());
					viewHolder.tv_dz.setText("地址:" + bean.getV_xxdz());
							
					// The tracking line is hidden only when both express and order are empty;
					// otherwise the two values are joined with no separator.
					if (!StrUtils.isNotNull(bean.getN_order())&&!StrUtils.isNotNull(bean.getV_express())) {
						viewHolder.tv_wlh.setVisibility(View.GONE);
					}else {
						viewHolder.tv_wlh.setVisibility(View.VISIBLE);
						viewHolder.tv_wlh.setText("物流号:"+bean.getV_express()+bean.getN_order());
					}
					
					// The listener is set again on every bind so that it captures the bean now
					// shown in this recycled row; it opens the batch screen with plid set to n_bs.
					viewHolder.tv_ckxq.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MoonCakeRollActivity.this, MoonCakeRoll_PLActivity.class);
							intent.putExtra("plid", bean.getN_bs());
							startActivity(intent);
						}
					});
			return convertView;
		}

		class ViewHolder {
			ImageView moonimage, iv_yirenling, iv_zhankai;
			LinearLayout linear_xiala,mooncake_address;
				TextView tv_spm, tv_spm1, tv_spm2, tv_spm3;
				TextView tv_xm, tv_dh, tv_wlh, tv_dz;
				TextView tv_shanchu;
				TextView tv_ckxq;
			}
		}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// The click position is one ahead of list, so i-1 maps it to the bean; for example, the
		// first data row arrives as i=1 and reads list.get(0).
		MoonCakeRollBean bean = list.get(i-1);
		// For type "2" the row position is recorded and the dialog opens with either the batch id
		// or the ticket id; type "1" opens the order detail for the row's order id.
		if (type.equals("2")) {
			// remember which item is being updated so it can be removed on success
			index = i - 1;
			if (StrUtils.isNotNull(bean.getN_bs())) {
				Show("", bean.getN_bs());
			} else {
				Show(bean.getN_ticketid(), "");
			}
		}else if (type.equals("1")) {
			Intent intent = new Intent(MoonCakeRollActivity.this, DingDanXingQing.class);
			String dingdanid = bean.getN_dingdanid();
			intent.putExtra("ddid", dingdanid);
			startActivity(intent);
		}else if (type.equals("3")) {
			// For type "3" the row's xiala flag is toggled locally without a server call; a reload
			// builds new beans, so the toggle does not survive a refresh.
			if (bean.getXiala().equals("1")) {
				bean.setXiala("2");
			}else {
				bean.setXiala("1");
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
	}

	}
