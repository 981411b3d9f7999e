package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bluetoothprinter.BlueToothService;
import com.gprinter.aidl.GpService;
import com.gs.task.WebServicesHandler;
import com.gs.util.ProgressUtil;
import com.gs.util.Result;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.PickerView;
import com.calderen.sj.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Shows the details of an order and handles accepting, rejecting and printing it.
public class DingDanXingQing extends Activity implements
		View.OnClickListener {

	private LinearLayout btnBack;
	private TextView btn_tuidan, tv_rebate, yunfei, dn_bzxx, dn_sjname,
			dn_ordertotal, dn_ddzt, dn_zhuohao, dn_fpxx, dn_jcrs;
	private TextView btn_xiugai;
	/**
	 * This reads the static field once, when the activity is constructed. A later reassignment in
	 * PrintXiaoPiaoActivity is not seen here.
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
	private Map<String, Object> map, mapprint;
	private LinearLayout layout_dianwei;
	private String FID = "";
	private String ddh = ""; // 订单号
	private final int RQF_PAY = 1; // SDK支付
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void netWorkError(Context context, String methodName) {
			// Every outcome of update_Ddzt_djz1 (success, no data, network error, data error) sets
			// isReceive back to true, so the flag never stays false after a reply.
			if ("update_Ddzt_djz1".equals(methodName)) {
				DingDanXingQing.this.isReceive = true;
			}
			Toast.makeText(DingDanXingQing.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			if ("update_Ddzt_djz1".equals(methodName)) {
				DingDanXingQing.this.isReceive = true;
			} else if ("getDownListInfo".equals(methodName)) {
				// 没有桌号可选时直接接单并打印
				DingDanXingQing.this.control_type = "1";
				DingDanXingQing.this.update_ddzt(DingDanXingQing.this.ddh, DingDanXingQing.this.control_type);
				DingDanXingQing.this.PrinterContent();
			} else if ("getSjDdxx_detail_lp_new".equals(methodName)) {
				// 首次查询无结果时再查询一次
				if (DingDanXingQing.this.ISCXQQ) {
					DingDanXingQing.this.getDDDetial(DingDanXingQing.this.dingdanid);
					DingDanXingQing.this.ISCXQQ = false;
				} else {
					Toast.makeText(DingDanXingQing.this, "系统繁忙,稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			if ("getSjDdxx_detail_lp_new".equals(methodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				if (list != null) {
					// Only the first row is used, so a non-null list must hold at least one row.
					DingDanXingQing.this.map = list.get(0);
					// op_id "142" uses the layout_xiangxi view and sendDataToUI. Any other value
					// uses xiangqing_id and initView.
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
				DingDanXingQing.this.isReceive = true;
				if (list != null) {
					// A reply without ddztid is this user's own result. "bool" is compared as the
					// string "true".
					if (!list.get(0).containsKey("ddztid")) {
						if (list.get(0).get("bool").equals("true")) {
							// A missing isLocation value counts as not "true", so the broadcast is
							// sent.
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
						UtilTool.storeString(context, "isRefresh_dingdan", "true");
					}
				}
			} else if ("getSjDdxxPrint_lp".equals(methodName)) {
				List<Map<String, Object>> listprint = (List<Map<String, Object>>) connMap.get("connList");
				if (listprint != null) {
					DingDanXingQing.this.mapprint = listprint.get(0);
					DingDanXingQing.this.spStrPrint = (String) DingDanXingQing.this.mapprint.get("spStr");
				}
			} else if ("updateCaiStatusInShop".equals(methodName)) {
				List<Map<String, Object>> updatelist = (List<Map<String, Object>>) connMap.get("connList");
				// This matches if any key or value text in the first row contains "true".
				if (updatelist.get(0).toString().contains("true")) {
					DingDanXingQing.this.getDDDetial(DingDanXingQing.this.dingdanid);
				}
			} else if ("getDownListInfo".equals(methodName)) {
				List<Map<String, Object>> zhuohaolist = (List<Map<String, Object>>) connMap.get("connList");
				if (zhuohaolist != null) {
					// Both collections are cleared before refilling so repeated replies do not
					// append duplicates. zhuohao is created at declaration, so it is non-null
					// here.
					if (DingDanXingQing.this.zhuohao != null) {
						DingDanXingQing.this.zhuohao.clear();
						DingDanXingQing.this.zhuohaohashmap.clear();
					}
					for (int i = 0; i < zhuohaolist.size(); i++) {
						DingDanXingQing.this.zhuohao.add(zhuohaolist.get(i).get("FKVALUE").toString());
						// zhuohao and the map are keyed by the same FKVALUE text. A duplicate
						// FKVALUE appears twice in the list, but the map keeps only the last PKID.
						DingDanXingQing.this.zhuohaohashmap.put(zhuohaolist.get(i).get("FKVALUE").toString(),
								zhuohaolist.get(i).get("PKID").toString());
					}
					// The popup is shown only after both collections are filled.
					DingDanXingQing.this.PopShow();
				}
			} else if ("update_Ddzt_djz1_fast".equals(methodName)) {
				isHide = false;
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				// Printing runs before the progress indicator is hidden. The activity closes only
				// when ISPRint is true, which is its default.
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
			if ("update_Ddzt_djz1".equals(methodName)) {
				DingDanXingQing.this.isReceive = true;
			}
		}
	};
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
						DingDanXingQing.this.update_ddzt(DingDanXingQing.this.ddh, "3");
						Toast.makeText(DingDanXingQing.this, "支付成功", Toast.LENGTH_SHORT).show();
						// The break leaves the switch here, so alert2 is shown only when the first
						// code is not "{9000}".
						DingDanXingQing.this.finish();
						break;
					}
					// alert2 is shown only if it is not already visible, so repeated messages do
					// not stack copies of the dialog.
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
	 * This starts true, so the first accept or reject request is not held back.
	 */
	private boolean isReceive = true;
	/**
	 * This is only a prefix; the order id must be appended directly after the trailing "=".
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
	 * These request codes tell the status broadcasts apart, so the three values must stay
	 * distinct.
	 */
	private static final int REQUEST_PRINT_RECEIPT = 0xfc;// 回调
	private static final int REQUEST_PRINT_LABEL = 0xfd;// 回调
	private static final int MAIN_QUERY_PRINTER_STATUS = 0xfe;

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

	private PrinterServiceConnection conn = null;

	private LinkedHashMap<String, ArrayList<HashMap<String, Object>>> spMap;
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private AlertDialog dialog;
	private String spStr = "";
	private AlertDialog alert, alert1, alert2;

	private ArrayList<String> zhuohao = new ArrayList<String>();
	private PopupWindow pop_zhuohao;

	private Map<String, String> zhuohaohashmap = new HashMap<String, String>();

	private String v_ddztname;

	/**
	 * This defaults to true, so a successful fast accept closes the screen after printing.
	 */
	private Boolean ISPRint = true;

	private float dxje = 0.0f;

	/**
	 * This starts true, which permits the single repeat of the detail query.
	 */
	private Boolean ISCXQQ = true;

	private String spStrPrint = "";

	String n_dcfs;

	private String control_type;

	private double parcel = 0.00;
	private Boolean ISTrue = false;

	private String cashTicketJE;

	private String caileinames;

	private String[] caileitime;

	private String qchid;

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

	class PrinterServiceConnection implements ServiceConnection {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("ServiceConnection", "onServiceDisconnected() called");
			// This is cleared on disconnect so callers can test for null before using the service.
			mGpService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mGpService = GpService.Stub.asInterface(service);
		}
	}

	private GpService mGpService = null;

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

					// If the extra is missing, the default is 16 (0x10), which reads as the
					// query-timeout bit below.
					int status1 = intent.getIntExtra("action.printer.real.status", 16);
					String str;
					if (status1 == 0) {
						str = "打印机正常";
					} else {
						str = "打印机 ";
						// Each bit adds its own text, so several can combine. For example, status
						// 3 gives "打印机 脱机缺纸". All masks are 0x10 or less, so the byte cast never
						// makes a set bit negative.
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

					// Any non-zero status is reported as an error, whatever bits are set.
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
				// cnt defaults to 1 and must not exceed the length of data. data must be non-null.
				String d = new String(data, 0, cnt);
				Log.d("LABEL RESPONSE", d);
			}
		}


	};

	/**
	 * This binds the views of the layout_xiangxi variant and makes it visible. It must run after
	 * the content view is set, or findViewById returns null.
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

}
