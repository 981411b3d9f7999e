/*
 * Shows the table entries for one department, loaded from a remote service, and lets the user add
 * one entry, add a numbered range, rename or delete an entry, and preview or save a QR image for
 * it. Each request goes through a CurrencyTask with the shared handler wsh, whose successGetInfos
 * branches on the method name to refresh the list or the adapter. Loading calls getSjScene when a
 * stored FID is present and SelectZhongLei otherwise, and every reload after an edit repeats that
 * choice. The field pos holds the tapped row for the action dialog, the popups and the delete
 * result, while ISfalse tells the shared OK button whether its popup adds or renames. A row
 * carries either V_DESK, N_DESKID and V_QRCODE keys or FKVALUE and PKID keys, and each branch
 * first checks which set it has.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that owns the list, the action dialog, the bottom popups and every service callback; it
 * is also the click listener for its own buttons and for the buttons inside the popups.
 */
public class ZhuoHaoActivity extends Activity implements OnClickListener {

	private ListView list_zhonglei;
	private ImageView iv_zhuohao_back;
	/**
	 * Read from the extra "Zhonglei_dept_id" in onCreate and sent with the list load, the single
	 * add and the batch add.
	 */
	private String dept_id = "";
	/**
	 * Rows on screen, replaced on each load; the adapter is built on this same list object, so
	 * removing or clearing through adapter.list changes this field too.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private RelativeLayout rel_pop, btn_tijiao;
	private PopupWindow pop_new;

	private int popwidth;
	private ItemAdapter adapter;

	private EditText ed_mingcheng, et_qszh, et_jszh;
	private TextView tv_shanchuzhonglei, tv_caidanupdate;
	private TextView tv_dgtj, tv_pltj;
	private String user_id = "";
	/**
	 * Index of the last tapped row, read by initDialog, the rename popup, the delete request and
	 * the delete result, which removes this index.
	 */
	private int pos;

	private Bundle bundle;
	private MyDialog dialog;
	/**
	 * Set true by the add buttons and false by a row tap; the cdtj_ok case adds when true and
	 * renames when false.
	 */
	private Boolean ISfalse = false; // 单个添加
	private RelativeLayout relat_nodata;

	/**
	 * Pixel width of the QR bitmap, used both as the encoder size and as the stride of the pixel
	 * array.
	 */
	private int QR_WIDTH = 500;
	private  int QR_HEIGHT = 500;
	private Boolean istrue = false;

