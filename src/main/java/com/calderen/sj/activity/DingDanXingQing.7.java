package com.calderen.sj.activity;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.EscCommand.ENABLE;
import com.gprinter.command.EscCommand.FONT;
import com.gprinter.command.EscCommand.JUSTIFICATION;
import com.gprinter.command.GpCom.ERROR_CODE;
import com.gs.util.DateFormatUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

public class DingDanXingQing extends Activity implements OnClickListener {

	private GpService mGpService;// 打印服务对象
	private MyDialog dayingDialog;// 打印机连接提示框
	private ArrayList<HashMap<String, Object>> list;
	private String N_YHQName, shsj_mc;
	private String selectdata;
	String xiaofei;
	String n_dcfs;// 点菜方式
	String number, remark;// 桌号/取餐号,备注信息
	String d_cjsj;// 订单日期
	private String name = "";
	private String ddh = "";
	private String n_sjyf;
	private String[] n_discountrate;// 折扣率
	private float dxje;
	private String N_SYJF, N_PROPORTION, N_MAINID, N_sjfk, N_FASTORDER;
	private String sjNumber, sjName;
	private String Strip, StripType;
	private Boolean ISTrue;//是否再次打印
	private Boolean ISPRint;//是否继续打印
	private double parcel;
	public void PrinterContent() {
		String fenshu = UtilTool.getString(this, "FENSHU");
		if (!"".equals(fenshu)) {
			int fen = Integer.parseInt(fenshu);
			//打印总单的
			for (int f = 0; f < fen; f++) {
				DayingpPrint();
			}
		}
		List<String> failedKeys = new ArrayList<String>();
		Map<String, Object> groups = new HashMap<String, Object>();//按打印机地址分组的商品
		Map<String, String> StripTypes = new HashMap<String, String>();//打印机地址对应的类型和份数

		// Strip holds "#"-separated "name,ip,port" entries and StripType holds matching
		// "type,count" entries. Each Strip entry needs three fields, and StripType needs at least
		// as many entries.
		if (StrUtils.isNotNull(Strip)) {
			ISPRint = true;
			String[] type =StripType.split("#");
			String[] strips = Strip.split("#");
			Map<String, Object> stripByName = new HashMap<String, Object>();
			for (int i = 0; i < strips.length; i++) {
				String[] str1 = strips[i].split(",");
				if (str1.length > 0) {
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
				// When two entries share an "ip,port", the later type and count overwrite the
				// earlier ones.
				StripTypes.put(str1[1]+","+str1[2],type[i]);
			}
			int addNumber=0;
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> sss = (Map<String, Object>) list
						.get(i);
				// addNumber is the highest n_dcType in the order. Only items with that value reach
				// type "2" printers; all items reach the other printers.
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
					// A category mapped to several printers puts the item into each printer's
					// group.
					for (int k = 0; k < mm.size()&&mm.size()>0; k++) {
						String types=StripTypes.get(mm.get(k)).split(",")[0];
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
		// On a reprint, type "2" printers are dropped and every other printer prints once as type
		// "1".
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

		// Printers are served one at a time over port 0, which is closed and reopened for each
		// "ip,port" key. There is a two-second pause per printer.
		for (String key : groups.keySet()) {
			String[] key2 = key.split(",");
			if (key2.length < 2) {
				continue;
			}
			int rel = 0;
			try {
				if (mGpService != null) {
					mGpService.closePort(0);
					rel = mGpService.openPort(0, 3,
							key2[0], Integer.parseInt(key2[1]));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				mGpService.queryPrinterStatus(0, 500,
						254);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			// If the service is missing, rel stays 0 and index 0 of ERROR_CODE is used.
			ERROR_CODE r = ERROR_CODE.values()[rel];
			if (r == ERROR_CODE.SUCCESS) {
				String type=StripTypes.get(key).split(",")[0];
				String numbers=StripTypes.get(key).split(",")[1];
				int count=1;
				if (StrUtils.isNotNull(numbers)) {
					count=Integer.parseInt(numbers);
				}
				if (StrUtils.isNotNull(type) && type.equals("2")) {
					EscCommand esc = new EscCommand();
					esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
							ENABLE.OFF, ENABLE.OFF);
					ArrayList<Object> list1=(ArrayList<Object>)groups.get(key);
					// Each item is printed count times, each copy as its own ticket with its own
					// feed.
					for (int i = 0; i < list1.size(); i++) {
						for (int h = 0; h < count; h++) {
							esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF,
									ENABLE.ON, ENABLE.ON, ENABLE.OFF);
							HashMap<String, Object> map = (HashMap<String, Object>) list1
									.get(i);
							float shul1 = Float.parseFloat(map.get("n_shul")
									.toString());
							if (shul1 > 0) {
								// n_dcfs and number are compared with the text "null", not checked
								// for a null reference. "2" means table or pickup number; "1"
								// means delivery.
								if (!"null".equals(n_dcfs)) {
									if ("2".equals(n_dcfs)) {
										if (!"null".equals(number)) {
											// With N_FASTORDER "1", a pickup number is shown,
											// preferring selectdata over number.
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
								esc.addText(date.substring(0, date.length() - 3)+ "\n");
								esc.addText("----------------");
								String caileiname = map
										.get("caileiname").toString().split(",")[0];
								esc.addText(caileiname + "\n");
								esc.addSelectJustification(JUSTIFICATION.CENTER);
								String name = (String) map.get("spName");
								esc.addText(name + "\n");
								esc.addSelectJustification(JUSTIFICATION.LEFT);
								// The quantity is truncated, so 1.5 prints as "1份".
								int shuliang=(int) shul1;
								esc.addText(shuliang + "份\n");
								esc.addPrintAndFeedLines((byte) 3);
								esc.addQueryPrinterStatus();
							}
						}
					}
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
					for (int k = 0; k < count; k++) {
					double sumfen=0.0;
					esc.addSelectPrintModes(FONT.FONTA, ENABLE.OFF, ENABLE.OFF,
							ENABLE.OFF, ENABLE.OFF);
					ArrayList<Object> list1=(ArrayList<Object>)groups.get(key);
					// For these two N_MAINID values, the header shows the shop name, order number
					// and pickup time instead of table or delivery details.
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
							// A category heading is printed at the first item and wherever the
							// category differs from the previous item's. The previous item counts
							// even if it was skipped.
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
							// The index is padded to five columns: "1" gets four spaces and "10"
							// gets three.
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
							
							// Names over seven characters are split: the first seven (14 columns
							// plus a space) stay in the row, and the rest goes on a second line
							// indented under the name column.
							if (name.length() > 7) {
								// The first twelve characters are kept here, assuming ten
								// single-width letters plus two double-width characters fill the
								// same 15 columns.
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
								// Each CJK character takes two columns, so short names are padded
								// to 15 columns: one character plus 13 spaces, up to seven
								// characters plus one space.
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
							// For example, 2.0 becomes "2.0    " and 12.0 becomes "12.0  ".
							String shul = shul1 + "";
							if (shul.length() == 4) {// 处理数量不足的问题
								shul += "  ";
							} else if (shul.length() == 5) {
								shul += " ";
							} else if (shul.length() == 3) {
								shul += "    ";
							}
							double jige1 =(Double) map.get("n_spjg");
							String jige = jige1 + "";
							// Prices are right-aligned to five characters, so 8.0 becomes "  8.0"
							// and 12.5 becomes " 12.5".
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
								// Digits and "/" are half-width, so one extra space keeps the
								// quantity column from shifting left.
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
						// Unlike sumfen, the discount counts every item, including those with a
						// quantity of zero or less. For example, rate 80, quantity 2, price 10
						// gives (100-80)*20/100 = 4.00.
						float zong = Float.parseFloat(map.get("n_shul")
								.toString())
								* Float.parseFloat(map.get("n_spjg")
										.toString());
						// n_discountrate must be stored as a String and n_spjg as a Double, or
						// these casts throw.
						float n_discountrate = Float.parseFloat((String) map.get(
								"n_discountrate"));
						float trate = (100 - n_discountrate) * zong / 100;
						zongtrate += trate;
					}
					String sp_jg=String.format("%.2f",sumfen) ;
					esc.addText("--------------------------------");
					esc.addSelectJustification(JUSTIFICATION.RIGHT);
					esc.addText(xiaofei + sp_jg + "\n");
					// Discount, coupon, points, freight, packing and payable lines are printed
					// only when this printer's group holds every item in the order.
					if (list1.size()==list.size()) {
						if (zongtrate > 0) {
							esc.addText("优惠金额:-"+String.format("%.2f",zongtrate)  + "\n");
						}
						if (StrUtils.isNotNull(N_YHQName)) {
							String yhq;
							// For example, "满50减10" yields "10" (the text after the first "减") and
							// "5元券" yields "5" (the text before the first "元").
							if (N_YHQName.contains("满")) {
							  yhq=N_YHQName.substring(N_YHQName.indexOf("减")+1, N_YHQName.length());
							}else {
								yhq=N_YHQName.substring(0, N_YHQName.indexOf("元"));
							}
							esc.addText("优惠券:-"+String.format("%.2f",Double.valueOf(yhq))  + "\n");
						}
						if (StrUtils.isNotNull(N_SYJF)&&StrUtils.isNotNull(N_PROPORTION)) {
							float syjf=Float.parseFloat(N_SYJF);
							float peopeotion=Float.parseFloat(N_PROPORTION);
							// For example, 200 points at proportion 5 gives 200*5/100 = 10.00.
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
						// Packing boxes alone do not trigger the payable line.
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
		if (failedKeys.size()>0) {
			String failedNames="";
			if (dayingDialog != null && dayingDialog.isShowing()) {
				dayingDialog.cancel();
			}
			for (int i = 0; i < failedKeys.size(); i++) {
				// Failed printers are listed by their "ip,port" key, separated by "、".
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
					// Retrying reruns the whole method: the FENSHU main receipts and every printer
					// group print again, not only the failed ones.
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
					ISPRint=false;
				} catch (Exception e) {
				}
			}
		}
	}
}
