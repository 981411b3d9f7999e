package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.bluetoothprinter.BlueToothService;
import com.gs.baidu.util.Located;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

public class DingDanXingQing extends Activity implements
		View.OnClickListener {

	public static String sql = "update ini_dingdan set N_ZFFSID=6,N_DDZTID=9,N_YHID=' ' where N_DINGDANID=";

	private String printdata;
	private boolean isReceive;

	public boolean isNumeric(String str) {
		Boolean gg = false;
		for (int i = 0; i < 10; i++) {
			if (str.contains(i + "")) {
				gg = true;
			}
		}
		return gg;
	}

	BlueToothService mBTService;
	public void DayingpPrint() {
		if(mBTService==null)
			return ;
		if(mBTService.getState()==6)
			return ;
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

		if (StrUtils.isNotNull(spStr)) {
			mBTService.write(bt);
			mBTService.PrintCharacters(sjName);
			mBTService.write(bh);
			mBTService.write(bt);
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
					String name = len[h].split(",")[2].trim();
					if (name.length() > 7)
					{
						name = name.substring(0, 7);
						name = name + ".";
					}
					mBTService.write(bt);
					String ff = (h + 1) + "";
					mBTService.PrintCharacters(ff);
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
		super.onResume();
		Intent intent = getIntent();
		dingdanid = intent.getStringExtra("ddid");
		getDDDetial(intent.getStringExtra("ddid"));
		DaYing(intent.getStringExtra("ddid"));
		setDialog();
	}

	private AlertDialog alert;
	private AlertDialog alert1;
	private AlertDialog alert2;
	private AlertDialog dialog;

	private String dingdanid;
	private String selectdata;
	private String user_id = "";
	private String name = "";
	private String ddh = "";
	private String sjName;
	private String sjNumber;

	String n_dcfs;
	String d_cjsj;
	String xiaofei;
	String number;
	String remark;
	private String spStr;

	private void Notify() {

		alert = new AlertDialog.Builder(DingDanXingQing.this)
				.setTitle("友情提示")
				.setMessage("商家没有留下电话，请选择其他联系方式！")
				.setPositiveButton("确定",
						null)
				.create();
	}

	private void setDialog() {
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

	WebServicesHandler wsh;
	private String qchid;

	private synchronized void update_zffs() {
		WebServicesMap servicesParameters = new WebServicesMap();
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

	private String DEPT_ID_SJ;

	private synchronized void getDownListInfo() {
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isReceive = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