	/**
	 * Encodes wxurl as a UTF-8 QR code into a QR_WIDTH by QR_HEIGHT bitmap, with set modules in a
	 * color picked by position and all other pixels white, then writes desksno in red near the top
	 * centre. It returns null for an empty wxurl, for a WriterException and when the bitmap
	 * allocation runs out of memory. Position values outside 1 to 6 keep black, and every caller
	 * here passes 0.
	 */
	public Bitmap createQRImage(String wxurl, int position, String desksno) {
		Bitmap bitmap = null;
		// 构造二维码图片
		try {
			int color_black = 0xff000000;
			switch (position) {
			case 1:
				color_black = 0xffff7f00;
				break;
			case 2:
				color_black = 0xffff0000;
				break;
			case 3:
				color_black = 0xffffff00;
				break;
			case 4:
				color_black = 0xff00ff00;
				break;
			case 5:
				color_black = 0xff0000ff;
				break;
			case 6:
				color_black = 0xff871f78;
				break;

			default:
				break;
			}

			// The check comes after the color choice, so empty input returns null before any
			// encoding work.
			if (wxurl == null || "".equals(wxurl) || wxurl.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //指定二维码字符编码格式
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(wxurl, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
			
			// 生成信息矩阵对象
			BitMatrix bitMatrix = matrix;

			// 新建一个长*宽的数组，用于存二维码信息

			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

			// Fills pixels row by row at index y*QR_WIDTH+x; with a width of 500, module (3, 2)
			// lands at 2*500+3 = 1003.
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {

					if (bitMatrix.get(x, y)) {
						pixels[(y * QR_WIDTH) + x] = color_black;
					} else {
						pixels[(y * QR_WIDTH) + x] = 0xffffffff;
					}
				}
			}

			// Bitmap.createBitmap 方法生成一个Bitmap 对象
			try {
				// ARGB_8888 uses four bytes per pixel, about 1 MB at 500 by 500, which is why
				// OutOfMemoryError is caught here.
				bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
						Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
				
				//在图片上添加桌号
				int bitmapWidth = bitmap.getWidth();
				Canvas canvas = new Canvas(
						bitmap);
				Paint p = new Paint();
				String stringTextSize2 = "";

				p.setColor(Color.RED);
				p.setTextSize(30f);
				stringTextSize2 = desksno;
				// Text starts at half the width minus 30, x = 220 for a width of 500, with its
				// baseline 24 px below the top edge.
				canvas.drawText(stringTextSize2, ((bitmapWidth / 2) - 30), 24f,
						p);

			} catch (OutOfMemoryError e) {

				bitmap = null;
			}

		} catch (WriterException e) {

			e.printStackTrace();
		}
		// 返回生成的位图对象
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//将标题栏隐藏
		setContentView(R.layout.zhuohao);

		user_id = UtilTool.getUserStr(this, "USER_ID");
		// A non-empty FID selects getSjScene for the first load and for every reload after an
		// edit.
		sjid = UtilTool.getString(ZhuoHaoActivity.this, "FID");
		bundle = getIntent().getExtras();
		// Assumes the launching Intent carries extras, since getExtras returns null when it has
		// none.
		dept_id = bundle.getString("Zhonglei_dept_id");

		rel_pop = (RelativeLayout) findViewById(R.id.rel_pop);
		list_zhonglei = (ListView) findViewById(R.id.list_zhonglei);
		iv_zhuohao_back = (ImageView) findViewById(R.id.iv_zhuohao_back);
		iv_zhuohao_back.setOnClickListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		btn_tijiao=(RelativeLayout) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);
		// The button stays registered for clicks but is hidden, so single adds start from tv_dgtj.
		btn_tijiao.setVisibility(View.GONE);

		// Without an FID the rows come from getDownListInfo; with one they come from getSjScene.
		if((!StrUtils.isNotNull(sjid))){
			SelectZhongLei();
		}else{
			getSjScene();
		}
		

		list_zhonglei.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// pos has to be set before initDialog, which reads list.get(pos) straight away.
				pos = arg2;
				System.out.println("========arg2====>>>>" + arg2);

				initDialog();
				// Leaves the shared OK button in rename mode for the popup this dialog can open.
				ISfalse = false;
			}
		});

		tv_dgtj = (TextView) findViewById(R.id.tv_dgtj);
		tv_pltj = (TextView) findViewById(R.id.tv_pltj);
		tv_dgtj.setOnClickListener(this);
		tv_pltj.setOnClickListener(this);

	}

	/**
	 * Builds and shows the action dialog for row pos, with rename, delete, save QR and cancel; the
	 * QR option is visible only for rows that have N_DESKID.
	 */
	private void initDialog() {
		dialog = MyDialog.createDialog(this, R.layout.xiugaicanchu_dialog);

		tv_caidanupdate = (TextView) dialog.findViewById(R.id.tv_caidanupdate);

		tv_shanchuzhonglei = (TextView) dialog
				.findViewById(R.id.tv_shanchuzhonglei);
		
		LinearLayout linear_erweima = (LinearLayout) dialog
				.findViewById(R.id.linear_erweima);
		
		if(list.get(pos).containsKey("N_DESKID")){
			linear_erweima.setVisibility(View.VISIBLE);
		}else{
			linear_erweima.setVisibility(View.GONE);
		}
		
		
		tv_caidanupdate.setText("修改桌号名称");
		tv_shanchuzhonglei.setText("删除桌号");

		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);

		tv_caidanupdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing())
					dialog.dismiss();

				
					DialogShow(pos);
					
				
				
			}
		});

		tv_shanchuzhonglei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing())
					dialog.dismiss();

         // Delete parameters are the row id (N_DESKID or PKID by row kind), then "1831" and null;
         // the deleteCaiType2 branch of wsh removes index pos when the status is success.
         WebServicesMap servicesParameters = new WebServicesMap();
         
         if(list.get(pos).containsKey("N_DESKID")){
        	 servicesParameters.put("String", list.get(pos).get("N_DESKID").toString());
         }else{
        	 servicesParameters.put("String", list.get(pos).get("PKID").toString());
         }
         
				servicesParameters.put("String", "1831");
				servicesParameters.put("String", null);
				if (GetNetWork.getDecideNetwork(ZhuoHaoActivity.this)) {
					CurrencyTask mTask = new CurrencyTask("deleteCaiType2",
							servicesParameters, wsh, ZhuoHaoActivity.this) {
					};
					mTask.execute();

				} else {
					// Without a network the progress indicator is hidden and the network prompt
					// screen opens in place of the request.
					ProgressUtil.hide();
					Intent intent = new Intent(ZhuoHaoActivity.this,
							NetworkPromptActivity.class);
					ZhuoHaoActivity.this.startActivity(intent);
				}		

			}

		});
		
		// Builds the row's QR image and saves it at once, with no preview.
		linear_erweima.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String V_QRCODE = (String) list.get(pos).get("V_QRCODE");
				String V_DESK = (String) list.get(pos).get("V_DESK");
				
				String weinxinurl ="http://weixin.qq.com/q/" + V_QRCODE;
				
				Bitmap imagess = createQRImage(weinxinurl, 0, V_DESK);
				
				BaoCuoErWeiMa(imagess);
				
				
			}
		});
		

		tv_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		if (null != dialog) {
			dialog.show();
		}

	}

	private int width, height;

	/**
	 * Stores the screen size in width and height and returns half the height; the popups take
	 * height from the field, so a 1920 px tall screen gives popups 1770 px tall.
	 */
	private int getWidthAndHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		return height / 2;
	}

	private TextView tv_quxiao;
	private String pkid;

	/**
	 * 修改弹窗
	 */
	private void DialogShow(int pos) {
		popwidth = getWidthAndHeight();
		View view = this.getLayoutInflater().inflate(R.layout.cdtjzl_dialog,
				null);
		pop_new = new PopupWindow(view, LayoutParams.FILL_PARENT, height - 150);
		pop_new.setBackgroundDrawable(new ColorDrawable(0));
		pop_new.setAnimationStyle(R.style.AnimBottom);
		pop_new.setFocusable(true);
		TextView cdtj_tittle = (TextView) view.findViewById(R.id.cdtj_tittle);
		cdtj_tittle.setText("修改桌号");
		view.findViewById(R.id.cdtj_ok).setOnClickListener(this);
		view.findViewById(R.id.cdtj_cancel).setOnClickListener(this);
		et = (EditText) view.findViewById(R.id.cdtj_content);
		if (list != null) {
			// Rows with V_DESK show that name and rename by N_DESKID, others show FKVALUE and
			// rename by PKID; cdtj_ok later sends pkid with the edited text.
			if (list.get(pos).containsKey("V_DESK")) {
				et.setText(list.get(pos).get("V_DESK").toString());
				pkid = list.get(pos).get("N_DESKID").toString();
			} else {
				et.setText(list.get(pos).get("FKVALUE").toString());
				pkid = list.get(pos).get("PKID").toString();
			}
		}
		// Anchored to rel_pop at the bottom; the AnimBottom style animates it in.
		pop_new.showAtLocation(rel_pop, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Edit field of whichever single-entry popup was inflated last, read by the cdtj_ok case.
	 */
	private EditText et;

	/**
	 * 添加弹窗
	 */
	private void DialogShow_add() {
		popwidth = getWidthAndHeight();
		View view = this.getLayoutInflater().inflate(R.layout.cdtjzl_dialog,
				null);
		pop_new = new PopupWindow(view, LayoutParams.FILL_PARENT, height - 150);
		pop_new.setBackgroundDrawable(new ColorDrawable(0));
		pop_new.setAnimationStyle(R.style.AnimBottom);
		pop_new.setFocusable(true);
		TextView cdtj_tittle = (TextView) view.findViewById(R.id.cdtj_tittle);
		cdtj_tittle.setText("添加桌号");
		view.findViewById(R.id.cdtj_ok).setOnClickListener(this);
		view.findViewById(R.id.cdtj_cancel).setOnClickListener(this);
		et = (EditText) view.findViewById(R.id.cdtj_content);
		pop_new.showAtLocation(rel_pop, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 批量添加弹窗
	 */
	private void DialogShow_PLadd() {
		popwidth = getWidthAndHeight();
		View view = this.getLayoutInflater().inflate(R.layout.pltjzh_dialog,
				null);
		pop_new = new PopupWindow(view, LayoutParams.FILL_PARENT, height - 150);
		pop_new.setBackgroundDrawable(new ColorDrawable(0));
		pop_new.setAnimationStyle(R.style.AnimBottom);
		pop_new.setFocusable(true);

		ed_mingcheng = (EditText) view.findViewById(R.id.ed_mingcheng);
		et_qszh = (EditText) view.findViewById(R.id.et_qszh);
		et_jszh = (EditText) view.findViewById(R.id.et_jszh);

		TextView cdtj_tittle = (TextView) view
				.findViewById(R.id.cdtj_tittle);
		cdtj_tittle.setText("批量添加桌号");
		view.findViewById(R.id.tvpl_ok).setOnClickListener(this);
		view.findViewById(R.id.tvpl_cancel).setOnClickListener(this);
		pop_new.showAtLocation(rel_pop, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Shows a centred preview of row pos's QR image and dims the window to 0.6 alpha until the
	 * popup closes; its save button calls BaoCuoErWeiMa, which also dismisses it.
	 */
	private void DialogShow_ZhuoHaoEWM(int pos) {
		popwidth = getWidthAndHeight();
		View view = this.getLayoutInflater().inflate(R.layout.erweima_dialog,
				null);
		pop_new = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pop_new.setOutsideTouchable(true);
		pop_new.setBackgroundDrawable(new ColorDrawable(0));
		pop_new.setAnimationStyle(R.style.AnimBottom);
		pop_new.setFocusable(true);
		
		ImageView iv_ewmdia = (ImageView) view.findViewById(R.id.iv_ewmdia);
		TextView tv_bxewm= (TextView) view.findViewById(R.id.tv_bxewm);
		
		String V_QRCODE = (String) list.get(pos).get("V_QRCODE");
		String V_DESK = (String) list.get(pos).get("V_DESK");
		
		String weinxinurl ="http://weixin.qq.com/q/" + V_QRCODE;
		
		final Bitmap imagess = createQRImage(weinxinurl, 0, V_DESK);
		
		iv_ewmdia.setImageBitmap(imagess);
		
		
		
		tv_bxewm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				BaoCuoErWeiMa(imagess);
				
				
			}
		});
		
		// Registered before the popup shows, so every way of closing it, including an outside
		// touch, restores full opacity.
		pop_new.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// popDrak(1) 修改窗口背景透明度 显示为正常
				popDrak(1);
			}
		});
		
		pop_new.showAtLocation(rel_pop, Gravity.CENTER, 0, 0);
		// popDrak(0) 修改窗口背景透明度  变暗
		popDrak(0);
	}
	// 设置窗口的背景透明度
	private void popDrak(int drak) {
		// 背景透明度 alpha取值范围从0~1越小越透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0 dims the window to 0.6 and any other value restores 1.
		if (drak == 0) {
			lp.alpha = 0.6f; // 改为0.6f--背景变暗
		} else {
			lp.alpha = 1f; // 改为1f--背景变正常
		}
		// Changes to the attributes take effect only once they are set back on the window.
		getWindow().setAttributes(lp);
	}
	
	/**
	 * Static, so a root found by an earlier call stays in use when a later check finds no card.
	 */
	private static String SDCardRoot;

	/**
	 * Writes the bitmap as a JPEG at quality 90 to a folder on external storage, with a
	 * yyyyMMddHHmmss timestamp as its name, registers it with the media store, asks the scanner to
	 * index it, then closes the popup and dialog and toasts the outcome. A null bitmap makes
	 * compress throw; the catch leaves saved false and the failure toast shows.
	 */
	private void BaoCuoErWeiMa(Bitmap imagess) {
		if (SDCardUtil.checkSDCardPresent()) {
			SDCardRoot = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}

		boolean saved = false;
		try {
			// The folder comes from one MapApps constant and the file path from another, so both
			// must point at the same place for the file to land in the created folder.
			File file = new File(SDCardRoot + MapApps.SD_ERWEIMA_0);
			if (!file.exists()) {
				file.mkdirs();
			}


			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String date = sDateFormat.format(new Date());
			
			String fileName = SDCardRoot + MapApps.SD_ERWEIMA + date + ".jpg";
			File f = new File(fileName);

			FileOutputStream out = new FileOutputStream(f);
			// The stream is closed even if compress or flush throws.
			try {
				imagess.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}

			MediaStore.Images.Media.insertImage(getContentResolver(),
					f.getAbsolutePath(), date + ".jpg", null);
			ZhuoHaoActivity.this
					.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.parse("file://" + fileName)));
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Both windows close whether the save worked or not.
		if(pop_new!=null){
			pop_new.dismiss();
		}
		
		if(dialog!=null){
			dialog.dismiss();
		}
		
		Toast.makeText(this, saved ? "保存成功" : "保存失败", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Value stored under "FID"; when non-empty, loads and reloads go through getSjScene.
	 */
	String sjid;

	/**
	 * Callback passed to every CurrencyTask here; successGetInfos tells the results apart by
	 * methodName.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {

			// Success is read from the status key of the first entry in connList; any other status
			// shows nothing and leaves the popup open.
			if ("addCaiType2".equals(methodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
						.get("connList");

				if (list.get(0).get("status").equals("success")) {
					Toast.makeText(ZhuoHaoActivity.this.getBaseContext(), "添加成功",
							Toast.LENGTH_LONG).show();

					// A stored FID reloads through getSjScene, as in onCreate; otherwise the
					// list reloads through SelectZhongLei.
					if(StrUtils.isNotNull(sjid)){
						getSjScene();
					}else{
						SelectZhongLei();
					}
					
					pop_new.dismiss();

				}

			} else if ("getDownListInfo".equals(methodName)) {

				List<Map<String, Object>> list_down = (List<Map<String, Object>>) connMap
						.get("connList");
				System.out.println("======list_====>>>" + String.valueOf(list_down));

				// A null connList leaves the current rows and adapter untouched.
				if (list_down == null || list_down.equals("") || list_down.equals("null")) {
					return;
				} else {
					// Replacing the field and building a new adapter on it keeps adapter.list and
					// list the same object.
					list = list_down;
					
					relat_nodata.setVisibility(View.GONE);
					adapter = new ItemAdapter(ZhuoHaoActivity.this, list);
					list_zhonglei.setAdapter(adapter);
				}

			} else if ("deleteCaiType2".equals(methodName)) {
				List<Map<String, Object>> list_delete = (List<Map<String, Object>>) connMap
						.get("connList");
				if (list_delete == null || list_delete.equals("")
						|| list_delete.equals("null")) {
					return;
				} else {

					// Removing index pos assumes the list has not been reloaded since the row was
					// tapped; since adapter.list is the field list, the field shrinks too.
					if (list_delete.get(0).get("status").equals("success")) {
						adapter.list.remove(pos);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZhuoHaoActivity.this, "删除失败！", 1000)
								.show();
					}
				}
			} else if ("updateCaiType2".equals(methodName)) {
				List<Map<String, String>> list_update = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("========list_update=====.>>" + list_update);
				if (list_update == null || list_update.equals("")
						|| list_update.equals("null")) {
					return;
				} else {

					// On success the list reloads by the same FID rule as onCreate and the rename
					// popup closes.
					if (list_update.get(0).get("status").equals("success")) {
						if (StrUtils.isNotNull(sjid)) {
							getSjScene();
						} else {
							SelectZhongLei();
						}
						pop_new.dismiss();
					} else {
						Toast.makeText(ZhuoHaoActivity.this, "修改失败！", 1000)
								.show();
					}
				}

			} else if ("batchaddDeskNumber".equals(methodName)) {

				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");

				// Matches "success" anywhere in the first map's string form, not only in its
				// status value.
				if (list.get(0).toString().contains("success")) {
					if (StrUtils.isNotNull(sjid)) {
						getSjScene();
					} else {
						SelectZhongLei();
					}
					pop_new.dismiss();
					Toast.makeText(ZhuoHaoActivity.this.getBaseContext(), "批量添加成功",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ZhuoHaoActivity.this.getBaseContext(), "批量添加失败",
							Toast.LENGTH_LONG).show();
				}

				System.out.println("========list=====.>>" + list);

			} else if ("getSjScene".equals(methodName)) {

				// Assigned before the null check, so a null result also sets the field to null
				// while the old adapter stays on screen.
				list = (List<Map<String, Object>>) connMap
						.get("connList");
				System.out.println("======getSjScene======list==>>>>>" + String.valueOf(list));

				if (list != null) {
					relat_nodata.setVisibility(View.GONE);
					adapter = new ItemAdapter(ZhuoHaoActivity.this, list);
					list_zhonglei.setAdapter(adapter);
				}
			}

		}

		// Shows the empty view and clears adapter.list, which also empties the field list it
		// shares.
		@Override
		public void noInfos(Context context, String methodName) {

			relat_nodata.setVisibility(View.VISIBLE);

			if (adapter != null) {
				adapter.list.clear();
				adapter.notifyDataSetChanged();
			}

		}

		// Network and data errors leave the screen as it is.
		@Override
		public void netWorkError(Context context, String methodName) {
		}

		@Override
		public void getDataError(Context context, String methodName) {

		}
	};

	/**
	 * Handles the activity's own buttons and the OK and cancel buttons of every popup, since each
	 * popup registers this activity as its listener.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_tijiao:
			
			DialogShow_add();
			ISfalse = true;
			break;
		case R.id.iv_zhuohao_back:
			this.finish();
			break;
		case R.id.tv_dgtj:
			DialogShow_add();
			ISfalse = true;
			break;
		case R.id.tv_pltj:
			DialogShow_PLadd();
			break;

		// For an add, input is compared with each row's V_DESK or FKVALUE; with rows "A1" and
		// "A2", input "A2" shows the duplicate toast and returns. Input that is empty or "null"
		// sends nothing.
		case R.id.cdtj_ok:
			String input = et.getText().toString();
			if (ISfalse) { // 添加
				String hh = "";
				for (int i = 0; i < list.size(); i++) {
					
					if(list.get(i).containsKey("V_DESK")){
						 istrue = true;
						 hh = (String) list.get(i).get("V_DESK");
					}else{
						istrue = false;
						 hh = (String) list.get(i).get("FKVALUE");
					}
					
					if(hh.equals(input)){
						Toast.makeText(this, "您添加的桌号已存在", 1000).show();
						return;
					}
				}
				
					// 单个添加接口
						
						if (input != null
								&& (!input.equals(""))
								&& (!input.equals("null"))) {
							
							AddZhongLei(input,dept_id);
							
						} 						
				
			} else {// 修改
				// A rename needs non-empty text and uses the pkid stored when the popup opened.
				if (StrUtils.isNotNull(input)) {
					
					updateCaiType(input, pkid);
					
				} else {
					Toast.makeText(this, "请填写桌号！", Toast.LENGTH_LONG).show();
				}

			}

			break;
		case R.id.cdtj_cancel:
			pop_new.dismiss();
			break;
		// Both range ends are required; digit-only text is parsed, so start "12" and end "5" shows
		// the order toast while "5" and "12" sends the batch. "99999999999" passes the digit check
		// but overflows parseInt, shows the too-large toast and leaves the switch through the
		// break.
		case R.id.tvpl_ok:
			String qszh = et_qszh.getText().toString().trim();
			String jszh = et_jszh.getText().toString().trim();

			int qs = 0;
			int js = 0;
			if (StrUtils.isNotNull(qszh)) {
				if (ismatches(qszh)) {
					try {
						qs = Integer.parseInt(qszh);
					} catch (NumberFormatException e) {
						Toast.makeText(this, "桌号过大", Toast.LENGTH_LONG).show();
						break;
					}
				}
				if (StrUtils.isNotNull(jszh)) {
					if (ismatches(jszh)) {
						try {
							js = Integer.parseInt(jszh);
						} catch (NumberFormatException e) {
							Toast.makeText(this, "桌号过大", Toast.LENGTH_LONG).show();
							break;
						}
					}

					if (qs > js) {
						Toast.makeText(this, "您输入的起始桌号应小于结束桌号",
								Toast.LENGTH_LONG).show();
					} else {
						// The request re-reads the raw text of the fields instead of the parsed qs
						// and js.
						batchaddDeskNumber();
					}

				} else {
					Toast.makeText(this, "结束桌号不能为空", Toast.LENGTH_LONG)
							.show();
				}

			} else {
				Toast.makeText(this, "起始桌号不能为空", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.tvpl_cancel:
			pop_new.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * matches() needs the whole string to be digits, so "12" passes, "12a" and "-3" fail, and the
	 * empty string passes.
	 */
	private Boolean ismatches(String qszh) {
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(qszh);
		if (m.matches()) {
			return true;
		} else {

			return false;
		}
	}

	/**
	 * Shows the loading indicator, then queues getDownListInfo with 1831, the user id, the
	 * department id and two nulls; the result arrives in wsh.
	 */
	private synchronized void SelectZhongLei() {
		ProgressUtil.show(this, R.string.loading);
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("Integer", 1831);
		servicesParameters_down.put("String", user_id);
		servicesParameters_down.put("String", dept_id);
		servicesParameters_down.put("String", null);
		servicesParameters_down.put("String", null);

		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask mTask = new CurrencyTask("getDownListInfo",
					servicesParameters_down, wsh, this) {
			};
			mTask.execute();

		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Queues getSjScene with the stored FID and the user id, after showing the loading indicator.
	 */
	private synchronized void getSjScene() {
		ProgressUtil.show(this, R.string.loading);
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("String", sjid);
		servicesParameters_down.put("String", user_id);

		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask mTask = new CurrencyTask("getSjScene",
					servicesParameters_down, wsh, this) {
			};
			mTask.execute();

		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Sends the department id, the trimmed text of ed_mingcheng, the start and the end, then null;
	 * the batchaddDeskNumber branch of wsh reloads on success.
	 */
	private synchronized void batchaddDeskNumber() {

		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("String", dept_id);
		servicesParameters_down.put("String", ed_mingcheng.getText().toString()
				.trim());
		servicesParameters_down.put("String", et_qszh.getText().toString()
				.trim());
		servicesParameters_down.put("String", et_jszh.getText().toString()
				.trim());
		servicesParameters_down.put("String", null);

		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask mTask = new CurrencyTask("batchaddDeskNumber",
					servicesParameters_down, wsh, this) {
			};
			mTask.execute();

		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Sends the new text, the row id, "1831" and null; the updateCaiType2 branch reloads on
	 * success or toasts on failure.
	 */
	private synchronized void updateCaiType(String content, String pkid) {
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("String", content);
		servicesParameters_down.put("String", pkid);
		servicesParameters_down.put("String", "1831");
		servicesParameters_down.put("String", null);

		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask mTask = new CurrencyTask("updateCaiType2",
					servicesParameters_down, wsh, this) {
			};
			mTask.execute();

		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Sends the name, the department id and "1831"; the addCaiType2 branch reloads and closes the
	 * popup on success.
	 */
	private synchronized void AddZhongLei(String caileiName, String dept_id) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", caileiName);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "1831");

		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask mTask = new CurrencyTask("addCaiType2",
					servicesParameters, wsh, this) {
			};
			mTask.execute();

		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Binds each row map to a text view and, for rows with V_QRCODE, to a QR thumbnail whose tap
	 * opens the preview popup.
	 */
	class ItemAdapter extends BaseAdapter {

		private Context context;
		public List<Map<String, Object>> list;
		private LayoutInflater inflater;

		public ItemAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list == null || list.size() == 0 ? 0 : list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored as the recycled view's tag, so child lookups happen only
			// when a row view is first inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = (LinearLayout) inflater.inflate(
						R.layout.tianjiazhhonglei, null);
				viewHolder.tv_zhonglei = (TextView) convertView
						.findViewById(R.id.tv_zhonglei);
				viewHolder.im_table=(ImageView) convertView.findViewById(R.id.im_table);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The position goes into the image tag so the click listener reads the row this view
			// currently shows, not the one it first showed.
			viewHolder.im_table.setTag(position);
			
			// A fresh 500 by 500 bitmap is generated on every bind of such a row.
			if (list.get(position).containsKey("V_QRCODE")) {
				
				String V_QRCODE = (String) list.get(position).get("V_QRCODE");
				String V_DESK = (String) list.get(position).get("V_DESK");
				
				String weinxinurl ="http://weixin.qq.com/q/" + V_QRCODE;
				
				Bitmap bitmap = createQRImage(weinxinurl, 0, V_DESK);
				
				if ( bitmap!= null) {
					
					viewHolder.im_table.setImageBitmap(bitmap);
					
				} 
				
				viewHolder.tv_zhonglei.setText(V_DESK);
				
				
			} else {
				
				viewHolder.im_table.setVisibility(View.GONE);

				String zhonglei = list.get(position).get("FKVALUE").toString();

				if (zhonglei != null && !zhonglei.equals("")
						&& !zhonglei.equals("null")) {
					viewHolder.tv_zhonglei.setText(zhonglei);
				}
			}
			
			
			// The listener is set again on each bind and takes the position from the tag.
			viewHolder.im_table.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int pos = (Integer) v.getTag();
					DialogShow_ZhuoHaoEWM(pos);
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches a row's two child views so getView can skip findViewById on recycled rows.
	 */
	class ViewHolder {

		TextView tv_zhonglei;
		
		ImageView im_table;
	}



}
