package com.calderen.sj.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.gs.db.DBUtils;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.json.JsonService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener,View.OnTouchListener{
	/**"确定支付"按钮*/
	private Button payment_yes,payment_yes2;
	/**"取消支付"按钮*/
	private Button payment_cannel,payment_cannel2;
	private Button btn_text;
	
	private TextView tv_payment,tv_payment2,tv_wxts,xiugaitext,tv_hengxian;
	
	private LayoutInflater mInflater;
	private LinearLayout layout_map_register;
	private TextView textView_map;
	/**
	 * This is parsed from the "OP_ID" intent extra and selects the form structure, the cache file
	 * name and the screen title.
	 */
	private int OP_ID = 0;//操作ID
	
	/**添加或更新数据的表的ID*/
	private String OP_ID_PK = "";
	private String TBL_NAME = null;
	private String layerCode = "";
	private String type = "";
	private File tmpFile;
	private File sdcardTempFile;
	private RelativeLayout rel_registermain;
	private Gallery gallery = null,imgFailGallery = null;
	/**"查看最多xx张"文字描述*/
	private TextView tv_gallery = null,tv_imgFail = null;

	private LinearLayout imgLayout,imgFailLayout;
	private LinearLayout layout_img;
	/**选择图片方式*/
	private RadioGroup radioGroup_gallery = null;
	private Dialog imgFailDialog  = null;
	private int mYear,mMonth,mDay,mHour,mMinute,mSecond;
	private String local_file_name = null;
	/** 图片添加传递上来的图片集合 */
	private ArrayList<String> list_img_local_add = null;
	/** 获取网络数据的集合 */
	private List<Map<String, Object>> listMaps_network = null;
	private List<Map<String, Object>> list;

	/** 表格列布局*/
	private TableLayout tableLayout;
	/** 表格内列*/
	private TableRow tableRow_style;
	/** 文字描述*/
	private TextView tableLayout_tv;
	/** 数据输入框*/
	private EditText tableLayout_et;
	/** 下拉框*/
	private Spinner tableLayout_spinner;
	
	/** 线性布局*/
	private LinearLayout linearLayout,rel_zhifuerweima,linear_zhaopingqiyexx;
	/** 对话框*/
	private MyDialog ll_img_dialog_new,is_pay_ment,iS_pay_Ment;
	
	private ImageView maitop_iv_back;
	private PopupWindow pop;
	private SharedPreferences settings;
	/** 顶部保存*/
	private Button button_top_save = null;
	/** 表单结构是否已取得, "true"或"false"*/
	public String upo = "false";
	/**分类*/
	private String CATEGORY = "";
	private String CATEGORY_NAME = "";
	/** 添加表单分类*/
	private String flag_str = "";
	private String user_id = "";
	private String dept_id = "";
	private String n_roleid = "";
	private String user_name = "";
	/** 商品id*/
	private String FID = "";
	
	private String YouHuiGuangGao;
	
	private LinearLayout linear_zizhixinxi;
	private RelativeLayout rel_zhuohaoxinxi,btn_tianjiazhonglei;
	
	private String lssj_qyid = "",N_COMPANYID;
	
	private Intent intent;
	
	/**
	 * 读取传入参数并加载表单结构
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registermain3);
		// This pairs with MapApps.removeActivity in onDestroy.
		MapApps.addActivity(TableAdd.this);
		
		user_id = UtilTool.getUserStr(TableAdd.this, "USER_ID");
		dept_id = UtilTool.getUserStr(TableAdd.this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(TableAdd.this, "N_ROLEID");
		user_name = UtilTool.getUserStr(TableAdd.this, "USER_NAME");
		
		is_pay_ment = MyDialog.createDialog(TableAdd.this, R.layout.is_pay_ment);
		payment_cannel = (Button) is_pay_ment.findViewById(R.id.pay_cannel);
		payment_yes = (Button) is_pay_ment.findViewById(R.id.pay_yes);
		tv_payment = (TextView) is_pay_ment.findViewById(R.id.tv_payment);
		tv_wxts = (TextView) is_pay_ment.findViewById(R.id.tv_wxts);
		tv_hengxian = (TextView) is_pay_ment.findViewById(R.id.tv_hengxian);
		xiugaitext = (TextView) findViewById(R.id.xiugaitext);
		maitop_iv_back = (ImageView) findViewById(R.id.maintop_button_fh);
		maitop_iv_back.setOnClickListener(this);
		
		iS_pay_Ment = MyDialog.createDialog(TableAdd.this, R.layout.is_pay_ment);
		tv_payment2 = (TextView) iS_pay_Ment.findViewById(R.id.tv_payment);
		payment_cannel2 = (Button) iS_pay_Ment.findViewById(R.id.pay_cannel);
		payment_yes2 = (Button) iS_pay_Ment.findViewById(R.id.pay_yes);
		
		
		//注册广播
		IntentFilter filter = new IntentFilter();
		// The action string must match the one sent from handler; the receiver is unregistered in
		// onDestroy.
		filter.addAction("FLAG_IMAGE_INSERT");
		registerReceiver(myReceiver_img, filter);
		
		mInflater = LayoutInflater.from(TableAdd.this);
		//设置时间初始状态为当前系统时间 
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);
		
		intent = getIntent();
		// The OP_ID extra must be a decimal integer string. If it is null or not numeric, parseInt
		// throws NumberFormatException and the activity fails to start.
		OP_ID = Integer.parseInt(intent.getStringExtra("OP_ID"));//操作ID
		OP_ID_PK = intent.getStringExtra("OP_ID_PK");
		TBL_NAME = intent.getStringExtra("tableName");//添加或修改的表名
		layerCode = intent.getStringExtra("layerCode");
		local_file_name = intent.getStringExtra("name");
		CATEGORY = intent.getStringExtra("CATEGORY");
		CATEGORY_NAME = intent.getStringExtra("NAME");
		flag_str = intent.getStringExtra("FLAG_ADD");
		FID = intent.getStringExtra("FID_GOODS");
		YouHuiGuangGao = intent.getStringExtra("YouHuiGuangGao");
		list_img_local_add = intent.getStringArrayListExtra("FLAG_IMAGE_INSERT");//图片添加传递上来的图片集合
		findView(TableAdd.this);
		
		ProgressUtil.show(TableAdd.this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", n_roleid);
		// The form structure is requested for this operation and role, and the result goes to
		// handler_tbl.
		new CurrencyTask("getTableFormation",servicesParameters,handler_tbl,this){
			@Override
			protected Map<String, Object> doInBackground(Void... params) {
				String work = TableAdd.this.getDecideNetwork();
				Map<String, Object> map;
				// On a "gprswin" network without a connection, a default map is returned and
				// neither the cache nor the service is touched.
				if("gprswin".equals(work) && !getNetConnectStatus()){
					map = createDefaultMap();
				}else{
					// The cache file is named from the operation, for example OP_ID 88 gives
					// "OPID_88" under the external storage root plus MapApps.SD_DOWNLOAD_DATA.
					String fileName = "OPID_"+TableAdd.this.OP_ID;
					TableVersionUtil vUtil = new TableVersionUtil();
					
					String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
					File XMLFile = new File(SDCardRoot+MapApps.SD_DOWNLOAD_DATA+fileName);
					String tblStr_xml = null;
					List<Map<String, Object>> listMaps = null;
					// With no cached structure file, getInfos is called only on a "gprswin"
					// network, and upo records whether it ran. An arg1 of 100001 ends the task
					// early with whatever currencyMap holds.
					if(!XMLFile.exists()){
						String works = TableAdd.this.getDecideNetwork();
						if("gprswin".equals(works)){
							currencyMap = getInfos();
							upo = "true";
						}else{
							upo = "false";
						}
						
						if(currencyMessage.arg1 == 100001){
							return currencyMap;
						}
					}else{
						// If the card is absent or unreadable, the task returns currencyMap
						// unchanged.
						if(SDCardUtil.checkSDCardPresent() && SDCardUtil.checkSDCardRead()){
							try {
								tblStr_xml = vUtil.readXMLFile(fileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
						
							if(tblStr_xml != null){
								upo = "true";
								// A readable cache file is treated as a successful load before it
								// is parsed. An empty or unparseable result then falls back to
								// getInfos.
								currencyMessage.arg1 = 100000;
								
								try{
									new JsonService();
									listMaps = JsonService.JsontoListMaps(tblStr_xml);
									// This keeps the parsed structure so that a later update can
									// compare against it.
									listMaps_network = listMaps;//为后面的数据更新提供网络集合
								}catch (Exception e) {
									e.printStackTrace();
								}
								if(listMaps == null || listMaps.size() ==0){
									upo = "false";
									currencyMap = getInfos();
									if(currencyMessage.arg1 == 100001){
										return currencyMap;
									}
								}else{
									currencyMap.put("connList", listMaps);
									currencyMap.put("connXML", tblStr_xml);
									currencyMap.put("methodName", "getTableFormation");
								}
							}else{
								if(currencyMessage.arg1 == 100001){
									return currencyMap;
								}
							}
						}
					}
					map = currencyMap;
				}
				return map;
			}
		}.execute();
		
		if("false".equals(upo)){//网络获取数据有误时
			
		}
	}
	
	/**
	 * 图片添加结果处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressUtil.hide();
			// Only arg1 150001 is handled. The image list is rebroadcast under the action
			// "FLAG_IMAGE_INSERT", which is the action myReceiver_img is registered for in
			// onCreate, so this activity receives its own broadcast.
			if(msg.arg1 == 150001){//图片添加接口调用
				ArrayList<String> list = (ArrayList)msg.obj;
				ProgressUtil.hide();
				type = "FLAG_IMAGE_INSERT";
				Intent intent = new Intent();
				intent.setAction(type);
				intent.putStringArrayListExtra(type, list);
				sendBroadcast(intent);
			}
		}
	};

	private synchronized void lodaYHQ(String N_YHID){
		WebServicesMap param = new WebServicesMap();
		param.put("String", N_YHID);
		param.put("String", dept_id);
		// Without a network, the progress indicator is hidden and the network prompt screen opens
		// instead of the task.
		if(GetNetWork.getDecideNetwork(this)){
			new CurrencyTask("changeYHQFbzt",param,wsh,TableAdd.this){
			}.execute();
		}else{
			ProgressUtil.hide();
			Intent intent = new Intent(TableAdd.this,NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	private synchronized void getnewShopperRegisterPush(String business){
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "1");
		servicesParameters.put("String", business);
		// Without a network, the network prompt screen opens and no push request is sent.
		if(GetNetWork.getDecideNetwork(TableAdd.this)){
			new CurrencyTask("newShopperRegisterPush2",servicesParameters,handler_tbl,TableAdd.this){
			}.execute();
		}else{
			Intent intent = new Intent(TableAdd.this,NetworkPromptActivity.class);
			startActivity(intent);
		}
		
	}
	
	/** 获取当前上传图片的所有描述*/
	private String s;
	private List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
	private String V_Spxx = null;
	private String date_ms = "";
	private synchronized void getDataMS(){
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", s);
		servicesParameters.put("String", user_id);
		lists =  DBUtils.selectAllms("miaoshu", TableAdd.this);
		// The first row's value stands alone, and each later row i adds "&&" + user_id + "_" +
		// (i-1) + ".jpg@@" + its value. With user_id "7" and row values A, B, C this gives
		// "A&&7_0.jpg@@B&&7_1.jpg@@C". An empty result from selectAllms throws
		// IndexOutOfBoundsException here, so at least one "miaoshu" row must exist.
		date_ms = lists.get(0).get("list_item_inputvalue").toString();
		for (int i = 1; i < lists.size(); i++) {
			date_ms += "&&"+user_id+"_"+(i-1)+".jpg"+"@@"+lists.get(i).get("list_item_inputvalue");
		}
		servicesParameters.put("String", date_ms);
		servicesParameters.put("String", V_Spxx);
		servicesParameters.put("String", null);
		if(GetNetWork.getDecideNetwork(TableAdd.this)){
			new CurrencyTask("updateProductImages",servicesParameters,handler_tbl,TableAdd.this){
			}.execute();
		}else {
			Intent intent = new Intent(TableAdd.this,NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The preferences are fetched again on each start.
		settings = getSharedPreferences(MapApps.add_newMessage1, 0);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 关闭对话框、删除临时文件、注销广播并停止定位服务
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imgFailDialog != null && imgFailDialog.isShowing())
			imgFailDialog.dismiss();
		if (sdcardTempFile != null && !sdcardTempFile.equals("")
				&& !sdcardTempFile.equals("null") && sdcardTempFile.exists())
			sdcardTempFile.delete();
		if (tmpFile != null && !tmpFile.equals("")
				&& !tmpFile.equals("null") && tmpFile.exists())
			tmpFile.delete();
		// This pairs with registerReceiver in onCreate. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, so the two calls must stay matched.
		unregisterReceiver(myReceiver_img);
		MapApps.removeActivity(TableAdd.this);
		// The location service is stopped whenever this screen is destroyed.
		Intent intent = new Intent(TableAdd.this, GoogleLocationService.class);
		TableAdd.this.stopService(intent);
	}
	
	private void findView(Context mContext){
		rel_registermain = (RelativeLayout) findViewById(R.id.rel_registermain);
		//地址
		layout_map_register = (LinearLayout) findViewById(R.id.linearlayout_register_map);
		textView_map = (TextView)findViewById(R.id.register_map_textview);
		layout_map_register.setVisibility(View.GONE);
		//图片
		layout_img = (LinearLayout)findViewById(R.id.linearlayout_img);
		imgLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pub_gallery, null);
		gallery = (Gallery) imgLayout.findViewById(R.id.pub_gallery_gallery);
		tv_gallery = (TextView) imgLayout.findViewById(R.id.pub_gallery_textview);
		tv_gallery.setText(MapApps.MOST);
		radioGroup_gallery = (RadioGroup) imgLayout.findViewById(R.id.pub_gallery_radioGroup);
		//图片备用
		imgFailLayout = (LinearLayout) LayoutInflater.from(this).inflate( R.layout.imgfail, null);
		imgFailGallery = (Gallery) imgFailLayout.findViewById(R.id.gallery1);
		tv_imgFail = (TextView) imgFailLayout.findViewById(R.id.tv1);
		
		tableLayout = (TableLayout)findViewById(R.id.tl);
		tableRow_style = (TableRow)findViewById(R.id.tableRow1);
		tableLayout_tv = (TextView)findViewById(R.id.tableLayout_tv);
		tableLayout_et = (EditText)findViewById(R.id.tableLayout_et);
		tableLayout_spinner = (Spinner)findViewById(R.id.tableLayout_spinner);
		linearLayout = (LinearLayout)findViewById(R.id.linearlayout);
		
		button_top_save = (Button)findViewById(R.id.btn_save);
		button_top_save.setText("提交");
		button_top_save.setVisibility(View.VISIBLE);
		button_top_save.setOnClickListener(this);
		
		rel_zhuohaoxinxi = (RelativeLayout) findViewById(R.id.rel_zhuohaoxinxi);
		rel_zhuohaoxinxi.setOnClickListener(this);
		rel_zhifuerweima = (LinearLayout) findViewById(R.id.rel_zhifuerweima);
		rel_zhifuerweima.setOnClickListener(this);
		linear_zizhixinxi = (LinearLayout) findViewById(R.id.linear_zizhixinxi);
		linear_zizhixinxi.setOnClickListener(this);
		linear_zhaopingqiyexx = (LinearLayout) findViewById(R.id.linear_zhaopingqiyexx);
		linear_zhaopingqiyexx.setOnClickListener(this);
		
		// The context is cast to View.OnClickListener. TableAdd implements it, but any other
		// context that does not would throw ClassCastException.
		textView_map.setOnClickListener((View.OnClickListener)mContext);
		
		ll_img_dialog_new = MyDialog.createDialog(TableAdd.this,R.layout.pri_update_img1);
		Button btn_shouji = (Button)ll_img_dialog_new.findViewById(R.id.pri_add_shouji);
		btn_shouji.setOnClickListener(this);
		btn_shouji.setVisibility(View.VISIBLE);
		Button btn_bendi = (Button)ll_img_dialog_new.findViewById(R.id.pri_add_bendi);
		btn_bendi.setOnClickListener(this);
		btn_bendi.setVisibility(View.VISIBLE);
		Button btn_qx = (Button)ll_img_dialog_new.findViewById(R.id.quxiao);
		btn_qx.setVisibility(View.VISIBLE);
		btn_qx.setOnClickListener(this);
		if(getIntent().getStringExtra("caiDanLieBiao") != null && !"".equals(getIntent().getStringExtra("caiDanLieBiao"))&& !getIntent().getStringExtra("caiDanLieBiao").equals("null")){
			// The add-category button is shown and wired only when the extra is exactly "yes". For
			// any other value it stays in its layout state and btn_tianjiazhonglei stays null.
			if("yes".equals(getIntent().getStringExtra("caiDanLieBiao"))){
				btn_tianjiazhonglei = (RelativeLayout)findViewById(R.id.btn_tianjiazhonglei);
				btn_tianjiazhonglei.setVisibility(View.VISIBLE);
				btn_tianjiazhonglei.setOnClickListener(this);
			}
		}
		
		// OP_ID picks the title and which optional sections appear. For some operations, roles "3"
		// and "5" also see the qualification or recruiting-company section. OP_ID values not
		// listed keep the layout's default title.
		if(OP_ID == 90){
			xiugaitext.setText("添加员工");
		}else if(OP_ID == 9){
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID == MapApps.int_OP_ID_value_1){
			xiugaitext.setText("维护店铺信息");
			maitop_iv_back.setVisibility(View.VISIBLE);
			if(n_roleid.equals("3")|| n_roleid.equals("5")){
				linear_zizhixinxi.setVisibility(View.VISIBLE);
			}
		}else if(OP_ID == MapApps.int_OP_ID_value_20){
			xiugaitext.setText("添加资质信息");
		}else if(OP_ID == 88){
			xiugaitext.setText("添加优惠券");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID == MapApps.int_OP_ID_value_46){
			xiugaitext.setText("大类添加");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID == MapApps.int_OP_ID_value_142){
			xiugaitext.setText("房源添加");
			maitop_iv_back.setVisibility(View.VISIBLE);
			if(n_roleid.equals("3")|| n_roleid.equals("5")){
				linear_zizhixinxi.setVisibility(View.VISIBLE);
			}
		}else if(OP_ID == MapApps.int_OP_ID_value_141){
			xiugaitext.setText("学校添加");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID == MapApps.int_OP_ID_value_130){
			xiugaitext.setText("软件添加");
			maitop_iv_back.setVisibility(View.VISIBLE);
			if(n_roleid.equals("3")|| n_roleid.equals("5")){
				linear_zizhixinxi.setVisibility(View.VISIBLE);
			}
		}else if(OP_ID == 157){
			xiugaitext.setText("新闻添加");
			maitop_iv_back.setVisibility(View.VISIBLE);
			if(n_roleid.equals("3")|| n_roleid.equals("5")){
				linear_zizhixinxi.setVisibility(View.VISIBLE);
			}
		}else if(OP_ID == 159){
			xiugaitext.setText("添加招聘");
			maitop_iv_back.setVisibility(View.VISIBLE);
			if(n_roleid.equals("3")|| n_roleid.equals("5")){
				linear_zhaopingqiyexx .setVisibility(View.VISIBLE);
			}
		}else if(OP_ID == 160){
			xiugaitext.setText("添加企业信息");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID == 188){
			xiugaitext.setText("商户管家认证");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID == 190){
			xiugaitext.setText("添加打印机");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID ==193){
			xiugaitext.setText("支付二维码");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID ==197){
			xiugaitext.setText("退货地址");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID==201){
			xiugaitext.setText("添加广告抽奖");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}else if(OP_ID==230){
			xiugaitext.setText("会员设置");
			maitop_iv_back.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void showPop(){
		// The popup is built once on first use and reused afterwards.
		if(pop == null){
			initPop();
		}
		pop.showAtLocation(rel_registermain, Gravity.BOTTOM, 0, 0);// 在界面底部显示PopupWindow
	}
	
	/** 时间选择*/
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay(btn_text);
		}
	};
	
	@Override
	protected void onResume() {
		// These values are read again on every resume, so changes made on other screens are picked
		// up when this one returns to the front.
		lssj_qyid = UtilTool.getUserStr(TableAdd.this, "LSSJ_QYID");
		N_COMPANYID = UtilTool.getUserStr(TableAdd.this, "N_COMPANYID");
		super.onResume();
	}


}
