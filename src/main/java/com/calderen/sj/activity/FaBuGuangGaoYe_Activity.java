/*
 * Builds and submits a new advertisement or coupon, and the "type" intent extra ("1" to "4")
 * decides which sections are shown, what is checked and which request is sent. onCreate reveals
 * that type's sections. Clicks then gather the inputs: child activities pick a target area,
 * merchant or coupon, a date-time dialog fills the start and end fields and parses them into
 * startData and endData, and a popup takes a photo or picks one from the gallery. onActivityResult
 * copies those choices into fields and draws a thumbnail through ImageView_Add. The publish button
 * checks the fields in a fixed order, then sends a CurrencyTask whose reply reaches the shared
 * handler wsh by method name; wsh uploads the image against the returned picture id, then opens
 * the list of created ads and finishes.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.DateFormateUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.util.Variable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FaBuGuangGaoYe_Activity extends Activity implements OnClickListener{

	/**
	 * Shared by the dialog and both picker listeners. It always holds "date time" as "y-M-d H:m:0"
	 * with unpadded numbers, and each listener rebuilds one half by splitting on the single space.
	 */
	private static String chooseTime = "";
	private LinearLayout linear_jssj;
	private LinearLayout linear_kssj;
	private LinearLayout line1;
	private LinearLayout line2;
	private LinearLayout linear_tpsc;
	private LinearLayout layout_miaoshu;
	private LinearLayout linear_imagemp;
	private LinearLayout linear_imagesy;
	private LinearLayout linear_imageyl;
	private LinearLayout linear_sqsousuo;
	private RelativeLayout rel_mpgg;
	private RelativeLayout rel_sygg;
	private RelativeLayout rel_ylgg;
	private RelativeLayout rel_yhj;
	private RelativeLayout rel_ycgg;
	private RelativeLayout rel_layout_shenqing;//申请时使用
	private RelativeLayout relat_shenqing;
	private ImageView fabu_back;
	private ImageView shenqing_back;
	private ImageView iv_mpguanggao,iv_sctp,iv_imageView;
	private Button add_guanggaoshenqing;
	private LinearLayout layout_shenqing;
	private TextView tv_kaishishijian;
	private TextView tv_jieshushijian;
	private TextView tv_guanggao;//广告申请过程描述
	private TextView tv_dianming,tv_dianming2;
	private TextView tv_dizhidianhua;
	private TextView tv_yhjshijian;
	private TextView tv_youhuijiage;
	private TextView tv_tiaojian;
	private TextView tv_xqyhj;
	private TextView tv_kssj,tv_jssj;
	private TextView tv_fabu;
	private TextView tv_dcylmp;
	private TextView tv_dcylsy;
	private TextView tv_dcylyl;
	private TextView tv_fbl;
	private TextView tv_shangqu;
	private ImageView yhj_image;
	private ImageView add_image;
	private String type_number;
	private String type;
	private String FID;
	/**
	 * Rows returned by the getByidAddAE reply; the first row's N_PICID becomes n_picid.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	/**
	 * Bitmap fetched in the background for the getOneAEInformation reply and shown in
	 * iv_imageView.
	 */
	private Bitmap image;
	/**
	 * Thumbnail bitmap produced by the most recent ImageView_Add call.
	 */
	private Bitmap bm = null;
	private View view;
	private PopupWindow popupWindow;
	/**
	 * pl_image is the camera directory, fileName the timestamped photo name, strImgPath their
	 * join, and picturePath the path resolved from a gallery pick.
	 */
	private String picturePath,pl_image,strImgPath,fileName;
	private File photoPath;
	/**
	 * picPath_new is the image path used for the thumbnail and the upload; it stays null until a
	 * photo is taken or picked. N_YHID is the coupon id from the coupon picker, and type "4"
	 * requires it.
	 */
	private String picPath_new = null,N_YHID;
	/**
	 * Picture id returned by the server; the upload calls and the update request send it.
	 */
	private  String n_picid;
	/**
	 * Result of the last image upload. Reply handlers finish or navigate only when it is true, and
	 * it starts false.
	 */
	Boolean ISuser=false;
	private List<Map<String, Object>> list_add;
	private List<Map<String, Object>> list_update;
	private List<Map<String, Object>> list_del;
	private Button men_button;   
	private Button women_button; 
	private Button item;   
	private Button cannel_button;
	/**
	 * Parsed from N_CANUSE; the value 1 hides both apply sections, and any other value shows them
	 * with a pending notice.
	 */
	private int n_canuse=0;
	private Boolean  Ischeck=false;
	/**
	 * sheng/shi/xian and their codes, and fw (a radius such as "5km"), come from the area picker.
	 * sj_id is the merchant id from the FID extra of either picker.
	 */
	private String sheng,shi,xian,shengcode,shicode,xiancode,sj_id,fw,dept_id,user_id;
	private int hadaenumber;
	/**
	 * Targeting mode sent with home-page ads: "1" when a region was picked and "2" when a merchant
	 * with a radius was picked.
	 */
	private String tffw ="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabuguanggaoye);// 布局文件名称
		fabu_back=(ImageView) findViewById(R.id.fabu_back);
		fabu_back.setOnClickListener(this);
		tv_fabu=(TextView) findViewById(R.id.tv_fabu);
		tv_kssj=(TextView) findViewById(R.id.tv_kssj);
		tv_jssj=(TextView) findViewById(R.id.tv_jssj);
		linear_sqsousuo = (LinearLayout) findViewById(R.id.linear_sqsousuo); 
		linear_sqsousuo.setOnClickListener(this);
		tv_shangqu=(TextView) findViewById(R.id.tv_shangqu); 
		linear_kssj = (LinearLayout) findViewById(R.id.linear_kssj); 
		linear_jssj = (LinearLayout) findViewById(R.id.linear_jssj); 
		line1 = (LinearLayout) findViewById(R.id.line1);
		line2 = (LinearLayout) findViewById(R.id.line2);
		linear_tpsc = (LinearLayout) findViewById(R.id.linear_tpsc);  
		layout_miaoshu = (LinearLayout) findViewById(R.id.layout_miaoshu);  
		linear_imagemp = (LinearLayout) findViewById(R.id.linear_imagemp);  
		linear_imagesy = (LinearLayout) findViewById(R.id.linear_imagesy);  
		linear_imageyl = (LinearLayout) findViewById(R.id.linear_imageyl);  
		tv_dcylyl=(TextView) findViewById(R.id.tv_dcylyl);
		tv_dcylmp=(TextView) findViewById(R.id.tv_dcylmp);
		tv_dcylsy=(TextView) findViewById(R.id.tv_dcylsy);
		tv_fbl=(TextView) findViewById(R.id.tv_fbl);
		rel_mpgg=(RelativeLayout) findViewById(R.id.rel_mpgg);// 门票
		rel_sygg=(RelativeLayout) findViewById(R.id.rel_sygg);// 首页  
		rel_ylgg=(RelativeLayout) findViewById(R.id.rel_ylgg);//娱乐
		rel_yhj=(RelativeLayout) findViewById(R.id.rel_yhj);//优惠券 
		rel_yhj.setOnClickListener(this);
		rel_ycgg=(RelativeLayout) findViewById(R.id.rel_ycgg);//已处广告
		rel_ycgg.setOnClickListener(this);
		iv_sctp=(ImageView)findViewById(R.id.iv_sctp);
		iv_sctp.setOnClickListener(this);
		iv_mpguanggao=(ImageView) findViewById(R.id.iv_mpguanggao);
		tv_kaishishijian=(TextView)findViewById(R.id.tv_kaishishijian);//开始时间
		tv_jieshushijian=(TextView) findViewById(R.id.tv_jieshushijian);//结束时间
		tv_kaishishijian.setOnClickListener(this);
		tv_jieshushijian.setOnClickListener(this);
		yhj_image=(ImageView) findViewById(R.id.yhj_image);//优惠券中的图片
		tv_dianming=(TextView) findViewById(R.id.tv_dianming);//店名
		tv_yhjshijian=(TextView) findViewById(R.id.tv_yhjshijian);//使用时间
		tv_youhuijiage=(TextView) findViewById(R.id.tv_youhuijiage);//优惠金额
		tv_tiaojian=(TextView) findViewById(R.id.tv_tiaojian);
		tv_xqyhj=(TextView) findViewById(R.id.tv_xqyhj);
		tv_dianming2=(TextView) findViewById(R.id.tv_dianming2);//店名2
		tv_dizhidianhua=(TextView) findViewById(R.id.tv_dizhidianhua);//商户地址电话
		//获取跳转显示类型
		type = getIntent().getStringExtra("type");
		// Loads user_id and dept_id before any request that sends them can run.
		getUser_2();
		System.out.println("========type===>>>"+type);
		// Each branch only turns views on, so sections not named for a type keep the visibility
		// set in the layout.
		if (type.equals("1")) {//门票
			linear_tpsc.setVisibility(View.VISIBLE);
			layout_miaoshu.setVisibility(View.VISIBLE);
			rel_mpgg.setVisibility(View.VISIBLE);
			// Only the resolution hint differs between the image types: 720x1280 here, 720x405 for
			// type "2", 630x916 for type "3".
			tv_fbl.setText("分辨率720x1280dpi、");
		}
		else if (type.equals("2")) {//首页
			linear_kssj.setVisibility(View.VISIBLE);
			linear_jssj.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			linear_tpsc.setVisibility(View.VISIBLE);
			layout_miaoshu.setVisibility(View.VISIBLE);
			rel_sygg.setVisibility(View.VISIBLE);
			tv_fbl.setText("分辨率720x405dpi、");
			// Only the home-page type relabels this row as a range picker; on click it opens a
			// different activity from types "3" and "4".
			linear_sqsousuo.setVisibility(View.VISIBLE);
			tv_shangqu.setText("选择广告投放范围");
			
		}
		else if (type.equals("3")) {//娱乐
			linear_sqsousuo.setVisibility(View.VISIBLE);
			linear_kssj.setVisibility(View.VISIBLE);
			linear_jssj.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			linear_tpsc.setVisibility(View.VISIBLE);
			layout_miaoshu.setVisibility(View.VISIBLE);
			rel_ylgg.setVisibility(View.VISIBLE);
			tv_fbl.setText("分辨率630x916dpi、");
		}
		else if (type.equals("4")) {//优惠券
			// Coupons have no image section; the coupon card (rel_yhj) takes its place and is
			// filled from the coupon picker's result.
			tv_fabu.setText("发布优惠");
			tv_kssj.setText("开始时间");
			tv_jssj.setText("结束时间");
			linear_sqsousuo.setVisibility(View.VISIBLE);
			linear_kssj.setVisibility(View.VISIBLE);
			linear_jssj.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			rel_yhj.setVisibility(View.VISIBLE);
			tv_xqyhj.setVisibility(View.VISIBLE);
		}
		
		add_guanggaoshenqing = (Button) findViewById(R.id.add_guanggaoshenqing);// 添加广告申请
		rel_layout_shenqing=(RelativeLayout) findViewById(R.id.rel_layout_shenqing);
		add_guanggaoshenqing.setOnClickListener(this);
		// Read from local storage; it is sent as a request parameter by GetOneAEInformation and
		// GetByIdAddAE.
		FID = UtilTool.getString(FaBuGuangGaoYe_Activity.this, "FID");
		System.out.println("=======FID====.>>>>>"+FID);
		// The popup is inflated once and reused. Its button listeners are attached each time
		// iv_sctp is clicked, so every opening replaces the previous ones.
		view = getLayoutInflater().inflate(R.layout.sex_popup_window, null);
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);// 点击外部可以隐藏
		// A background drawable is set so the popup closes on an outside touch; without one,
		// setOutsideTouchable has no visible effect on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		men_button = (Button) view.findViewById(R.id.men);// 相机选取图片
		women_button = (Button) view.findViewById(R.id.women);// 从相册中选取
		cannel_button = (Button) view.findViewById(R.id.popup_cannel);// 取消
		item = (Button)view.findViewById(R.id.item);
	}
	
	
	private void getUser_2() {
		// Both ids are read as strings from user storage; the publish requests send dept_id, and
		// the entertainment request also sends user_id.
		user_id=UtilTool.getUserStr(FaBuGuangGaoYe_Activity.this, "USER_ID");
		dept_id=UtilTool.getUserStr(FaBuGuangGaoYe_Activity.this, "DEPT_ID");
	}


	@Override
	public void onClick(View v) {
		Intent in = null;
		// Dispatches on the clicked view's id; every view registered with this listener in
		// onCreate has a case here.
		switch (v.getId()) {
		case R.id.fabu_back:
			finish();
			break;
		//已创广告
		case R.id.rel_ycgg:
			// 发布门票广告
			if (type.equals("1")) {
				in = new Intent(FaBuGuangGaoYe_Activity.this, GuangGaoGanLiActivity.class);// 已创建广告跳转
				// Only type "1" goes to GuangGaoGanLiActivity; the other types share
				// YiChuangGuangGaoActivity and tell it which list to show through the "type"
				// extra.
				in.putExtra("FaBu", "true");
				startActivity(in);
			}
			// 发布首页广告
			else if (type.equals("2")) {
				in = new Intent(FaBuGuangGaoYe_Activity.this,YiChuangGuangGaoActivity.class);// 已创广告跳转
				in.putExtra("type","2");
				startActivity(in);
			}
			// 发布娱乐广告
			else if (type.equals("3")) {
				in = new Intent(FaBuGuangGaoYe_Activity.this,YiChuangGuangGaoActivity.class);// 已创广告跳转
				in.putExtra("type","3");
				startActivity(in);
			}
			// 发布优惠券
			else if (type.equals("4")) {
				in = new Intent(FaBuGuangGaoYe_Activity.this,YiChuangGuangGaoActivity.class);// 已创广告跳转
				in.putExtra("type","4");
				startActivity(in);
			}
			break;
			//选择商区热点商户
		case R.id.linear_sqsousuo:
			// Home-page ads open the range picker with code 7777, the other types the merchant
			// picker with 8888. onActivityResult reads these numbers from resultCode, so each
			// child must finish with that number as its result code.
			if (type.equals("2")) {
				Intent remen = new Intent(FaBuGuangGaoYe_Activity.this,GuangGaoLeiXingActivity.class);
				startActivityForResult(remen, 7777);
			}else {
				Intent remen = new Intent(FaBuGuangGaoYe_Activity.this,RenMenShangHuActitvity.class);
				startActivityForResult(remen, 8888);
			}
			break;
			//开始时间
		case R.id.tv_kaishishijian:
			// ShowShiJian's index 1 writes the start field and startData; any other value writes
			// the end field and endData.
			ShowShiJian(1);
			break;
			//结束时间
		case R.id.tv_jieshushijian:
			ShowShiJian(0);
			break;
			//上传图片
		case R.id.iv_sctp:
			item.setText("获取图片方式");
			men_button.setText("拍照");
			women_button.setText("从手机相册里选择");
			// The popup is anchored to the bottom of rel_layout_shenqing and spans the full width.
			popupWindow.showAtLocation(rel_layout_shenqing, Gravity.BOTTOM, 0, 0);
			// 相机选取图片
			men_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 截取拍照获得之画面
					Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The photo goes into a directory under external storage, named with a
					// 14-digit yyyyMMddHHmmss timestamp plus ".jpg". The directory is created
					// first so the camera can write into it.
					pl_image = Environment.getExternalStorageDirectory().toString()
							+ MapApps.SD_CAMERAIMG_2;
					fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
							+ ".jpg";
					File file = new File(pl_image);
					if (!file.exists()) {
						file.mkdirs();// 创建文件夹
					}
					// Kept in a field because the code 108 result reads the photo back from this
					// path rather than from the returned intent.
					strImgPath = pl_image + fileName;
					photoPath = new File(strImgPath);
					// The output file is set only when a card is present; the code 108 result
					// checks the card again before using the path.
					if (SDCardUtil.checkSDCardPresent()) {// 设置保存路径
						cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(photoPath));
					}
					startActivityForResult(cameraintent, 108);
					popupWindow.dismiss();
				}
			});
			// 从相册中选取
			women_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// ACTION_PICK throws when no app can handle it, and the catch turns that into
					// a toast.
					try {// 打开相册
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 109);
					} catch (Exception e) {
						Toast.makeText(FaBuGuangGaoYe_Activity.this, "手机系统中未找到相册",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			// 取消弹出
			cannel_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			break;
			//优惠广告
		case R.id.rel_yhj:
			// The coupon picker must return result code 9999 with the coupon map under "date" for
			// onActivityResult to fill the card.
			Intent intent45 = new Intent(
					FaBuGuangGaoYe_Activity.this, YouHuiGuangGaoActivity.class);// 优惠券广告跳转
			intent45.putExtra("type","4");
			startActivityForResult(intent45, 9999);
			break;
			//发布广告
		case R.id.add_guanggaoshenqing://发布按钮
			//发布门票广告
			if(type.equals("1")){
				// Type "1" is published without checks: the request returns a picId, and the
				// handler then uploads picPath_new against it.
				getIdByInsertFirstPagePic();//插入门票图片,并获取图片id
			}
			else if(type.equals("2")){//发布首页推荐广告
				// Checks run in a fixed order (image, start, end, start not after end, then a
				// region or merchant) and stop at the first failure with a toast. Check treats
				// null, "" and "null" as missing.
				if (!Check(picPath_new)) {//检查图片是否存在
					Toast.makeText(this,"请先选择广告图片再进行申请", 1000).show();
				} else {
					if (!Check(tv_kaishishijian.getText().toString())) {//检查开始时间是否存在
						Toast.makeText(this,"请先选择开始时间再进行申请", 1000).show();
					} else {
						if (!Check(tv_jieshushijian.getText().toString())) {
							Toast.makeText(this, "请先选择结束时间再进行申请", 1000).show();
						} else {
							// Equal times pass. Only a start strictly later than the end is
							// rejected.
							if(startData.getTime() > endData.getTime()){
								Toast.makeText(this, "您输入的开始时间大于停止时间", 1000).show();
							}else{
								// Passes when either a merchant id or a region has been chosen.
								if ((!Check(sj_id)) && (!StrUtils.isNotNull(sheng))) {
									Toast.makeText(this, "请选择广告投放的商区热门商户", 1000).show();
								}else{
									getADIdByAddAD_sy();//发布首页广告
								}
							}
						}
					}
				}
			}
			//发布娱乐广告
			else if (type.equals("3")) {
				// Same checks as type "2", but on success it sends the entertainment request.
				if (!Check(picPath_new)) {//检查图片是否存在
					Toast.makeText(this,"请先选择广告图片再进行申请", 1000).show();
				} else {
					if (!Check(tv_kaishishijian.getText().toString())) {//检查开始时间是否存在
						Toast.makeText(this,"请先选择开始时间再进行申请", 1000).show();
					} else {
						if (!Check(tv_jieshushijian.getText().toString())) {
							Toast.makeText(this, "请先选择结束时间再进行申请", 1000).show();
						} else {
							if(startData.getTime() > endData.getTime()){
								Toast.makeText(this, "您输入的开始时间大于停止时间", 1000).show();
							}else{
								if ((!Check(sj_id)) && (!StrUtils.isNotNull(sheng))) {
									Toast.makeText(this, "请选择广告投放的商区热门商户", 1000).show();
								}else{
									getADIdByAddAD();//发布娱乐广告
								}
							}
						}
					}
				}
			}
			//发布优惠券
			else if (type.equals("4")) {
					// Coupons skip the image check. They require sj_id itself (a region alone is
					// not enough) and a coupon id from the coupon picker.
					if (!Check(tv_kaishishijian.getText().toString())) {//检查开始时间是否存在
						Toast.makeText(this, "请先选择开始时间再进行申请", 1000).show();
					} else {
						if (!Check(tv_jieshushijian.getText().toString())) {
							Toast.makeText(this, "请先选择结束时间再进行申请", 1000).show();
					} else {
						if(startData.getTime() > endData.getTime()){
							Toast.makeText(this, "您输入的开始时间大于停止时间", 1000).show();
						}else{
							if ((!Check(sj_id))){
								Toast.makeText(this, "请选择广告投放的商区热门商户", 1000).show();
							}else{
								if ((!Check(N_YHID))){
									Toast.makeText(this, "请选择优惠券再进行申请", 1000).show();
								}else{
									getADIdByAddAD_yhj();//发布优惠券
								}
							}
						}
					}
				}
			}
			break;
		case R.id.ggsq_back:
			finish();
			break;
		default:
			break;
		}
	}
	//获取广告信息
	public void GetOneAEInformation() {
		// Parameters are put in a fixed order, each keyed by its type name; the
		// "getOneAEInformation" branch of wsh applies the reply.
		WebServicesMap param = new WebServicesMap();
		param.put("Integer", type_number);
		param.put("String", FID);
		param.put("String","118");
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getOneAEInformation", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//发布门票广告
	public void getIdByInsertFirstPagePic() {
		WebServicesMap param = new WebServicesMap();
		// Only dept_id is sent. The returned picId is used by the handler to upload the image.
		param.put("String",dept_id);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getIdByInsertFirstPagePic", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//删除广告
	public void DeleteAdvertise(String n_picid) {
		WebServicesMap param = new WebServicesMap();
		// The handler finishes the screen when the first reply row's status is "true".
		param.put("Integer", n_picid);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("deleteAdvertise", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	public Boolean Check(String date) {
		// For example, Check(null), Check("") and Check("null") return false, and Check("0")
		// returns true.
		if ((date == null) || (date.equals("")) || (date.equals("null"))) {
			return false;
		} else {
			return true;
		}
	}
	//起始终止时间点修改
	public void UpdateAeinformation() {
		WebServicesMap param = new WebServicesMap();
		// Sends the picture id with the current text of both time fields. On a "true" mark the
		// handler uploads the image with "update" and then reloads through GetOneAEInformation.
		param.put("String", n_picid);
		param.put("String", tv_kaishishijian.getText().toString());
		param.put("String", tv_jieshushijian.getText().toString());
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("updateAEInformation", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//整理图片数据
	public void GetByIdAddAE() {
		// The progress dialog is shown before the network check, so it is up even when the request
		// is not sent.
		ProgressUtil.show(this, "加载中，请稍候...");
		WebServicesMap param = new WebServicesMap();
		param.put("String","118");
		param.put("String", "1");
        param.put("String", FID);
        param.put("String", tv_kaishishijian.getText().toString());
        param.put("String", tv_jieshushijian.getText().toString());
        if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getByidAddAE", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//首页
	public void getADIdByAddAD_sy() {
		// Home-page request; the fixed values and their order are the ones the server call
		// "getADIdByAddAD" expects for this type.
		WebServicesMap param = new WebServicesMap();
		param.put("String","118");
        param.put("String", tv_kaishishijian.getText().toString());
        param.put("String", tv_jieshushijian.getText().toString());
        param.put("String", sj_id);
		param.put("String", "1");
		param.put("String", shengcode);
		param.put("String", shicode);
		param.put("String", xiancode);
		param.put("String", tffw);
		// Strips the unit so the radius is sent as a number, for example "5km" becomes "5". The
		// field itself is overwritten, so the label keeps the old text while fw changes.
		if (StrUtils.isNotNull(fw)) {
			fw = fw.replace("km", "");
		}
		param.put("String", fw);
		param.put("String", "1");
		// FID is read from storage again here rather than taken from the field set in onCreate.
		param.put("String", UtilTool.getString(FaBuGuangGaoYe_Activity.this, "FID"));
		param.put("String", dept_id);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, "加载中，请稍候...");
			new CurrencyTask("getADIdByAddAD", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//娱乐
	public void getADIdByAddAD() {
		// Entertainment request with the same method name as the other publish requests; the six
		// nulls stand in the area slots, and user_id replaces the stored FID.
		WebServicesMap param = new WebServicesMap();
		param.put("String","118");
		param.put("String", tv_kaishishijian.getText().toString());
		param.put("String", tv_jieshushijian.getText().toString());
		param.put("String", sj_id);
		param.put("String", "3");
		param.put("String", null);
		param.put("String", null);
		param.put("String", null);
		param.put("String", null);
		param.put("String", null);
		param.put("String", null);
		param.put("String", user_id);
		param.put("String", dept_id);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, "加载中，请稍候...");
			new CurrencyTask("getADIdByAddAD", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//优惠券
	public void getADIdByAddAD_yhj() {
		// Coupon request; it sends the coupon id N_YHID in place of a user id. The reply handler
		// finishes without uploading for this type.
		WebServicesMap param = new WebServicesMap();
		param.put("String","118");
		param.put("String", tv_kaishishijian.getText().toString());
		param.put("String", tv_jieshushijian.getText().toString());
		param.put("String", sj_id);
		param.put("String", "3");
		param.put("String", null);
		param.put("String", null);
		param.put("String", null);
		param.put("String", "4");
		param.put("String", null);
		param.put("String", "4");
		param.put("String", N_YHID);
		param.put("String", dept_id);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, "加载中，请稍候...");
			new CurrencyTask("getADIdByAddAD", param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	//选择时间
	public void ShowShiJian(final int index) {
		// Seeds the dialog and chooseTime with the current time. The month gets +1 because
		// Calendar months start at 0, so a MONTH value of 2 becomes "3" in the string.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		LinearLayout timeShowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.timeshow,null);
		final TextView tv_date = (TextView) timeShowLayout.findViewById(R.id.tv_date);
		final DatePicker datePicker = (DatePicker) timeShowLayout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) timeShowLayout.findViewById(R.id.timepicker);
		chooseTime = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":0";
		tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
		timePicker.setIs24HourView(true);
		datePicker.init(year, month, day, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int choose_year,int choose_month, int choose_day) {
				// Keeps the time half of chooseTime and replaces only the date half.
				chooseTime = choose_year + "-" + (choose_month + 1) + "-"+ choose_day + " " + chooseTime.split(" ")[1];
				tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
			}
		});
		timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int choose_hour,
					int choose_minute) {
				// Keeps the date half and replaces the time; seconds are always written as 0.
				chooseTime = chooseTime.split(" ")[0] + " " + choose_hour + ":" + choose_minute + ":0";
				tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
			}
		});
		Dialog dialog = new AlertDialog.Builder(this).setTitle("选择时间")
				.setView(timeShowLayout)
				.setNegativeButton("设  置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.err.println("====chooseTime" + chooseTime);
						zhuanhuanshijian(index, chooseTime);
						if (index == 1) {
							tv_kaishishijian.setText(DateFormateUtil.getDateShowStr(chooseTime,0));
						} else {
							tv_jieshushijian.setText(DateFormateUtil.getDateShowStr(chooseTime,0));
						}
						
					}
				}).create();
		dialog.show();

	}
	// 将日期字符串转成Date
	Date startData;
	private Date endData;

	/**
	 * The parameter named type hides the field of the same name: 1 sets startData, any other value
	 * sets endData. The pattern's numeric fields accept unpadded input such as "3" for month or
	 * "9:7:0" for the time. A parse failure only prints the stack trace and leaves the previous
	 * Date unchanged.
	 */
	public void zhuanhuanshijian(final int type, String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if (type == 1) {
				startData = df.parse(time);
			} else {
				endData = df.parse(time);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker results are matched by resultCode (7777, 9999, 8888), while camera and gallery
		// results are matched further down by requestCode once resultCode is RESULT_OK.
		if(resultCode==7777)
		{
			sheng=data.getStringExtra("sheng");
			shi=data.getStringExtra("shi");
			xian=data.getStringExtra("xian");
			shengcode=data.getStringExtra("shengcode");
			shicode=data.getStringExtra("shicode");
			xiancode=data.getStringExtra("xiancode");
			fw=data.getStringExtra("fw");
			sj_id=data.getStringExtra("FID");
			String name = data.getStringExtra("name");
			// A region was chosen, so tffw becomes "1". The value "全部" shows nationwide; otherwise
			// the label joins the parts that are present with hyphens, such as province-city or
			// province-city-county.
			if (StrUtils.isNotNull(sheng)) {
				tffw = "1";
				if(sheng.equals("全部"))
				{
					tv_shangqu.setText("全国范围");
				}
				else {
					String ssx = sheng;
					if (StrUtils.isNotNull(shi)) {
						ssx = ssx + "-" + shi;
					}
					if (StrUtils.isNotNull(xian)) {
						ssx = ssx + "-" + xian;
					}
					tv_shangqu.setText(ssx);
				}
			} else {
				// No region means a merchant was chosen, so tffw becomes "2" and the label is the
				// name, plus "-radius" when fw is present.
				tffw = "2";
				String ns = name;
				if (StrUtils.isNotNull(fw)) {
					ns = ns + "-" + fw;
				}
				tv_shangqu.setText(ns);
			}
		}
		if(resultCode ==9999)
		{
			tv_xqyhj.setVisibility(View.GONE);
			Bundle b=data.getExtras(); //data为B中回传的Intent
			Map<String, Object> list=(Map<String, Object>) b.getSerializable("date");
			
			// The coupon arrives as a serialized map, and the card fields are read from it by
			// fixed keys.
			N_YHID=list.get("N_YHID").toString();
			String kaishi=list.get("V_STARTTIME").toString();
			String jieshu=list.get("V_ENDTIME").toString();
			if (StrUtils.isNotNull(kaishi) && StrUtils.isNotNull(jieshu)) {
				// Only the date part before the space is shown. A start "A B" and an end "C D"
				// produce "使用时间：A-C", and nothing changes unless both values split into at least
				// two pieces.
				String k[]=kaishi.split(" ");
				String k1[]=jieshu.split(" ");
				if(k.length >=2&&k1.length>=2){
					String shijian="使用时间："+k[0]+"-"+k1[0];
					tv_yhjshijian.setText(shijian);
				}
			}
			String jiage=list.get("N_YHQJE").toString();
			if ((jiage != null) && (!jiage.equals(""))&& !jiage.equals("null")) {
				tv_youhuijiage.setText("¥"+jiage);
			}
			String username=list.get("explain").toString();
			if ((username != null) && (!username.equals(""))&& !username.equals("null")) {
				tv_dianming2.setText(username);
			}
			String tiaojian=list.get("N_YHTJ").toString();
			// With a condition value X the text reads "满X可用"; with no value it reads "全场优惠".
			if ((tiaojian != null) && (!tiaojian.equals(""))&& !tiaojian.equals("null")) {
				tv_tiaojian.setText("满"+tiaojian+"可用");
			}else{
				tv_tiaojian.setText("全场优惠");
			}
			ImgUtil.img(list.get("PICNAME").toString(), yhj_image);
			String V_YHNAME=list.get("V_YHNAME").toString();
			if (StrUtils.isNotNull(V_YHNAME)) {
				tv_dianming.setText(V_YHNAME);
			}
			String v_dizhi=list.get("v_dizhi").toString();
			String dizhidianhua="";
			if (StrUtils.isNotNull(v_dizhi)) {
				dizhidianhua+=v_dizhi+" ";
			}
			String v_dianhua=list.get("v_dianhua").toString();
			if (StrUtils.isNotNull(v_dianhua)) {
				dizhidianhua+=v_dianhua;
			}
			tv_dizhidianhua.setText(dizhidianhua);
			System.out.println("===========list==9999=>>>>>"+list);
		}
		//热门商户
		if(resultCode ==8888)
		{
			// The merchant picker result is applied only when an intent came back with it; it
			// overwrites sj_id and the label.
			if (data != null) {
				sj_id=data.getStringExtra("FID");
				String name = data.getStringExtra("name");
				tv_shangqu.setText(name);
			}
		}
		System.out.println("=======requestCode=="+requestCode+"======resultCode===="+resultCode+"====data=="+data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 109:// 从相册中选择
				if (data != null) {
					picturePath = ImgUtil.getImagePath(FaBuGuangGaoYe_Activity.this, data);
					picPath_new = picturePath;
					ImageView_Add(picPath_new);
					System.out.println("====picturePath====" + picturePath);
				}
				break;
			case 108:// 相机获取照片
				if (SDCardUtil.checkSDCardPresent()) {
					// Uses the path stored before the camera launched, because EXTRA_OUTPUT makes
					// the camera write to that file.
					picPath_new = strImgPath;
					ImageView_Add(picPath_new);
					System.out.println("====picturePath====" + strImgPath);
				} else {
					Toast.makeText(FaBuGuangGaoYe_Activity.this,"未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 生成小图片
	 * 
	 * @param picPath_new
	 */

	public void ImageView_Add(String picPath_new) {
		// Takes the bitmap from the cache when it is present and not recycled; otherwise it
		// decodes a reduced bitmap and caches it under the path. A decode failure clears the whole
		// cache and asks the user to pick again. The bitmap then replaces the single child of that
		// type's preview container.
		bm = BitmapCache.getInstance().getBitmap(picPath_new);
		if (BitmapCache.getInstance().getBitmap(picPath_new) == null) {
			try {
				bm = ImgUtil.getSmallBitmap(picPath_new);
				BitmapCache.getInstance().addCacheBitmap(picPath_new, bm);
			} catch (Exception e) {
				BitmapCache.getInstance().cleanCache();
				Toast.makeText(FaBuGuangGaoYe_Activity.this, "请重新选取图片", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (BitmapCache.getInstance().getBitmap(picPath_new) instanceof Bitmap) {
				if (BitmapCache.getInstance().getBitmap(picPath_new).isRecycled()) {
					bm = ImgUtil.getSmallBitmap(picPath_new);// 重新生成并加入缓存
					BitmapCache.getInstance().addCacheBitmap(picPath_new, bm);
				} else {
					bm = BitmapCache.getInstance().getBitmap(picPath_new);
				}
			} else {
				bm = BitmapCache.getInstance().getBitmap(picPath_new);
			}
		}
		if (type.equals("1")) {
			tv_dcylmp.setVisibility(View.GONE);
			linear_imagemp.removeAllViews();
			ImageView gg = new ImageView(FaBuGuangGaoYe_Activity.this);
			// Preview sizes are fixed pixel values per type (255x455, 255x140, 221x330), and
			// FIT_XY stretches the image to fill them. Type "4" gets no preview.
			gg.setLayoutParams(new LayoutParams(255,455));// 内部设置
			gg.setScaleType(ImageView.ScaleType.FIT_XY);
			gg.setImageBitmap(bm);
			linear_imagemp.addView(gg);
		} else if (type.equals("2")) {
			tv_dcylsy.setVisibility(View.GONE);
			linear_imagesy.removeAllViews();
			ImageView gg = new ImageView(FaBuGuangGaoYe_Activity.this);
			gg.setLayoutParams(new LayoutParams(255,140));// 内部设置
			gg.setScaleType(ImageView.ScaleType.FIT_XY);
			gg.setImageBitmap(bm);
			linear_imagesy.addView(gg);
		} else if (type.equals("3")) {
			tv_dcylyl.setVisibility(View.GONE);
			linear_imageyl.removeAllViews();
			ImageView gg = new ImageView(FaBuGuangGaoYe_Activity.this);
			gg.setLayoutParams(new LayoutParams(221,330));// 内部设置
			gg.setScaleType(ImageView.ScaleType.FIT_XY);
			gg.setImageBitmap(bm);
			linear_imageyl.addView(gg);
		}
	}
	
	/**
	 * Every CurrencyTask in this class reports here, and successGetInfos branches on the method
	 * name the task was started with.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(
			FaBuGuangGaoYe_Activity.this) {
		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getByidAddAE".equals(methodName)) {
				list = (List<Map<String, Object>>) connMap.get("connList");// 返回数据存储
				if (list != null && list.get(0).containsKey("N_PICID")) {
					n_picid = list.get(0).get("N_PICID").toString();
				}
				// The upload runs inside the callback. The screen finishes only if
				// uploadFile_ApacheClient returns true.
				if (picPath_new != null) {
					ISuser = ImgUtil.uploadFile_ApacheClient(
							FaBuGuangGaoYe_Activity.this,
							118, "V_PICTURE", n_picid,
							"insert", picPath_new,
							picPath_new,
							BitmapCache.getInstance().getBitmap(picPath_new));
				}
				if (ISuser) {
					FaBuGuangGaoYe_Activity.this.finish();
				}
			}
			else if("getOneAEInformation".equals(methodName)){
				// Fills both time fields and both Dates from D_START and D_END, then shows or
				// hides the apply sections based on N_CANUSE.
				list_add = (List<Map<String, Object>>) connMap.get("connList");// 返回数据存储
				if (list_add != null) {
					zhuanhuanshijian(1, list_add.get(0).get("D_START").toString());
					zhuanhuanshijian(0, list_add.get(0).get("D_END").toString());
					tv_kaishishijian.setText(list_add.get(0).get("D_START").toString());
					tv_jieshushijian.setText(list_add.get(0).get("D_END").toString());
					n_picid=list_add.get(0).get("N_PICID").toString();
					n_canuse = Integer.parseInt(list_add.get(0).get("N_CANUSE").toString());
					if(n_canuse == 1){
						relat_shenqing.setVisibility(View.GONE);
						layout_shenqing.setVisibility(View.GONE);
					}else{
						tv_guanggao.setText("您的广告图片申请平台管理员还未进行处理，您还可以对申请数据进行修改并提交");
						relat_shenqing.setVisibility(View.VISIBLE);
						layout_shenqing.setVisibility(View.VISIBLE);
					}
					final String ImgUrl = list_add.get(0).get("PICNAME").toString();
					if (StrUtils.isNotNull(ImgUrl)) {
						// A task with no method name whose doInBackground is overridden to
						// download the image. On failure it caches the nopic resource and records
						// the marker "nopic" in Variable.imageMap.
						new CurrencyTask(null, null, null, FaBuGuangGaoYe_Activity.this) {
							@Override
							protected Map<String, Object> doInBackground(
									Void... params) {
								 String ISYUMING=UtilTool.getString(context, "ISYUMING");
								Bitmap bitMap = ImgUtil.downloadImageByUrl_ApacheClient(ImgUrl,ISYUMING);
								if (bitMap == null) {
									Variable.imageMap.put(ImgUrl, "nopic");
									bitMap = BitmapFactory.decodeResource(context.getResources(),R.drawable.nopic);
									BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
								} else {
									Variable.imageMap.put(ImgUrl, bitMap);
									BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
								}
								currencyMap.put("pic", bitMap);
								return currencyMap;
							}
							@Override
							protected void onPostExecute(Map<String, Object> result) {
								// Reads the bitmap from currencyMap, the map the background step
								// filled, rather than from result.
								image = (Bitmap) currencyMap.get("pic");
								if (image != null && !image.equals("") && !image.equals("null")) {
									iv_imageView.setLayoutParams(new LayoutParams(300,250));// 内部设置
									iv_imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
									iv_imageView.setImageBitmap(image);
								}
							}
						}.execute();
					}
				}
			}
			else if ("updateAEInformation".equals(methodName)) {
				list_update = (List<Map<String, Object>>) connMap.get("connList");
				// The image is uploaded only when the first row's mark is "true". A successful
				// upload reloads the details, and otherwise the screen finishes.
				if (list_update != null && list_update.get(0).containsKey("mark") && list_update.get(0).get("mark").equals("true")) {
						if (picPath_new != null) {
							ISuser = ImgUtil.uploadFile_ApacheClient(FaBuGuangGaoYe_Activity.this,118,
									"V_PICTURE", n_picid,"update", picPath_new,picPath_new,
									BitmapCache.getInstance().getBitmap(picPath_new));
						}
						if (ISuser) {
							GetOneAEInformation();
						}else{
							FaBuGuangGaoYe_Activity.this.finish();
						}
				}
			}
			else if ("deleteAdvertise".equals(methodName)) {
				list_del = (List<Map<String, Object>>) connMap.get("connList");
				// Finishes only when the first row's status equals "true".
				if (list_del != null && list_del.get(0).get("status").equals("true")) {
						FaBuGuangGaoYe_Activity.this.finish();
				}
			} else if ("getIdByInsertFirstPagePic".equals(methodName)
					) {
				List<Map<String,Object>> list_mp = (List<Map<String, Object>>) connMap.get("connList");// 返回数据存储
				// This reply names the id key "picId", not the "N_PICID" used by the other
				// replies.
				if (list_mp != null && list_mp.get(0).containsKey("picId")) {
					   n_picid = list_mp.get(0).get("picId").toString();
				}
				if (picPath_new != null) {
					ISuser = ImgUtil.uploadFile_ApacheClient3(
							FaBuGuangGaoYe_Activity.this,
							118, "V_PICTURE", n_picid,
							"insert", picPath_new,
							picPath_new,
							BitmapCache.getInstance().getBitmap(picPath_new));
				}
				if (ISuser) {
					Intent in = new Intent(FaBuGuangGaoYe_Activity.this, GuangGaoGanLiActivity.class);// 已创建广告跳转
					in.putExtra("FaBu", "true");
					startActivity(in);
					FaBuGuangGaoYe_Activity.this.finish();
				}
			} else if ("getADIdByAddAD".equals(methodName)) {// 发布广告
				List<Map<String, Object>> list_yl = (List<Map<String, Object>>) connMap.get("connList");// 返回数据存储
				System.out.println("=======list_yl===>>>>"+list_yl);
				if (type.equals("3")) {
					if (list_yl != null && list_yl.get(0).containsKey("N_PICID")) {
						n_picid = list_yl.get(0).get("N_PICID").toString();
					}
					if (picPath_new != null) {
						ISuser = ImgUtil.uploadFile_ApacheClient3(
								FaBuGuangGaoYe_Activity.this, 118, "V_PICTURE",
								n_picid, "insert", picPath_new, picPath_new,
								BitmapCache.getInstance().getBitmap(picPath_new));//图片
					}
					if (ISuser) {
						Intent in = new Intent(FaBuGuangGaoYe_Activity.this,YiChuangGuangGaoActivity.class);// 已创广告跳转
						in.putExtra("type","3");
						startActivity(in);
						FaBuGuangGaoYe_Activity.this.finish();
					 }
				}
				else if (type.equals("2")) {//发布首页广告
					if (list_yl != null && list_yl.get(0).containsKey("N_PICID")) {
						n_picid = list_yl.get(0).get("N_PICID").toString();
					}
					if (picPath_new != null) {
						ISuser = ImgUtil.uploadFile_ApacheClient3(
								FaBuGuangGaoYe_Activity.this, 118, "V_PICTURE",
								n_picid, "insert", picPath_new, picPath_new,
								BitmapCache.getInstance().getBitmap(picPath_new));//图片
					}
					if (ISuser) {
						Intent in = new Intent(FaBuGuangGaoYe_Activity.this,YiChuangGuangGaoActivity.class);// 已创广告跳转
						in.putExtra("type","2");
						startActivity(in);
						FaBuGuangGaoYe_Activity.this.finish();
					 }
				}
				else {//优惠券暂时未弄图片
					FaBuGuangGaoYe_Activity.this.finish();
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// The failure callbacks only log to standard output and leave the screen as it is.
			System.out.println("========noInfos====>>>");
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			System.out.println("========netWorkError====>>>");
		}

		@Override
		public void getDataError(Context context, String methodName) {
			System.out.println("========getDataError====>>>");
		}
	};
}
