/*
 * Loads one order, named by the "ddid" intent extra, each time the screen resumes, and lets staff
 * accept, reject, finish, refund and print it. onResume starts the detail and print-data requests
 * through CurrencyTask, and their replies come back to wsh, which branches on the method name.
 * When op_id is "142" the detail goes to sendDataToUI and the fangyuan views; otherwise findView
 * binds the views and initView passes the map to dianneiDate or weimaiDate, chosen by N_DCFS.
 * Order-state changes go through update_ddzt, guarded by isReceive, which is cleared before a
 * request and set back by wsh callbacks. PrinterContent groups items by network printer address,
 * sends them through the bound GpService, and can also call DayingpPrint for the Bluetooth
 * printer.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bluetoothprinter.BlueToothService;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.EscCommand.ENABLE;
import com.gprinter.command.EscCommand.FONT;
import com.gprinter.command.EscCommand.JUSTIFICATION;
import com.gprinter.command.GpCom.ERROR_CODE;
import com.gprinter.service.GpPrintService;
import com.gs.baidu.util.Located;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.JuHeShuJu;
import com.gs.util.ProgressUtil;
import com.gs.util.Result;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.PickerView;
import com.calderen.sj.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

// Shows the details of an order and handles accepting, rejecting and printing it.
public class DingDanXingQing extends Activity implements
		View.OnClickListener {

	private LinearLayout btnBack;
	private TextView btn_tuidan, tv_rebate, yunfei, dn_bzxx, dn_sjname,
			dn_ordertotal, dn_ddzt, dn_zhuohao, dn_fpxx, dn_jcrs;
	private TextView btn_xiugai;
	/**
	 * Read once from the static field of PrintXiaoPiaoActivity when the activity is created.
	 * DayingpPrint returns without printing while it is null.
	 */
	BlueToothService mBTService = PrintXiaoPiaoActivity.mBTService;

	private String user_id = ""; // 用户id
	private String name = ""; // 用户名称

	private String v_xxdz, v_dwmc, v_shr, d_scsj;
	private String N_REFUNDID, N_REFUND_ADDRESSID;
	private String op_id;
	private String n_roleid = "";// 员工的角色id
	private String dept_id = ""; // 部门id
	private String printdata;
	/**
	 * map holds the first row of the "getSjDdxx_detail_lp_new" reply and is read by every
	 * rendering and print step. mapprint holds the first row of the "getSjDdxxPrint_lp" reply.
	 */
	private Map<String, Object> map, mapprint;
	private LinearLayout layout_dianwei;
	/**
	 * Set from N_SJID in dianneiDate and weimaiDate.
	 */
	private String FID = "";
	private String ddh = ""; // 订单号
	private final int RQF_PAY = 1; // SDK支付
	/**
	 * One callback object serves every request on this screen. Each callback compares methodName
	 * with the name the request was started under, so a new request needs a matching branch here
	 * before its reply does anything.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void netWorkError(Context context, String methodName) {
			// Only a failed order-state update resets isReceive, so the accept, reject and finish
			// buttons can be used again after a network failure.
			if ("update_Ddzt_djz1".equals(methodName)) {
				DingDanXingQing.this.isReceive = true;
			}
			Toast.makeText(DingDanXingQing.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// An empty reply to the state update also releases the isReceive guard. An empty
			// table-list reply accepts and prints at once, and an empty detail reply is retried.
			if ("update_Ddzt_djz1".equals(methodName)) {
				DingDanXingQing.this.isReceive = true;
			} else if ("getDownListInfo".equals(methodName)) {
				// 没有桌号可选时直接接单并打印
				DingDanXingQing.this.control_type = "1";
				// Uses control type "1", the same one JieDan sends, so the table-list step is
				// skipped when the shop has no tables to pick from.
				DingDanXingQing.this.update_ddzt(DingDanXingQing.this.ddh, DingDanXingQing.this.control_type);
				DingDanXingQing.this.PrinterContent();
			} else if ("getSjDdxx_detail_lp_new".equals(methodName)) {
				// 首次查询无结果时再查询一次
				if (DingDanXingQing.this.ISCXQQ) {
					// ISCXQQ starts true and is cleared after the retry, so the detail query is
					// repeated at most once in the activity's lifetime. A second empty reply only
					// shows a busy toast.
					DingDanXingQing.this.getDDDetial(DingDanXingQing.this.dingdanid);
					DingDanXingQing.this.ISCXQQ = false;
				} else {
					Toast.makeText(DingDanXingQing.this, "系统繁忙,稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Only the first row of each reply list is used. A null connList leaves the screen
			// unchanged.
			if ("getSjDdxx_detail_lp_new".equals(methodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				if (list != null) {
					DingDanXingQing.this.map = list.get(0);
					// op_id "142" selects the fangyuan layout filled by sendDataToUI. Any other
					// op_id uses the layout bound in findView and filled by initView.
					if ("142".equals(DingDanXingQing.this.op_id)) {
						DingDanXingQing.this.layout_xiangxi.setVisibility(View.VISIBLE);
						DingDanXingQing.this.sendDataToUI();
					} else {
						DingDanXingQing.this.xiangqing_id.setVisibility(View.VISIBLE);
						DingDanXingQing.this.initView(DingDanXingQing.this.map);
					}
				}
			} else if ("update_Ddzt_djz1".equals(methodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				// isReceive is reset before the reply is inspected, so the guard is released
				// whatever the outcome.
				DingDanXingQing.this.isReceive = true;
				if (list != null) {
					// A row without "ddztid" carries the result in "bool". "true" finishes the
					// screen. Otherwise the failure toast depends on control_type: "1" and "2" get
					// a message, and other types such as "4" or "20" show nothing. A row with
					// "ddztid" takes the other-user branch.
					if (!list.get(0).containsKey("ddztid")) {
						if (list.get(0).get("bool").equals("true")) {
							// The location service is started only when the "isLocation"
							// preference is not "true", and this happens before finish.
							if (!"true".equals(UtilTool.getString(DingDanXingQing.this, "isLocation"))) {
								DingDanXingQing.this.sendbroadcast();
							}
							DingDanXingQing.this.finish();
						} else if (DingDanXingQing.this.control_type.equals("1")) {
							Toast.makeText(DingDanXingQing.this, "接单失败", Toast.LENGTH_LONG).show();
						} else if (DingDanXingQing.this.control_type.equals("2")) {
							Toast.makeText(DingDanXingQing.this, "拒单失败", Toast.LENGTH_LONG).show();
						}
					} else {
						// 订单已被他人接单
						Toast.makeText(DingDanXingQing.this, list.get(0).get("username") + "已接单", Toast.LENGTH_LONG)
								.show();
						// Marks the order list for refresh, so the screen that reads this
						// preference can reload.
						UtilTool.storeString(context, "isRefresh_dingdan", "true");
					}
				}
			} else if ("getSjDdxxPrint_lp".equals(methodName)) {
				List<Map<String, Object>> listprint = (List<Map<String, Object>>) connMap.get("connList");
				if (listprint != null) {
					DingDanXingQing.this.mapprint = listprint.get(0);
					// spStrPrint keeps its previous value when the print reply has no list.
					// getPrintInfo reads it.
					DingDanXingQing.this.spStrPrint = (String) DingDanXingQing.this.mapprint.get("spStr");
				}
			} else if ("updateCaiStatusInShop".equals(methodName)) {
				List<Map<String, Object>> updatelist = (List<Map<String, Object>>) connMap.get("connList");
				// The first row's text must contain "true". The reload that follows redraws the
				// item rows, so a tapped item shows its new colour and icon.
				if (updatelist.get(0).toString().contains("true")) {
					DingDanXingQing.this.getDDDetial(DingDanXingQing.this.dingdanid);
				}
			} else if ("getDownListInfo".equals(methodName)) {
				List<Map<String, Object>> zhuohaolist = (List<Map<String, Object>>) connMap.get("connList");
				if (zhuohaolist != null) {
					if (DingDanXingQing.this.zhuohao != null) {
						// Both collections are cleared before refilling, so fetching the table
						// list again does not append duplicates.
						DingDanXingQing.this.zhuohao.clear();
						DingDanXingQing.this.zhuohaohashmap.clear();
					}
					for (int i = 0; i < zhuohaolist.size(); i++) {
						// zhuohao keeps FKVALUE display values in reply order for the picker.
						// zhuohaohashmap maps each value to its PKID, which zhuohao_ok looks up as
						// qchid. If two rows share a FKVALUE, the later PKID wins.
						DingDanXingQing.this.zhuohao.add(zhuohaolist.get(i).get("FKVALUE").toString());
						DingDanXingQing.this.zhuohaohashmap.put(zhuohaolist.get(i).get("FKVALUE").toString(),
								zhuohaolist.get(i).get("PKID").toString());
					}
					DingDanXingQing.this.PopShow();
				}
			} else if ("update_Ddzt_djz1_fast".equals(methodName)) {
				isHide = false;
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				// Printing runs only after the fast accept reports "true". ISPRint is false when
				// PrinterContent showed its failure dialog, so the screen then stays open for the
				// retry or cancel choice.
				if (list.get(0).toString().contains("true")) {
					DingDanXingQing.this.PrinterContent();
					ProgressUtil.hide();
					if (DingDanXingQing.this.ISPRint) {
						DingDanXingQing.this.finish();
					}
				}
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			// A data error on the state update also releases the isReceive guard, so the order can
			// be acted on again.
			if ("update_Ddzt_djz1".equals(methodName)) {
				DingDanXingQing.this.isReceive = true;
			}
		}
	};
	/**
	 * Handles payment results posted with what == 1 (RQF_PAY). msg.obj must be a String.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			new Result((String) msg.obj);
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				if (result != null && !"".equals(result)) {
					// 支付结果状态码 9000 表示支付成功
					if ("{9000}".equals(result.split(";")[0].split("=")[1])) {
						// On success the order is updated with control type "3" and the screen
						// closes. The break skips the failure dialog.
						DingDanXingQing.this.update_ddzt(DingDanXingQing.this.ddh, "3");
						Toast.makeText(DingDanXingQing.this, "支付成功", Toast.LENGTH_SHORT).show();
						DingDanXingQing.this.finish();
						break;
					}
					// Any other status shows alert2, which setDialog builds in onResume, unless it
					// is already showing.
					if (DingDanXingQing.this.alert2 != null && !DingDanXingQing.this.alert2.isShowing()) {
						DingDanXingQing.this.alert2.show();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private LinearLayout Linlayout_spxx;
	private LinearLayout dn_spxq;
	private TextView order_number, order_d_cjsj;
	private TextView order_Scsj, order_sjName, order_shrName, order_sjdh,
			order_shrDh, order_zffs, order_gddh, order_zj;
	private TextView order_sjDz, order_shrDz, order_fs_xq;
	private TextView order_shrfptt;
	private TextView order_tv_scxx;
	private LinearLayout order_tv_scfei;
	/**
	 * Guard for order-state actions. It is true when no such request is pending. Actions set it
	 * false before sending, and wsh callbacks, dialog cancels and the back key set it true again.
	 */
	private boolean isReceive = true;
	/**
	 * update_zffs appends ddh to this prefix and sends the whole text as the "updateSql" request.
	 */
	public static String sql = "update ini_dingdan set N_ZFFSID=6,N_DDZTID=9,N_YHID=' ' where N_DINGDANID=";
	private String isYuYue;
	private RelativeLayout bottom_lay, rel_ddxqmianguoqi;
	private String dingdanid;
	private LinearLayout dianneidindan_beizhu;
	private LinearLayout dianneidindan_fapiao;
	private TextView beizhu_text;
	private TextView tv_xiaofeijine;
	private String n_zffs, n_sjyf, n_sjhm;
	private LinearLayout dindan_beizhu;
	private TextView tv_waimaiyhj, tv_waimaijf, tv_kuaishuqck,
			tv_waimaixjq;
	private TextView tv_zkyhje, tv_yhj, tv_jf, tv_yuanyin, tv_sqztck,
			tv_ztxinxi, tv_ddxqduoshao;
	private LinearLayout linear_zkyhje, linear_ddzttotle,
			linear_zhrenshu, linear_thyy, linear_diannei,
			linearlayout_zffs_ll, linear_diandanfalse,
			linear_diandantrue, linear_ddxqjf,
			linear_ddxqyhj, linearkuaishuzhuohao, linear_ddxqpop;

	String d_cjsj;

	private LinearLayout rel_jdqxwc;
	private TextView tv_dabaohe, detial_cannel, detial_cannel2,
			detial_jd, detial_over, detial_yituikuan;

	private LinearLayout linear_dabaohe;

	private String StripType;
	private String Strip;

	private boolean isJiedanZT = false;

	/**
	 * The three request codes are compared with the "printer.request_code" extra in
	 * mBroadcastReceiver. MAIN_QUERY_PRINTER_STATUS is 0xfe, which is 254, the value
	 * PrinterContent passes to queryPrinterStatus.
	 */
	private static final int REQUEST_PRINT_RECEIPT = 0xfc;// 回调
	private static final int REQUEST_PRINT_LABEL = 0xfd;// 回调
	private static final int MAIN_QUERY_PRINTER_STATUS = 0xfe;

	/**
	 * xiaofei is the label placed before totals on printed receipts. sp_zjg is the total that
	 * getPrintInfo builds.
	 */
	String spzjg = "", sp_zjg = "", xiaofei = "消费金额:", number = "", remark = "",n_guanxiid;

	private PickerView picker_ssz;
	private LinearLayout shrfp_lin;
	private TextView dnorder_number, dnorder_time;
	private TextView fangyuan_cjsj;
	private TextView fangyu_number;

	private LinearLayout layout_xiangxi;
	private TextView fuangyuan_qq, fangyuan_wx, fangyuan_yx;

	private TextView fangyuan_zuqi;

	private TextView fangyuan_fName;
	private TextView fangyuan_fprice;

	private TextView fangyuan_dingjin;
	private TextView fangyuan_dingjindanwi;
	private TextView fangyuan_huilv;

	private TextView fangyuan_zffs;

	private TextView fangyuan_shrName;

	private TextView fangyuan_shrDh;

	private String N_SJFK = "0.0";

	private String N_sjfk;

	private TextView fangyuan_gddh;

	private TextView fangyuan_dizhi;

	private TextView fangyuan_beizhu;

	private TextView fangyuan_guhua;

	private TextView fangyuan_scxx;

	private TextView fangyuan_tv_fwf;

	private TextView fangyuan_allpirce;

	private TextView fangyuan_starttime, fangyuan_endtime;

	private TextView fangyuan_ZJ;

	private TextView fangyuan_rate;

	private String zuqiname = "月";

	private String V_DIZHI;

	private LinearLayout xiangqing_id;

	private ImageView iv_huilv;

	private String N_SYJF;
	private String N_YHQName;
	private String shsj_mc;
	private String dingjin = "";

	private int n_shul = 0;

	private float fhuilv = 1.0f;
	private String n_peoples = "";
	private String DEPT_ID_SJ;

	private String diandanyulan = "";

	/**
	 * Created and bound in connection() from onCreate. onDestroy unbinds it when it is non-null.
	 */
	private PrinterServiceConnection conn = null;

	/**
	 * Item groups keyed by n_dcType. weimaiDate builds one list per type in first-seen order.
	 * dianneiDate stores the whole item list under key "0" only.
	 */
	private LinkedHashMap<String, ArrayList<HashMap<String, Object>>> spMap;
	/**
	 * Flat item list shared by PrinterContent and ZheKouActivity. The render methods clear or
	 * replace it on each load, so it always reflects the last detail reply.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private AlertDialog dialog;
	private String spStr = "";
	/**
	 * alert2 and dialog can refer to the same dialog object after setDialog, and the cancel
	 * dialogs reassign dialog later.
	 */
	private AlertDialog alert, alert1, alert2;

	private ArrayList<String> zhuohao = new ArrayList<String>();
	private PopupWindow pop_zhuohao;

	private Map<String, String> zhuohaohashmap = new HashMap<String, String>();

	private String v_ddztname;

	/**
	 * Cleared when PrinterContent shows its failure dialog. The fast-accept reply then leaves the
	 * screen open.
	 */
	private Boolean ISPRint = true;

	private float dxje = 0.0f;

	private Boolean ISCXQQ = true;

	private String spStrPrint = "";

	String n_dcfs;

	private String control_type;

	private double parcel = 0.00;
	/**
	 * Set by the single-copy print option and consumed by the next PrinterContent call, which
	 * resets it.
	 */
	private Boolean ISTrue = false;

	private String cashTicketJE;

	private String caileinames;

	/**
	 * Split of caileinames on "#". Entries line up by index with the items of spStr. Each entry is
	 * split on ",", where [0] is the category name used for grouping and printer routing, and [2]
	 * is compared with "0" to colour a row.
	 */
	private String[] caileitime;

	private String qchid;

	/**
	 * Per-item discount percentages that line up with spStr items. "100" means no discount and is
	 * used when the array or an entry is missing.
	 */
	private String[] n_discountrate;

	private String ddztid;

	private String N_MAINID;

	private String N_PROPORTION;

	private String N_DISCOUNTRATE;

	private MyDialog dayingDialog;

	private String N_FASTORDER;

	private String selectdata;

	private String sjName;

	private String sjNumber;

	private TextView shouhuoren;

	private TextView tv_dayinxiaopiao;

	private TextView tv_ddxqshsj;

	/**
	 * Keeps mGpService in step with the binding: it is set when the print service connects and
	 * nulled when it disconnects. Every use of mGpService checks for null.
	 */
	class PrinterServiceConnection implements ServiceConnection {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("ServiceConnection", "onServiceDisconnected() called");
			mGpService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mGpService = GpService.Stub.asInterface(service);
		}
	}

	private GpService mGpService = null;

	/**
	 * Turns printer-service broadcasts into toasts. The status query and the two print request
	 * codes arrive under "action.device.real.status".
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("TAG", action);
			if (action.equals("action.device.real.status")) {

				// 业务逻辑的请求码，对应哪里查询做什么操作
				int requestCode = intent.getIntExtra("printer.request_code", -1);
				// 判断请求码，是则进行业务操作
				if (requestCode == MAIN_QUERY_PRINTER_STATUS) {

					// The status is a bit set, and each set bit adds its text. For example, 3 sets
					// bits 1 and 2, so two texts follow "打印机 ". A missing extra defaults to 16
					// (0x10), which gives the timeout text.
					int status1 = intent.getIntExtra("action.printer.real.status", 16);
					String str;
					if (status1 == 0) {
						str = "打印机正常";
					} else {
						str = "打印机 ";
						if ((byte)(status1 & 1) > 0) {
							str += "脱机";
						}
						if ((byte)(status1 & 2) > 0) {
							str += "缺纸";
						}
						if ((byte)(status1 & 4) > 0) {
							str += "打印机开盖";
						}
						if ((byte)(status1 & 8) > 0) {
							str += "打印机出错";
						}
						if ((byte)(status1 & 0x10) > 0) {
							str += "查询超时";
						}
					}
					Toast.makeText(getApplicationContext(), "状态：" + str, Toast.LENGTH_SHORT).show();

				} else if (requestCode == REQUEST_PRINT_LABEL) {

					// Label and receipt request codes only report success for status 0. Any other
					// status shows the same error toast.
					int status1 = intent.getIntExtra("action.printer.real.status", 16);
					if (status1 == 0) {
						Toast.makeText(DingDanXingQing.this, "打印成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DingDanXingQing.this, "query printer status error", Toast.LENGTH_SHORT).show();
					}

				} else if (requestCode == REQUEST_PRINT_RECEIPT) {
					int status1 = intent.getIntExtra("action.printer.real.status", 16);
					if (status1 == 0) {
						Toast.makeText(DingDanXingQing.this, "打印成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DingDanXingQing.this, "query printer status error", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (action.equals("action.device.receipt.response")) {
				Toast.makeText(DingDanXingQing.this, "打印成功！", Toast.LENGTH_SHORT).show();
			} else if (action.equals("action.device.label.response")) {
				byte[] data = intent.getByteArrayExtra("printer.label.response");
				int cnt = intent.getIntExtra("printer.label.response.cnt", 1);
				// Only the first cnt bytes (default 1) of the label response are decoded and
				// logged. data must be present.
				String d = new String(data, 0, cnt);
				Log.d("LABEL RESPONSE", d);
			}
		}


	};

	/**
	 * Binds the views of the "142" layout. It must run before sendDataToUI, which writes to these
	 * fields. The back button uses this activity's onClick.
	 */
	private void initUIFroFangyuan() {
		btnBack = (LinearLayout) findViewById(R.id.image_back);
		btnBack.setOnClickListener(this);
		layout_xiangxi = (LinearLayout) findViewById(R.id.layout_xiangxi);
		layout_xiangxi.setVisibility(View.VISIBLE);
		fangyuan_cjsj = (TextView) findViewById(R.id.fangyuan_cjsj);
		fangyu_number = (TextView) findViewById(R.id.fangyu_number);
		fangyuan_scxx = (TextView) findViewById(R.id.fangyuan_scxx);
		fangyuan_starttime = (TextView) findViewById(R.id.fangyuan_starttime);
		fangyuan_zffs = (TextView) findViewById(R.id.fangyuan_zffs);
		fangyuan_shrName = (TextView) findViewById(R.id.fangyuan_shrName);
		fangyuan_shrDh = (TextView) findViewById(R.id.fangyuan_shrDh);
		fangyuan_fName = (TextView) findViewById(R.id.fangyuan_fName);
		fangyuan_fprice = (TextView) findViewById(R.id.fangyuan_fprice);
		fangyuan_wx = (TextView) findViewById(R.id.fangyuan_wx);
		fangyuan_yx = (TextView) findViewById(R.id.fangyuan_yx);
		fuangyuan_qq = (TextView) findViewById(R.id.fuangyuan_qq);
		fangyuan_zuqi = (TextView) findViewById(R.id.fangyuan_zuqi);
		fangyuan_endtime = (TextView) findViewById(R.id.fangyuan_endtime);
		fangyuan_dingjindanwi = (TextView) findViewById(R.id.fangyuan_dingjindanwi);
		fangyuan_dingjin = (TextView) findViewById(R.id.fangyuan_dingjin);
		fangyuan_ZJ = (TextView) findViewById(R.id.fangyuan_ZJ);

		fangyuan_tv_fwf = (TextView) findViewById(R.id.fangyuan_fwf);
		fangyuan_gddh = (TextView) findViewById(R.id.fangyuan_gddh);
		fangyuan_dizhi = (TextView) findViewById(R.id.fangyuan_dizhi);

		fangyuan_beizhu = (TextView) findViewById(R.id.fangyuan_beizhu);
		fangyuan_guhua = (TextView) findViewById(R.id.fangyuan_guhua);

		fangyuan_huilv = (TextView) findViewById(R.id.fangyuan_huilv);
		fangyuan_rate = (TextView) findViewById(R.id.fangyuan_rate);
		fangyuan_allpirce = (TextView) findViewById(R.id.fangyuan_allpirce);
		iv_huilv = (ImageView) findViewById(R.id.iv_huilv);

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, or the platform rejects it.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dingdanxiangqing);
        MapApps.addActivity(this);
        // Binds the print service early, so mGpService is usually ready before the user prints.
        connection();
        dept_id = UtilTool.getUserStr(this, "DPET_ID");
        user_id = UtilTool.getUserStr(this, "USER_ID");
        n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
        // op_id decides both which views are bound here and how wsh renders the detail reply.
        op_id = getIntent().getStringExtra("op_id");
        if ("142".equals(op_id)) {
            initUIFroFangyuan();
        } else {
            findView();
        }
        // 动态注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.real.status"));
        // 动态注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.receipt.response"));
        // 动态注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.label.response"));

    }

    /**
     * Parameters are positional: order id, then "142" or MapApps.OP_ID_value_1, then "gsez". The
     * reply reaches wsh as "getSjDdxx_detail_lp_new". Without a network the screen opens
     * NetworkPromptActivity and closes itself.
     */
    public synchronized void getDDDetial(String ddid) {
        ProgressUtil.show(this, R.string.loading);
        WebServicesMap param = new WebServicesMap();
        param.put("String", ddid + "");
        if ("142".equals(op_id)) {
            param.put("String", "142");
        } else {
            param.put("String", MapApps.OP_ID_value_1);
        }
        param.put("String", "gsez");
        if (GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask("getSjDdxx_detail_lp_new", param, wsh, this) {
            }.execute();
        } else {
            ProgressUtil.hide();
            Intent intent = new Intent(DingDanXingQing.this, NetworkPromptActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void initView(Map<String, Object> map) {
        // Both item containers are emptied first, because each onResume reload appends new rows.
        Linlayout_spxx.removeAllViews();
        dn_spxq.removeAllViews();
        System.out.println("============map======>>>>>>" + map);
        ddh = (String) map.get("N_DINGDANID");
        n_sjhm = (String) map.get("N_SJHM");
        shsj_mc = (String) map.get("V_SHSJNAME");
        v_ddztname = (String) map.get("V_DDZTNAME");
        v_shr = (String) map.get("V_SHR");
        v_xxdz = (String) map.get("V_XXDZ");
        v_dwmc = (String) map.get("V_DWMC");
        spStr = (String) map.get("spStr");
        n_sjyf = (String) map.get("N_SJYF");
        n_zffs = (String) map.get("N_ZFFS");
        ddztid = (String) map.get("N_DDZTID");
        d_scsj = (String) map.get("D_SCSJ");
        d_cjsj = (String) map.get("D_CJSJ_D");
        n_peoples = (String) map.get("n_peoples");
        caileinames = (String) map.get("caileinames");
        Strip = (String) map.get("Strip");
        N_FASTORDER = (String) map.get("N_FASTORDER");
        DEPT_ID_SJ = (String) map.get("DEPT_ID_SJ");
        StripType = (String) map.get("StripType");
        N_DISCOUNTRATE = (String) map.get("N_DISCOUNTRATE");
        N_PROPORTION = (String) map.get("N_PROPORTION");
        N_REFUNDID = (String) map.get("N_REFUNDID");
        N_REFUND_ADDRESSID = (String) map.get("N_REFUND_ADDRESSID");
        cashTicketJE = (String) map.get("cashTicketJE");
        isYuYue = (String) map.get("isYuYue");
        // caileitime and n_discountrate are only replaced when their source strings are present.
        // Otherwise the arrays from an earlier load are kept.
        if (StrUtils.isNotNull(caileinames)) {
            caileitime = caileinames.split("#");
        }
        if (StrUtils.isNotNull(N_DISCOUNTRATE)) {
            n_discountrate = N_DISCOUNTRATE.split("#");
        }
        sjName = (String) map.get("SJNAME");
        sjNumber = (String) map.get("sjNumber");
        V_DIZHI = (String) map.get("V_DIZHI");
        N_MAINID = (String) map.get("N_MAINID");
        if (StrUtils.isNotNull(N_MAINID)) {
            // For N_MAINID "34" or "39" the labels change to pickup wording. PrinterContent uses
            // the same two values to print a pickup header.
            if (N_MAINID.equals("34") || N_MAINID.equals("39")) {
                tv_ddxqshsj.setText("提货时间：");
                tv_ztxinxi.setText("提货信息");
                shouhuoren.setText("提货人：");
            }
        }

        // The order-type method runs only when N_DCFS is present. "2" picks dianneiDate, and any
        // other value picks weimaiDate.
        if (map.containsKey("N_DCFS")) {
            n_dcfs = (String) map.get("N_DCFS");
            if ("2".equals(n_dcfs)) {// 店内取货
                layout_dianwei.setVisibility(View.GONE);
                linear_diannei.setVisibility(View.VISIBLE);
                dianneiDate();
            } else {
                layout_dianwei.setVisibility(View.VISIBLE);
                linear_diannei.setVisibility(View.GONE);
                weimaiDate();
            }
        }
        if (StrUtils.isNotNull(ddztid)) {
            // State ids "5", "3", "6", "7" and "11" show the return/refund section and hide
            // editing and the first cancel button. detial_yituikuan's text, set below, later
            // decides which control code onClick sends.
            if ((ddztid.equals("5") || ddztid.equals("3") || ddztid.equals("6") || ddztid.equals("7") || ddztid.equals("11"))) {
                btn_xiugai.setVisibility(View.GONE);
                linear_thyy.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.VISIBLE);
                detial_cannel.setVisibility(View.GONE);
                if (!ddztid.equals("5")) {
                    tv_dayinxiaopiao.setText("退货地址");
                }
                if (ddztid.equals("3")) {
                    rel_jdqxwc.setVisibility(View.VISIBLE);
                    // n_zffs must be non-null here. Roles "3" and "4", or role "JHXT_GISGLY", get
                    // the refund button only when payment is not "货到付款".
                    if ((!n_zffs.equals("货到付款") && (n_roleid.equals("3") || n_roleid.equals("4")))) {
                        detial_yituikuan.setText("已退款");
                        detial_yituikuan.setVisibility(View.VISIBLE);
                    } else if (!n_zffs.equals("货到付款") && (n_roleid.equals("JHXT_GISGLY"))) {
                        detial_yituikuan.setText("已退款");
                        detial_yituikuan.setVisibility(View.VISIBLE);
                    }
                    tv_sqztck.setText("申请退款中");
                } else if (ddztid.equals("5")) {
                    tv_sqztck.setText("已经退款");
                } else if (ddztid.equals("6")) {
                    rel_jdqxwc.setVisibility(View.VISIBLE);
                    detial_yituikuan.setText("同意退货");
                    detial_yituikuan.setVisibility(View.VISIBLE);
                    tv_sqztck.setText("申请退货中");
                } else if (ddztid.equals("7")) {
                    rel_jdqxwc.setVisibility(View.VISIBLE);
                    detial_yituikuan.setText("确认退货完成");
                    detial_yituikuan.setVisibility(View.VISIBLE);
                    tv_sqztck.setText("商家同意退货");
                } else if (ddztid.equals("11")) {
                    if (n_roleid.equals("JHXT_GISGLY")) {
                        rel_jdqxwc.setVisibility(View.VISIBLE);
                        detial_yituikuan.setText("确认退款");
                        detial_yituikuan.setVisibility(View.VISIBLE);
                    }
                    tv_sqztck.setText("退货完成");
                }
                // The reason link appears only when a refund record id exists, because
                // linear_thyy's click opens that record.
                if (StrUtils.isNotNull(N_REFUNDID)) {
                    tv_yuanyin.setVisibility(View.VISIBLE);
                } else {
                    tv_yuanyin.setVisibility(View.GONE);
                }

            }
        }
        String n_mainid = UtilTool.getString(this, "n_mainid");
        if (StrUtils.isNotNull(n_mainid)) {
            // A stored n_mainid of "4" relabels the button. onClick then opens
            // MoonCakeRollActivity for this order.
            if (n_mainid.equals("4")) {
                tv_dayinxiaopiao.setText("月饼券");
            }
        }
    }



    private void phone(String tel) {
        String num = "tel:" + tel;
        // ACTION_CALL places the call directly, so the app needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(num));
        startActivity(intent);
    }

    private void sendDataToUI() {
        // The currency symbol picks the name passed to JuHeShuJu.net. "¥", "￥" and "请选择" pass "0",
        // and unknown symbols fall to the euro name.
        String hb = map.get("v_monetarysymbol").toString();
        String huilv = "1";
        try {
            String trs;
            if (hb.equals("$"))
                trs = "美元(USD)";
            else if (hb.equals("￡"))
                trs = "英镑(GBP)";
            else if (hb.equals("¥"))
                trs = "0";
            else if (hb.equals("￥"))
                trs = "0";
            else if (hb.equals("请选择"))
                trs = "0";
            else
                trs = "欧元(EUR)";
            huilv = JuHeShuJu.net(trs);
            // A rate other than "1" is divided by 100 for display. For example "650.00" shows
            // 6.50. Any exception is logged and the method continues with whatever huilv holds at
            // that point.
            if (!huilv.equals("1")) {
                fhuilv = Float.parseFloat(huilv) / 100;
                String huilvdd = String.format("%.2f", fhuilv);
                fangyuan_huilv.setText(huilvdd);
                fangyuan_huilv.setVisibility(View.VISIBLE);
                iv_huilv.setVisibility(View.VISIBLE);
            } else {
                fangyuan_huilv.setVisibility(View.GONE);
                iv_huilv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ddh = map.get("N_DINGDANID").toString();
        fangyu_number.setText(map.get("N_DINGDANID").toString());// 订单号
        fangyuan_cjsj.setText(map.get("D_CJSJ_D").toString());// 创建时间
        fangyuan_scxx.setText(map.get("SJNAME").toString());
        if (map.get("V_RATE") != null) {
            String rate = map.get("V_RATE").toString();
            if (rate.contains("%")) {
                Double.parseDouble((rate.split("%")[0]));
            }
        }
        // "货到付款" is shown as "余额支付". Other payment names are shown unchanged.
        if ("货到付款".equals(map.get("N_ZFFS").toString())) {
            fangyuan_zffs.setText("余额支付");
        } else {
            fangyuan_zffs.setText(map.get("N_ZFFS").toString());// 付款方式
        }
        fangyuan_shrName.setText(map.get("V_SHR").toString());
        fangyuan_shrDh.setText(map.get("N_SJHM").toString());
        fangyuan_shrDh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fangyuan_shrDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                phone(fangyuan_shrDh.getText().toString());
            }
        });
        fangyuan_fName.setText(map.get("SJNAME").toString());// 商家名
        if (map.get("V_WECHAT") != null) {
            if (StrUtils.isNotNull(map.get("V_WECHAT").toString()))
                fangyuan_wx.setText(map.get("V_WECHAT").toString());// 微信
        }
        if (map.get("V_EMAIL") != null) {
            if (StrUtils.isNotNull(map.get("V_EMAIL").toString()))
                fangyuan_yx.setText(map.get("V_EMAIL").toString());// 邮箱
        }
        if (map.get("V_QQ") != null) {
            if (StrUtils.isNotNull(map.get("V_QQ").toString()))
                fuangyuan_qq.setText(map.get("V_QQ").toString());// QQ
        }
        if (map.get("V_LEATSETYPENAME") != null) {
            zuqiname = map.get("V_LEATSETYPENAME").toString();
        }
        // Only the date part before the first space is kept. It must be yyyy-MM-dd for both period
        // branches.
        String starttime = map.get("D_SCSJ").toString().split(" ")[0];
        fangyuan_starttime.setText(starttime);
        String spstr = map.get("spStr").toString();
        // Field [5] of spStr, split on ",", is the rental count, so the first item needs at least
        // six fields.
        n_shul = Integer.parseInt(spstr.split(",")[5]);
        fangyuan_zuqi.setText(n_shul + zuqiname);
        if ("周".equals(zuqiname)) {
            // Weeks become days: n_shul 3 gives 21 days, added to the start by addDay.
            long time = n_shul * 7;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date data = null;
            try {
                data = sdf.parse(starttime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fangyuan_endtime.setText(addDay(data, time));
        } else if ("月".equals(zuqiname)) {
            String[] tmp = starttime.split("-");
            int year = Integer.parseInt(tmp[0]);
            int month = Integer.parseInt(tmp[1]);
            int day = Integer.parseInt(tmp[2]);
            // Months are added with a year carry. For month 11 and n_shul 3: month becomes 14, the
            // year grows by (14-1)/12 = 1, and 14 % 12 = 2. A result of 0 becomes 12. The day is
            // carried over unchanged and numbers are not zero-padded.
            month += n_shul;
            year = year + (month - 1) / 12;
            month %= 12;
            if (month == 0) {
                month = 12;
            }
            fangyuan_endtime.setText(new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString());
        }
        // Field [3] is the deposit. The service fee is N_SJFK minus the deposit, so N_SJFK "1200"
        // with deposit 1000 shows "200.00".
        float dingjin = Float.parseFloat(spstr.split(",")[3]);
        String dj = String.format("%.2f", dingjin);
        String sjfk = map.get("N_SJFK").toString();
        float fangyuan_fwf = Float.parseFloat(sjfk) - dingjin;
        String fw = String.format("%.2f", fangyuan_fwf);
        if (map.get("V_RATE") != null) {
            if (StrUtils.isNotNull(map.get("V_RATE").toString()))
                fangyuan_rate.setText("(" + map.get("V_RATE").toString() + ")");// 税率
        }
        fangyuan_dingjin.setText(dj);// 定金
        fangyuan_ZJ.setText(sjfk);// 总价
        fangyuan_tv_fwf.setText(fw);// 服务费
        fangyuan_gddh.setText(hb);// 币种
        // N_FILING_FEE must be an integer string, because it is parsed with parseInt.
        int fee = Integer.parseInt(map.get("N_FILING_FEE").toString());
        fangyuan_fprice.setText(fee + "/" + zuqiname);
        fangyuan_dizhi.setText(map.get("V_DIZHI").toString());// 地址
        if (map.get("N_REMARKS") != null) {
            if (StrUtils.isNotNull(map.get("N_REMARKS").toString()))
                fangyuan_beizhu.setText(map.get("N_REMARKS").toString());// 备注
        }
        // 租赁周期 * 租赁单价 * 汇率
        float all = 0;
        if (StrUtils.isNotNull(huilv)) {
            // For example, 3 periods × fee 1000 × rate "650" = 1,950,000, divided by 100 because
            // the rate is not "1", which shows "19500.00".
            all = n_shul * fee * Float.parseFloat(huilv);
            if (!huilv.equals("1"))
                all = all / 100;
        }
        String All = String.format("%.2f", all);
        fangyuan_allpirce.setText(All + "");
        if (map.get("sjNumber") != null) {
            if (StrUtils.isNotNull(map.get("sjNumber").toString()))
                fangyuan_guhua.setText(map.get("sjNumber").toString());
        }
        String state = map.get("V_DDZTNAME").toString();
        // Only these two state names install action buttons. Other states leave linear_payljzf as
        // the layout defines it.
        if ("等待处理".equals(state)) {
            initJieDan();
        } else if ("卖家已接单".equals(state)) {
            initWancheng();
        }
    }

    private void initJieDan() {
        ((LinearLayout) findViewById(R.id.linear_payljzf)).setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.fangyuan_qxdd:
                        showDialog();
                        break;
                    case R.id.fangyuan_qrjd:
                        JieDan();
                        break;

                    default:
                        break;
                }
            }
        };
        findViewById(R.id.fangyuan_qxdd).setOnClickListener(listener);
        TextView tv = (TextView) findViewById(R.id.fangyuan_qrjd);
        tv.setText("确认接单");
        tv.setOnClickListener(listener);
    }

    private void initWancheng() {
        ((LinearLayout) findViewById(R.id.linear_payljzf)).setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.fangyuan_qxdd:
                        showDialog();
                        break;
                    case R.id.fangyuan_qrjd:
                        wangCheng();
                        break;

                    default:
                        break;
                }
            }
        };
        findViewById(R.id.fangyuan_qxdd).setOnClickListener(listener);
        TextView tv = (TextView) findViewById(R.id.fangyuan_qrjd);
        tv.setText("订单完成 ");
        tv.setOnClickListener(listener);
    }

	/**
	 * Fills the in-store order detail screen from the order map: coupon and points
	 * deductions, table number and remark, the dish list with per-category subtotals
	 * and discounts, and which action buttons are shown for the order state.
	 */
	private void dianneiDate() {
		if (map.containsKey("N_SJFK")) { 
			// 实际付款
			String sjfk = (String) map.get("N_SJFK"); 
			if (StrUtils.isNotNull(sjfk)) { 
				// A blank or missing N_SJFK keeps the default "0.0", so the later Double.valueOf
				// still parses.
				N_SJFK = sjfk; 				
			} 
		}
		if (map.containsKey("N_YHQName")) { 
			//获取优惠券规则名称，类似 满1111元减 20000 元
			N_YHQName = (String) map.get("N_YHQName");
			
			if(StrUtils.isNotNull(N_YHQName)){
				String str = "";
				if(N_YHQName.contains("满")){
					// With "满", everything after the first "减" is kept without its "元", and "元"
					// appended: "满100元减20元" shows -20元. If "减" is absent, indexOf gives -1, so the
					// whole name is kept.
					str = N_YHQName.substring(N_YHQName.indexOf("减")+1, 
							  N_YHQName.length()).replace("元", "");
					str += "元";
				}else{
					// Without "满", the name up to and including the first "元" is kept, so "5元券"
					// shows -5元. If there is no "元", indexOf gives -1, the substring is empty, and
					// only "-" is shown.
					str = N_YHQName.substring(0, 
												N_YHQName.indexOf("元")+1);
				}
				tv_yhj.setText("-" + str);
				linear_ddxqyhj.setVisibility(View.VISIBLE);
			}
		}
		
		if (map.containsKey("N_SYJF")) { 
			//获取订单积分的个数
			N_SYJF = map.get("N_SYJF").toString(); 
			if (StrUtils.isNotNull(N_SYJF)) { 
				float syjf = Float.parseFloat(N_SYJF);
				// N_PROPORTION must parse whenever points are present. For 500 points at 2, dxje =
				// 500 × 2 / 100 = 10.0, shown as "-10.0元" without fixed decimals.
				float peopeotion = Float.parseFloat(N_PROPORTION);
				dxje = (syjf*peopeotion)/100;
				tv_jf.setText("-" + dxje + "元"); 
				linear_ddxqjf.setVisibility(View.VISIBLE); 
			} 
		}
		if (map.containsKey("N_DCFS")) {
			//获取订单的点餐方式
			n_dcfs = (String) map.get("N_DCFS"); 
			if ("2".equals(n_dcfs)) {
				if (map.containsKey("N_TABLENUMBER")) { 
					number = (String) map.get("N_TABLENUMBER"); 
					// A missing table number or the text "null" becomes "00". The fast-order check
					// below treats "00" as having no table.
					if ("null".equals(number)) { 
						number = "00";
					} 
				} else { 
					number = "00";
				}
					if (map.containsKey("N_REMARKS")) { 
						remark = (String) map.get("N_REMARKS"); 
					}
				dn_zhuohao.setText(number);
				if (StrUtils.isNotNull(remark)) {
					dianneidindan_beizhu.setVisibility(View.VISIBLE);
					dn_bzxx.setText(remark);
				} else {
					dianneidindan_beizhu.setVisibility(View.GONE);
				}
				if (StrUtils.isNotNull(N_FASTORDER)) { 
					// Fast orders ("1") hide the diner count and show the pickup number only when
					// it is real. State "9" sets diandanyulan, which selects the clickable item
					// list below. ddztid must be non-null here.
					if (N_FASTORDER.equals("1")) { 
						linear_zhrenshu.setVisibility(View.GONE); 
						if (StrUtils.isNotNull(number) && !number.equals("00")) { 
							tv_kuaishuqck.setText(number);
							linearkuaishuzhuohao.setVisibility(View.VISIBLE);
						}
						if(ddztid.equals("9")){
							diandanyulan = "123";
						}
					} 
				}
			} 
		} 
		FID = (String) map.get("N_SJID");
		name = (String) map.get("SJNAME");
		// Only roles "8", "4", "3", "JHXT_GISGLY" and "9" change the bottom buttons. Other roles
		// keep what findView and initView set.
		if (dept_id != null && user_id != null && n_roleid != null) {
			if (n_roleid.equals("8") || n_roleid.equals("4") || n_roleid.equals("3")
					|| n_roleid.equals("JHXT_GISGLY") || n_roleid.equals("9")) {
				if (ddztid != null && (ddztid.equals("9") || ddztid.equals("10"))) {
					// For states "9" and "10", ACCEPT_USERID decides the buttons. If another user
					// accepted, every action is hidden and a toast names them. The accepting user
					// gets cancel and finish, and also rebate and refund for fast orders.
					if (!user_id.equals(map.get("ACCEPT_USERID"))) {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE); // 取消 
						detial_cannel2.setVisibility(View.GONE); // 取消
						detial_over.setVisibility(View.GONE); // 完成
						btn_xiugai.setVisibility(View.GONE);
						rel_jdqxwc.setVisibility(View.GONE);
						
						Toast.makeText(this, "已被" + map.get("ACCEPT_USERNAME") +"接单", Toast.LENGTH_LONG).show();
						
					} else {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.VISIBLE);
						detial_over.setVisibility(View.VISIBLE); // 完成
						rel_jdqxwc.setVisibility(View.VISIBLE);
						btn_xiugai.setVisibility(View.GONE);
						diandanyulan = "123";
						if (StrUtils.isNotNull(N_FASTORDER)) { 
							if (N_FASTORDER.equals("1")) { 
								tv_rebate.setVisibility(View.VISIBLE); 
								btn_tuidan.setVisibility(View.VISIBLE);
							} 
						}
					}
				} else if (ddztid.equals("8")) {
					if (!user_id.equals(map.get("ACCEPT_USERID"))) {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.GONE);
						detial_over.setVisibility(View.GONE); // 完成
						btn_xiugai.setVisibility(View.GONE);
						rel_jdqxwc.setVisibility(View.GONE);
						Toast.makeText(this, map.get("ACCEPT_USERNAME") +"已完成",
								Toast.LENGTH_LONG).show();
					} else {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.GONE);  // 取消
						detial_over.setVisibility(View.GONE); // 完成
						btn_xiugai.setVisibility(View.GONE);
						rel_jdqxwc.setVisibility(View.GONE);
					}
				} else if (ddztid.equals("4")) {
					bottom_lay.setVisibility(View.VISIBLE);
					detial_jd.setVisibility(View.VISIBLE);
					detial_cannel.setVisibility(View.VISIBLE);
					detial_cannel2.setVisibility(View.GONE);
					rel_jdqxwc.setVisibility(View.VISIBLE);
					if (StrUtils.isNotNull(N_FASTORDER)) {
						if (N_FASTORDER.equals("1")) {
							tv_rebate.setVisibility(View.VISIBLE); 
						} 
					}
					
				}
				
			}
		}
		// Only "", "null" and "货到付款" keep the cancel buttons that were set above. n_zffs must be
		// non-null when this line runs.
		if (n_zffs.equals("") || n_zffs.equals("null") || n_zffs == null || n_zffs.equals("货到付款")) { 
		} else {
			// 非货到付款时隐藏取消按钮
			detial_cannel.setVisibility(View.GONE);
			detial_cannel2.setVisibility(View.GONE);
		} 
		// Literal "null" strings from the reply are replaced with "" (or "无" for d_scsj) before
		// display and printing.
		if (n_sjyf == null || n_sjyf.equals("null")) { 
			n_sjyf = "";
		}
		if (ddh == null || ddh.equals("null")) {
			ddh = "";
		}
		if (n_sjhm != null) {
			n_sjhm.equals("null");
		}
		
		if (shsj_mc == null || shsj_mc.equals("null")) {
			shsj_mc = "";
		}
		if (v_ddztname == null || v_ddztname.equals("null")) {
			v_ddztname = "";
		}
		if (v_shr == null || v_shr.equals("null")) {
			v_shr = "";
		}
		if (v_xxdz == null || v_xxdz.equals("null")) {
			v_xxdz = "";
		}
		if (spStr == null || spStr.equals("null")) {
			spStr = "";
		}
		if (n_zffs == null || n_zffs.equals("null")) {
			n_zffs = "";
		}
		if (d_scsj == null || d_scsj.equals("null")) {
			d_scsj = "无";
		}
		// sum totals quantity × price over all items. zong is reused for line totals and
		// discounts, zongtrate sums the discounts, and changjibieliang sums field [6] × quantity.
		double sum = 0, zong = 0, changjibieliang = 0, zongtrate = 0;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		// A non-empty diandanyulan (states "9" and "10" for the accepting user, or fast orders in
		// "9") draws clickable rows with status icons. Otherwise a read-only list is drawn.
		if (StrUtils.isNotNull(diandanyulan)) {
			linear_diandanfalse.setVisibility(View.VISIBLE);
			linear_diandantrue.setVisibility(View.GONE);
			float fenshu = 0;
			String n_dingdanid, n_spid, spName, n_cjjg, n_dcType;
			double n_spjg = 0;
			float n_shul;
			if (spStr != null && !spStr.equals("")) {
				// Each "#" item needs at least nine "," fields: [0] order id, [1] item id, [2]
				// name, [3] unit price, [4] n_cjjg, [5] quantity, [6] an amount multiplied by
				// quantity, [7] n_dcType, [8] n_guanxiid.
				int len = spStr.split("#", -1).length;
				spMap = new LinkedHashMap<String, ArrayList<HashMap<String, Object>>>();
				if (list != null) {
					// The shared list is cleared so a reload does not double the items that
					// printing and ZheKouActivity read.
					list.clear();
				}
				for (int i = 0; i < len; i++) {
					n_dingdanid = spStr.split("#")[i].split(",")[0];
					n_spid = spStr.split("#")[i].split(",")[1];
					spName = spStr.split("#")[i].split(",")[2];
					n_spjg = Double.parseDouble(spStr.split("#")[i].split(",")[3]);
					n_cjjg = spStr.split("#")[i].split(",")[4];
					n_shul = Float.parseFloat(spStr.split("#")[i].split(",")[5]);
					n_guanxiid = spStr.split("#")[i].split(",")[8];
					if (spStr.split("#")[i].split(",")[6] != null) {
						changjibieliang += (Double.parseDouble(spStr
								.split("#")[i].split(",")[6])) * n_shul;
					}

					if (spStr.split("#")[i].split(",")[7] != null) {
						n_dcType = spStr.split("#")[i].split(",")[7];
					} else {
						n_dcType = "0";
					}
					fenshu += n_shul;
					if (n_dingdanid == null) {
						n_dingdanid = "";
					}
					if (n_spid == null) {
						n_spid = "";
					}
					if (spName == null) {
						spName = "";
					}
					if (n_cjjg == null) {
						n_cjjg = "";
					}
					if (n_guanxiid == null) {
						n_guanxiid = "";
					}

					HashMap<String, Object> map3 = new HashMap<String, Object>();
					map3.put("n_dingdanid", n_dingdanid);
					map3.put("n_spid", n_spid);
					map3.put("spName", spName);
					map3.put("n_spjg", n_spjg);
					map3.put("n_cjjg", n_cjjg);
					map3.put("n_shul", n_shul);
					map3.put("parcel", changjibieliang);
					map3.put("n_dcType", n_dcType);
					map3.put("n_guanxiid", n_guanxiid);
					// caileitime needs at least as many entries as spStr has items, because it is
					// read by the same index.
					map3.put("caileiname", caileitime[i]);

					if (n_discountrate == null || n_discountrate.length < 1) {
						map3.put("n_discountrate", "100");
					} else {
						String n_trate = n_discountrate[i];
						if(!StrUtils.isNotNull(n_trate)){
							n_trate="100";
						}
						map3.put("n_discountrate", n_trate);
					}

					list.add(map3);
					if (StrUtils.isNotNull(n_dcType) && n_dcType.equals("0")) {
						// Every time an item has type "0", the whole shared list is stored under
						// key "0". spMap therefore ends with at most one key, pointing at all
						// items.
						spMap.put(n_dcType, list);
					}
					sum += n_shul * n_spjg;
					spzjg = String.valueOf(sum);
				}
			
				LinearLayout linear12, linear11, linear10, linear9, linear8, linear7, linear6, linear1, linear2, linear3, linear0, linear4, linearLayout1, linear_qxjg, linear14, linear15;
				TextView tv11, tv10, tv9, tv8, tv6, tv4, tv3, tv2, tv0;
				ImageView image2;
			
				int zongshuliang=0;
				double zongjiage=0;
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map1 = list.get(i);
					// Only items whose order id equals ddh are drawn. The totals above still
					// include every item.
					if(ddh != null && (String) map1.get("n_dingdanid") != null){
						if (ddh.equals((String) map1.get("n_dingdanid"))) {
							linear4 = new LinearLayout(this);
							linear4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear4.setGravity(Gravity.CENTER_VERTICAL);
							linear4.setOrientation(LinearLayout.VERTICAL);

							linear0 = new LinearLayout(this);
							linear0.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear0.setGravity(Gravity.CENTER);
							linear0.setOrientation(LinearLayout.HORIZONTAL);

							linear1 = new LinearLayout(this);
							linear1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear1.setOrientation(LinearLayout.HORIZONTAL);

							linear2 = new LinearLayout(this);
							linear2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear2.setGravity(Gravity.CENTER);
							linear2.setOrientation(LinearLayout.HORIZONTAL);

							linear3 = new LinearLayout(this);
							linear3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear3.setGravity(Gravity.CENTER);
							linear3.setOrientation(LinearLayout.HORIZONTAL);

							linear6 = new LinearLayout(this);
							linear6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear6.setGravity(Gravity.CENTER);
							linear6.setPadding(0, 0, 10, 0);
							linear6.setOrientation(LinearLayout.HORIZONTAL);

							linear7 = new LinearLayout(this);
							linear7.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear7.setGravity(Gravity.CENTER);
							linear7.setPadding(0, 10, 0, 0);
							linear7.setOrientation(LinearLayout.HORIZONTAL);

							linearLayout1 = new LinearLayout(this);
							linearLayout1
									.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
							linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
							// The row id is the item's index i. The click listener uses it to pick
							// the same item again from spStr, which works because list is built in
							// spStr order.
							linearLayout1.setId(i);

							linear14 = new LinearLayout(this);
							linear14.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear14.setGravity(Gravity.CENTER_VERTICAL);
							linear14.setBackgroundColor(getResources().getColor(R.color.gouwuche_gray));
							linear14.setOrientation(LinearLayout.HORIZONTAL);
							
							linear8 = new LinearLayout(this);
							linear8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear8.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear8.setOrientation(LinearLayout.HORIZONTAL);

							linear9 = new LinearLayout(this);
							linear9.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear9.setGravity(Gravity.CENTER);
							linear9.setOrientation(LinearLayout.HORIZONTAL);

							linear10 = new LinearLayout(this);
							linear10.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear10.setGravity(Gravity.CENTER);
							linear10.setPadding(0, 0, 5, 0);
							linear10.setOrientation(LinearLayout.HORIZONTAL);
							

							linear11 = new LinearLayout(this);
							linear11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear11.setGravity(Gravity.CENTER);
							linear11.setOrientation(LinearLayout.HORIZONTAL);
							
							linear12 = new LinearLayout(this);
							linear12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear12.setGravity(Gravity.CENTER);
							linear12.setOrientation(LinearLayout.HORIZONTAL);
							
							linear_qxjg = new LinearLayout(this);
							linear_qxjg.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear_qxjg.setGravity(Gravity.CENTER);
							linear_qxjg.setOrientation(LinearLayout.HORIZONTAL);
							
							linear15 = new LinearLayout(this);
							linear15.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear15.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							linear15.setPadding(0, 0, 90, 0);
							linear15.setOrientation(LinearLayout.HORIZONTAL);
							  
							
							tv0 = new TextView(this);
							tv0.setText((i + 1) + "");
							tv0.setTextSize(14);
							tv0.setGravity(Gravity.CENTER_VERTICAL);

							tv2 = new TextView(this);
							tv2.setTextSize(14);
							tv2.setGravity(Gravity.CENTER_VERTICAL);
							tv2.setText((String) map1.get("spName"));

							tv3 = new TextView(this);
							tv3.setTextSize(14);
							tv3.setGravity(Gravity.CENTER_VERTICAL);
							tv3.setText(StrUtils.doublegetString(Double.parseDouble(String.valueOf(map1.get("n_shul")))));

							tv4 = new TextView(this);
							tv4.setTextSize(14);
							tv4.setSingleLine(true);
							tv4.setGravity(Gravity.CENTER_VERTICAL);
							n_spjg = Double.valueOf(map1.get("n_spjg").toString());
							tv4.setText(StrUtils.doublegetString(n_spjg));

							tv6 = new TextView(this);
							tv6.setTextSize(14);
							tv6.setSingleLine(true);
							tv6.setGravity(Gravity.CENTER_VERTICAL);
							zong = Float.parseFloat(map1.get("n_shul").toString())*n_spjg;
							tv6.setText(StrUtils.doublegetString(zong));
							
							image2 = new ImageView(this);
							image2.setLayoutParams(new LayoutParams(40, 40));
							image2.setId(i);
							
							String dateee[] = map1.get("caileiname").toString().split(",");
							// When field [2] of the item's category entry is "0", the row is drawn
							// red with the prz icon. Any other value gives black text and the ysc
							// icon.
							if (StrUtils.isNotNull(dateee[2]) && dateee[2].equals("0")) {
								tv0.setTextColor(Color.RED);
								tv2.setTextColor(Color.RED);
								tv3.setTextColor(Color.RED);
								tv4.setTextColor(Color.RED);
								tv6.setTextColor(Color.RED); 
								image2.setImageResource(R.drawable.prz);
							} else {
								image2.setImageResource(R.drawable.ysc);
								tv0.setTextColor(Color.BLACK);
								tv2.setTextColor(Color.BLACK);
								tv3.setTextColor(Color.BLACK);
								tv4.setTextColor(Color.BLACK);
								tv6.setTextColor(Color.BLACK); 
								
							} 
							linearLayout1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
									// Sends the tapped item's field [8] and order id [0] with type
									// "1". A "true" reply makes wsh reload the detail, which
									// redraws these rows.
									updateCaiStatusInShop(spStr.split("#")[v.getId()].split(",")[8].toString(), "1", 
											spStr.split("#")[v.getId()].split(",")[0].toString());
								}
							});
							tv8 = new TextView(this);
							tv8.setTextSize(14);
							tv8.setSingleLine(true);
							tv8.setGravity(Gravity.CENTER_VERTICAL);
							String[] date = map1.get("caileiname").toString().split(",");
							tv8.setText(date[0]);
							
							tv9 = new TextView(this);
							tv9.setTextSize(14);
							tv9.setSingleLine(true);
							tv9.setGravity(Gravity.CENTER_VERTICAL);
							
							tv10 = new TextView(this);
							tv10.setTextSize(14);
							tv10.setSingleLine(true);
							tv10.setGravity(Gravity.CENTER_VERTICAL);
							
							// Running quantity and amount for the current category. For items
							// X(2×5), X(1×3), Y(1×4): after the first X the subtotal row is
							// hidden, after the second X it shows 3 and 13.00 and resets, and the
							// last item's row keeps the default visibility, showing 1 and 4.00.
							zongshuliang=(int) (zongshuliang+Float.parseFloat(map1.get("n_shul").toString()));
							zongjiage+=zong;
							tv9.setText(new StringBuilder(String.valueOf(StrUtils.doublegetString(zongshuliang))).toString());
							tv10.setText(String.format("%.2f", zongjiage));
							// 下一项换了菜类时显示本菜类的小计并清零
							if(list.size()!=i+1){
								Map<String, Object> mapsc = list.get(i+1);
								String[] dates =  mapsc.get("caileiname").toString().split(",");
								if(!date[0].equals(dates[0])){
									zongshuliang=0;
									zongjiage=0;
									linear14.setVisibility(View.VISIBLE);
								}else{
									linear14.setVisibility(View.GONE);
								}
							}
							
							
							tv11 = new TextView(this);
							tv11.setTextSize(14);
							tv11.setSingleLine(true);
							tv11.setGravity(Gravity.CENTER_VERTICAL);
							tv11.setTextColor(Color.RED);
							// zong now becomes the discount for the line: (100 − rate)% of the
							// line total. A rate of "90" on 20.00 gives 2.00, shown as "-2.00".
							// The row is visible only for rates below 100.
							float trate = Float.parseFloat((String) map1.get("n_discountrate"));
							zong = ((100-trate)*zong)/100;
							zongtrate+=zong;
							tv11.setText("-"+String.format("%.2f", zong));
							linear15.addView(tv11);
							if(trate<100){
								linear15.setVisibility(View.VISIBLE);
							}else{
								linear15.setVisibility(View.GONE);
							}
							
							
							linear8.addView(tv8);
							linear9.addView(tv9);
							linear10.addView(tv10);
							
							linear14.addView(linear11);
							linear14.addView(linear8);
							linear14.addView(linear9);
							linear14.addView(linear12);
							linear14.addView(linear10);
							linear14.addView(linear_qxjg);
							
							linear0.addView(tv0);
							linear1.addView(tv2);
							linear2.addView(tv3);
							linear3.addView(tv4);
							linear6.addView(tv6); 
							linear7.addView(image2);
							linearLayout1.addView(linear0);
							linearLayout1.addView(linear1);
							linearLayout1.addView(linear2);
							linearLayout1.addView(linear3);
							linearLayout1.addView(linear6);
							linearLayout1.addView(linear7);
							linear4.addView(linearLayout1);
							linear4.addView(linear15);
							linear4.addView(linear14);
							
							dn_spxq.addView(linear4);
						}
					}
					
				}
				
				// The overall discount row is hidden when the summed discount is zero or less.
				tv_zkyhje.setText("-"+String.format("%.2f", zongtrate)+"元");
				if(zongtrate<=0){
					linear_zkyhje.setVisibility(View.GONE); 
				}else{
					linear_zkyhje.setVisibility(View.VISIBLE); 
				}
				
				// The consumption amount uses sum, which counts every item, including items whose
				// order id differs from ddh.
				tv_xiaofeijine.setText("消费金额：" + String.format("%.2f", sum)
						+ "元");
			}
		} else {
			// Read-only variant of the branch above: the same parsing, subtotals and discount
			// rows, but no status icon, no click handler, and 100 px right padding on the discount
			// row.
			linear_diandanfalse.setVisibility(View.GONE);
			linear_diandantrue.setVisibility(View.VISIBLE);
			float fenshu = 0;
			String n_dingdanid, n_spid, spName, n_cjjg, n_dcType;
			double n_spjg = 0;
			float n_shul;
			if (spStr != null && !spStr.equals("")) {
				// Same item format as above: each "#" item needs nine "," fields, and caileitime
				// must cover every index.
				int len = spStr.split("#", -1).length;
				spMap = new LinkedHashMap<String, ArrayList<HashMap<String, Object>>>();
				if (list != null) {
					list.clear();
				}
				for (int i = 0; i < len; i++) {
					n_dingdanid = spStr.split("#")[i].split(",")[0];
					n_spid = spStr.split("#")[i].split(",")[1];
					spName = spStr.split("#")[i].split(",")[2];
					n_spjg = Double.parseDouble(spStr.split("#")[i].split(",")[3]);
					n_cjjg = spStr.split("#")[i].split(",")[4];
					n_shul = Float.parseFloat(spStr.split("#")[i].split(",")[5]);
					n_guanxiid = spStr.split("#")[i].split(",")[8];
					if (spStr.split("#")[i].split(",")[6] != null) {
						changjibieliang += (Double.parseDouble(spStr
								.split("#")[i].split(",")[6])) * n_shul;
					}

					if (spStr.split("#")[i].split(",")[7] != null) {
						n_dcType = spStr.split("#")[i].split(",")[7];
					} else {
						n_dcType = "0";
					}
					fenshu += n_shul;
					if (n_dingdanid == null) {
						n_dingdanid = "";
					}
					if (n_spid == null) {
						n_spid = "";
					}
					if (spName == null) {
						spName = "";
					}
					if (n_cjjg == null) {
						n_cjjg = "";
					}
					if (n_guanxiid == null) {
						n_guanxiid = "";
					}

					HashMap<String, Object> map3 = new HashMap<String, Object>();
					map3.put("n_dingdanid", n_dingdanid);
					map3.put("n_spid", n_spid);
					map3.put("spName", spName);
					map3.put("n_spjg", n_spjg);
					map3.put("n_cjjg", n_cjjg);
					map3.put("n_shul", n_shul);
					map3.put("parcel", changjibieliang);
					map3.put("n_dcType", n_dcType);
					map3.put("n_guanxiid", n_guanxiid);
					map3.put("caileiname", caileitime[i]);

					if (n_discountrate == null || n_discountrate.length < 1) {
						map3.put("n_discountrate", "100");
					} else {
						String n_trate = n_discountrate[i];
						if(!StrUtils.isNotNull(n_trate)){
							n_trate="100";
						}
						map3.put("n_discountrate", n_trate);
					}

					list.add(map3);
					if (StrUtils.isNotNull(n_dcType) && n_dcType.equals("0")) {
						// As above, only key "0" is stored, and it maps to the whole shared list.
						spMap.put(n_dcType, list);
					}
					sum += n_shul * n_spjg;
					spzjg = String.valueOf(sum);
				}
			
				LinearLayout linear12, linear11, linear10, linear9, linear8, linear6, linear1, linear2, linear3, linear0, linear4, linearLayout1, linear14, linear15;
				TextView tv11, tv10, tv9, tv8, tv6, tv4, tv3, tv2, tv0;
			
				int zongshuliang=0;
				double zongjiage=0;
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map1 = list.get(i);
					if(ddh != null && (String) map1.get("n_dingdanid") != null){
						if (ddh.equals((String) map1.get("n_dingdanid"))) {
							linear4 = new LinearLayout(this);
							linear4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear4.setGravity(Gravity.CENTER_VERTICAL);
							linear4.setOrientation(LinearLayout.VERTICAL);

							linear0 = new LinearLayout(this);
							linear0.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear0.setGravity(Gravity.CENTER);
							linear0.setOrientation(LinearLayout.HORIZONTAL);

							linear1 = new LinearLayout(this);
							linear1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear1.setOrientation(LinearLayout.HORIZONTAL);

							linear2 = new LinearLayout(this);
							linear2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear2.setGravity(Gravity.CENTER);
							linear2.setOrientation(LinearLayout.HORIZONTAL);

							linear3 = new LinearLayout(this);
							linear3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear3.setGravity(Gravity.CENTER);
							linear3.setOrientation(LinearLayout.HORIZONTAL);

							linear6 = new LinearLayout(this);
							linear6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear6.setGravity(Gravity.CENTER);
							linear6.setPadding(0, 0, 10, 0);
							linear6.setOrientation(LinearLayout.HORIZONTAL);

							linearLayout1 = new LinearLayout(this);
							linearLayout1
									.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
							linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

							linear14 = new LinearLayout(this);
							linear14.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear14.setGravity(Gravity.CENTER_VERTICAL);
							linear14.setBackgroundColor(getResources().getColor(R.color.gouwuche_gray));
							linear14.setOrientation(LinearLayout.HORIZONTAL);
							
							linear8 = new LinearLayout(this);
							linear8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear8.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear8.setOrientation(LinearLayout.HORIZONTAL);

							linear9 = new LinearLayout(this);
							linear9.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear9.setGravity(Gravity.CENTER);
							linear9.setOrientation(LinearLayout.HORIZONTAL);

							linear10 = new LinearLayout(this);
							linear10.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear10.setGravity(Gravity.CENTER);
							linear10.setPadding(0, 0, 5, 0);
							linear10.setOrientation(LinearLayout.HORIZONTAL);
							

							linear11 = new LinearLayout(this);
							linear11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear11.setGravity(Gravity.CENTER);
							linear11.setOrientation(LinearLayout.HORIZONTAL);
							
							linear12 = new LinearLayout(this);
							linear12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear12.setGravity(Gravity.CENTER);
							linear12.setOrientation(LinearLayout.HORIZONTAL);
							
							linear15 = new LinearLayout(this);
							linear15.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear15.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							linear15.setPadding(0, 0, 100, 0);
							linear15.setOrientation(LinearLayout.HORIZONTAL);
							
							tv0 = new TextView(this);
							tv0.setText((i + 1) + "");
							tv0.setTextSize(14);
							tv0.setGravity(Gravity.CENTER_VERTICAL);
							

							tv2 = new TextView(this);
							tv2.setTextSize(14);
							tv2.setGravity(Gravity.CENTER_VERTICAL);
							tv2.setText((String) map1.get("spName"));
							
							tv3 = new TextView(this);
							tv3.setTextSize(14);
							tv3.setGravity(Gravity.CENTER_VERTICAL);
							tv3.setText(StrUtils.doublegetString(Double.parseDouble(map1.get("n_shul").toString()))+"");
							
							tv4 = new TextView(this);
							tv4.setTextSize(14);
							tv4.setSingleLine(true);
							tv4.setGravity(Gravity.CENTER_VERTICAL);
							n_spjg = Double.valueOf(map1.get("n_spjg").toString());
							tv4.setText(StrUtils.doublegetString(n_spjg));

							tv6 = new TextView(this);
							tv6.setTextSize(14);
							tv6.setSingleLine(true);
							tv6.setGravity(Gravity.CENTER_VERTICAL);
							zong = Float.parseFloat(map1.get("n_shul").toString())*n_spjg;
							tv6.setText(StrUtils.doublegetString(zong));
							
							
							tv8 = new TextView(this);
							tv8.setTextSize(14);
							tv8.setSingleLine(true);
							tv8.setGravity(Gravity.CENTER_VERTICAL);
							String[] date = map1.get("caileiname").toString().split(",");
							tv8.setText(date[0]);
							
							tv9 = new TextView(this);
							tv9.setTextSize(14);
							tv9.setSingleLine(true);
							tv9.setGravity(Gravity.CENTER_VERTICAL);
							
							tv10 = new TextView(this);
							tv10.setTextSize(14);
							tv10.setSingleLine(true);
							tv10.setGravity(Gravity.CENTER_VERTICAL);
							
							zongshuliang=(int) (zongshuliang+Float.parseFloat(map1.get("n_shul").toString()));
							zongjiage+=zong;
							tv9.setText(new StringBuilder(String.valueOf(StrUtils.doublegetString(zongshuliang))).toString());
							tv10.setText(String.format("%.2f", zongjiage));
							// 下一项换了菜类时显示本菜类的小计并清零
							if(list.size()!=i+1){
								Map<String, Object> mapsc = list.get(i+1);
								String[] dates =  mapsc.get("caileiname").toString().split(",");
								if(!date[0].equals(dates[0])){
									zongshuliang=0;
									zongjiage=0;
									linear14.setVisibility(View.VISIBLE);
								}else{
									linear14.setVisibility(View.GONE);
								}
							}
							
							
							tv11 = new TextView(this);
							tv11.setTextSize(14);
							tv11.setSingleLine(true);
							tv11.setGravity(Gravity.CENTER_VERTICAL);
							tv11.setTextColor(Color.RED);
							// The discount per line is (100 − rate)% of the line total,
							// accumulated into zongtrate for the total discount row.
							float trate = Float.parseFloat((String) map1.get("n_discountrate"));
							zong = ((100-trate)*zong)/100;
							zongtrate+=zong;
							tv11.setText("-"+String.format("%.2f", zong));
							linear15.addView(tv11);
							if(trate<100){
								linear15.setVisibility(View.VISIBLE);
							}else{
								linear15.setVisibility(View.GONE);
							}
							
							
							linear8.addView(tv8);
							linear9.addView(tv9);
							linear10.addView(tv10);
							
							linear14.addView(linear11);
							linear14.addView(linear8);
							linear14.addView(linear9);
							linear14.addView(linear12);
							linear14.addView(linear10);
							
							linear0.addView(tv0);
							linear1.addView(tv2);
							linear2.addView(tv3);
							linear3.addView(tv4);
							linear6.addView(tv6); 
							linearLayout1.addView(linear0);
							linearLayout1.addView(linear1);
							linearLayout1.addView(linear2);
							linearLayout1.addView(linear3);
							linearLayout1.addView(linear6);
							linear4.addView(linearLayout1);
							linear4.addView(linear15);
							linear4.addView(linear14);
							
							dn_spxq.addView(linear4);
						}
					}
					
				}
				
				tv_zkyhje.setText("-"+String.format("%.2f", zongtrate)+"元");
				if(zongtrate<=0){
					linear_zkyhje.setVisibility(View.GONE); 
				}else{
					linear_zkyhje.setVisibility(View.VISIBLE); 
				}
				
				tv_xiaofeijine.setText("消费金额：" + String.format("%.2f", sum)
						+ "元");
			}
		}
		
		dnorder_number.setText(ddh);
		dnorder_time.setText(shsj_mc);
		// N_sjfk keeps the paid amount with two decimals. PrinterContent and ZheKouActivity read
		// it, so this line must run before printing. The default "0.0" gives "0.00".
		N_sjfk = String.format("%.2f", Double.valueOf(N_SJFK));
		
		dn_ordertotal.setText(N_sjfk);
		dn_ddzt.setText(n_zffs);
		
		if(StrUtils.isNotNull(n_peoples)){
			dn_jcrs.setText(n_peoples);
		}
		dn_sjname.setText(sjName);
		if(StrUtils.isNotNull(v_dwmc)){
			dianneidindan_fapiao.setVisibility(View.VISIBLE);
			dn_fpxx.setText(v_dwmc);
		}else{
			dianneidindan_fapiao.setVisibility(View.GONE);
		}
		
		// For in-store orders the payment label is rewritten: cash-on-delivery shows "等待付款", or
		// "已支付" in state "8". Fast orders in state "8" or "9" show "已支付" and lose both cancel
		// buttons.
		if(n_dcfs == null ||n_dcfs.equals("null")){
			
		}else if("2".equals(n_dcfs)){
			if(n_zffs.equals("货到付款")){
				dn_ddzt.setText("等待付款");
			}
			if(n_zffs.equals("货到付款") && ddztid.equals("8")){
				dn_ddzt.setText("已支付");
			}
			if (StrUtils.isNotNull(N_FASTORDER)) { 
				if (N_FASTORDER.equals("1") && (ddztid.equals("8") || ddztid.equals("9"))) { 
					dn_ddzt.setText("已支付");
					detial_cannel.setVisibility(View.GONE);
					detial_cannel2.setVisibility(View.GONE);
				}
			}
		} 

	}

	private void weimaiDate(){

		if(map.containsKey("N_SJFK")){
			// A blank value keeps the previous N_SJFK, which starts as "0.0".
			String str = map.get("N_SJFK").toString();
			if(StrUtils.isNotNull(str)){N_SJFK=str;}
		}

		if(map.containsKey("N_YHQName")) {
			N_YHQName = map.get("N_YHQName").toString();
			if (StrUtils.isNotNull(N_YHQName)) {
				String str;
				if (N_YHQName.contains("满")) {
					// Names containing "满" take the amount after "减" without its "元", e.g.
					// "满50元减10元" gives 10.00.
					// Other names take the text before the first "元", e.g. "5元券" gives 5. The
					// result must parse as a number.
					str = N_YHQName.substring(N_YHQName.indexOf("减")+1, N_YHQName.length()).replace("元", "");
				}else {
					str = N_YHQName.substring(0, N_YHQName.indexOf("元"));//第一次出现索引
				}
				// str must parse as a number, or Double.valueOf throws before the coupon row is
				// shown.
				tv_waimaiyhj.setText("优惠券:-" + String.format("%.2f", Double.valueOf(str)) + "元");
				tv_waimaiyhj.setVisibility(View.VISIBLE);
			}
		}

		if(map.containsKey("N_SYJF")) {
			N_SYJF = map.get("N_SYJF").toString();
			if (StrUtils.isNotNull(N_SYJF)) {
				float fjf = Float.parseFloat(N_SYJF);
				float peopeotion = Float.parseFloat(N_PROPORTION);//兑现比例
				// Cash value of points, for example 300 points at 5 gives 15.00. N_PROPORTION must
				// parse whenever points are present.
				dxje = fjf * peopeotion / 100;
				tv_waimaijf.setText("积分抵现:-" + String.format("%.2f", Float.valueOf(dxje)) + "元");
				tv_waimaijf.setVisibility(View.VISIBLE);
			}
		}

		//cashTicketJE：外卖的现金券
		if(StrUtils.isNotNull(cashTicketJE)){
			tv_waimaixjq.setText("现金券:"+cashTicketJE+"元");
			tv_waimaixjq.setVisibility(View.VISIBLE);
		}

		if(map.containsKey("N_DCFS")){//结算方式（1：离店付款2：货到付款）
			n_dcfs = (String)map.get("N_DCFS");
			// Any value other than "2" is stored as "1". PrinterContent and DayingpPrint print the
			// delivery header for "1".
			if(!"2".equals(n_dcfs)){
				n_dcfs = "1";
				dindan_beizhu.setVisibility(View.VISIBLE);
				if(map.containsKey("N_REMARKS")){
					remark = (String)map.get("N_REMARKS");
					if("".equals(remark)||"null".equals(remark)){
						remark = "";
					}
				}else{
					remark = "";
				}
				beizhu_text.setText(remark);
			}
		}

		String n_guhua = "";
		if(map.containsKey("N_GUHUA")){
			n_guhua = (String)map.get("N_GUHUA");
		}
		FID = (String)map.get("N_SJID");
		name = (String)map.get("SJNAME");

		// Same role gate as in dianneiDate, but the accepting user is not checked. For states
		// "9"/"10", the finish button is hidden when isYuYue is "true".
		if(dept_id==null || user_id==null||n_roleid==null){
		}else{
			if(n_roleid.equals("8")||n_roleid.equals("4")||n_roleid.equals("3")||n_roleid.equals("JHXT_GISGLY")
					||n_roleid.equals("9")
			){
				if(ddztid == null){
				}else{
					if(ddztid.equals("9") || ddztid.equals("10")){
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.VISIBLE);
						if(StrUtils.isNotNull(isYuYue)&&isYuYue.equals("true"))
							detial_over.setVisibility(View.GONE);
						else
							detial_over.setVisibility(View.VISIBLE);
					}else if(ddztid.equals("8")){
						// State "8" hides the whole bottom bar. State "4" offers accept and the
						// first cancel button.
						bottom_lay.setVisibility(View.GONE);
					}else if(ddztid.equals("4")){
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.VISIBLE);
						detial_cannel.setVisibility(View.VISIBLE);
						detial_cannel2.setVisibility(View.GONE);
					}
				}


			}
		}

		
		if(n_sjyf==null||n_sjyf.equals("null")){
			n_sjyf="";
		}
		if(ddh==null||ddh.equals("null")){
			ddh="";
		}
		if(n_sjhm!=null){
			n_sjhm.equals("null");
		}
		
		if(shsj_mc==null||shsj_mc.equals("null")){
			shsj_mc="";
		}
		if(v_ddztname==null||v_ddztname.equals("null")){
			v_ddztname="";
		}
		if(v_shr==null||v_shr.equals("null")){
			v_shr="";
		}
		if(v_xxdz==null||v_xxdz.equals("null")){
			v_xxdz="";
		}
		// A missing invoice title becomes "无" and hides the invoice row. The "无" is still written
		// to order_shrfptt below.
		if(v_dwmc==null||v_dwmc.equals("null")){
			v_dwmc="无";
			shrfp_lin.setVisibility(View.GONE);
		}
		if(spStr==null||spStr.equals("null")){
			spStr="";
		}
		if(n_zffs==null||n_zffs.equals("null")){
			n_zffs="";
		}
		if(d_scsj==null||d_scsj.equals("null")){
			d_scsj="无";
		}


		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		// 商品
		/** 1！	在类型中 各不相同：相同累加 **/						
		double sum=0;
		// parcel is reset here, so repeated loads do not add packing fees from earlier loads.
		int fenshu = 0;
		parcel = 0;
		if(spStr!=null && !spStr.equals("")){
			int len = spStr.split("#",-1).length;
			spMap = new LinkedHashMap<String, ArrayList<HashMap<String, Object>>>();
			for (int i = 0; i < len; i++) {
				// 订单
				String n_dingdanid = spStr.split("#")[i].split(",")[0];
				// 商品
				String n_spid = spStr.split("#")[i].split(",")[1];
				String spName = spStr.split("#")[i].split(",")[2];
				double n_spjg = Double.parseDouble(spStr.split("#")[i].split(",")[3]);
				String n_cjjg = spStr.split("#")[i].split(",")[4];
				// The quantity is parsed as an int here, unlike in dianneiDate, so field [5] must
				// be a whole number such as "2".
				int n_shul = Integer.parseInt(spStr.split("#")[i].split(",")[5]);// 数量
				// 关系ID
				n_guanxiid = spStr.split("#")[i].split(",")[8];

				if (spStr.split("#")[i].split(",")[6] != null) {
					// parcel is a running sum. Each item's map stores the total up to and
					// including that item, not its own fee.
					parcel += Double.parseDouble(spStr.split("#")[i].split(",")[6])
							* n_shul;
				}
				
				
				String n_dcType ;// 加菜类型
				if(spStr.split("#")[i].split(",")[7] != null){
					n_dcType = spStr.split("#")[i].split(",")[7];
				}else{
					n_dcType = "0";
				}
				
				fenshu += Integer.valueOf(n_shul);
				
				if(n_dingdanid==null) n_dingdanid="";
				if(n_spid==null) n_spid="";
				if(spName==null) spName="";
				if(n_cjjg==null) n_cjjg="";
				if(n_guanxiid==null) n_guanxiid="";
				
				// Items are grouped by n_dcType in first-seen order. Types "0","0","1" give
				// {"0":[a,b], "1":[c]}.
				if(spMap.containsKey(n_dcType)){
					list = spMap.get(n_dcType);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("n_dingdanid", n_dingdanid);
					map.put("n_spid", n_spid);
					map.put("spName", spName);
					map.put("n_spjg", n_spjg);
					map.put("n_cjjg", n_cjjg);
					map.put("n_shul", n_shul);
					map.put("parcel", parcel);
					map.put("n_dcType", n_dcType);
					map.put("n_guanxiid", n_guanxiid);
					map.put("caileiname", caileitime[i]);
					if (n_discountrate != null && n_discountrate.length >= 1) {
						String str = n_discountrate[i];
						if (!StrUtils.isNotNull(str)) {
							str = "100";
						}
						map.put("n_discountrate", str);
					}else{
						map.put("n_discountrate", "100");
					}
					list.add(map);
				}else{
					list = new ArrayList<HashMap<String,Object>>();
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("n_dingdanid", n_dingdanid);
					map.put("n_spid", n_spid);
					map.put("spName", spName);
					map.put("n_spjg", n_spjg);
					map.put("n_cjjg", n_cjjg);
					map.put("n_shul", n_shul);
					map.put("parcel", parcel);
					map.put("n_dcType", n_dcType);
					map.put("n_guanxiid", n_guanxiid);
					map.put("caileiname", caileitime[i]);
					if (n_discountrate != null && n_discountrate.length >= 1) {
						String str = n_discountrate[i];
						if (!StrUtils.isNotNull(str)) {
							str = "100";
						}
						map.put("n_discountrate", str);
					}else{
						map.put("n_discountrate", "100");
					}
					list.add(map);
					spMap.put(n_dcType, list);
				}
				sum += n_shul * n_spjg;
				spzjg = String.format("%.2f", sum);
			}
			// list holds every group's items, as printing and the discount screen read it.
			list = new ArrayList<HashMap<String, Object>>();
			for (ArrayList<HashMap<String, Object>> group : spMap.values()) {
				list.addAll(group);
			}
			// spMap 加载
			int Sum=0;
			Iterator<String> iterator = spMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();// 类型
				ArrayList<HashMap<String, Object>> list1 = spMap.get(key);
				Sum += list1.size();
				
				// Group "0" gets no header. Any other group is preceded by a grey line and "加菜："
				// plus its key. Keys must parse as integers.
				if(spMap.size() < 1 || Integer.valueOf(key) == 0){
					
				}else{
					// 加入 添加一个只有 加菜x 的行布局；
					ImageView iv = new ImageView(DingDanXingQing.this);
					iv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					iv.setPadding(0, 10, 0, 10);
					iv.setBackgroundColor(Color.GRAY);
					TextView tv1 = new TextView(DingDanXingQing.this);
					tv1.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setTextSize(17);
					tv1.setGravity(Gravity.CENTER_VERTICAL);
					tv1.setPadding(0, 10, 0, 5);
					tv1.setText("加菜：" + key);
					Linlayout_spxx.addView(iv);
					Linlayout_spxx.addView(tv1);
				}
				
				// i == -1 时输出表头行
				for (int i = -1 ; i < list1.size(); i++) {
					HashMap<String, Object> map;
					if(i == -1){
						// The header pass uses the group's first item only for the ddh check, and
						// prints column titles instead of its values.
						map = list1.get(0);
					}else{
						map = list1.get(i);
					}
					
					if(ddh != null){
						if((String) map.get("n_dingdanid") != null){
							if(ddh.equals((String) map.get("n_dingdanid"))){
								LinearLayout linear1 = new LinearLayout(this);
								linear1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2));
								linear1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
								linear1.setOrientation(LinearLayout.HORIZONTAL);
								
								LinearLayout linear2 = new LinearLayout(this);
								linear2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 5));
								linear2.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
								linear2.setOrientation(LinearLayout.HORIZONTAL);
								
								LinearLayout linear3 = new LinearLayout(this);
								linear3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 4));
								linear3.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
								linear3.setOrientation(LinearLayout.HORIZONTAL);
								
								LinearLayout linearLayout = new LinearLayout(this);
								linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								linearLayout.setGravity(Gravity.CENTER_VERTICAL);
								linearLayout.setOrientation(LinearLayout.HORIZONTAL);
								
								TextView tv;// 名字标题
								tv = new TextView(this);
								tv.setTextSize(14);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setPadding(0, 0, 0, 0);
								if(i == -1){
									tv.setText("商品名称");
								}else{ 
									tv.setText((String) map.get("spName"));
								}
								
								TextView tv1;// 加上数量
								tv1 = new TextView(this);
								tv1.setTextSize(14);
								tv1.setGravity(Gravity.CENTER_VERTICAL);
								tv1.setPadding(0, 0, 0, 10);
								if(i == -1){
									tv1.setText("数量");
								}else{ 
									tv1.setText(""+map.get("n_shul"));
								}
								
								TextView tv2;// 单价
								tv2 = new TextView(this);
								tv2.setTextSize(14);
								tv2.setSingleLine(true);
								tv2.setGravity(Gravity.CENTER_VERTICAL);
								tv2.setPadding(0, 0, 0, 10);
								if(i == -1){
									tv2.setText("价格");
								}else{ 
									tv2.setText(map.get("n_spjg")+"元");
								}
								// Items whose quantity is 0 are drawn in red.
								if(map.get("n_shul")!=null && "0".equals(map.get("n_shul").toString())){
									tv.setTextColor(Color.RED);
									tv1.setTextColor(Color.RED);
									tv2.setTextColor(Color.RED);
								}else{
									tv.setTextColor(Color.BLACK);
									tv1.setTextColor(Color.BLACK);
									tv2.setTextColor(Color.BLACK);
								}
								linear1.addView(tv);
								linear2.addView(tv1);
								linear3.addView(tv2);
								// 横
								linearLayout.addView(linear1);
								linearLayout.addView(linear2);
								linearLayout.addView(linear3);
								// 竖 布局 加进去
								Linlayout_spxx.addView(linearLayout);
							}
						}
					}
					
				}
			}
		
			 // The total uses spzjg, the two-decimal sum of all items.
			 TextView tvsum = new TextView(DingDanXingQing.this);
			 tvsum.setTextSize(14);
			 tvsum.setSingleLine(true);
			 tvsum.setGravity(Gravity.RIGHT);
			 tvsum.setPadding(0, 10, 0, 10);
			 tvsum.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			 tvsum.setText("消费金额："+spzjg+"元");
			 tvsum.setTextColor(Color.BLACK);
			 Linlayout_spxx.addView(tvsum); 
		}	

		
		if(parcel == 0.0 || parcel == 0.0){
			// The packing-fee row is shown only when the summed packing fee is non-zero.
			linear_dabaohe.setVisibility(View.GONE);
		}else{
			linear_dabaohe.setVisibility(View.VISIBLE);
			tv_dabaohe.setText("¥"+ String.format("%.2f", parcel));
		}
		order_number.setText(ddh);
		order_shrName.setText(v_shr);
		order_shrDh.setText(n_sjhm);
		order_sjName.setText(sjName);
		order_sjdh.setText(sjNumber);
		order_sjDz.setText(V_DIZHI);
		
		
		View.OnClickListener TELListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+n_sjhm));
				startActivity(intent); 
			}
		};
		
		View.OnClickListener TELListener_sj = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+sjNumber));
				startActivity(intent);
			}
		};
		
		// These listeners replace the ones findView registered, so taps on these numbers dial
		// directly and no longer reach onClick.
		order_shrDh.setOnClickListener(TELListener);

		order_sjdh.setOnClickListener(TELListener_sj);


		// 固定电话
		if("".equals(n_guhua)||"null".equals(n_guhua)||n_guhua==null){
			order_gddh.setVisibility(View.GONE);
		}else{
			order_gddh.setVisibility(View.VISIBLE);
			order_gddh.setText(n_guhua);
		}
		
		// Role "2" sees the numbers without underlines.
		if(!"2".equals(n_roleid)){
			order_shrDh.getPaint().setUnderlineText(true);
			order_gddh.getPaint().setUnderlineText(true);
		}
		order_shrDz.setText(v_xxdz);
		order_Scsj.setText(shsj_mc);

		N_sjfk = String.format("%.2f",Double.valueOf(N_SJFK));
		order_zj.setText(N_sjfk);
		order_zffs.setText(n_zffs);

		order_shrfptt.setText(v_dwmc);
		order_d_cjsj.setText(d_cjsj);
		order_fs_xq.setText("数量："+String.valueOf(fenshu));
		if("2".equals(n_dcfs)){
			// For in-store orders the payment label reads "等待付款" for cash-on-delivery, and "已支付"
			// once the state is "8".
			if(n_zffs.equals("货到付款")){
				order_zffs.setText("等待付款");
			}
			if(n_zffs.equals("货到付款")&&ddztid.equals("8")){
				order_zffs.setText("已支付");
			}
		}
		
		// The freight row is shown only when the fare is given and non-zero.
		if(StrUtils.isNotNull(n_sjyf) && Float.parseFloat(n_sjyf) != 0.0F){
			linearlayout_zffs_ll.setVisibility(View.VISIBLE);
			yunfei.setText(""+Float.parseFloat(n_sjyf));
		}
	}

	private void findView() {
		// Binds every view of the non-"142" layout and routes their clicks to onClick. It must run
		// before the first detail reply, because initView and the render methods write to these
		// fields.
		linear_ddxqpop = (LinearLayout) findViewById(R.id.linear_ddxqpop);
		layout_dianwei = (LinearLayout) findViewById(R.id.layout_dianwei);
		linear_diannei = (LinearLayout) findViewById(R.id.linear_diannei);
		detial_jd = (TextView) findViewById(R.id.detial_jd);
		detial_over = (TextView) findViewById(R.id.detial_over);
		detial_cannel = (TextView) findViewById(R.id.detial_cannel);
		detial_cannel2 = (TextView) findViewById(R.id.detial_cannel1);
		tv_rebate = (TextView) findViewById(R.id.tv_rebate);
		tv_rebate.setOnClickListener(this);
		btn_tuidan = (TextView) findViewById(R.id.btn_tuidan);
		btn_tuidan.setOnClickListener(this);
		linear_thyy = (LinearLayout)findViewById(R.id.linear_thyy);
		linear_thyy.setOnClickListener(this);
		tv_sqztck = (TextView) findViewById(R.id.tv_sqztck);
		tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
		detial_yituikuan = (TextView) findViewById(R.id.detial_yituikuan);
		detial_yituikuan.setOnClickListener(this);
		order_zj = (TextView) findViewById(R.id.order_ZJ);
		order_Scsj = (TextView) findViewById(R.id.order_shSj);
		order_gddh = (TextView) findViewById(R.id.order_gddh);
		order_zffs = (TextView) findViewById(R.id.order_zffs);
		order_shrDz = (TextView) findViewById(R.id.order_shrDz);
		order_shrDh = (TextView) findViewById(R.id.order_shrDh);
		order_fs_xq = (TextView) findViewById(R.id.order_fs_xq);
		order_d_cjsj = (TextView) findViewById(R.id.order_d_cjsj);
		order_number = (TextView) findViewById(R.id.order_number);
		order_shrfptt = (TextView) findViewById(R.id.order_shrfptt);
		order_shrName = (TextView) findViewById(R.id.order_shrName);
		order_tv_scxx = (TextView) findViewById(R.id.order_tv_scxx);
		tv_ddxqshsj = (TextView) findViewById(R.id.tv_ddxqshsj);
		tv_ztxinxi = (TextView) findViewById(R.id.tv_ztxinxi);
		shouhuoren = (TextView) findViewById(R.id.shouhuoren);
		order_sjName = (TextView) findViewById(R.id.order_sjName);
		order_sjDz = (TextView) findViewById(R.id.order_sjDz);
		order_sjdh = (TextView) findViewById(R.id.order_sjdh);
		btnBack = (LinearLayout) findViewById(R.id.image_back);
		xiangqing_id = (LinearLayout) findViewById(R.id.xiangqing_id);
		xiangqing_id.setVisibility(View.VISIBLE);
		Linlayout_spxx = (LinearLayout) findViewById(R.id.Linlayout_spxx);
		order_tv_scfei  =(LinearLayout) findViewById(R.id.order_tv_scfei);
		rel_ddxqmianguoqi = (RelativeLayout) findViewById(R.id.rel_ddxqmianguoqi);
		tv_ddxqduoshao = (TextView) findViewById(R.id.tv_ddxqduoshao);
		bottom_lay = (RelativeLayout) findViewById(R.id.bottom_lay);
		dindan_beizhu = (LinearLayout) findViewById(R.id.dindan_beizhu);
		beizhu_text = (TextView) findViewById(R.id.beizhu_text);
		btn_xiugai = (TextView) findViewById(R.id.btn_xiugai);
		btn_xiugai.setVisibility(View.GONE);
		dianneidindan_beizhu = (LinearLayout) findViewById(R.id.dianneidindan_beizhu);
		linear_diandantrue = (LinearLayout) findViewById(R.id.linear_diandantrue);
		linear_diandanfalse = (LinearLayout) findViewById(R.id.linear_diandanfalse);
		dianneidindan_fapiao = (LinearLayout) findViewById(R.id.dianneidindan_fapiao);
		dn_fpxx = (TextView) findViewById(R.id.dn_fpxx);
		btnBack.setOnClickListener(this);
		detial_jd.setOnClickListener(this);
		order_gddh.setOnClickListener(this);
		detial_over.setOnClickListener(this);
		order_shrDh.setOnClickListener(this);
		detial_cannel.setOnClickListener(this);
		detial_cannel2.setOnClickListener(this);
		btn_xiugai.setOnClickListener(this);
		tv_dayinxiaopiao = (TextView) findViewById(R.id.tv_dayinxiaopiao);
		tv_dayinxiaopiao.setOnClickListener(this);
		linearlayout_zffs_ll = (LinearLayout) findViewById(R.id.linearlayout_zffs_ll);
		yunfei = (TextView) findViewById(R.id.yunfei);

		linear_dabaohe = (LinearLayout) findViewById(R.id.linear_dabaohe);
		tv_dabaohe = (TextView) findViewById(R.id.tv_dabaohe);

		shrfp_lin = (LinearLayout) findViewById(R.id.shrfp_lin);
		// 外卖单数据初始化
		tv_waimaiyhj = (TextView) findViewById(R.id.tv_waimaiyhj);
		tv_waimaijf = (TextView) findViewById(R.id.tv_waimaijf);
		tv_waimaixjq = (TextView) findViewById(R.id.tv_waimaixjq);
		dnorder_number = (TextView) findViewById(R.id.dnorder_number);
		dnorder_time = (TextView) findViewById(R.id.dnorder_time);
		dn_sjname = (TextView) findViewById(R.id.dn_sjname);
		dn_zhuohao = (TextView) findViewById(R.id.dn_zhuohao);
		dn_jcrs = (TextView) findViewById(R.id.dn_jcrs);
		dn_bzxx = (TextView) findViewById(R.id.dn_bzxx);
		dn_spxq = (LinearLayout) findViewById(R.id.dn_spxq);
		tv_xiaofeijine = (TextView) findViewById(R.id.tv_xiaofeijine);
		dn_ddzt = (TextView) findViewById(R.id.dn_ddzt);
		dn_ordertotal = (TextView) findViewById(R.id.dn_ordertotal);
		linear_ddzttotle = (LinearLayout)findViewById(R.id.linear_ddzttotle);

		rel_jdqxwc = (LinearLayout) findViewById(R.id.rel_jdqxwc);
		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_yhj = (TextView) findViewById(R.id.tv_yhj);
		linear_ddxqjf = (LinearLayout) findViewById(R.id.linear_ddxqjf);
		linear_ddxqyhj = (LinearLayout) findViewById(R.id.linear_ddxqyhj);
		linear_zhrenshu = (LinearLayout)findViewById(R.id.linear_zhrenshu);
		linearkuaishuzhuohao = (LinearLayout) findViewById(R.id.linearkuaishuzhuohao);
		tv_kuaishuqck = (TextView) findViewById(R.id.tv_kuaishuqck);
		linear_zkyhje = (LinearLayout) findViewById(R.id.linear_zkyhje);
		tv_zkyhje = (TextView) findViewById(R.id.tv_zkyhje);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One unregister undoes all three registrations from onCreate. The print service is
		// unbound only if connection() ran.
		unregisterReceiver(mBroadcastReceiver);
		if (conn != null) {

			unbindService(conn); // unBindService
		}
	}

	private void connection() {
		// BIND_AUTO_CREATE starts GpPrintService if needed. mGpService is set later, in
		// PrinterServiceConnection's callback.
		conn = new PrinterServiceConnection();
		Intent intents = new Intent(this, GpPrintService.class);
		bindService(intents, conn, Context.BIND_AUTO_CREATE); // bindService

	}

	private void PopShow() {
		// The popup is built once and reused. Its picker data, listeners and dim-on-dismiss
		// handler are installed only on the first call.
		if (pop_zhuohao == null) {

			View view = getLayoutInflater().inflate(R.layout.dingdan_zhuohao, null); // 显示pop布局

			TextView zhuohao_ok = (TextView) view.findViewById(R.id.zhuohao_ok);
			TextView zhuohao_cancel = (TextView) view
					.findViewById(R.id.zhuohao_cancel);
			zhuohao_cancel.setOnClickListener(this);
			zhuohao_ok.setOnClickListener(this);
			picker_ssz = (PickerView) view.findViewById(R.id.picker_ssz);
			picker_ssz.setData(zhuohao);
			// selectdata starts with the picker's current choice, and the select listener updates
			// it. PrinterContent and DayingpPrint prefer it over the table number.
			selectdata = picker_ssz.getmCurrentSelected();
			picker_ssz.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					selectdata = text;
				}
			});
			pop_zhuohao = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,

			ViewGroup.LayoutParams.WRAP_CONTENT);
			pop_zhuohao.setOutsideTouchable(true);
			ColorDrawable cd = new ColorDrawable(0);
			pop_zhuohao.setBackgroundDrawable(cd);
			pop_zhuohao.setFocusable(true);

			selectdata = picker_ssz.getmCurrentSelected();
			pop_zhuohao
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							
							popDrak(1);

						}
					});

		}
		// The popup is anchored to linear_ddxqpop at the bottom. Dimming follows, and the dismiss
		// listener undoes it.
		pop_zhuohao.showAtLocation(linear_ddxqpop, Gravity.BOTTOM, 0, 0); // 底部显示pop
		
		// 设置背景变暗
		popDrak(0);
	}

	private void  popDrak(int i){
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (i == 0) {
			// 0.7 dims the window behind the popup, and any other argument restores full opacity.
			params.alpha = 0.7f; // 设置背景透明度（通过改变Alpha实现）
		} else {
			params.alpha = 1f; // 设置背景透明度（通过改变Alpha实现）
		}
		getWindow().setAttributes(params); // 应用设置属性
	}
	
	/**
	 * Confirmation dialog that sends update_ddzt with the given control code when confirmed. The
	 * callers pass "41", "43" or "44". Failures to show are ignored.
	 */
	private void DialogShow(String info, final String type) {
		final MyDialog is_pay_ment = MyDialog.createDialog(this, R.layout.is_pay_ment);
		Button payment_cannel = (Button) is_pay_ment
				.findViewById(R.id.pay_cannel);
		Button payment_yes = (Button) is_pay_ment.findViewById(R.id.pay_yes);
		TextView tv_payment = (TextView) is_pay_ment
				.findViewById(R.id.tv_payment);
		payment_yes.setText("确定");
		payment_cannel.setText("取消");
		tv_payment.setText("      " + info);
		payment_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				update_ddzt(ddh, type);
				is_pay_ment.cancel();

			}
		});
		payment_cannel.setOnClickListener(new View.OnClickListener() {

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.zhuohao_ok:
                pop_zhuohao.dismiss();
                // qchid is the PKID of the chosen value, or null if selectdata is not in the map.
                // update_Ddzt_djz1_fast sends it, and its reply prints and hides the progress
                // dialog.
                qchid = zhuohaohashmap.get(selectdata);
                ProgressUtil.show(DingDanXingQing.this, "正在打印！");
                if (StrUtils.isNotNull(Strip)) {
                    Toast.makeText(DingDanXingQing.this, "正在打印！",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(DingDanXingQing.this, "没有要打印的数据", 1000)
                            .show();
                }
                update_Ddzt_djz1_fast();
                break;
            case R.id.zhuohao_cancel:
                pop_zhuohao.dismiss();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_dayinxiaopiao:
                // The button's text decides the action. initView sets "退货地址" or "月饼券", and "打印"
                // opens the print choice dialog.
                String Dayin=  (String)tv_dayinxiaopiao.getText();
                if(Dayin.equals("打印")){
                    dayingDialog = MyDialog
                            .createDialog(DingDanXingQing.this,R.layout.is_pay_daying);
                    TextView payment_cannel = (TextView) dayingDialog
                            .findViewById(R.id.pay_cannel);
                    TextView tv_zddy = (TextView) dayingDialog
                            .findViewById(R.id.tv_zddy);

                    TextView tv_dgdy = (TextView) dayingDialog
                            .findViewById(R.id.tv_dgdy);

                    // tv_zddy prints with each printer's configured type and copy count.
                    tv_zddy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dayingDialog.cancel();
                            ProgressUtil.show(DingDanXingQing.this, "正在打印！");
                            if (StrUtils.isNotNull(Strip)) {
                                Toast.makeText(DingDanXingQing.this, "正在打印！",
                                        1000).show();
                            } else {
                                Toast.makeText(DingDanXingQing.this, "没有要打印的数据",
                                        1000).show();
                            }
                            PrinterContent();
                            ProgressUtil.hide();
                        }
                    });
                    tv_dgdy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dayingDialog.cancel();
                            // ISTrue is set before printing, so PrinterContent drops type "2"
                            // printers and prints one copy on each of the others.
                            ISTrue=true;
                            ProgressUtil.show(DingDanXingQing.this, "正在打印！");
                            if (StrUtils.isNotNull(Strip)) {
                                Toast.makeText(DingDanXingQing.this, "正在打印！",
                                        1000).show();
                            } else {
                                Toast.makeText(DingDanXingQing.this, "没有要打印的数据",
                                        1000).show();
                            }
                            PrinterContent();
                            ProgressUtil.hide();
                        }
                    });
                    payment_cannel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dayingDialog.cancel();
                        }
                    });

                    // 提示框
                    if (dayingDialog != null) {
                        if (!dayingDialog.isShowing()) {
                            try {
                                dayingDialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                }else if(Dayin.equals("退货地址")){
                    // An existing return address is opened in DataDetailPage. Without one,
                    // TableAdd is opened to create it.
                    if (StrUtils.isNotNull(N_REFUND_ADDRESSID)) {
                        Intent intentdh = new Intent(DingDanXingQing.this,
                                DataDetailPage.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("FID", N_REFUND_ADDRESSID);
                        bundle.putString("OP_ID", "197");
                        bundle.putString("layerCode", "false");
                        bundle.putString("showdetailFlag", "yes");
                        bundle.putString("tableName", "TBL_REFUND_ADDRESS");
                        bundle.putString("myself_flag", "true");
                        intentdh.putExtras(bundle);
                        intentdh.setAction("tuihuodizhi");
                        startActivity(intentdh);
                    } else {
                        Intent recruit = new Intent(DingDanXingQing.this,
                                TableAdd.class);
                        recruit.putExtra("OP_ID", "197");
                        recruit.putExtra("tableName", "TBL_REFUND_ADDRESS");
                        recruit.putExtra("layerCode", "false");
                        startActivity(recruit);
                    }
                }else if(Dayin.equals("月饼券")){
                    Intent ybq=new Intent(DingDanXingQing.this,MoonCakeRollActivity.class);
                    ybq.putExtra("ddid",ddh);
                    startActivity(ybq);

                }

                break;
            case R.id.detial_cannel:
                // isReceive blocks a second dialog while a state request is pending. dismiss()
                // after confirming does not fire the cancel listener, so isReceive stays false
                // until wsh resets it.
                if (isReceive) {

                    LayoutInflater inflater2 = LayoutInflater
                            .from(DingDanXingQing.this);
                    LinearLayout inflate2 = (LinearLayout) inflater2.inflate(
                            R.layout.dingdan_cancel_dialog, null);
                    dialog = new AlertDialog.Builder(DingDanXingQing.this)
                            .create();
                    dialog.show();
                    dialog.getWindow().setContentView(inflate2);
                    Button dingdan_delete_ok_btn = (Button) inflate2
                            .findViewById(R.id.dingdan_cancel_ok_btn);
                    dingdan_delete_ok_btn
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isReceive = false;
                                    Flag_change();
                                    control_type = "2";
                                    update_ddzt(ddh, control_type);
                                    dialog.dismiss();
                                }
                            });

                    Button dingdan_delete_cancel_btn = (Button) inflate2
                            .findViewById(R.id.dingdan_cancel_cancel_btn);
                    dingdan_delete_cancel_btn
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // 取消
                                    dialog.cancel();
                                }
                            });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isReceive = true;

                        }
                    });
                }
                break;
            case R.id.detial_cannel1:
                showDialog();
                break;

            case R.id.tv_rebate:
                // Only roles "4" and "3" open the discount screen. It receives ddh, the shared
                // item list and the formatted paid amount N_sjfk.
                if (n_roleid.equals("4") || n_roleid.equals("3")) {
                    Intent zhekou = new Intent(DingDanXingQing.this,
                            ZheKouActivity.class);
                    zhekou.putExtra("ddh", ddh);
                    zhekou.putExtra("LIST_ZHEKOU", list);
                    zhekou.putExtra("N_sjfk", N_sjfk);
                    startActivity(zhekou);
                }
                break;
            case R.id.btn_xiugai:
                Intent intent_Xiu = new Intent(DingDanXingQing.this,
                        XiuGaiCaiDan.class);
                Bundle gg = new Bundle();
                ArrayList arr = new ArrayList();
                // spMap is wrapped in a one-element list to travel in the Bundle.
                arr.add(spMap);
                gg.putParcelableArrayList("key", arr);
                intent_Xiu.putExtras(gg);
                startActivity(intent_Xiu);
                break;
            case R.id.btn_tuidan:
                DialogShow("您确定已经给买家进行了退款吗？", "41");
                break;

            case R.id.detial_jd:

                // In-store fast orders first fetch the table list. wsh then shows PopShow, or
                // accepts at once when the list is empty. Other orders are accepted directly with
                // JieDan.
                if ("2".equals(n_dcfs)) {
                    if (StrUtils.isNotNull(N_FASTORDER)
                            && N_FASTORDER.equals("1")) {
                        getDownListInfo();
                        UtilTool.storeString(DingDanXingQing.this, "DDDState",
                                "jiedan");
                        Flag_change();
                    } else {
                        JieDan();
                    }
                } else {
                    JieDan();
                }
                break;

            case R.id.detial_over:
                wangCheng();

                break;
            case R.id.detial_yituikuan:
                // Every return/refund confirmation goes through DialogShow: "已退款" and "确认退款" send
                // "41", and "同意退货" sends "43" only when a return address exists. "确认退货完成" sends
                // "41" for cash-on-delivery orders and "44" otherwise.
                String txt = (String) detial_yituikuan.getText();
                if (txt.equals("已退款")) {
                    DialogShow("您确定已经给买家进行了退款吗？", "41");
                } else if (txt.equals("确认退款")) {
                    DialogShow("您确定已经给买家进行了退款吗？", "41");
                } else if (txt.equals("同意退货")) {

                    if (StrUtils.isNotNull(N_REFUND_ADDRESSID)) {
                        DialogShow("您确定同意买家退货并且退款吗？", "43");
                    } else {
                        Intent recruit = new Intent(DingDanXingQing.this,
                                TableAdd.class);
                        recruit.putExtra("OP_ID", "197");
                        recruit.putExtra("tableName", "TBL_REFUND_ADDRESS");
                        recruit.putExtra("layerCode", "false");
                        startActivity(recruit);
                    }

                } else if (txt.equals("确认退货完成")) {
                    if ("货到付款".equals(map.get("N_ZFFS").toString())) {
                        DialogShow("您确定已经收到了买家的退货吗？", "41");
                    } else {
                        DialogShow("您确定已经收到了买家的退货吗？", "44");
                    }
                }
                break;
            case R.id.linear_thyy:
                // Opens the refund record only when initView found a refund id.
                if (StrUtils.isNotNull(N_REFUNDID)) {
                    Intent intentdh = new Intent(DingDanXingQing.this,
                            DataDetailPage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FID", N_REFUNDID);
                    bundle.putString("OP_ID", "194");
                    bundle.putString("layerCode", "false");
                    bundle.putString("showdetailFlag", "yes");
                    bundle.putString("tableName", "tbl_refund");
                    bundle.putString("myself_flag", "true");
                    intentdh.putExtras(bundle);
                    intentdh.setAction("tuihuo");
                    startActivity(intentdh);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 完成
     */
    private void wangCheng() {
        // Flag_change runs before the isReceive check, so the refresh flags are set even when the
        // request is blocked. Completion sends control type "4".
        Flag_change();
        if (isReceive) {
            UtilTool.storeString(DingDanXingQing.this, "DDDState", "wancheng");
            isReceive = false;
            control_type = "4";
            update_ddzt(ddh, control_type);
        }
    }

    private void JieDan() {
        // isJiedanZT is set even if the guard blocks the request. When allowed, the accept request
        // (type "1") is sent and printing starts at once, without waiting for the reply.
        isJiedanZT = true;
        if (isReceive) {
            UtilTool.storeString(DingDanXingQing.this, "DDDState", "jiedan");
            Flag_change();
            isReceive = false;
            control_type = "1";
            update_ddzt(ddh, control_type);
            if (StrUtils.isNotNull(Strip)) {
                Toast.makeText(DingDanXingQing.this, "正在打印！", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(DingDanXingQing.this, "没有要打印的数据", 1000).show();
            }
            PrinterContent();
        }
    }

    /**
     * Cancel confirmation that sends control type "20". Both the cancel button and any other way
     * of cancelling the dialog reset isReceive.
     */
    private void showDialog() {
        if (isReceive) {
            LayoutInflater inflater2 = LayoutInflater
                    .from(DingDanXingQing.this);
            LinearLayout inflate2 = (LinearLayout) inflater2.inflate(
                    R.layout.dingdan_cancel_dialog, null);
            dialog = new AlertDialog.Builder(DingDanXingQing.this).create();
            dialog.show();
            dialog.getWindow().setContentView(inflate2);
            Button dingdan_delete_ok_btn = (Button) inflate2
                    .findViewById(R.id.dingdan_cancel_ok_btn);
            dingdan_delete_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReceive = false;
                    Flag_change();
                    update_ddzt(ddh, "20");
                    dialog.dismiss();
                }
            });

            Button dingdan_delete_cancel_btn = (Button) inflate2
                    .findViewById(R.id.dingdan_cancel_cancel_btn);
            dingdan_delete_cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 取消
                    isReceive = true;
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    isReceive = true;

                }
            });
        }
    }

	public void PrinterContent() {
		// The stored "FENSHU" count repeats the Bluetooth receipt, so "2" prints it twice. A
		// non-numeric value throws here.
		String fenshu = UtilTool.getString(this, "FENSHU");
		if (StrUtils.isNotNull(fenshu)) {
			int fen = Integer.parseInt(fenshu);
			//打印总单的
			for (int f = 0; f < fen; f++) {
				DayingpPrint();
			}
		}
		List<String> failedKeys = new ArrayList<String>();
		Map<String, Object> groups = new HashMap<String, Object>();//按打印机地址分组的商品
		Map<String, String> StripTypes = new HashMap<String, String>();//打印机地址对应的类型和份数

		if (StrUtils.isNotNull(Strip)) {
			ISPRint = true;
			// Strip is a "#" list of "category,host,port" entries, and StripType is a parallel "#"
			// list of "type,copies". For example, "Hot,h1,9100#Cold,h2,9100" with "1,2#2,1" gives
			// printers h1,9100 (type 1, 2 copies) and h2,9100 (type 2, 1 copy).
			String[] type =StripType.split("#");
			String[] strips = Strip.split("#");
			Map<String, Object> stripByName = new HashMap<String, Object>();
			for (int i = 0; i < strips.length; i++) {
				String[] str1 = strips[i].split(",");
				if (str1.length > 0) {
					// Each printer key "host,port" gets one item group. stripByName maps a
					// category to every printer key listed for it, so one category can print on
					// several printers.
					if (!groups.containsKey(str1[1]+","+str1[2])) {
						ArrayList<Object> mm = new ArrayList<Object>();
						groups.put(str1[1]+","+str1[2], mm);
					}
					ArrayList<Object> mm = new ArrayList<Object>();
					if (stripByName.containsKey(str1[0])) {
						 mm=(ArrayList<Object>)stripByName.get(str1[0]);
					}
					mm.add(str1[1]+","+str1[2]);
					stripByName.put(str1[0], mm);
				}
				StripTypes.put(str1[1]+","+str1[2],type[i]);
			}
			// addNumber becomes the highest n_dcType among the items, which is the most recent
			// add-on round.
			int addNumber=0;
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> sss = (Map<String, Object>) list
						.get(i);
				if (addNumber<Integer.parseInt(sss.get("n_dcType").toString())) {
					addNumber=Integer.parseInt(sss.get("n_dcType").toString());
				}
			}
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> ss = (Map<String, Object>) list
						.get(i);
				String gggg=ss.get("caileiname").toString().split(",")[0];
				ArrayList<Object> mm=(ArrayList<Object>)stripByName.get(gggg);
				if (mm!=null) {
					for (int k = 0; k < mm.size()&&mm.size()>0; k++) {
						String types=StripTypes.get(mm.get(k)).split(",")[0];
						// Items of the highest type go to every printer of their category. Earlier
						// types go only to printers whose type is not "2". With types 0 and 1, a
						// type-0 "Hot" item skips a type-2 "Hot" printer.
						if (Integer.parseInt(ss.get("n_dcType").toString()) == addNumber) {
							ArrayList<Object> nn=(ArrayList<Object>)groups.get(mm.get(k));
							nn.add(ss);
							groups.put((String)mm.get(k), nn);
							
						}else {
							if (!types.equals("2")) {
								ArrayList<Object> nn=(ArrayList<Object>)groups.get(mm.get(k));
								nn.add(ss);
								groups.put((String)mm.get(k), nn);
							} 
						}
					}
				}
			}
		}
		// For the single-copy option, type "2" printers are removed with their groups and the rest
		// are forced to "1,1". The iterator's remove keeps the loop valid while it removes.
		if (ISTrue) {
			ISTrue=false;
			Iterator<String> iterator = StripTypes.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String type=StripTypes.get(key).split(",")[0];
					if (type.equals("2")) {
						iterator.remove();
						groups.remove(key);
					}else {
						StripTypes.put(key,"1,1");
					} 
				}
		}

		for (String key : groups.keySet()) {
			String[] key2 = key.split(",");
			if (key2.length < 2) {
				continue;
			}
			int rel = 0;
			try {
				if (mGpService != null) {
					// Port 0 is closed and reopened for each printer in turn, so printers are
					// served one at a time. rel stays 0 when the service is not bound.
					mGpService.closePort(0);
					rel = mGpService.openPort(0, 3,
							key2[0], Integer.parseInt(key2[1]));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			try {
				// Waits 2000 ms after opening before querying. The query's request code 254 makes
				// mBroadcastReceiver show the status toast.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				if (mGpService != null) {
					mGpService.queryPrinterStatus(0, 500,
							254);
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			// rel indexes ERROR_CODE.values(). Only SUCCESS builds and sends a ticket, and a
			// printer that fails to open is skipped without adding to failedKeys.
			ERROR_CODE r = ERROR_CODE.values()[rel];
			if (r == ERROR_CODE.SUCCESS) {
				String type=StripTypes.get(key).split(",")[0];
				String numbers=StripTypes.get(key).split(",")[1];
				// The copy count comes from the second StripType field and stays 1 when blank.
				int count=1;
				if (StrUtils.isNotNull(numbers)) {
					count=Integer.parseInt(numbers);
				}
				// Type "2" prints a separate ticket for each item and copy. Items with quantity 0
				// or less are skipped.
				if (StrUtils.isNotNull(type) && type.equals("2")) {
					EscCommand esc = new EscCommand();
					esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
							ENABLE.OFF, ENABLE.OFF);
					ArrayList<Object> list1=(ArrayList<Object>)groups.get(key);
					for (int i = 0; i < list1.size(); i++) {
						for (int h = 0; h < count; h++) {
							esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF,
									ENABLE.ON, ENABLE.ON, ENABLE.OFF);
							HashMap<String, Object> map = (HashMap<String, Object>) list1
									.get(i);
							float shul1 = Float.parseFloat(map.get("n_shul")
									.toString());
							if (shul1 > 0) {
								// The header is a pickup number for fast orders (selectdata first,
								// then number), a table number for other in-store orders, or "外卖"
								// plus the order id for delivery.
								if (!"null".equals(n_dcfs)) {
									if ("2".equals(n_dcfs)) {
										if (!"null".equals(number)) {
											if (StrUtils.isNotNull(N_FASTORDER)&&N_FASTORDER.equals("1")) {
												if (StrUtils.isNotNull(selectdata)) {
													esc.addText("取餐号:"+selectdata + "\n","utf-8");
												}else {
													esc.addText("取餐号:"+number + "\n","utf-8");
												}
											}else {
												esc.addText("桌号/包间:"+number + "\n","utf-8");
											}
										}
									} else if ("1".equals(n_dcfs)) {
										esc.addText("外卖" + ddh + "\n","utf-8");
									}
								}
								String date = DateFormatUtil.getCurrentDateEN();
								// The last three characters of the current-date string are dropped
								// before printing.
								esc.addText(date.substring(0, date.length() - 3)+ "\n");
								esc.addText("----------------");
								String caileiname = map
										.get("caileiname").toString().split(",")[0];
								esc.addText(caileiname + "\n");
								esc.addSelectJustification(JUSTIFICATION.CENTER);
								String name = (String) map.get("spName");
								esc.addText(name + "\n");
								esc.addSelectJustification(JUSTIFICATION.LEFT);
								int shuliang=(int) shul1;
								esc.addText(shuliang + "份\n");
								esc.addPrintAndFeedLines((byte) 3);
								esc.addQueryPrinterStatus();
							}
						}
					}
					// The ESC command bytes are Base64-encoded and sent on port 0. A missing
					// service or a non-success code adds this printer's key to failedKeys.
					Vector<Byte> datas = esc.getCommand(); // 发送数据
					Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
					String sss = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes), Base64.DEFAULT);
					try {
						int reld = 0;
						if (mGpService != null) {
							reld = mGpService.sendEscCommand(0, sss);
						} else {
							failedKeys.add(key);
						}
						ERROR_CODE rr = ERROR_CODE.values()[reld];
						if (rr != ERROR_CODE.SUCCESS) {
							failedKeys.add(key);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}else {
					EscCommand esc = new EscCommand();
					// Other types append count full receipts to one command, which is sent once
					// after the loop. sumfen and the discount total restart for each copy.
					for (int k = 0; k < count; k++) {
					double sumfen=0.0;
					esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
							ENABLE.OFF, ENABLE.OFF);
					ArrayList<Object> list1=(ArrayList<Object>)groups.get(key);
					// N_MAINID "34" or "39" prints a pickup header. Otherwise the header follows
					// n_dcfs, and the order id and creation time print only when n_dcfs is not
					// "null".
					if (StrUtils.isNotNull(N_MAINID)&&(N_MAINID.equals("34")||N_MAINID.equals("39"))) {
						esc.addText(sjName + "\n", "utf-8");
						esc.addText("单号："+ddh+ "\n");
						esc.addText("提货时间："+shsj_mc+ "\n");
					}else {
						if (!"null".equals(n_dcfs)) {
							if ("2".equals(n_dcfs)) {
								// 桌号信息
								if (!"null".equals(number)) {
									esc.addSelectPrintModes(FONT.FONTA,
											ENABLE.OFF, ENABLE.ON, ENABLE.ON,
											ENABLE.OFF);
									if (StrUtils.isNotNull(N_FASTORDER)&&N_FASTORDER.equals("1")) {
										if (StrUtils.isNotNull(selectdata)) {
											esc.addText("取餐号:"+selectdata + "\n","utf-8");
										}else {
											esc.addText("取餐号:"+number + "\n","utf-8");
										}
									}else {
										esc.addText("桌号/包间:"+number + "\n","utf-8");
									}
									esc.addSelectPrintModes(FONT.FONTA,
											ENABLE.OFF, ENABLE.OFF, ENABLE.OFF,
											ENABLE.OFF);
									esc.addText(sjName + "\n", "utf-8");
									esc.addText("点餐类型：店内点餐" + "\n", "utf-8");
								}
							} else if ("1".equals(n_dcfs)) {
								esc.addText(sjName + "\n", "utf-8");
								esc.addText("点餐类型：外送" + "\n", "utf-8");
							}
							esc.addText("单号："+ddh+ "\n");
							esc.addText("时间：" + d_cjsj + "\n");
						}
					}
					esc.addText("--------------------------------");
					esc.addText("序号 商品名        数量 价格(元)\n");
					esc.addText("--------------------------------");
					float zongtrate = 0;
					for (int i = 0; i < list1.size(); i++) {
						HashMap<String, Object> map = (HashMap<String, Object>) list1
								.get(i);
						float shul1 = Float.parseFloat(map.get("n_shul")
								.toString());
						if (shul1 > 0) {
							String caileiname = map
									.get("caileiname").toString().split(",")[0];
							// A category heading is printed for the first item and whenever an
							// item's category differs from the previous item's.
							if (i == 0) {
								esc.addText(caileiname + "\n");
							} else if (list1.size() != i - 1) {
								HashMap<String, Object> map1 = (HashMap<String, Object>) list1
										.get(i - 1);
								String caileiname1 = map1
										.get("caileiname").toString().split(",")[0];
								if (!caileiname.equals(caileiname1)) {
									esc.addText(caileiname + "\n");
								}
							}
							// The index column is padded to five characters: "1" gets four spaces
							// and "12" gets three.
							String xh = i + 1 + "";
							String xh1 = i + 1 + "";
							if (xh.length() > 1) {
								xh += "   ";
							} else {
								xh += "    ";
							}
							String name = (String) map.get("spName");
							/** 
							 * 商品名第一行
							 */
							String name2b = "";
							/** 
							 * 商品名第二行
							 */
							String name3 = "";
							
							// Names longer than 7 characters print their first 7 (12 when they
							// contain "biangbiang") on the main line, and the rest on an indented
							// second line. Shorter names are padded with 2 × (7 − length) + 1
							// spaces, so a 3-character name gets 9.
							if (name.length() > 7) {
								if (name.contains("biangbiang")) {//处理名称中包含“biangbiang”
									name2b = name.substring(0, 12);
									if (xh1.length() > 1) {
										name3 = "    " + name.substring(12);
									} else {
										name3 = "     " + name.substring(12);
									}
								}else if (name.contains(")")) {//处理名称中包含“)”
									name2b = name.substring(0, 7) + " ";
									if (xh1.length() > 1) {
										name3 = "    " + name.substring(7);
									} else {
										name3 = "     " + name.substring(7);
									}
								} else {
									name2b = name.substring(0, 7) ;
									if (xh1.length() > 1) {
										name3 = "    " + name.substring(7);
									} else {
										name3 = "     " + name.substring(7);
									}
								}
								name2b += " ";
							}else if (name.length()==1) {//补齐空格
								name += "             ";
							}else if (name.length()==2) {//补齐空格
								name += "           ";
							}else if (name.length()==3) {//补齐空格
								name += "         ";
							}else if (name.length()==4) {//补齐空格
								name += "       ";
							}else if (name.length()==5) {//补齐空格
								name += "     ";
							}else if (name.length()==6) {//补齐空格
								name += "   ";
							}else if (name.length()==7) {//补齐空格
								name += " ";
							}
							// Quantities print in float form, so 2 becomes "2.0" (3 characters)
							// plus 4 spaces, and "12.0" gets 2.
							String shul = shul1 + "";
							if (shul.length() == 4) {// 处理数量不足的问题
								shul += "  ";
							} else if (shul.length() == 5) {
								shul += " ";
							} else if (shul.length() == 3) {
								shul += "    ";
							}
							// Prices are left-padded by length, so "5.0" gets two spaces and
							// "12.5" one. n_spjg must be stored as a Double, as the render methods
							// do.
							double jige1 =(Double) map.get("n_spjg");
							String jige = jige1 + "";
							if (jige.length() == 3) {
								jige = "  " + jige;
							} else if (jige.length() == 2) {
								jige = "   " + jige;
							} else if (jige.length() == 1) {
								jige = "    " + jige;
							} else if (jige.length() == 4) {
								jige = " " + jige;
							}
							if (StrUtils.isNotNull(name2b)) {
								// Names containing any digit, or a "/", get one extra space.
								if (isNumeric(name2b)) {//数字名称补齐空格
									name2b += " ";
								}
								if (name2b.contains("/")) {//处理/
									name2b += " ";
								}
								esc.addText(xh + name2b + shul + jige + "\n");
							} else {
								if (isNumeric(name)) {//数字名称补齐空格
									name += " ";
								}
								if (name.contains("/")) {//处理/
									name += " ";
								}
								esc.addText(xh + name + shul + jige + "\n");
							}
							if (StrUtils.isNotNull(name3)) {//商品名第二行
								esc.addText(name3+"\n");
							}
							sumfen+=(shul1*jige1);
						 }
						// The discount is computed for every item, including items skipped above,
						// using (100 − rate)% of quantity × price.
						float zong = Float.parseFloat(map.get("n_shul")
								.toString())
								* Float.parseFloat(map.get("n_spjg")
										.toString());
						float n_discountrate = Float.parseFloat((String) map.get(
								"n_discountrate"));
						float trate = (100 - n_discountrate) * zong / 100;
						zongtrate += trate;
					}
					String sp_jg=String.format("%.2f",sumfen) ;
					esc.addText("--------------------------------");
					esc.addSelectJustification(JUSTIFICATION.RIGHT);
					esc.addText(xiaofei + sp_jg + "\n");
					// Summary lines print only when this printer received every item. When
					// categories are split across printers, no ticket carries them.
					if (list1.size()==list.size()) {
						if (zongtrate > 0) {
							esc.addText("优惠金额:-"+String.format("%.2f",zongtrate)  + "\n");
						}
						if (StrUtils.isNotNull(N_YHQName)) {
							String yhq;
							// For example, "满50元减10元" yields "10" (the text after the first "减",
							// without its "元") and "5元券" yields "5" (the text before the first "元").
							if (N_YHQName.contains("满")) {
							  yhq=N_YHQName.substring(N_YHQName.indexOf("减")+1, N_YHQName.length()).replace("元", "");
							}else {
								yhq=N_YHQName.substring(0, N_YHQName.indexOf("元"));
							}
							esc.addText("优惠券:-"+String.format("%.2f",Double.valueOf(yhq))  + "\n");
						}
						if (StrUtils.isNotNull(N_SYJF)&&StrUtils.isNotNull(N_PROPORTION)) {
							float syjf=Float.parseFloat(N_SYJF);
							float peopeotion=Float.parseFloat(N_PROPORTION);
							dxje=syjf*peopeotion/100;
							if (dxje>0) {
								esc.addText("积分抵现:-"+String.format("%.2f",dxje)  + "\n");
							}
						}
						if (StrUtils.isNotNull(n_sjyf)&&!n_sjyf.equals("0")) {
							esc.addText("运费:"+String.format("%.2f",Double.valueOf(n_sjyf))  + "\n");
						}
						if (parcel>0) {
							esc.addText("打包盒:"+String.format("%.2f",parcel) + "\n");
						}
						// The payable line appears only when some deduction or freight was
						// printed. It uses N_sjfk, which must already have been formatted by the
						// render method.
						if (zongtrate > 0||StrUtils.isNotNull(N_YHQName)||(dxje>0)||(StrUtils.isNotNull(n_sjyf)&&!n_sjyf.equals("0"))) {
							esc.addText("应付金额:"+String.format("%.2f",Double.valueOf(N_sjfk))  + "\n");
						}
					}
					esc.addText("--------------------------------");
					esc.addSelectJustification(JUSTIFICATION.LEFT);
					esc.addText("备注信息:" + remark + "\n");
					esc.addText("商家电话:" + sjNumber + "\n");
					esc.addText("欢迎再次光临" + sjName);
					esc.addPrintAndFeedLines((byte) 4);
					esc.addQueryPrinterStatus();
				}
				Vector<Byte> datas = esc.getCommand(); // 发送数据
				Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
				String sss = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes),Base64.DEFAULT);
				try {
					int reld = 0;
					if (mGpService != null) {
						reld = mGpService.sendEscCommand(0, sss);
					} else {
						failedKeys.add(key);
					}
					ERROR_CODE rr = ERROR_CODE.values()[reld];
					if (rr != ERROR_CODE.SUCCESS) {
						failedKeys.add(key);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				}
			}
		}
		// Failed keys are joined with "、" after each, for example "h1,9100、", and put into the
		// retry question.
		if (failedKeys.size()>0) {
			String failedNames="";
			if (dayingDialog != null && dayingDialog.isShowing()) {
				dayingDialog.cancel();
			}
			for (int i = 0; i < failedKeys.size(); i++) {
				failedNames+=failedKeys.get(i)+"、";
			}
			final MyDialog is_pay_ment = MyDialog.createDialog(this,R.layout.is_pay_ment);
			Button payment_cannel=(Button) is_pay_ment.findViewById(R.id.pay_cannel);
			Button payment_yes=(Button) is_pay_ment.findViewById(R.id.pay_yes);
			TextView tv_payment=(TextView) is_pay_ment.findViewById(R.id.tv_payment);
			payment_yes.setText("确定");
			payment_cannel.setText("取消");
			tv_payment.setText("您有"+failedNames+"打印机没有连接成功，需要再次尝试连接吗？");
			payment_yes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					is_pay_ment.cancel();
					// A retry reruns the whole method, including the FENSHU Bluetooth copies.
					// Cancelling closes the screen.
					PrinterContent();
				}
			});
			payment_cannel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					is_pay_ment.cancel();
					DingDanXingQing.this.finish();
				}
			});
			if (is_pay_ment != null && !is_pay_ment.isShowing()) {
				try {
					is_pay_ment.show();
					// ISPRint is cleared only when the dialog was actually shown, which keeps the
					// screen open after a fast accept.
					ISPRint=false;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * True when any digit 0–9 appears anywhere in str. "A1" gives true, "Tea" false, and the empty
	 * string false.
	 */
	public boolean isNumeric(String str) {
		Boolean gg = false;
		for (int i = 0; i < 10; i++) {
			if (str.contains(i + "")) {
				gg = true;
			}
		}
		return gg;
	}

	public void DayingpPrint() {
		// Printing is skipped when no Bluetooth service exists or getState() returns 6.
		if(mBTService==null)
			return ;
		if(mBTService.getState()==6)
			return ;
		// istrue is chosen by substring match on the stored printer description. A missing
		// description leaves "0".
		printdata = PrintXiaoPiaoActivity.info;
		// printer model: "1" = Gprinter, "2" = Qsprinter, "0" = other
		String istrue = "0";
		if(StrUtils.isNotNull(printdata))
		{
		if(printdata.contains("Gprinter_DF2D"))
		{
			istrue = "1";
		}
		else if(printdata.contains("Qsprinter"))
		{
			istrue = "2";
		}
		else
		{
			istrue = "0";
		}
		}
		byte[] tt = { 0x1b, 0x40 };
		byte[] bh = { 0x0A };
		byte[] bt = { 0x1b, 0x38, 0x02 };
		byte[] btt1 = { 0x1b, 0x66, 0x00, 0x01 };
		byte[] btt2 = { 0x1b, 0x66, 0x00, 0x02 };
		byte[] btt3 = { 0x1b, 0x66, 0x00, 0x03 };
		byte[] btt4 = { 0x1b, 0x66, 0x00, 0x04 };
		byte[] btt5 = { 0x1b, 0x66, 0x00, 0x05 };
		byte[] btt6 = { 0x1b, 0x66, 0x00, 0x06 };
		byte[] btt7 = { 0x1b, 0x66, 0x00, 0x07 };
		byte[] btt8 = { 0x1b, 0x66, 0x00, 0x08 };
		byte[] btt9 = { 0x1b, 0x66, 0x00, 0x09 };
		byte[] bs = { 0x1b, 0x66, 0x00, 0x0a };
		byte[] btt11 = { 0x1b, 0x66, 0x00, 0x0b };
		byte[] bs1 = { 0x1b, 0x66, 0x00, 0x0c };
		byte[] btt13 = { 0x1b, 0x66, 0x00, 0x0d };
		byte[] bs2 = { 0x1b, 0x66, 0x00, 0x0e };
		byte[] btt16 = {0x1b, 0x66, 0x00, 0x10 };

		// Prints from spStr directly, in spStr order, so it does not depend on list or on the
		// network printer grouping.
		if (StrUtils.isNotNull(spStr)) {
			mBTService.write(bt);
			mBTService.PrintCharacters(sjName);
			mBTService.write(bh);
			mBTService.write(bt);
			// For in-store orders with a table number, selectdata is preferred, so the picked
			// pickup number prints after a fast accept.
			if(!"null".equals(n_dcfs))
			{
			if("2".equals(n_dcfs))
			{
				if(!"null".equals(number))
				{
				if(StrUtils.isNotNull(selectdata))
				{
				mBTService.PrintCharacters("桌号/包间/取餐号："+selectdata);
				}
				else
				{
				mBTService.PrintCharacters("桌号/包间/取餐号："+number);
				}
				mBTService.write(bh);
				mBTService.PrintCharacters("点餐类型：在店点餐");
				mBTService.write(bh);
				}
			}
			else if ("1".equals(n_dcfs)) {
			} 
			}
			
			mBTService.write(bt);
			mBTService.PrintCharacters("单号：" + ddh);
			mBTService.write(bh);
			mBTService.PrintCharacters("时间：" + d_cjsj);
			mBTService.write(bh);
			mBTService.PrintCharacters("--------------------------------");
			String[] cai = { "序号", "商品名", "数量", "价格(元)" };
			// Column titles are separated by spaces for istrue "1" and "0". For istrue "2", one of
			// the fixed byte sequences is written in place of each gap.
			for (int i = 0; i < cai.length; i++) {
				mBTService.write(bt);
				mBTService.PrintCharacters(cai[i].toString());
				if (i == 0) {
					if(istrue.equals("1"))
					{
					mBTService.PrintCharacters(" ");
					}
					else if(istrue.equals("2"))
					{
					mBTService.write(btt3);
					}
					else
					{
					mBTService.PrintCharacters(" ");
					}
				} else if (i == 1) {
					if(istrue.equals("1"))
					{
					mBTService.PrintCharacters("        ");
					}
					else if(istrue.equals("2"))
					{
					mBTService.write(btt4);
					}
					else
					{
					mBTService.PrintCharacters("        ");
					}
				} else if (i == 2) {
					if(istrue.equals("1"))
					{
					mBTService.PrintCharacters(" ");
					}
					else if(istrue.equals("2"))
					{
					mBTService.write(btt3);
					}
					else
					{
					mBTService.PrintCharacters(" ");
					}
				}
			}
			mBTService.PrintCharacters("--------------------------------");
			double sumfen = 0;
			if (spStr != null && !spStr.equals("")) {
				String[] len = spStr.split("#", -1);
				for (int h = 0; h < len.length; h++) {
					// Names are trimmed. Names longer than 7 characters become the first 7 plus
					// ".", so none of the padding branches below applies to them.
					String name = len[h].split(",")[2].trim();
					if (name.length() > 7)
					{
						name = name.substring(0, 7);
						name = name + ".";
					}
					mBTService.write(bt);
					String ff = (h + 1) + "";
					mBTService.PrintCharacters(ff);
					// One-digit indexes are followed by a wider gap than two-digit ones, so names
					// start in the same column.
					if (ff.length() == 1) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("    ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt2);
						}
						else
						{
						mBTService.PrintCharacters("    ");
						}
					} else {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("  ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt1);
						}
						else
						{
						mBTService.PrintCharacters("  ");
						}
					}
					mBTService.PrintCharacters(name);
					if (name.length() == 7) {
						if(istrue.equals("1"))
						{
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt1);
						}
						else
						{
						}
					} else if (name.length() == 1)
					{
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("            ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt13);
						}
						else
						{
						mBTService.PrintCharacters("            ");
						}
					}
					else if (name.length() == 2)
					{
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("          ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt11);
						}
						else
						{
						mBTService.PrintCharacters("          ");
						}
					}
					else if (name.length() == 3)
					{
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("        ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt9);
						}
						else
						{
						mBTService.PrintCharacters("        ");
						}
					}
					else if (name.length() == 4)
					{
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("      ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt7);
						}
						else
						{
						mBTService.PrintCharacters("      ");
						}
					}
					else if (name.length() == 5)
					{
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("    ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt5);
						}
						else
						{
						mBTService.PrintCharacters("    ");
						}
					}
					else if (name.length() == 6)
					{
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("  ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt3);
						}
						else
						{
						mBTService.PrintCharacters("  ");
						}
					}
					// Quantities are printed in float form, for example "2.0". The padding branch
					// depends on the length of that text.
					float n_shuld = Float.valueOf(len[h].split(",")[5]);
					String shuliang = n_shuld + "";
					if (shuliang.length() == 1) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("  ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt2);
						}
						else
						{
						mBTService.PrintCharacters("  ");
						}
					} else if (shuliang.length() == 2) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters(" ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt1);
						}
						else
						{
						mBTService.PrintCharacters(" ");
						}
					}
					mBTService.write(bt);
					mBTService.PrintCharacters(shuliang + "");

					// Prices are padded by the length of their double text: "5.0" gets the widest
					// gap, and six-character prices such as "120.50" get the narrowest.
					double n_spjgd = Double.parseDouble(len[h].split(",")[3]);
					String jiage = n_spjgd + "";
					if (jiage.length() == 3) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("     ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt5);
						}
						else
						{
						mBTService.PrintCharacters("     ");
						}
					} else if (jiage.length() == 4) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("    ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt4);
						}
						else
						{
						mBTService.PrintCharacters("    ");
						}
					} else if (jiage.length() == 5) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("   ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt3);
						}
						else
						{
						mBTService.PrintCharacters("   ");
						}
					} else if (jiage.length() == 6) {
						if(istrue.equals("1"))
						{
						mBTService.PrintCharacters("  ");
						}
						else if(istrue.equals("2"))
						{
						mBTService.write(btt2);
						}
						else
						{
						mBTService.PrintCharacters("  ");
						}
					}
					mBTService.PrintCharacters(jiage);
					mBTService.write(bh);
					// The total here is printed with one decimal, while the network receipt uses
					// two.
					sumfen = sumfen + n_shuld * n_spjgd;
				}
			}

			String sp_jg = String.format("%.1f", sumfen);
			mBTService.PrintCharacters("--------------------------------");
			mBTService.write(bh);
			if(istrue.equals("1"))
			{
			mBTService.PrintCharacters("                ");
			}
			else if(istrue.equals("2"))
			{
			mBTService.write(btt16);
			}
			else
			{
			mBTService.PrintCharacters("                ");
			}
			mBTService.PrintCharacters(xiaofei + sp_jg);
			mBTService.write(bh);
			mBTService.PrintCharacters("--------------------------------");
			mBTService.write(bh);
			mBTService.write(bt);
			mBTService.PrintCharacters("备注信息:" + remark);
			mBTService.write(bh);
			mBTService.write(bt);
			mBTService.PrintCharacters("商家电话:" + sjNumber);
			mBTService.write(bh);
			mBTService.write(bt);
			mBTService.PrintCharacters("欢迎再次光临" + sjName);
			mBTService.write(bh);
			if(istrue.equals("1"))
			{
			mBTService.PrintCharacters("                ");
			}
			else if(istrue.equals("2"))
			{
			byte[] bb={(byte) 0x1b, (byte) 0x66, (byte) 0x01, (byte) 0x05};
			mBTService.write(bb);
			}
			else
			{
			mBTService.PrintCharacters("                ");
			}
		}
	}

	/**
	 * Writes a set of "true" refresh flags, chosen by the "action_number" preference, so other
	 * screens know to reload after an order action.
	 */
	private void Flag_change() {
		if ("1"
				.equals(UtilTool.getString(DingDanXingQing.this, "action_number"))) {
			UtilTool.storeString(DingDanXingQing.this, "isRefresh_map", "true");
			UtilTool.storeString(DingDanXingQing.this, "login_click_dingdan", "true");
			UtilTool.storeString(DingDanXingQing.this, "login_click_money", "true");
		} else {
			UtilTool.storeString(DingDanXingQing.this, "login_click_map", "true");
			UtilTool.storeString(DingDanXingQing.this, "isRefresh_dingdan", "true");
			UtilTool.storeString(DingDanXingQing.this, "login_click_money", "true");
		}
	}

	public synchronized void update_ddzt(String ddid, String control_type) {
		// Parameters are positional: order id, user id, control code. The reply reaches wsh as
		// "update_Ddzt_djz1", which resets isReceive. On the no-network path no callback runs, so
		// isReceive keeps the value the caller set.
		ProgressUtil.show(DingDanXingQing.this, R.string.loading);
		WebServicesMap param = new WebServicesMap();
	    param.put("String", ddid);
		param.put("String", user_id);
		param.put("String", control_type);
	 	if (GetNetWork.getDecideNetwork(DingDanXingQing.this)) {
	 		new CurrencyTask("update_Ddzt_djz1", param, wsh,
	 				DingDanXingQing.this) {
	 		}.execute();
	 	} else {
	 		ProgressUtil.hide();
	 		Intent intent = new Intent(DingDanXingQing.this, NetworkPromptActivity.class);
	 		startActivity(intent);
	 	}
	}

	public synchronized void updateCaiStatusInShop(String guanxiid, String type, String ddid) {
		// Sends the item's relation id, the type, the order id and a null fourth argument. A
		// "true" reply reloads the detail.
		ProgressUtil.show(DingDanXingQing.this, R.string.loading);
		WebServicesMap param = new WebServicesMap();
	    param.put("String", guanxiid);
		param.put("String", type);
		param.put("String", ddid);
		param.put("String", null);
	 	if (GetNetWork.getDecideNetwork(DingDanXingQing.this)) {
	 		new CurrencyTask("updateCaiStatusInShop", param, wsh,
	 				DingDanXingQing.this) {
	 		}.execute();
	 	} else {
	 		ProgressUtil.hide();
	 		Intent intent = new Intent(DingDanXingQing.this, NetworkPromptActivity.class);
	 		startActivity(intent);
	 	}
	}
	@Override
	protected void onResume() {
		// Both requests and the payment dialog are rebuilt on every resume, so returning from
		// another screen shows current data. ISCXQQ is not reset here.
		super.onResume();
		Intent intent = getIntent();
		dingdanid = intent.getStringExtra("ddid");
		getDDDetial(intent.getStringExtra("ddid"));
		DaYing(intent.getStringExtra("ddid"));
		setDialog();
	}

	private void Notify() {

		alert = new AlertDialog.Builder(DingDanXingQing.this)
				.setTitle("友情提示")
				.setMessage("商家没有留下电话，请选择其他联系方式！")
				.setPositiveButton("确定",
						null)
				.create();
	}

	private void setDialog() {
		// alert2 and dialog refer to the same dialog after this call. mHandler shows it when a
		// payment result is not "{9000}". Confirm sends update_zffs, and cancel closes the screen.
		alert2 = dialog = new AlertDialog.Builder(DingDanXingQing.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("支付失败").setMessage("是否使用货到付款？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						update_zffs();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				}).create();
	}

	private void setDialog1() {
		alert1 = dialog = new AlertDialog.Builder(DingDanXingQing.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("修改失败").setMessage("是否继续修改？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						update_zffs();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				}).create();
	}

	private synchronized void update_zffs() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// For ddh "123" the request text ends "where N_DINGDANID=123". No branch of wsh handles
		// "updateSql".
		servicesParameters.put("String", sql + ddh);
		if (GetNetWork.getDecideNetwork(DingDanXingQing.this)) {
			new CurrencyTask("updateSql", servicesParameters, wsh,
					DingDanXingQing.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(DingDanXingQing.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private synchronized void getDownListInfo() {
		// Asks for the shop's table list with fixed first parameter "1831", the user id and
		// DEPT_ID_SJ from the detail reply. wsh then shows the picker, or accepts directly when
		// the list is empty.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", "1831");
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", DEPT_ID_SJ);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		if (GetNetWork.getDecideNetwork(DingDanXingQing.this)) {
			new CurrencyTask("getDownListInfo", servicesParameters, wsh,
					DingDanXingQing.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(DingDanXingQing.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private synchronized void update_Ddzt_djz1_fast() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Fast accept: order id, user id, control code "1" and the chosen table's PKID. A "true"
		// reply triggers printing in wsh.
		servicesParameters.put("String", ddh);
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", "1");
		servicesParameters.put("String", qchid);
		if (GetNetWork.getDecideNetwork(DingDanXingQing.this)) {
			new CurrencyTask("update_Ddzt_djz1_fast", servicesParameters,
					wsh, DingDanXingQing.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(DingDanXingQing.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private synchronized void DaYing(String ddid) {
		// Fetches the print data for the order. wsh stores its "spStr" in spStrPrint. Without a
		// network this also opens NetworkPromptActivity.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", ddid + "");
		servicesParameters.put("String", MapApps.OP_ID_value_1);
		servicesParameters.put("String", "");
		if (GetNetWork.getDecideNetwork(DingDanXingQing.this)) {
			new CurrencyTask("getSjDdxxPrint_lp", servicesParameters, wsh,
					this) {
			}.execute();
		} else {
			Intent intent = new Intent(DingDanXingQing.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private void sendbroadcast() {
		String locationSDK = "baidu";
		// locationSDK is fixed at "baidu", so the comparison with "baidue" is false and
		// GoogleLocationService is the service started.
		if ("baidue".equals(locationSDK)) {
			Intent intent = new Intent(DingDanXingQing.this, Located.class);
			startService(intent);
		} else {
			Intent intent = new Intent(DingDanXingQing.this,
					GoogleLocationService.class);
			startService(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases the isReceive guard before the default handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isReceive = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 拼接打印信息
	private StringBuffer getPrintInfo() {
		// Builds a plain-text receipt from spStrPrint, whose "#" items need fields [2] name, [3]
		// price and [5] integer quantity. sp_zjg ends as the running total.
		StringBuffer buffer = new StringBuffer();

		buffer.append("单号：" + ddh + "\n");
		buffer.append("时间：" + d_cjsj + "\n");
		if (!"null".equals(n_dcfs)) {
			if ("2".equals(n_dcfs)) {
				if (!"null".equals(number)) {
					buffer.append("桌号：" + number + "\n");
					buffer.append("点餐类型："
							+ "在店点餐" + "\n");
				}
			} else if ("1".equals(n_dcfs)) {
				buffer.append("点餐类型："
						+ "外卖点餐" + "\n");
			}

		}
		buffer.append("--------------------------" + "\n");
		buffer.append("序号  菜名    数量  价格(元)" + "\n");
		buffer.append("--------------------------" + "\n");

		double sumfen = 0;
		if (spStrPrint != null && !spStrPrint.equals("")) {
			// 每项以"#"分隔，项内以","分隔：[2]菜名，[3]单价，[5]数量
			String[] len = spStrPrint.split("#", -1);
			for (int h = 0; h < len.length; h++) {
				String name = len[h].split(",")[2];
				if (name.length() > 7) {

					name = name.substring(0, 7);
					name = name + ".";

				}
				// Indexes above 9 get two spaces and others one. Names padded by length keep the
				// quantity column aligned, for example a 3-character name gets nine spaces.
				buffer.append(h + 1);
				if (h + 1 > 9) {
					buffer.append("  ");
				} else {
					buffer.append(" ");
				}
				buffer.append(name);

				if (name.length() == 7) {
					buffer.append(" ");
				} else if (name.length() == 1) {
					buffer.append("             ");
				} else if (name.length() == 2) {
					buffer.append("           ");
				} else if (name.length() == 3) {
					buffer.append("         ");
				} else if (name.length() == 4) {
					buffer.append("       ");
				} else if (name.length() == 5) {
					buffer.append("     ");
				} else if (name.length() == 6) {
					buffer.append("   ");
				}
				int n_shuld = Integer
						.parseInt(len[h].split(",")[5]);
				if (n_shuld > 9) {
					buffer.append("  ");
				} else {
					buffer.append(" ");
				}
				buffer.append(n_shuld);
				
				double n_spjgds = Double
						.parseDouble(len[h].split(",")[3]);
				String jiage=n_spjgds+"";
				// Price text is padded by length: "5.0" gets five spaces, "12.5" four, "120.5"
				// three and "1200.5" two.
				if(jiage.length()==3){
					buffer.append("     ");
				}
				else if(jiage.length()==4){
					buffer.append("    ");
				}
				else if(jiage.length()==5){
					buffer.append("   ");
				}
				else if(jiage.length()==6){
					buffer.append("  ");
				}
				buffer.append(jiage+"\n");
				sumfen = sumfen + n_shuld
						* n_spjgds;
				sp_zjg=String.valueOf(sumfen);

			}

		}
		buffer.append("--------------------------" + "\n");
		buffer.append("          ");
		buffer.append(xiaofei + sp_zjg + "\n\n");
		buffer.append("\n\n");
		return buffer;
	}

	private String addDay(Date date, long num) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前时间的毫秒数
		long currentDate = date.getTime();
		// Adds num whole days as milliseconds: 14 days is 14 × 86,400,000 = 1,209,600,000 ms. date
		// must be non-null.
		long r = num * 24 * 60 * 60 * 1000;
		// 加上 num 天后的毫秒数
		long nextDay = currentDate + r;
		simpleDateFormat.format(date);
		// 把毫秒数转化成指定格式yyyy-MM-dd的日期
		return simpleDateFormat.format(new Date(nextDay));
	}
}
