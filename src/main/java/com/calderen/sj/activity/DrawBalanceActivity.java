/*
 * Shows a merchant's lottery-ad balance, bid, draw count and rank, lists the bid ranking, and lets
 * the merchant move wallet cash into the ad balance after typing a six-digit payment password.
 * onCreate reads stored ids, wires the views, then starts two web-service calls through setData.
 * Each reply comes back to wsh.successGetInfos under its method name, which either fills the
 * summary views or turns rows into EachBidBean items for the adapter. The balance reply sets
 * cashMoney and N_SJGGID, which later decide whether the transfer dialog opens and whether the ad
 * button edits or opens a record. The transfer dialog is built once and reused; the sixth password
 * digit parses the amount into money and calls topupLotteryMoney, and a successful reply closes
 * the activity.
 */
package com.calderen.sj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.EachBidBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MiMaView;
import com.gs.view.MyDialog;
import com.gs.view.XListView;
import com.gs.view.XListView.IXListViewListener;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own buttons and for the dialog's password links, and as the
 * XListView listener.
 */
public class DrawBalanceActivity extends Activity implements OnClickListener,
		IXListViewListener {
	private TextView drawbalance_yue;
	private LinearLayout linear_drawbalance;
	private ImageView drawbalance_touxiang;
	private TextView drawbalance_costdetail;
	/**
	 * Rows of the last balance reply; only the first row is read.
	 */
	private List<Map<String, String>> list_value = null;
	private String user_id = "";
	private String dept_id = "";
	private LayoutInflater mInflater;
	private TextView tv_cjjc;
	private TextView tv_jjl;
	private TextView tv_dqpm;
	private TextView tv_qbzrcz;
	private TextView tv_xgcjjc;
	private TextView tv_tishi;
	private MyDialog dialog;
	private EditText et;
	private EditText tramsfer_goneet;
	private MiMaView mima;
	private TextView setpaypass;
	private XListView drawbalance_xlv;

	/**
	 * Message code that stops the list's refresh and load-more states and redraws the adapter.
	 */
	private final int ADAPTER_REFUSH = 0x7b;
	private DrawBalanceAdapter adapter;
	/**
	 * page is only read, so it stays 0 and getBean replaces the list on every bid-list reply.
	 */
	private int page = 0;
	private int count = 50;
	/**
	 * Same list object the adapter holds, so rows that getBean adds show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<EachBidBean> list = new ArrayList<EachBidBean>();
	/**
	 * Wallet cash from the balance reply; it must be above 0 to open the dialog and caps the
	 * amount that can be moved.
	 */
	private float cashMoney = 0;
	/**
	 * Amount parsed from the dialog when the sixth password digit is typed, then sent by
	 * topupLotteryMoney.
	 */
	private float money = 0;
	/**
	 * Ad record id from the balance reply; it decides the ad button label and is passed on as FID.
	 */
	private String N_SJGGID;

	/**
	 * Created on the main thread, so adapterDeal's refresh runs there on a later loop pass.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				drawbalance_xlv.stopLoadMore();
				drawbalance_xlv.stopRefresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		};
	};
	private LinearLayout handerview;
	/**
	 * Stored payment-password state; empty or "0" is treated as no password set.
	 */
	private String zf_pwdState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawbalance);
		mInflater = LayoutInflater.from(this);
		// The ids must be loaded and the views found before the requests start, since the requests
		// use the ids and their replies write into these views.
		getUserId_2();
		findview();
		getShopLotteryBalance();
		shopEachBidList();

	}

	/**
	 * Builds the header with the explanation text; it is called on each bid-list reply.
	 */
	private View gethanderView(Context c) {
		View view = mInflater.inflate(R.layout.handview, null);
		LinearLayout linear_handview = (LinearLayout) view
				.findViewById(R.id.linear_handview);
		TextView tv = new TextView(c);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		tv.setText("  抽奖竞价即单个消费者单次抽奖扣取的金额，修改抽奖竞价可以改变店铺的广告抽奖顺序，提高店铺的知名度，带动消费者的积极主动性，下面是当前抽奖点击竞价排行榜前五十。");
		tv.setTextColor(getResources().getColor(R.color.txt_xzzm));
		tv.setTextSize(15);
		linear_handview.addView(tv);
		return view;
	}

	private void getUserId_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		zf_pwdState = UtilTool.getUserStr(this, "user_pwd_zf");
	}

	private void findview() {
		findViewById(R.id.drawbalance_back).setOnClickListener(this);
		drawbalance_yue = (TextView) findViewById(R.id.drawbalance_yue);
		linear_drawbalance = (LinearLayout) findViewById(R.id.linear_drawbalance);
		drawbalance_touxiang = (ImageView) findViewById(R.id.drawbalance_touxiang);
		drawbalance_costdetail = (TextView) findViewById(R.id.drawbalance_costdetail);
		drawbalance_costdetail.setOnClickListener(this);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_cjjc = (TextView) findViewById(R.id.tv_cjjc);
		tv_jjl = (TextView) findViewById(R.id.tv_jjl);
		tv_dqpm = (TextView) findViewById(R.id.tv_dqpm);
		tv_qbzrcz = (TextView) findViewById(R.id.tv_qbzrcz);
		tv_xgcjjc = (TextView) findViewById(R.id.tv_xgcjjc);

		tv_qbzrcz.setOnClickListener(this);
		tv_xgcjjc.setOnClickListener(this);
		drawbalance_xlv = (XListView) findViewById(R.id.drawbalance_xlv);
		drawbalance_xlv.setPullLoadEnable(true);
		drawbalance_xlv.setPullRefreshEnable(true);
		drawbalance_xlv.setXListViewListener(this);
		drawbalance_xlv.setHeadViewVisible(true);
		drawbalance_xlv.setIsHasData(true);
		drawbalance_xlv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否滚动到底部
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					drawbalance_xlv.setPullLoadEnable(true);
					drawbalance_xlv.setFootViewVisible(true);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every item fits on screen, e.g. 5 of 5 visible, the footer is hidden and
				// the has-data flag cleared; lists of two or fewer items are skipped.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						drawbalance_xlv.setFootViewVisible(false);
						drawbalance_xlv.setIsHasData(false);
					}
				}
			}
		});
		// The avatar URL comes from the intent that started this screen.
		String head_url = getIntent().getStringExtra("head_url");
		ImgUtil.imgHead(head_url, drawbalance_touxiang);
	}

	private synchronized void getShopLotteryBalance() {
		// The progress indicator is shown before the balance request; the offline path in setData
		// hides it.
		ProgressUtil.show(this, "");

		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", null);
		setData(servicesParameters, "getShopLotteryBalance");
	}

	// shopEachBidList
	private synchronized void shopEachBidList() {
		// 商户抽奖单次点击扣款抽奖竞价排行，客户端
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", null);
		setData(servicesParameters, "shopEachBidList");
	}

	// 商户余额转入
	private synchronized void topupLotteryMoney() {
		// 商户抽奖单次点击扣款 转账
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		// The amount goes as text, e.g. 12.5f becomes "12.5", followed by the password typed in
		// the dialog.
		servicesParameters.put("String", String.valueOf(money));
		servicesParameters.put("String", "1");
		servicesParameters.put("String", tramsfer_goneet.getText().toString());
		servicesParameters.put("String", null);
		setData(servicesParameters, "topupLotteryMoney");

	}

	/**
	 * Online, it runs a CurrencyTask with wsh as the callback. Offline, it hides progress, opens
	 * the network prompt and finishes, so no reply arrives.
	 */
	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		boolean network = GetNetWork.getDecideNetwork(DrawBalanceActivity.this);
		if (network) {
			CurrencyTask columnTask = new CurrencyTask(MethodNames,
					servicesParameters, wsh, this) {
			};
			columnTask.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(DrawBalanceActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Dispatches on methodName, which is the name passed to setData.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context c, Map<String, Object> connMap,
				String methodName) {
			if ("getShopLotteryBalance".equals(methodName)) {
				list_value = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("ccc===" + list_value);
				if (list_value != null) {
					if (list_value.size() > 0) {

						Map<String, String> map = list_value.get(0);
						// balance, score and cashMoney are parsed without a check, so the reply
						// must carry them as numbers, unlike n_jj, which defaults to 0 when empty.
						float balance = Float.valueOf(map.get("balance"));

						// A balance below 10 shows the top-up reminder, e.g. 9.5 shows it and 10
						// hides it.
						if (balance < 10) {
							tv_tishi.setText("为保证您的广告抽奖继续，请即时从钱包充值哦");
							tv_tishi.setVisibility(View.VISIBLE);
						} else {
							tv_tishi.setVisibility(View.GONE);
						}
						drawbalance_yue.setText("广告余额"
								+ String.format("%.2f", balance) + "元");

						String n_jjString = map.get("n_jj");
						float n_jj = 0;
						if (StrUtils.isNotNull(n_jjString)) {
							n_jj = Float.valueOf(n_jjString);
						}
						tv_cjjc.setText("抽奖竞价:"
								+ String.format("%.1f", n_jj) + "元");
						tv_jjl.setText("抽奖量:" + map.get("count"));
						// The server score is raised by one before display, so a score of 0 shows
						// rank 1.
						int score = Integer.parseInt(map.get("score"));
						score++;
						// Rank is shown only for a positive bid; otherwise the draw count moves
						// right to fill the row.
						if (n_jj > 0) {
							tv_jjl.setGravity(Gravity.CENTER);
							tv_dqpm.setText("当前排名:" + score);
							tv_dqpm.setVisibility(View.VISIBLE);
						} else {
							tv_jjl.setGravity(Gravity.RIGHT);
							tv_dqpm.setVisibility(View.GONE);
						}
						cashMoney = Float.valueOf(map.get("cashMoney"));
						if (cashMoney > 0) {
							tv_qbzrcz.setText("钱包转入充值("
									+ String.format("%.2f", cashMoney) + ")");
						} else {
							tv_qbzrcz.setText("钱包转入充值(0.00)");

						}
						// The button label set here is read back in onClick to choose between
						// editing and opening the ad.
						N_SJGGID = map.get("N_SJGGID");
						if (StrUtils.isNotNull(N_SJGGID)) {
							tv_xgcjjc.setText("修改抽奖竞价");
						} else {
							tv_xgcjjc.setText("开通广告抽奖");
						}
					}
				}
			} else if ("shopEachBidList".equals(methodName)) {
				List<Map<String, String>> list_shop = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("ccc===" + list_shop);
				getBean(list_shop);
				adapterDeal();

				// A new header is built and added after each bid-list reply.
				handerview = (LinearLayout) gethanderView(c);
				drawbalance_xlv.addHeaderView(handerview);

			} else if ("topupLotteryMoney".equals(methodName)) {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("ccc=======list++>>" + list);
				if (list != null) {
					// A result containing "true" counts as success: toast, close the dialog and
					// finish. Otherwise the reason is shown and the password is cleared so six
					// digits must be typed again.
					if (list.get(0).containsKey("result")) {
						if (list.get(0).get("result").contains("true")) {
							Toast.makeText(c, "转入成功！", Toast.LENGTH_LONG)
									.show();
							dialog.dismiss();
							finish();
						} else {
							Toast.makeText(
									c,
									"转入失败！" + list.get(0).get("reason"),
									Toast.LENGTH_LONG).show();
							tramsfer_goneet.setText("");
						}
					}
				}
			}
		}

		// The error and no-data callbacks only log.
		@Override
		public void netWorkError(Context c, String methodName) {
			System.out.println("ccc===netWorkError");

		}

		@Override
		public void noInfos(Context c, String methodName) {
			System.out.println("ccc===noInfos");

		}

		@Override
		public void getDataError(Context c, String methodName) {
			System.out.println("ccc===getDataError");

		}
	};

	/**
	 * Maps each row's sjname and n_jj into an EachBidBean; the list is cleared first when page is
	 * 0.
	 */
	private void getBean(List<Map<String, String>> list1) {
		if (page == 0) {
			list.clear();
		}
		for (int i = 0; i < list1.size(); i++) {
			Map<String, String> map = list1.get(i);

			String sjname = map.get("sjname");
			String n_jj = map.get("n_jj");
			EachBidBean bean = new EachBidBean(sjname, n_jj);
			list.add(bean);
		}

	}

	/**
	 * The adapter is made once around the shared list; later calls only post the refresh message.
	 */
	private void adapterDeal() {
		if (adapter == null) {
			adapter = new DrawBalanceAdapter(list, DrawBalanceActivity.this);
			drawbalance_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	/**
	 * Each row shows rank, merchant name and bid amount, taken from the shared list.
	 */
	class DrawBalanceAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<EachBidBean> listMap = new ArrayList<EachBidBean>();

		public DrawBalanceAdapter(ArrayList<EachBidBean> list, Context context) {
			this.context = context;
			this.listMap = list;
		}

		@Override
		public int getCount() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows inflate the layout and keep their text views in a ViewHolder tag; recycled
			// rows reuse the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.eachbid_item, null);
				viewHolder = new ViewHolder();

				viewHolder.tv_eachbid = (TextView) convertView
						.findViewById(R.id.tv_eachbid);
				viewHolder.tv_eachbid1 = (TextView) convertView
						.findViewById(R.id.tv_eachbid1);
				viewHolder.tv_eachbid2 = (TextView) convertView
						.findViewById(R.id.tv_eachbid2);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 将数据绑定在相应的控件上
			final EachBidBean bean = listMap.get(position);

			// Rank is position + 1, so the first row shows 1.
			viewHolder.tv_eachbid.setText(new StringBuilder(
					String.valueOf(position + 1)).toString());
			viewHolder.tv_eachbid1.setText(bean.getSjname());
			// The bid text has 元 appended, e.g. "0.5元".
			viewHolder.tv_eachbid2.setText(new StringBuilder(
					String.valueOf(bean.getN_jj())).append("元").toString());

			return convertView;
		}

		class ViewHolder {
			TextView tv_eachbid; // 排名顺序
			TextView tv_eachbid1;// 商家名称
			TextView tv_eachbid2; // 抽奖竞价金额
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * The dialog and its listeners are built on the first call only; the hint and the circle count
	 * are reset on every show.
	 */
	private void dialogShow() {
		if (dialog == null) {
			dialog = MyDialog.createDialog(this, R.layout.qianbaozhuanggye_dialog);
			et = (EditText) dialog.findViewById(R.id.tramsfer_et);
			tramsfer_goneet = (EditText) dialog.findViewById(R.id.tramsfer_goneet);

			setpaypass = (TextView) dialog.findViewById(R.id.setpaypass);
			setpaypass.setOnClickListener(this);
			TextView tv_quxiaodialog = (TextView) dialog.findViewById(R.id.tv_quxiaodialog);
			tv_quxiaodialog.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// The link reads as set or change password, based on zf_pwdState.
			if (!StrUtils.isNotNull(zf_pwdState)
					|| "0".equals(zf_pwdState)) {
				setpaypass.setText("设置支付密码");
			} else {
				setpaypass.setText("修改支付密码");
			}
			dialog.findViewById(R.id.forgetpass).setOnClickListener(this);
			mima = (MiMaView) dialog.findViewById(R.id.tramsfer_mima);
			mima.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// With no password set, tapping the circles opens password setup with state 0.
					// Otherwise it focuses the password field, forces the keyboard and clears the
					// field.
					if (!StrUtils.isNotNull(zf_pwdState)
							|| "0".equals(zf_pwdState)) {
						Intent paypass = new Intent(
								DrawBalanceActivity.this,
								ChagePayPassWordActivity.class);
						paypass.putExtra("state", 0);
						startActivity(paypass);
					} else {
						tramsfer_goneet.requestFocus();
						InputMethodManager imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imms.showSoftInput(tramsfer_goneet,
								InputMethodManager.SHOW_FORCED);
						tramsfer_goneet.setText("");
					}
				}
			});

			tramsfer_goneet.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2,
						int arg3) {
					// Each change redraws the circles with the typed count; the amount is checked
					// only when exactly six characters are present.
					int i = cs.length();
					mima.setNumCrile(i);

					if (StrUtils.isNotNull(et.getText().toString())) {
						if (i == 6) {
							try {
								// An amount that won't parse becomes 0, which leads to the
								// enter-amount toast.
								money = Float.valueOf(et.getText().toString());
							} catch (NumberFormatException e) {
								money = 0;
							}
							// With cashMoney 20, an amount of 15 sends the request and hides the
							// keyboard, while 25 shows the low-balance toast and clears the
							// password.
							if (cashMoney >= money) {
								if (money != 0) {
									topupLotteryMoney();
									InputMethodManager imm = (InputMethodManager) getSystemService(
											DrawBalanceActivity.this.INPUT_METHOD_SERVICE);
									if (imm != null) {
										imm.hideSoftInputFromWindow(
												tramsfer_goneet.getWindowToken(),
												0);
									}
								} else {
									Toast.makeText(DrawBalanceActivity.this,
											"请先输入金额！", Toast.LENGTH_LONG)
											.show();
									tramsfer_goneet.setText("");
								}
							} else {
								Toast.makeText(DrawBalanceActivity.this,
										"抱歉，您当前余额不足", Toast.LENGTH_LONG)
										.show();
								tramsfer_goneet.setText("");
							}
						}
					} else {
						// With no amount, every change shows the toast. The field is cleared only
						// when it is not empty, so the nested call that clearing causes, with
						// length 0, does not clear again.
						Toast.makeText(DrawBalanceActivity.this, "请先输入金额！",
								Toast.LENGTH_LONG).show();
						if (i > 0) {
							tramsfer_goneet.setText("");
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			});
		}
		// The hint shows the most that can be moved, e.g. "最多20.00元".
		et.setHint("最多" + String.format("%.2f", cashMoney) + "元");
		mima.setNumCrile(0);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawbalance_back:
			finish();
			break;
		case R.id.drawbalance_costdetail:
			Intent intent = new Intent(DrawBalanceActivity.this,
					DrawDetailActivity.class);
			startActivity(intent);

			break;

		case R.id.tv_qbzrcz:
			// The dialog opens only when the wallet has cash.
			if (cashMoney > 0) {
				dialogShow();
			} else {
				Toast.makeText(this, "您的账户余额不足！请先充值。", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.tv_xgcjjc:
			// The label text set by the balance reply picks the action.
			String flag = (String) tv_xgcjjc.getText();
			if (flag.equals("修改抽奖竞价")) {

				// Opens the existing ad record for editing, passing N_SJGGID as FID with table
				// TBL_SJGG.
				Intent intent6 = new Intent(DrawBalanceActivity.this,
						DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", "201");
				bundle.putString("FID", N_SJGGID);
				bundle.putString("tableName", "TBL_SJGG");
				bundle.putString("layerCode", "false");
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				intent6.putExtras(bundle);
				intent6.setAction("coujiang");
				startActivity(intent6);
			} else {

				// With no ad record, it opens the add form for table TBL_SJGG.
				Intent intent4 = new Intent(DrawBalanceActivity.this,
						TableAdd.class);
				intent4.setAction("sqqy");
				intent4.putExtra("OP_ID", "201");
				intent4.putExtra("tableName", "TBL_SJGG");
				intent4.putExtra("layerCode", "false");
				intent4.putExtra("CATEGORY", "");
				intent4.putExtra("NAME", "");
				startActivity(intent4);
			}
			break;
		case R.id.setpaypass:
			Intent pay = new Intent(this, ChagePayPassWordActivity.class);
			// state 1 means change the existing password and state 0 means set a new one.
			if (StrUtils.isNotNull(zf_pwdState)
					&& !"0".equals(zf_pwdState)) {
				pay.putExtra("state", 1);
			} else {
				pay.putExtra("state", 0);
			}
			startActivity(pay);
			break;
		// Forgotten password opens ForgetPswActivity with state 1.
		case R.id.forgetpass:
			Intent paypass = new Intent(this, ForgetPswActivity.class);
			paypass.putExtra("state", 1);
			startActivity(paypass);
			break;

		}
	}
}
