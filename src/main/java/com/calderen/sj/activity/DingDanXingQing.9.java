package com.calderen.sj.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import com.gprinter.aidl.GpService;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DingDanXingQing extends Activity implements View.OnClickListener {

	private String name = "";
	private String ddh = "";

	private GpService mGpService = null;

	private String spStrPrint;// 打印信息要用到的信息
	String xiaofei;
	String number;
	String sp_zjg;
	String d_cjsj;
	String n_dcfs;

	// 拼接打印信息
	private StringBuffer getPrintInfo() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("单号：" + ddh + "\n");
		buffer.append("时间：" + d_cjsj + "\n");
		if (!"null".equals(n_dcfs)) {
			if ("2".equals(n_dcfs)) {
				// Table number and dine-in type print only when number is not the text "null".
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
				// Each item needs at least six comma fields, or this and the reads below throw; an
				// empty item after a trailing "#" is kept by the -1 limit and fails here.
				String name = len[h].split(",")[2];
				if (name.length() > 7) {

					name = name.substring(0, 7);
					name = name + ".";

				}
				buffer.append(h + 1);
				if (h + 1 > 9) {
					buffer.append("  ");
				} else {
					buffer.append(" ");
				}
				buffer.append(name);

				// Assuming each character prints two columns wide, name plus padding fills 15
				// columns, e.g. three characters take 6 plus 9 spaces.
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
				// Padding right-aligns the price in 8 columns; Double's text always has a decimal
				// part, e.g. 12.5 gives "12.5" plus four spaces.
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
				// Running total of quantity times price, e.g. 2 × 12.5 + 1 × 8.0 = 33.0; with no
				// items sp_zjg keeps its earlier value.
				sp_zjg=String.valueOf(sumfen);

			}

		}
		buffer.append("--------------------------" + "\n");
		buffer.append("          ");
		buffer.append(xiaofei + sp_zjg + "\n\n");
		buffer.append("\n\n");
		return buffer;
	}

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

	private String addDay(Date date, long num) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前时间的毫秒数
		long currentDate = date.getTime();
		// Math stays in long because num is long; one day is 86400000 ms.
		long r = num * 24 * 60 * 60 * 1000;
		// 加上 num 天后的毫秒数
		long nextDay = currentDate + r;
		simpleDateFormat.format(date);
		// 把毫秒数转化成指定格式yyyy-MM-dd的日期
		return simpleDateFormat.format(new Date(nextDay));
	}
}
