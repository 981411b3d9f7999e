package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.gs.adapter.ImgAdapter;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.MyTable_Register;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Form screen that handles every click through one switch on the view id. Plain numbers such as
 * 258, 555, 777, 888, 987 and 12345 are matched as ids, so views built at runtime must be given
 * exactly these ids to reach their cases.
 */
public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnTouchListener{
	private LinearLayout linear_zizhixinxi,linear_zhaopingqiyexx;
	private RelativeLayout btn_tianjiazhonglei;
	private TextView tv_payment;
	private PopupWindow pop,pop_age;
	private AlertDialog dialog;
	private CheckBox hdfk_rb,wszf_rb, yezf_rb,ylzf_rb, wszf_wx_rb;
	private Button btn_pay_save, payment_cannel, payment_yes,age_content;
	private LinearLayout rel_zhifuerweima;
	private ImageView iv_pay_cancel;
	private RelativeLayout rel_zhuohaoxinxi;
	private LinearLayout linear_xiangce, linear_xiangji, linear_quxiao;
	private String latitude = "", longitude = "";
	private int OP_ID = 0;
	private String TBL_NAME = null, N_COMPANYID;
	private boolean IScheckzhifu = false;
	private List<ItemBean> listItemBeans;
	private int index = -1;
	private String layerCode = "";
	private List<String> list_imgUrl = null;
	private LinearLayout layout_img;
	
	/**
	 * Static, so this list is shared by every instance of the screen and outlives any one of them.
	 * Entries are removed by position in the delete case.
	 */
	public static List<String> img_fail = new ArrayList<String>();
	
	private Gallery gallery = null,imgFailGallery = null;
	private TextView tv_gallery = null;
	private ImgAdapter imgAdapter = null,imgFailAdapter = null;
	private Dialog timeShowDialog = null;
	private Button currency_btn = null;
	String field = "";
	private String CATEGORY = "";
	private String CATEGORY_NAME = "";
	private File tmpFile;
	private Intent intent;
	private String currentClickPicName = "图片";
	private LinearLayout currentShowPicGallery=null;
	private Button btn_text;
	private String user_id = "",dept_id = "";
	private String FID = "",agej,agek;
	private Button btn_zhifu = null;
	private String seqid;
	private String lssj_qyid="";
	private MyDialog ll_img_dialog_new,is_pay_ment;

	/**
	 * Several cases depend on fields set by earlier clicks. Picture source buttons use
	 * currentShowPicGallery from case 888, age_ok uses age_content from case 777, and btn_pay_save
	 * uses btn_zhifu from case 987.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 258: {
			Intent intentd = new Intent(this, ShangPinMiaoShuActivity.class);
			intentd.putExtra("OP_ID", OP_ID + "");
			intentd.putExtra("FID", FID);
			intentd.setAction("ShangPinMiaoShu");
			startActivity(intentd);
			break;
		}
		case 555: {
			// The clicked view's parent must carry an Integer under R.id.tag_first. That tag is
			// the row's position in listItemBeans.
			index = (Integer) ((View) v.getParent()).getTag(R.id.tag_first);
			btn_text = (Button)v;
			listItemBeans.get(index).getDataType();
			currency_btn = (Button)v;
			// The dialog is built once and reused. Each click first stores its button in btn_text
			// and currency_btn.
			if (timeShowDialog == null) {
				timeShowDialog = showDayShowDialog(R.string.choosetime);
			}
			timeShowDialog.show();
			break;
		}
		case 777: {
			index = (Integer) ((View) v.getParent()).getTag(R.id.tag_first);
			ItemBean itemBean_age = listItemBeans.get(index);
			itemBean_age.getListfield();
			String field_age = itemBean_age.getFIELD_ID() + "";
			String checkRlt_age = itemBean_age.getListrelation();
			seqid = itemBean_age.getSeqid();
			
			// Keys name the value's type and repeat, so the five puts must stay in this order.
			WebServicesMap servicesParameters_downs = new WebServicesMap();
			// parseInt throws if FIELD_ID is null or not numeric, because it is turned into text
			// first.
			servicesParameters_downs.put("Integer", Integer.parseInt(field_age));
			servicesParameters_downs.put("String", user_id);
			servicesParameters_downs.put("String", dept_id);
			servicesParameters_downs.put("String", checkRlt_age);
			servicesParameters_downs.put("String", null);
			// Without a network the request is skipped and a prompt screen opens. age_content is
			// still assigned below either way.
			if (GetNetWork.getDecideNetwork(TableAdd.this)) 
			{
				new CurrencyTask("getDownListInfo", servicesParameters_downs, handler_tbl, this) 
				{}.execute();
			}
			else
			{
				Intent intent = new Intent(this, NetworkPromptActivity.class);
				startActivity(intent);
			}
			age_content = (Button) v;
			break;
		}
		case 888: {
			currentClickPicName = (String) v.getTag();
			// The chosen gallery container is remembered here. Its own tag holds the list of
			// picture paths already picked for it.
			currentShowPicGallery = (LinearLayout) v.getTag(R.id.btn);
			List<String> hasPicUrl_ = (List<String>)currentShowPicGallery.getTag();
			String picCname_ = (String)currentShowPicGallery.getTag(R.id.Cname);
			if(picCname_!=null && !"".equals(picCname_) && "null".equals(picCname_)){
			}
			// A new picture is refused once the list holds exactly MOST_NUM entries.
			if(hasPicUrl_!=null && hasPicUrl_.size() == MapApps.MOST_NUM){
				Toast.makeText(this, "最多可上传"+MapApps.MOST_NUM+"张", Toast.LENGTH_LONG).show();
				break;
			}
			showPop();
			break;
		}
		case 12345: {
			Intent intent = new Intent(this, TableAdd_Map.class);
			SharedPreferences sett = this.getSharedPreferences(StrUtils.SHARE_ip_info, MODE_PRIVATE);
			latitude = sett.getString("latitude", "");
			longitude = sett.getString("longitude", "");
			intent.putExtra("latitude", latitude + "");
			intent.putExtra("longitude", longitude + "");
			// Request code 110000 is the map pick result. 101 is the camera and 150001 is the
			// album.
			startActivityForResult(intent, 110000);
			break;
		}
		case R.id.register_map_textview: {
			Intent intent = new Intent(this, TableAdd_Map.class);
			SharedPreferences sett = this.getSharedPreferences(StrUtils.SHARE_ip_info, MODE_PRIVATE);
			latitude = sett.getString("latitude", "");
			longitude = sett.getString("longitude", "");
			intent.putExtra("latitude", latitude + "");
			intent.putExtra("longitude", longitude + "");
			startActivityForResult(intent, 110000);
			
			break;
		}

		case R.id.start_time: {
			btn_text = (Button)v;
			currency_btn = (Button)v;
			if (timeShowDialog == null) {
				timeShowDialog = showDayShowDialog(R.string.choosetime);
			}
			timeShowDialog.show();
			break;
		}
		case R.id.end_time: {
			btn_text = (Button)v;
			currency_btn = (Button)v;
			if (timeShowDialog == null) {
				timeShowDialog = showDayShowDialog(R.string.choosetime);
			}
			timeShowDialog.show();
			break;
		}
		case R.id.quxiao:{
			if(ll_img_dialog_new!=null && ll_img_dialog_new.isShowing()){
				try {
					ll_img_dialog_new.dismiss();
				} catch (Exception e) {
				}
			}
				}
			break;
		case R.id.btn_save: {
			// This flag is stored before any check, so a save that is then rejected still sets it.
			UtilTool.storeString(TableAdd.this, "isRefresh_bocui", "true");
			//判断是否是用户注册

			if (getIntent().getAction() != null && getIntent().getAction().equals("yhq")) {
				if (!MyTable_Register.isUser) {
					Toast.makeText(TableAdd.this, "请输入用户名", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (!MyTable_Register.isPhone) {
					Toast.makeText(TableAdd.this, "请输入正确手机号", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (!MyTable_Register.isPassword) {
					Toast.makeText(TableAdd.this, "密码不能小于6位",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (MyTable_Register.isExistPhone) {
					Toast.makeText(TableAdd.this, "此号码已注册",
							Toast.LENGTH_LONG).show();
					return;
				}
				
				payment_yes.setText("确定");
				payment_cannel.setText("取消");
				tv_payment.setText("        您确定要保存这条记录吗？");
				// The listeners are replaced on every click, so a confirm runs getRefer("0") once
				// however often save was pressed.
				payment_yes.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						is_pay_ment.dismiss();
						getRefer("0");
					}
				});
				payment_cannel.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						is_pay_ment.dismiss();
					}
				});
				
				// The dialog is shown only when it is not already up. An exception from show() is
				// dropped.
				if(is_pay_ment!=null && !is_pay_ment.isShowing()){
					try {
						is_pay_ment.show();
					} catch (Exception e) {
					}
				}			

			}else{
				payment_yes.setText("确定");
				payment_cannel.setText("取消");
				tv_payment.setText("        您确定要保存这条记录吗？");
				payment_yes.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						is_pay_ment.dismiss();
						getRefer("0");
					}
				});
				payment_cannel.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						is_pay_ment.dismiss();
					}
				});
				
				if(is_pay_ment!=null && !is_pay_ment.isShowing()){
					try {
						is_pay_ment.show();
					} catch (Exception e) {
					}
				}			
			}
			break;
		}
		case R.id.iv_pay_cancel:{
			dialog.cancel();
		}
			
			break;

		case R.id.linear_xiangji: {
			pop.dismiss();
				List<String> hasPicUrl_ = (List<String>)currentShowPicGallery.getTag();
				String picCname_ = (String)currentShowPicGallery.getTag(R.id.Cname);
				
				if(hasPicUrl_!=null && hasPicUrl_.size() == MapApps.MOST_NUM){
					Toast.makeText(this, "当前最多支持同时上传"+MapApps.MOST_NUM+"张图片", Toast.LENGTH_LONG).show();
					break;
				}
				
			// Kept in a field because the camera writes the photo after this method has returned.
			tmpFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        // 判断存储卡是否可以用，可用进行存储
			if (SDCardUtil.checkSDCardPresent()) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tmpFile));
			}
		
			startActivityForResult(intent, 101);
			break;
		}
		case R.id.linear_xiangce: {
			pop.dismiss();
			try {
				Intent intent = new Intent(
						Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent,
						150001);
			} catch (Exception e) {
				Toast.makeText(TableAdd.this, "手机系统中未找到相册",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.linear_quxiao: {
			if(pop != null && pop.isShowing()){
				try {
					pop.dismiss();
				} catch (Exception e) {
				}
			
			}
			break;
		}
		case R.id.pub_imgdel_del: {
			// R.id.tag_del holds the picture's position in whichever list is being edited.
			int i = (Integer)v.getTag(R.id.tag_del);
				v.setBackgroundResource(R.drawable.img_del_close);
				// Any stored img_fail_flag value selects the list of failed uploads instead of the
				// picked pictures.
				if(UtilTool.getString(this, "img_fail_flag")!=null){
					
					img_fail.remove(i);
					// Once the last failed picture is removed, the screen goes to the data list
					// and closes.
					if(img_fail.size()==0){
						Intent intent = new Intent(this, DataListPage.class);
						intent.putExtra("OP_ID", OP_ID + "");
						intent.putExtra("tableName", TBL_NAME);
						intent.putExtra("layerCode", layerCode);
						intent.putExtra("CATEGORY", CATEGORY);
						intent.putExtra("NAME", CATEGORY_NAME);
						startActivity(intent);
						finish();
					}else{
						imgFailAdapter= null;
						imgFailAdapter = new ImgAdapter(this, img_fail, "true");
						imgFailGallery.setAdapter(imgFailAdapter);
					}
				}else{
					
					String imgPath = list_imgUrl.get(i);
					list_imgUrl.remove(i);
					String imgName = imgPath.split("/")[imgPath.split("/").length-1];
					// Removing the last picture clears the whole image area rather than showing an
					// empty gallery.
					if(list_imgUrl.size()==0){
						layout_img.removeAllViews();
					}else{
						// A new adapter is built on each removal. Positions in tag_del then match
						// the shortened list.
						imgAdapter = null;
						imgAdapter = new ImgAdapter(this, list_imgUrl);
						gallery.setAdapter(imgAdapter);
						tv_gallery.setText("您已选择 " + list_imgUrl.size() + " 张图片" + MapApps.MOST);
					}
				}
			break;
		}
		case R.id.btn_tianjiazhonglei: {
			Intent tianintent = new Intent(this,CaiDanTianJiaZhongLei.class);
			Bundle bundle = new Bundle();
			bundle.putString("Zhonglei_dept_id", dept_id);
			tianintent.putExtras(bundle);
			startActivity(tianintent);
			break;
		}
		case R.id.rel_zhuohaoxinxi: {
			Intent zhuohao = new Intent(this,ZhuoHaoActivity.class);
			
			Bundle bundles = new Bundle();
			bundles.putString("Zhonglei_dept_id", dept_id);
			zhuohao.putExtras(bundles);
			startActivity(zhuohao);
			break;
		}case R.id.rel_zhifuerweima: {
			
				Intent intenth = new Intent(this, TableAdd.class);
				intenth.putExtra("OP_ID", "193");
				intenth.putExtra("tableName", "TBL_PAY_PICTURE");
				intenth.putExtra("layerCode", false + "");
				intenth.setAction("zhifuma");
				startActivity(intenth);
			
			break;
		}
		case R.id.btn_pay_save: {
		
			String Str = "";

			// Each payment choice stores "1" when checked and "" when not, so unchecking clears an
			// earlier stored choice.
			if (hdfk_rb.isChecked()) {
				Str += "货到付款、";
				UtilTool.storeString(this, "hdfk", "1");
			}else{
				UtilTool.storeString(this, "hdfk", "");
			}
			
			if (wszf_rb.isChecked()) {
				Str += "支付宝支付、";
				UtilTool.storeString(this, "wszf", "1");
			}else{
				UtilTool.storeString(this, "wszf", "");
			}
			
			if (wszf_wx_rb.isChecked()) {
				Str += "微信支付、";
				UtilTool.storeString(this, "wszf_wx", "1");
			}else{
				UtilTool.storeString(this, "wszf_wx", "");
			}
			if (ylzf_rb.isChecked()) {
				Str += "银联支付、";
				UtilTool.storeString(this, "ylzf", "1");
			}else{
				UtilTool.storeString(this, "ylzf", "");
			}
			if (yezf_rb.isChecked()) {
				Str += "余额支付、";
				UtilTool.storeString(this, "yezf", "1");
			}else{
				UtilTool.storeString(this, "yezf", "");
			}

			// The last character is the trailing separator. For example, "货到付款、微信支付、" becomes
			// "货到付款、微信支付". With nothing checked getStr stays null and the button text is set
			// empty.
			String getStr = null;//去掉最后的顿号
			if (Str != null && !Str.equals("")) {
				getStr = Str.substring(0, Str.length() - 1);
			}
			btn_zhifu.setText(getStr);
			btn_zhifu.setWidth(20);
			
			dialog.dismiss();

			break;
		}
		case R.id.linear_zhaopingqiyexx: {
			
			// With no company id a new company form opens. Otherwise the existing record opens in
			// the detail page.
			if(!StrUtils.isNotNull(N_COMPANYID)) {
				Intent company = new Intent(this, TableAdd.class);
				company.putExtra("OP_ID", "160");
				company.putExtra("tableName", "TBL_ZP_COMPANY");
				company.putExtra("layerCode", false + "");
				startActivity(company);
			}else {
				Intent company = new Intent(this, DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", "160");
				bundle.putString("FID", N_COMPANYID);
				bundle.putString("tableName", "TBL_ZP_COMPANY");
				bundle.putString("layerCode", false + "");
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				company.putExtras(bundle);
				company.setAction("company");
				startActivity(company);
			}
			break;
		}
		case R.id.linear_zizhixinxi: {
			
			// With a stored enterprise id its detail page opens. Otherwise a new application form
			// opens with action "sqqy".
			if(StrUtils.isNotNull(lssj_qyid)) {
				Intent intent = new Intent(this, DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", MapApps.OP_ID_value_20);
				bundle.putString("FID", lssj_qyid);
				bundle.putString("tableName", "ini_sjsq_qy");
				bundle.putString("layerCode", false + "");
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				intent.putExtras(bundle);
				intent.setAction("qiye");
				startActivity(intent);
			}	else {
				Intent intent = new Intent(this, TableAdd.class);
				intent.setAction("sqqy");
				intent.putExtra("OP_ID", MapApps.OP_ID_value_20);
				intent.putExtra("tableName", "INI_SJSQ_QY");
				intent.putExtra("layerCode", false + "");
				intent.putExtra("CATEGORY", "");
				intent.putExtra("NAME", "");
				startActivity(intent);
			}

			break;
		}
		case R.id.maintop_button_fh: {
			// The previous list screen is restarted only for these three OP_ID values. The screen
			// finishes in every case.
			if (OP_ID == MapApps.int_OP_ID_value_141) {
				Intent intentdalei = new Intent(TableAdd.this, XueXiaoActivity.class);
				startActivity(intentdalei);
			} else if (OP_ID == MapApps.int_OP_ID_value_46) {
				Intent intentdalei = new Intent(TableAdd.this, DaLeiActivity.class);
				startActivity(intentdalei);
			}else if (OP_ID == MapApps.int_OP_ID_value_142) {
				Intent intentdalei = new Intent(TableAdd.this, FangYuanActivity.class);
				startActivity(intentdalei);
			} 
			finish();
			break;
		}
		case R.id.pri_add_shouji: {
			ll_img_dialog_new.dismiss();
				List<String> hasPicUrls = (List<String>)currentShowPicGallery.getTag();
				String tag = (String)currentShowPicGallery.getTag(R.id.Cname);
				
				if(hasPicUrls!=null && hasPicUrls.size() == MapApps.MOST_NUM){
					Toast.makeText(this, "当前最多支持同时上传"+MapApps.MOST_NUM+"张图片", Toast.LENGTH_LONG).show();
					break;
				}
				tmpFile = new File(Environment.getExternalStorageDirectory(),
						getPhotoFileName());
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        // 判断存储卡是否可以用，可用进行存储
				if (SDCardUtil.checkSDCardPresent()) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tmpFile));
				}
			
				startActivityForResult(intent, 101);
				break;
		}
				 case R.id.pri_add_bendi:{
						ll_img_dialog_new.dismiss();
						try {
							Intent intent = new Intent(
									Intent.ACTION_PICK, null);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent,
									150001);
						} catch (Exception e) {
							Toast.makeText(TableAdd.this, "手机系统中未找到相册",
									Toast.LENGTH_SHORT).show();
						}
						break;

			
				}
		case R.id.age_ok: {
			age_content.setText(agek+"-"+agej);
			if (pop_age != null) {
				pop_age.dismiss();
			}
			
			break;
		}
		// IScheckzhifu is set only here, not in case 777, which sends the same request. This lets
		// the two be told apart.
		case 987: {
			index = (Integer) ((View) v.getParent()).getTag(R.id.tag_first);
			IScheckzhifu = true;
			ItemBean itemBean_down = listItemBeans.get(index);
			itemBean_down.getListfield();
			String field_down = itemBean_down.getFIELD_ID() + "";
			String checkRlt_down = itemBean_down.getListrelation();
			
			WebServicesMap servicesParameters_down = new WebServicesMap();
			servicesParameters_down.put("Integer", Integer.parseInt(field_down));
			servicesParameters_down.put("String", user_id);
			servicesParameters_down.put("String", dept_id);
			servicesParameters_down.put("String", checkRlt_down);
			servicesParameters_down.put("String", null);
			if (GetNetWork.getDecideNetwork(TableAdd.this)) 
			{
				new CurrencyTask("getDownListInfo", servicesParameters_down, handler_tbl, this) 
				{}.execute();
			}
			else
			{
				Intent intent = new Intent(this, NetworkPromptActivity.class);
				startActivity(intent);
			}
			// The clicked button is kept so btn_pay_save can write the chosen payment methods into
			// it.
			btn_zhifu = (Button) v;
			break;
		}
		default:
			break;
		}

	}
}
