/*
 * Builds a data-entry form whose rows come from a field schema chosen by the OP_ID extra, collects
 * the user's input and pictures, and submits them as an insert statement. onCreate requests the
 * schema through a CurrencyTask answered by handler_tbl, which turns it into listItemBeans and has
 * MyTable_Register fill tableLayout, so row i of the table matches listItemBeans entry i. Touch,
 * selection and click callbacks load dropdown lists, linked defaults, dates and photos into those
 * rows. Saving runs getRefer, which validates, builds the SQL for the stored database type,
 * uploads images in the background and lets handler_tbl choose the next screen by OP_ID.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.gs.adapter.ImgAdapter;
import com.gs.adapter.TextAdapter3;
import com.gs.baidu.util.BaiduServiceUtil;
import com.gs.db.DBUtils;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.json.JsonService;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.DBManager;
import com.gs.util.DateFormateUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.MenuManager;
import com.gs.util.MyTable_Register;
import com.gs.util.ProgressUtil;
import com.gs.util.Rotate_utils;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.T;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.gs.util.Variable;
import com.gs.view.MyDialog;
import com.gs.view.PickerView;
import com.calderen.sj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click, touch and item-selection listener for its own widgets and for the
 * generated form rows. The numeric cases 258, 555, 666, 777, 888, 987 and 12345 in those callbacks
 * fire only for views whose ids were set to those numbers. Several fields are static (the
 * business-hour choices, list_SW, list_downlist, img_fail), so their values outlive one instance
 * and are shared with any other TableAdd opened on top of this one, such as the nested OP_ID 160
 * or 193 forms.
 */
@SuppressWarnings("unused")
public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener,
		View.OnTouchListener {
	/** spinner选中的值 */
	private static String selectedItem1;
	/**
	 * Together with selectedItem1 these hold the text chosen in the four business-hour spinners,
	 * either an H:mm value such as 9:30 or the placeholder 请选择. They are static because the static
	 * getIsNull_tableLayout validates them; in its update mode it overwrites them with
	 * TableUpdate's values before checking.
	 */
	private static String selectedItem2;
	private static String selectedItem3;
	private static String selectedItem4;
	/**
	 * Latest dropdown list, replaced by each getDownListInfo reply or rebuilt from local menu
	 * data; handler_tbl shows it in spinner_downlist, and while ISShangHuLeiXing is set its PKID
	 * and FKVALUE pairs are also copied into type_leixing.
	 */
	public static List<Map<String, Object>> list_downlist = null;
	/**
	 * Date text being edited in the date dialogs; showDayShowDialog and showTimeShowDialog both
	 * write it, and their set buttons copy it into currency_btn.
	 */
	private static String chooseTime = "";
	/**
	 * Paths of images whose upload returned false in the SqlServer and mysql submit branches, set
	 * together with the img_fail_flag preference. The image delete click removes entries from it
	 * while that flag is set and opens the data list once it is empty.
	 */
	public static List<String> img_fail = new ArrayList<String>();
	/** 上一次定位的坐标 */
	public static String G_longitude_old = "";
	public static String G_latitude_old = "";
	/**
	 * Dropdown entries fetched for a field with Sw_style 3 or 4; wsh tags each entry with type
	 * "1". When the insert statement is built, only entries whose type is "2" have their FKVALUE
	 * joined with "@" into that field's value, so entries still tagged "1" contribute nothing.
	 */
	public static List<Map<String, Object>> list_SW = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	/**
	 * Field schema of the rendered form. Every loop that walks tableLayout treats child i and
	 * listItemBeans.get(i) as the same field, and most stop at the first PICTURE item or when i
	 * reaches the list size.
	 */
	private List<ItemBean> listItemBeans;
	/**
	 * Full schema kept while the merchant-type branch of onItemSelected swaps listItemBeans for a
	 * reduced list, so choosing the company option can restore every row. Right after the schema
	 * loads it is the very same list object as listItemBeans.
	 */
	private List<ItemBean> listItemBeans_new;
	private List<Map<String, Object>> list;
	/**
	 * Reduced schema without items whose isUpdateimportant is "3", built when the personal
	 * merchant type is chosen and reused if the company type is chosen afterwards.
	 */
	private List<ItemBean> listItemBeans_add;
	private Intent intent;
	private LinearLayout imgLayout;
	private LinearLayout imgFailLayout;
	private Map<String, Object> maps;
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private Spinner spinner4;
	/**
	 * Dropdown spinner most recently released in onTouch; getDownListInfo replies in handler_tbl
	 * are applied to whichever spinner this holds when they arrive, not necessarily the one that
	 * asked.
	 */
	private Spinner spinner_downlist;
	private TableRow tableRow_style;
	
	private PopupWindow pop;
	/**
	 * Adapter recreated on every dropdown touch with the placeholder list, then refilled with the
	 * reply list and reattached to spinner_downlist.
	 */
	private TextAdapter3 textAdapter_downlist3;
	private Spinner btn1, btn2, btn3, btn4;
	private Button btn_text;
	private ImageView maitop_iv_back;
	private TextView xiugaitext;
	
	/**
	 * Date and time parts set to the current moment in onCreate. The date-picker listener changes
	 * only year, month and day, so updateDisplay appends the time captured in onCreate; the
	 * SqlServer builder writes DATE columns from these fields rather than from the row text.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;
	private Date date1;
	private Date date2;
	private Date date3;
	private Date date4;
	/**
	 * Bounds for the business-hour spinners, parsed in onItemSelected: hour1/minute1 is the first
	 * opening time, hour2/minute2 the first closing time, hour3/minute3 the second opening time
	 * and hour4/minute4 the second closing time. An hour of 0 reads as unset when used as an upper
	 * bound.
	 */
	private int hour3;
	private int hour4;
	private int minute3;
	private int minute4;
	private TableLayout tableLayout;
	private String TBL_NAME;
	private EditText e1 = null;
	private EditText e2 = null;
	private EditText tableLayout_et;
	private Spinner tableLayout_spinner;
	private File tmpFile;
	private List<Map<String, Object>> listms;
	private List<Map<String, Object>> listzhifu;
	private List<String> listItems = new ArrayList<String>();
	
	private MyDialog iS_pay_Ment;
	private LinearLayout inflate;
	/**
	 * Set by the payment-field click (id 987) so that the next getDownListInfo reply opens the
	 * payment-method dialog instead of filling a dropdown; handler_tbl clears it as soon as that
	 * reply arrives.
	 */
	private boolean IScheckzhifu = false;
	private CheckBox wszf_rb;
	private CheckBox hdfk_rb;
	private CheckBox yezf_rb;
	private CheckBox ylzf_rb;
	private CheckBox wszf_wx_rb;// 微信支付
	private Button btn_pay_save;
	private ImageView iv_pay_cancel;
	private String s;
	private TextView tv_wxts;

	private LinearLayout linear_zizhixinxi;
	private LinearLayout linear_zhaopingqiyexx;
	private RelativeLayout rel_registermain;
	private RelativeLayout rel_zhuohaoxinxi;
	private LinearLayout layout_map_register;
	private LinearLayout linear_xiugai;
	private LinearLayout linear_xiangji;
	private LinearLayout linear_xiangce;
	private RelativeLayout btn_tianjiazhonglei;
	private TextView tableLayout_tv;

	private LinearLayout linear_quxiao;
	private Button currency_btn;
	private File sdcardTempFile;
	private AlertDialog dialog;
	private TextView textView_map;
	private BaiduServiceUtil baiduServiceUtil;
	/**
	 * Seqid of the field clicked with id 777; while it is "84" the next getDownListInfo reply is
	 * read as the list of ages for the age picker.
	 */
	private String seqid;
	private String address = "";
	private String[] address_ssx = new String[3];
	private List<Map<String, Object>> listItems_downlist = null;
    private LinearLayout layout_xian;
    /**
     * Region codes keyed by the item's sort value; they are filled only inside the
     * BaiduServiceUtil location callbacks.
     */
    public Map<String, String> pCode = new HashMap<String, String>();
    public Map<String, String> cCode = new HashMap<String, String>();
    public Map<String, String> xCode = new HashMap<String, String>();
    private LinearLayout rel_zhifuerweima;
	/**
	 * Row position of the field last touched, clicked or selected, read from a tag_first tag; -1
	 * until a row is used.
	 */
	private int index = -1;
	private TextView tv_hengxian;
	private TextView tv_payment;
	private TextView tv_payment2;
	private Button payment_cannel;
	private Button payment_cannel2;
	private Button payment_yes;
	private Button payment_yes2;
	private MyDialog is_pay_ment;
	private LinearLayout layout_xian1;
	private LinearLayout layout_xian2;
	private LinearLayout layout_xian3;
	private PickerView picker_agek;
	private PickerView picker_agej;
	private String agek;
	private String agej;
	private String N_COMPANYID;
	private String Sw_style;
	private String Sw_styles;
	/**
	 * Set to 1 once coordinates picked on the map have been written into the longitude or latitude
	 * rows.
	 */
	public int bsService = 0;
	private String longitude = "";
	private String latitude = "";
	/**
	 * Operation id from the OP_ID extra; it selects the schema, the cached schema file name, the
	 * title, several builder rules and the screen opened after saving.
	 */
	private int OP_ID = 0;
	private String OP_ID_PK = "";
	/**
	 * Last statement built by the insert builders; the merchant-type switch also sets it before
	 * rebuilding the form.
	 */
	private String insert_sql = "";
	private int hour1 = 0;
	private int minute1 = 0;
	private int hour2 = 24;
	private int minute2 = 0;
	/**
	 * layerCode extra; when it is "false" getRefer clears the coordinates before submitting, and
	 * it is passed on to the data list screen.
	 */
	private String layerCode = "";

	/**
	 * Ename of the last PICTURE item in the schema; the SqlServer branch uploads every image under
	 * it and the local save record stores it as the picture name.
	 */
	private String pic_NAME = null;
	private String title_bstype;
	/**
	 * Record id used for image uploads, set in the submit background task from the stored FID_J or
	 * the insert reply; it starts as "0".
	 */
	private String fid = "0";
	private String type = "";
	private LinearLayout layout_img;
	/**
	 * Every picture path gathered from the picture rows when saving; the back key recycles the
	 * cached bitmaps of these paths.
	 */
	private List<String> list_imgUrl = null;
	private List<String> list_imgUrl_add = null;
	private List<String> list_imgUrl_rotate_local = null;
	private Gallery gallery = null;
	private Gallery imgFailGallery = null;
	private TextView tv_gallery = null;
	private TextView tv_imgFail = null;
	private RadioGroup radioGroup_gallery = null;
	private ImgAdapter imgAdapter = null;
	private ImgAdapter imgFailAdapter = null;
	private Bitmap fitBitMap = null;
	private String province = null;
	private String city = null;
	private String district = null;
	private Dialog imgFailDialog = null;
	private Dialog timeShowDialog = null;
	private Button btn_map = null;
	private String local_file_name = null;
	private String AncryptArgument = "railwayitem";
	private ArrayList<String> list_img_local_add = null;
	/** TableAdd界面网络数据的条数 */
	private int listfieldnetWork = 0;
	/**
	 * Schema list parsed from the cached schema file in onCreate. When a dropdown request fails on
	 * the network, handler_tbl rebuilds the dropdown from local menu data only if this is set.
	 */
	private List<Map<String, Object>> listMaps_network = null;
	/**
	 * Relation field and selected parent value of the last dropdown request, kept with
	 * listfieldnetWork so the network-error fallback can query the same list locally.
	 */
	private String y1 = "";
	private String y2 = "";
	private boolean onTouchFlag = false;
	private MyDialog ll_img_dialog_new;
	private Button button_top_save = null;
    private SharedPreferences settings;
    private LinearLayout linearLayout;
    private String name_loacl = "";
    
    /**
     * Linked-field values: val1 is the chosen PKID and val2 the parent field's value; val3, val4
     * and val5 copy val1, val2 and the field id so the network-error branch of handler_tbl can
     * look up defaults locally.
     */
    String val1 =null;
    String val2 =null;
    String val3 =null;
    String val4 =null;
	int val5 = 0;
	String field = "";
	String issue = "";
	public String upo = "false";
	private String databaseType = "";
	private Bitmap bm = null;
	private Bitmap bm_js = null;
	private String CATEGORY = "";
	private String CATEGORY_NAME = "";
 /**
  * Label of the picture row last clicked, used in the selected-count caption shown under that
  * row's gallery.
  */
 private String currentClickPicName = "图片";
	/**
	 * Picture-row container last chosen by a picture click or an image delete; its plain tag holds
	 * the list of chosen image paths, which the broadcast receiver extends and the delete handler
	 * shrinks.
	 */
	private LinearLayout currentShowPicGallery = null;
	/**
	 * One map per picture row, with the row's paths under imgUrl and its ename under picName,
	 * rebuilt in getRefer so the Oracle-path uploads send each image under its own row's name.
	 */
	private List<HashMap<String, Object>> insertPicList = new ArrayList<HashMap<String, Object>>();
	/**
	 * FLAG_ADD extra; "true" makes getRefer send "0" instead of "1" as the fifth insert parameter.
	 */
	private String flag_str = "";
	/**
	 * With rmsqId and xian_idString these hold the PKIDs of the dropdowns with seqid 9, 11 and 10,
	 * captured by the Oracle builder and sent as separate insert parameters.
	 */
	private String city_idString = "";
	private String rmsqId = "";
	private String xian_idString = "";
    /**
     * Text of a filled seqid "2" text field, captured by the Oracle builder and sent as the last
     * insert parameter.
     */
    private String msStr = "";
    private String user_id = "";
    private String dept_id = "";
    private String n_roleid = "";
    private String user_name = "";
    private String FID = "";
    private int position1 = 1;
    private int position2 = 48;
    private int position3 = 34;
    private int position4 = 44;
	private Button btn_zhifu = null;
	private List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>();
	private String date_ms = "";
	private Boolean ISspfl = false;// 判断是否是商品分类
	/**
	 * Set when a dropdown with listfield "1368" is touched; the next dropdown reply then fills
	 * type_leixing, and the next personal or company selection rebuilds the form and clears it
	 * again.
	 */
	private Boolean ISShangHuLeiXing = false;//是否是商户类型
	/**
	 * PKID to FKVALUE map of merchant types, passed to every MyTable_Register construction.
	 */
	private HashMap<String, Object> type_leixing = new HashMap<String, Object>();
	/**
	 * Ename of the seqid "78" item, found when the insert reply arrives and passed along with
	 * description-image uploads and getDataMS.
	 */
	private String V_Spxx = null;
	private String lssj_qyid = "";
	/**
	 * Age choices: list_agek holds every age from the reply, list_agej only the ages not below the
	 * chosen start.
	 */
	private ArrayList<String> list_agek = new ArrayList<String>();
    private ArrayList<String> list_agej = new ArrayList<String>();
	private Button age_content = null;
	private String YouHuiGuangGao;
	private PopupWindow pop_age;
	/**
	 * Raw schema rows from the reply or the cached file; dropdown touches re-derive listItemBeans
	 * from it, and the builders read the id column name from it.
	 */
	private List<Map<String, Object>> list_table;
	/**
	 * When this is "true" MyTable_Register is constructed with true as its flag; any other value,
	 * including null, passes false.
	 */
	private String flag_inhert;
	//------------------------------------完成数据加载，通知ui进行更新-----------------------------------------
	WebServicesHandler wsh = new WebServicesHandler(this) {

		// Handles the dropdown reply requested for a Sw_style 3 or 4 field during schema load: it
		// stores the list in list_SW, rebuilds the whole form, blanks the longitude and latitude
		// rows and fills them again from the launch extras or the stored location. Replies with
		// any other method name are ignored.
		@Override
		public void successGetInfos(Context context,
									Map<String, Object> connMap, String methodName) {
			if ("getDownListInfo".equals(methodName)) {
				list_SW = (List<Map<String, Object>>) connMap.get("connList");
				System.out.println("=========list_SW=="+list_SW);
				// Keeps the ename of the last PICTURE item, since a later one overwrites an
				// earlier one.
				for (int i=0;i<listItemBeans.size();i++) {
					if("PICTURE".equals(listItemBeans.get(i).getDataType())) {
						pic_NAME = listItemBeans.get(i).getEname();
					}
				}
				for(int i=0,size=list_SW.size();i<size;i++) {
					 list_SW.get(i).put("type", "1");
				}
				// The layout is emptied first, so the rows read below are those added while
				// MyTable_Register is constructed; they line up with listItemBeans by position.
				tableLayout.removeAllViews();
				
				if(flag_inhert!=null && flag_inhert.equals("true")){
					new MyTable_Register(tableLayout, tableRow_style,
							linearLayout, TableAdd.this, tableLayout_tv,
							tableLayout_et, listItemBeans, tableLayout_spinner,
							user_name, layerCode, OP_ID, local_file_name,title_bstype,true,handler_tbl,type_leixing);
				}else{                                       
					new MyTable_Register(tableLayout, tableRow_style,
							linearLayout, TableAdd.this, tableLayout_tv,
							tableLayout_et, listItemBeans, tableLayout_spinner,
							user_name, layerCode, OP_ID, local_file_name,title_bstype,false,handler_tbl,type_leixing);  
				}
				
				// Looks up the four business-hour spinners among the rebuilt rows; onTouch reads
				// spinner1 to spinner3 when bounding the spinner that follows.
				getSpinner(tableLayout);

				SharedPreferences share = getSharedPreferences(StrUtils.SHARE_ip_info, MODE_PRIVATE);
				longitude = share.getString("longitude", "");
				latitude = share.getString("latitude", "");
				province = UtilTool.getString(TableAdd.this, "province");
				city = UtilTool.getString(TableAdd.this, "city");
				district = UtilTool.getString(TableAdd.this, "district");
				String addr_j = province + "," + city + "," + district ;
				// Blanks the seqid 5 and 6 rows (longitude and latitude), each assumed to hold an
				// EditText as its second child, before they are refilled further down.
				if (latitude != null && longitude != null && !"4.9E-324".equals(latitude) && !"4.9E-324".equals(longitude)) {
					for(int i=0;i<tableLayout.getChildCount();i++) {
						if(listItemBeans.size() != i) {
							if(listItemBeans.get(i).getDataType().equals("PICTURE")) {
								break;
							}else {
								TableRow view_tl = (TableRow) tableLayout
										.getChildAt(i);

								if ("5".equals(listItemBeans
										.get(i).getSeqid())) {
									EditText et = (EditText) view_tl.getChildAt(1);
									et.setText("");
								} else if ("6".equals(listItemBeans
										.get(i).getSeqid())) {
									EditText et = (EditText) view_tl.getChildAt(1);
									et.setText("");
								}
							}
						}else {
							break;
						}
					}
				}
				
				// 条件恒为假，百度定位分支不会执行
				if("baidu".equals("baidue")) {
					baiduServiceUtil = new BaiduServiceUtil(TableAdd.this, getApplication()) {
						
						@Override
						public void doOther_alreadyPoint(BDLocation location) {
							ProgressUtil.hide();
						}
						
						@Override
						public void doOther_alreadyLocationName(BDLocation location) {
							// Reads the stored code triple separated by ";"; when it has fewer
							// than three parts the indexing throws, and a fixed default triple is
							// stored and used instead.
							address = UtilTool.getString(TableAdd.this, "ssx_code");
							String province_code;
							String city_code;
							String district_code;
							try {
								String[] arr = address.split(";");
								province_code  =arr[0];
								city_code  =arr[1];
								district_code  =arr[2];
							}catch(Exception e) {
								UtilTool.storeString(TableAdd.this, "ssx_code", "11000000;11010000;11010800");
								address = "11000000;11010000;11010800";
								String[] arr = address.split(";");
								province_code  =arr[0];
								city_code  =arr[1];
								district_code  =arr[2];
							}

							// Looks up each region by its stored name in the local database,
							// doubling single quotes so a name containing one still forms a valid
							// literal.
							List<Map<String, String>> listMapProvince = DBManager.getResult(TableAdd.this,
									"select * from province where name='" + String.valueOf(UtilTool.getString(TableAdd.this, "province")).replace("'", "''") +"'");
							List<Map<String, String>> listMapCity = DBManager.getResult(TableAdd.this,
									"select * from city where name='" + String.valueOf(UtilTool.getString(TableAdd.this, "city")).replace("'", "''") +"'");
							List<Map<String, String>> listMapDistrict = DBManager.getResult(TableAdd.this,
									"select * from district where name='" + String.valueOf(UtilTool.getString(TableAdd.this, "district")).replace("'", "''") +"'");
							// Proceeds only when all three lookups found a row; the codes found
							// then replace the stored triple.
							if(listMapProvince.size()!=0 && listMapCity.size()!=0 && listMapDistrict.size()!=0) {
								String ssx_codex = listMapProvince.get(0).get("code").toString() + ";"+
										listMapCity.get(0).get("code").toString() + ";" + listMapDistrict.get(0).get("code").toString();
								UtilTool.storeString(TableAdd.this, "ssx_code", ssx_codex);
								for(int i=0;i<tableLayout.getChildCount();i++) {
									if(listItemBeans.size() != i) {
										if(listItemBeans.get(i).getDataType().equals("PICTURE")) {
											break;
										}else {
											TableRow view_tl = (TableRow) tableLayout
													.getChildAt(i);
											// Address rows with seqid 8, 9 or 10 and isAddreass
											// "1" get a one-entry adapter holding the located name
											// and its code, and the code read at the start is
											// recorded under the item's sort value.
											if (("8").equals(listItemBeans
													.get(i).getSeqid()) && ("1").equals(listItemBeans
													.get(i).getIsAddreass())) {// 地址省
												LinearLayout ll = (LinearLayout) view_tl.getChildAt(1);

												Spinner spinner = (Spinner)ll.getChildAt(0);

												List<Map<String, Object>> l = new ArrayList<Map<String,Object>>();

												Map<String, Object> map = new HashMap<String, Object>();

												map.put("FKVALUE", UtilTool.getString(TableAdd.this, "province"));//省
												map.put("PKID", listMapProvince.get(0).get("code").toString());							
												l.add((HashMap<String, Object>) map);
												MyTable_Register.setAdapter(TableAdd.this, spinner, l);	

												pCode.put(listItemBeans.get(i).getSort(), province_code);	
											} else if (("9").equals(listItemBeans
													.get(i).getSeqid()) && ("1").equals(listItemBeans
													.get(i).getIsAddreass())) {// 地址市
												LinearLayout ll = (LinearLayout) view_tl.getChildAt(1);

												Spinner spinner = (Spinner)ll.getChildAt(0);

												List<Map<String, Object>> l = new ArrayList<Map<String,Object>>();

												Map<String, Object> map = new HashMap<String, Object>();

												map.put("FKVALUE", UtilTool.getString(TableAdd.this, "city"));
												map.put("PKID", listMapCity.get(0).get("code").toString());							
												l.add((HashMap<String, Object>) map);
												MyTable_Register.setAdapter(TableAdd.this, spinner, l);

												cCode.put(listItemBeans.get(i).getSort(), city_code);
											} else if (("10").equals(listItemBeans
													.get(i).getSeqid()) && ("1").equals(listItemBeans
													.get(i).getIsAddreass())) {// 地址县
												LinearLayout ll = (LinearLayout) view_tl.getChildAt(1);

												Spinner spinner = (Spinner)ll.getChildAt(0);

												List<Map<String, Object>> l = new ArrayList<Map<String,Object>>();

												Map<String, Object> map = new HashMap<String, Object>();

												map.put("FKVALUE", UtilTool.getString(TableAdd.this, "district"));//县
												map.put("PKID", listMapDistrict.get(0).get("code").toString());							
												l.add((HashMap<String, Object>) map);
												MyTable_Register.setAdapter(TableAdd.this, spinner, l);

												xCode.put(listItemBeans.get(i).getSort(), district_code);
											}
										}
									}else {
										break;
									}
								}
							}

						}
					};
					baiduServiceUtil.startBaiduService();
				}
				
				// Coordinates come from the launch extras when both latitude and longitude are
				// non-empty, otherwise from the stored G_longitude and G_latitude values; a caller
				// passing only latitude therefore gets the stored pair.
				String xpoint_add = "";
				String ypoint_add = "";
				if(getIntent().getStringExtra("latitude")!=null && !"".equals(getIntent().getStringExtra("latitude"))
						&& getIntent().getStringExtra("longitude")!=null && !"".equals(getIntent().getStringExtra("longitude"))) {
					xpoint_add = getIntent().getStringExtra("longitude");
					ypoint_add = getIntent().getStringExtra("latitude");
				}else {
					xpoint_add = UtilTool.getString(TableAdd.this, "G_longitude");
					ypoint_add = UtilTool.getString(TableAdd.this, "G_latitude");
				}
				// Longitude goes into the seqid 5 row and latitude into the seqid 6 row; appending
				// "" turns a null value into the text null.
				for(int i=0;i<tableLayout.getChildCount();i++) {
					if(listItemBeans.size() != i) {
						if(listItemBeans.get(i).getDataType().equals("PICTURE")) {
							break;
						}else {
							TableRow view_tl = (TableRow) tableLayout
									.getChildAt(i);
							if ("5".equals(listItemBeans
									.get(i).getSeqid())) {
								EditText et = (EditText) view_tl.getChildAt(1);
								et.setText(xpoint_add+"");
							} else if ("6".equals(listItemBeans
									.get(i).getSeqid())) {
								EditText et = (EditText) view_tl.getChildAt(1);
								et.setText(ypoint_add+"");
							}
						}
					}else {
						break;
					}
				}
				
			}
		}

		// Network, empty and data errors for wsh requests are ignored, and since the Sw_style case
		// builds the form only in the success callback, a failed request leaves the form without
		// rows.
		@Override
		public void netWorkError(Context context, String methodName) {
			
		}

		@Override
		public void noInfos(Context context, String methodName) {
			
		}

		@Override
		public void getDataError(Context context, String methodName) {
			
		}
	};

	/**
	 * Receives the FLAG_IMAGE_INSERT broadcast that handler sends after a photo is taken, picked
	 * or cropped, and adds it to the picture row held in currentShowPicGallery: the row's path
	 * list gets the new paths in front, its gallery gets a fresh ImgAdapter and its caption shows
	 * the new count.
	 */
	private BroadcastReceiver myReceiver_img = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FLAG_IMAGE_INSERT".equals(intent.getAction())) {
				List<String> mImgUrl = intent.getStringArrayListExtra("FLAG_IMAGE_INSERT");
				// No picture row has been chosen yet (a picture click or delete sets it), so there
				// is nowhere to put the image.
				if(currentShowPicGallery==null) {
					Toast.makeText(TableAdd.this, "选取图片失败，请您稍后再试！", Toast.LENGTH_SHORT).show();
				}else {
					List<String> hasPicUrl = (List<String>) currentShowPicGallery.getTag();
					// The first image for a row makes the received list itself the row's tag list.
					if(hasPicUrl == null){
						hasPicUrl = mImgUrl;
						if(currentShowPicGallery != null) {
							currentShowPicGallery.setTag(hasPicUrl);
						}
					}else{
						// Only the first received path is checked against the row's list; a repeat
						// leaves the list unchanged and stops here.
						if(hasPicUrl.contains(mImgUrl.get(0))){
							Toast.makeText(TableAdd.this, "此图片已选择", Toast.LENGTH_SHORT).show();
							return;
						}
						// New paths go in front, so the latest image shows first in the gallery.
						hasPicUrl.addAll(0, mImgUrl);
						if(currentShowPicGallery != null) {
							currentShowPicGallery.setTag(hasPicUrl);
						}
					}
					//设置图片显示
					if(currentShowPicGallery != null) {
						if(hasPicUrl != null && hasPicUrl.size() != 0){
							currentShowPicGallery.setVisibility(View.VISIBLE);
						}
						final Gallery gallery_local_add = (Gallery) currentShowPicGallery.findViewById(R.id.pub_gallery_gallery);
						if (mImgUrl != null) {
							if (MapApps.MOST_NUM < mImgUrl.size()) {
								mImgUrl.subList(0, MapApps.MOST_NUM);
							}

							ImgAdapter imgAdapter = new ImgAdapter(context,
									hasPicUrl, currentShowPicGallery);
							gallery_local_add.setAdapter(imgAdapter);
							TextView tv = (TextView) currentShowPicGallery.findViewById(R.id.pub_gallery_textview);
							tv.setText("您已选择 "+hasPicUrl.size()+" 张" + currentClickPicName +MapApps.MOST);
							// The picture row is taken to sit three parents below a ScrollView;
							// the scroll keeps the current vertical offset and moves to x 50.
							ScrollView scrollView = (ScrollView) currentShowPicGallery.getParent().getParent().getParent();
							scrollView.smoothScrollTo(50, scrollView.getScrollY());
						}
					}
				}
			}
		}
	};
	/**
	 * Set to "true" with each getDefaultValue request; the network-error fallback runs at most
	 * once per request and sets it back to "false".
	 */
	String ival ="false";

	WebServicesHandler handler_tbl = new WebServicesHandler(this) {
		Map<String, Object> connMap; // getDataError 的 uploadImg 分支读取; 本类不经 handler_tbl 请求 uploadImg
		// Dispatches replies by method name: the form schema, dropdown lists (also used for
		// payment methods and ages), the insert result, linked default values, image updates and
		// description uploads.
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {

			// This local s shadows the activity field s, which is why the insert branch writes
			// TableAdd.this.s explicitly.
			String s = (String) connMap.get("connXML");

			// Saves the reply text as OPID_<OP_ID> only when that file does not exist yet, so for
			// OP_ID 20 the file OPID_20 is written once; onCreate checks the same path on later
			// visits and reads the schema from it instead of asking the server.
			if ("getTableFormation".equals(methodName)) {
				/**保存 动态表格 信息**/
				
				String  sstrXMl = (String) connMap.get("connXML");//返回 数据（xml格式）
				TableVersionUtil vUtil = new TableVersionUtil();
	    	
	    		String  fileName = "OPID_"+OP_ID;
	    		
	      		String sDStateString = "";
	    		// Without external storage the checked path has no root directory and becomes
	    		// relative to the process.
	    		if (SDCardUtil.checkSDCardPresent() ){
	    			sDStateString =Environment.getExternalStorageDirectory().getAbsolutePath();
	    			
	    		}
	   		
	    		File f = new File( sDStateString+MapApps.SD_DOWNLOAD_DATA +fileName  );
	    	   
	          if (!f.exists()){
	    			// 文件不存在
	    		
	    		try {
					vUtil.saveTableStr(fileName, sstrXMl);
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		  
	    		}	 

				list_table = (List<Map<String, Object>>) connMap
						.get("connList");
				{
					// listItemBeans_new is given the same list object, so changes made through
					// either name, such as getIsNull_tableLayout removing a leading seqid "1"
					// item, show in both until one of them is reassigned.
					listItemBeans = DealData.getData(list_table, OP_ID);

					listItemBeans_new = listItemBeans;

					System.out.println("=========list_table=====>>>>>"
							+ list_table);
					// Each item with Sw_style 3 or 4 starts its own dropdown request answered by
					// wsh, and Sw_styles remembers the style; when any such item exists the form
					// is built in wsh rather than below.
					for (int i = 0; i < listItemBeans.size(); i++) {

						Sw_style = listItemBeans.get(i).getSw_style();
						if (Sw_style != null && !"".equals(Sw_style)
								&& !"null".equals(Sw_style)) {

							if (Sw_style.equals("3") || Sw_style.equals("4")) {

								Sw_styles = Sw_style;

								String field = listItemBeans.get(i)
										.getFIELD_ID() + "";
								ProgressUtil.show(TableAdd.this,
										R.string.loading);
								// Parameters go in order: field id as Integer, user id, department
								// id, then two nulls in place of the relation field and its value.
								WebServicesMap servicesParameters_down = new WebServicesMap();
								servicesParameters_down.put("Integer",
										Integer.parseInt(field));
								servicesParameters_down
										.put("String", user_id);
								servicesParameters_down
										.put("String", dept_id);
								servicesParameters_down
										.put("String", null);
								servicesParameters_down.put("String", null);

						// Without a connection the network prompt opens, and for this style the
						// form is then not built at all.
						if (GetNetWork.getDecideNetwork(TableAdd.this)) {
							new CurrencyTask("getDownListInfo",
									servicesParameters_down, wsh, TableAdd.this) {
							}.execute();
						} else {
							// 请检测网络连接是否可用。//跳转到网络界面
							Intent intent = new Intent(TableAdd.this,
									NetworkPromptActivity.class);
							startActivity(intent);
						}
							}
						}

					}

					System.out.println("======Sw___->>>>>" + Sw_styles);
					// No Sw_style 3 or 4 item was found, so the form is built here in the same way
					// wsh builds it.
					if (Sw_styles == null || "".equals(Sw_styles)
							|| "null".equals(Sw_styles)) {

						for (int i = 0; i < listItemBeans.size(); i++) {

							// 是否 使用相机拍照
							if ("PICTURE".equals(listItemBeans.get(i)
									.getDataType())) {

								pic_NAME = listItemBeans.get(i).getEname();

							}

						}
						tableLayout.removeAllViews();

						if (null != flag_inhert
								&& flag_inhert.equals("true")) {
							new MyTable_Register(tableLayout, tableRow_style, linearLayout,
									 TableAdd.this, tableLayout_tv,
									tableLayout_et,
									listItemBeans, tableLayout_spinner,
									user_name, layerCode, OP_ID, local_file_name,
									title_bstype, true, handler_tbl,type_leixing);
						} else {
							new MyTable_Register(tableLayout,tableRow_style, linearLayout,
									TableAdd.this, tableLayout_tv,
									tableLayout_et,
									listItemBeans, tableLayout_spinner,
									user_name, layerCode, OP_ID, local_file_name,
									title_bstype, false, handler_tbl,type_leixing);

						}

						getSpinner(tableLayout);

						// 非当前界面省市区 经纬度
						SharedPreferences share = getSharedPreferences(
								StrUtils.SHARE_ip_info, 0);

				
					     longitude = share.getString("longitude", "");// 经度
						latitude = share.getString("latitude", "");// 纬度


						// 下面是当前界面的的省市区
						province = UtilTool.getString(TableAdd.this, "province");
						city = UtilTool.getString(TableAdd.this, "city");
						district = UtilTool.getString(TableAdd.this, "district");

						String shenshiqu = province + "," + city + ","
								+ district;
						
						
						if (latitude != null
								&& longitude != null
								&& !"4.9E-324".equals(latitude)
								&& !"4.9E-324".equals(longitude)) {

							// Blanks the longitude and latitude rows; the loop ends at the first
							// PICTURE item or when i reaches the schema size.
							for (int i = 0; i < tableLayout.getChildCount(); i++) {

								if (listItemBeans.size() == i
										|| listItemBeans.get(i)
												.getDataType()
												.equals("PICTURE")) {
									break;
								}
								TableRow view_tl = (TableRow) tableLayout
										.getChildAt(i);
								if ("5".equals(listItemBeans.get(i)
										.getSeqid())) {
									EditText et = (EditText) view_tl
											.getChildAt(1);

									et.setText("");

								} else if ("6".equals(listItemBeans.get(i)
										.getSeqid())) {
									EditText et = (EditText) view_tl
											.getChildAt(1);

									et.setText("");
								} 
							}

						}

						 // As in wsh, the comparison "baidu".equals("baidue") is false, so the
						 // whole condition is false and this location callback is not started.
						 if ((OP_ID != MapApps.int_OP_ID_value_141 || OP_ID != MapApps.int_OP_ID_value_142)&&"baidu".equals("baidue")){

							baiduServiceUtil = new BaiduServiceUtil(
									TableAdd.this, TableAdd.this.getApplication()) {

								@Override
								public void doOther_alreadyPoint(
										BDLocation location) {
									ProgressUtil.hide();

								}

								@Override
								public void doOther_alreadyLocationName(
										BDLocation location) {

									// 读取  省市区 code 的值
									address = UtilTool.getString(TableAdd.this,
											"ssx_code");

									String province_code = "";
									String city_code = "";
									String district_code = "";

									try {

										String[] arr = address.split(";");

										province_code = arr[0];
										city_code = arr[1];
										district_code = arr[2];

									} catch (Exception e) {

										UtilTool.storeString(TableAdd.this,
												"ssx_code",
												"11000000;11010000;11010800");

										address = "11000000;11010000;11010800";
										String[] arr = address.split(";");
										province_code = arr[0];
										city_code = arr[1];
										district_code = arr[2];

									}

									// 查询 并显示
									List<Map<String, String>> listMapProvince = DBManager
											.getResult(
													TableAdd.this,
													"select * from province where name='"
															+ UtilTool
																	.getString(
																			TableAdd.this,
																			"province")
															+ "'");
									List<Map<String, String>> listMapCity = DBManager
											.getResult(TableAdd.this,
													"select * from city where name='"
															+ UtilTool
																	.getString(
																			TableAdd.this,
																			"city")
															+ "'");
									List<Map<String, String>> listMapDistrict = DBManager
											.getResult(
													TableAdd.this,
													"select * from district where name='"
															+ UtilTool
																	.getString(
																			TableAdd.this,
																			"district")
															+ "'");

									// Stops without touching any row when one of the three region
									// names has no match in the local database.
									if (listMapProvince.size() == 0
											|| listMapCity.size() == 0
											|| listMapDistrict.size() == 0) {

										return;

									} else {

										String ssx_codex = listMapProvince
												.get(0).get("code").toString()
												+ ";"
												+ listMapCity.get(0)
														.get("code").toString()
												+ ";"
												+ listMapDistrict.get(0)
														.get("code").toString();

										UtilTool.storeString(TableAdd.this,
												"ssx_code",
												ssx_codex);

									}

									// Fills the seqid 8, 9 and 10 address spinners with the
									// located names and records each region code in pCode, cCode
									// or xCode under the item's sort value.
									for (int i = 0; i < tableLayout
											.getChildCount(); i++) {

										if (listItemBeans.size() == i
												|| listItemBeans.get(i)
														.getDataType()
														.equals("PICTURE")) {
											break;
										}
										TableRow view_tl = (TableRow) tableLayout
												.getChildAt(i);

										if ("8".equals(listItemBeans.get(i)
												.getSeqid())
												&& "1".equals(listItemBeans
														.get(i)
														.getIsAddreass())) {// 省

											LinearLayout ll = (LinearLayout) view_tl
													.getChildAt(1);
											Spinner spinner = (Spinner) ll
													.getChildAt(0);

											List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

											Map<String, Object> map1 = new HashMap<String, Object>();
											map1.put(
													"FKVALUE",
													UtilTool.getString(
															TableAdd.this,
															"province"));
											map1.put(
													"PKID",
													listMapProvince.get(0)
															.get("code")
															.toString());
											l.add((HashMap<String, Object>) map1);

											MyTable_Register.setAdapter(
													TableAdd.this, spinner, l);

											pCode.put(listItemBeans.get(i)
													.getSort(), province_code);

										} else if ("9".equals(listItemBeans
												.get(i).getSeqid())
												&& "1".equals(listItemBeans
														.get(i)
														.getIsAddreass())) {// 市

											LinearLayout ll = (LinearLayout) view_tl
													.getChildAt(1);
											Spinner spinner = (Spinner) ll
													.getChildAt(0);

											List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

											Map<String, Object> map1 = new HashMap<String, Object>();
											map1.put("FKVALUE",
													UtilTool.getString(
															TableAdd.this,
															"city"));
											map1.put(
													"PKID",
													listMapCity.get(0)
															.get("code")
															.toString());
											l.add((HashMap<String, Object>) map1);

											MyTable_Register.setAdapter(
													TableAdd.this, spinner, l);

											cCode.put(listItemBeans.get(i)
													.getSort(), city_code);

										} else if ("10".equals(listItemBeans
												.get(i).getSeqid())
												&& "1".equals(listItemBeans
														.get(i)
														.getIsAddreass())) {// 区

											LinearLayout ll = (LinearLayout) view_tl
													.getChildAt(1);
											Spinner spinner = (Spinner) ll
													.getChildAt(0);

											List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

											Map<String, Object> map1 = new HashMap<String, Object>();
											map1.put(
													"FKVALUE",
													UtilTool.getString(
															TableAdd.this,
															"district"));
											map1.put(
													"PKID",
													listMapDistrict.get(0)
															.get("code")
															.toString());
											l.add((HashMap<String, Object>) map1);

											MyTable_Register.setAdapter(
													TableAdd.this, spinner, l);

											xCode.put(listItemBeans.get(i)
													.getSort(), district_code);

										}

									}

								}

							};
							baiduServiceUtil.startBaiduService();

						}
						//选中的时候
						 if
								(getIntent().getStringExtra("latitude") != null//纬度
								&&!"".equals(getIntent().getStringExtra("latitude"))
								&&     getIntent().getStringExtra("longitude")!=null//经度
							     &&!"".equals(getIntent().getStringExtra("longitude"))){
							// Launch extras with both latitude and longitude, such as those passed
							// back from a map screen, fill the coordinate rows here.
							String xpoint_add =getIntent().getStringExtra("longitude");
							String ypoint_add = getIntent().getStringExtra("latitude");
							
						for (int i = 0; i < tableLayout.getChildCount(); i++) {

							if (listItemBeans.size() == i
									|| listItemBeans.get(i)
											.getDataType()
											.equals("PICTURE")) {
								break;
							}
							TableRow view_tl = (TableRow) tableLayout
									.getChildAt(i);
							if ("5".equals(listItemBeans.get(i)
									.getSeqid())) {
								EditText et = (EditText) view_tl
										.getChildAt(1);

								 et.setText(xpoint_add+"");

							} else if ("6".equals(listItemBeans.get(i)
									.getSeqid())) {
								EditText et = (EditText) view_tl
										.getChildAt(1);

								et.setText(ypoint_add+"");
							} 
						}

						}
						else{//没选中的时候
							
					 // Without those extras the stored G_longitude and G_latitude values fill the
					 // rows instead.
					 String xpoint_add = UtilTool.getString(TableAdd.this,
								"G_longitude"); // 经度
						
						 String ypoint_add =  UtilTool.getString(TableAdd.this,
								 "G_latitude"); // 纬度
						
						
						for (int i = 0; i < tableLayout.getChildCount(); i++) {

							if (listItemBeans.size() == i
									|| listItemBeans.get(i)
											.getDataType()
											.equals("PICTURE")) {
								break;
							}
							TableRow view_tl = (TableRow) tableLayout
									.getChildAt(i);
							if ("5".equals(listItemBeans.get(i)
									.getSeqid())) {
								EditText et = (EditText) view_tl
										.getChildAt(1);

								 et.setText(xpoint_add+"");

							} else if ("6".equals(listItemBeans.get(i)
									.getSeqid())) {
								EditText et = (EditText) view_tl
										.getChildAt(1);

								et.setText(ypoint_add+"");
							} 
						}
						
						}

					}

				}

			} else if ("getDownListInfo".equals(methodName)) {
				
				// A reply requested by the payment-field click becomes the payment-method dialog;
				// the flag is cleared first so later replies go to the dropdown path.
				if(IScheckzhifu){
					IScheckzhifu = false;

					listzhifu = (List<Map<String, Object>>) connMap
							.get("connList");
					if (listzhifu == null || listzhifu.equals("") || listzhifu.equals("null")) {
						return;
					} else {

						LayoutInflater inflater = LayoutInflater.from(TableAdd.this);

						inflate = (LinearLayout) inflater.inflate(
								R.layout.pay_dialog_zhifu, null);
						// show is called before the content view is replaced, so the dialog window
						// already exists when the inflated payment layout is set into it.
						dialog = new AlertDialog.Builder(TableAdd.this).create();
						dialog.show();
						dialog.getWindow().setContentView(inflate);

						btn_pay_save = (Button) inflate.findViewById(R.id.btn_pay_save);
						btn_pay_save.setOnClickListener(TableAdd.this);

						iv_pay_cancel = (ImageView) inflate.findViewById(R.id.iv_pay_cancel);
						iv_pay_cancel.setOnClickListener(TableAdd.this);

						hdfk_rb = (CheckBox) inflate.findViewById(R.id.hdfk_rb);

						wszf_rb = (CheckBox) inflate.findViewById(R.id.wszf_rb);

						wszf_wx_rb = (CheckBox) inflate.findViewById(R.id.wszf_wx_rb);

						ylzf_rb = (CheckBox) inflate.findViewById(R.id.ylzf_rb);

						yezf_rb = (CheckBox) inflate.findViewById(R.id.yezf_rb);

						layout_xian = (LinearLayout) inflate
								.findViewById(R.id.layout_xian);
						layout_xian1 = (LinearLayout) inflate
								.findViewById(R.id.layout_xian1);

						layout_xian2 = (LinearLayout) inflate
								.findViewById(R.id.layout_xian2);

						layout_xian3 = (LinearLayout) inflate
								.findViewById(R.id.layout_xian3);

						// Each returned label that contains one of the five method names makes
						// that method's checkbox visible, and for four of them a separator line
						// too; a label matches at most one method because of the else-if chain.
						for (int i = 0; i < listzhifu.size(); i++) {
							String dataType = listzhifu.get(i).get("FKVALUE")
									.toString();
							if (dataType.contains("货到付款")) {
								hdfk_rb.setVisibility(View.VISIBLE);

							} else if (dataType.contains("支付宝支付")) {
								wszf_rb.setVisibility(View.VISIBLE);
								layout_xian
										.setVisibility(View.VISIBLE);

							} else if (dataType.contains("微信支付")) {
								wszf_wx_rb
										.setVisibility(View.VISIBLE);
								layout_xian1
										.setVisibility(View.VISIBLE);

							} else if (dataType.contains("银联支付")) {
								ylzf_rb.setVisibility(View.VISIBLE);
								layout_xian2
										.setVisibility(View.VISIBLE);

							} else if (dataType.contains("余额支付")) {
								yezf_rb.setVisibility(View.VISIBLE);
								layout_xian3
										.setVisibility(View.VISIBLE);

							}
						}

						// 做判断，如果有数据的话 就选中。
						String hdfk = UtilTool.getString(TableAdd.this, "hdfk");
						if (hdfk == null || hdfk.equals("") || hdfk.equals("null")) {
						} else {
							hdfk_rb.setChecked(true);
						}
						String wszf = UtilTool.getString(TableAdd.this, "wszf");
						if (wszf == null || wszf.equals("") || wszf.equals("null")) {
						} else {
							wszf_rb.setChecked(true);
						}
						String wszf_wx = UtilTool.getString(TableAdd.this,
								"wszf_wx");
						if (wszf_wx == null || wszf_wx.equals("") || wszf_wx.equals("null")) {
						} else {
							wszf_wx_rb.setChecked(true);
						}
						String ylzf = UtilTool.getString(TableAdd.this, "ylzf");
						if (ylzf == null || ylzf.equals("") || ylzf.equals("null")) {
						} else {
							ylzf_rb.setChecked(true);
						}
						String yezf = UtilTool.getString(TableAdd.this, "yezf");
						if (yezf == null || yezf.equals("") || yezf.equals("null")) {
						} else {
							yezf_rb.setChecked(true);
						}

					}

				
				}else{

				
				// An age field was clicked: the reply fills list_agek from each row's FKVALUE and
				// opens the age picker, and seqid is cleared only when at least one age came back.
				// This reply never reaches the dropdown code below.
				if(StrUtils.isNotNull(seqid)&&seqid.equals("84")){
					//请求的 年龄 阶段的  特殊值
					
					List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
					
					if(list_agek !=null){
						list_agek.clear();
					}
					for (int j = 0; j < list.size(); j++) {
						Map<String, String> pro_coded = list.get(j);
						
						list_agek.add(pro_coded.get("FKVALUE"));
						
					}
					
					if(list_agek.size()>0){
						
						PopShowAge();
						seqid="";
						
					}
					
					return;
				}
				
						// Ordinary dropdown reply: it replaces list_downlist and is shown in the
						// spinner touched last; for the merchant-type dropdown each PKID is also
						// mapped to its FKVALUE in type_leixing.
						list_downlist = null;
						list_downlist = (List<Map<String, Object>>) connMap
								.get("connList");
						
						if(ISShangHuLeiXing){
							for (int i = 0; i < list_downlist.size(); i++) {
								type_leixing.put(list_downlist.get(i).get("PKID").toString(), list_downlist.get(i).get("FKVALUE"));
								
							}
							
						}
						System.out.println("=======dfgfdgdf====>>>"+list_downlist);
						
						textAdapter_downlist3.setListItems(list_downlist);
						textAdapter_downlist3.notifyDataSetChanged();
						spinner_downlist.setAdapter(textAdapter_downlist3);
				}

			} else if ("insertEntitySql_SouBao".equals(methodName)) {


				// Insert reply. methodName is "insertEntitySql_SouBao" here, so the local fid and
				// TableAdd.this.s read the same entry of the first reply row; s is kept as the new
				// record id for later calls such as getDataMS.
				List<Map<String, Object>> returnInfoList = (List<Map<String, Object>>) connMap
						.get("connList");
				
				
				System.out.println("========returninfoList===>>>"+returnInfoList);

				
				for (int i = 0; i < listItemBeans.size(); i++) {

					// V_Spxx becomes the ename of the seqid "78" item, used as the field name for
					// description images.
					if (listItemBeans.get(i).getSeqid().equals("78")) {
						V_Spxx = listItemBeans.get(i).getEname();
					}

				}

				String fid = returnInfoList.get(0)
						.get("insertEntitySql_SouBao").toString();
				 TableAdd.this.s = returnInfoList.get(0)
						.get(methodName).toString();
				// RETURN_VALUE_IMG is put into the reply map by the submit background task in
				// getRefer: -1 when no image was uploaded, 1 when every upload succeeded and 0
				// when one failed.
				int value_img = (Integer) connMap
						.get("RETURN_VALUE_IMG");

				// A reply of "false" shows the failure toast and returns before the length flags
				// below are reset.
				if ("false".equals(TableAdd.this.s)) {

					Toast.makeText(TableAdd.this, "保存信息失败", Toast.LENGTH_LONG)
							.show();
					return;

				} else if (value_img == -1) {
					Toast.makeText(TableAdd.this, "保存信息成功",
							Toast.LENGTH_LONG).show();

					// OP_ID 20 by a role 3 or 5 user and OP_ID 188 send a registration push, and
					// OP_ID 1 stores HASSHOP as "true" in the user store; the same follow-ups run
					// for value 1 below but not for value 0.
					if (OP_ID == 20 && (n_roleid.equals("3") || n_roleid.equals("5"))) {

						getnewShopperRegisterPush(null);

					}
					if (OP_ID == 1) {
						UtilTool.storeUser(TableAdd.this, "HASSHOP", "true");
					}

					if (OP_ID == 188) {

						getnewShopperRegisterPush("business");

					}

				}
				
				else if (value_img == 0) {
					Toast.makeText(TableAdd.this, "保存信息成功,上传图片失败",
							Toast.LENGTH_LONG).show();

				} else if (value_img == 1) {
					// All images uploaded: the stored FID_J goes back to "0" and the failed-image
					// flag is cleared, so the next submit takes its id from the insert reply
					// again.
					UtilTool.storeString(TableAdd.this, "FID_J", "0");
					UtilTool.storeString(TableAdd.this, "img_fail_flag", null);
					// 清空前面结果
					Toast.makeText(TableAdd.this, "保存信息成功", Toast.LENGTH_LONG)
							.show();

					if (OP_ID == 20 && (n_roleid.equals("3") || n_roleid.equals("5"))) {

						getnewShopperRegisterPush(null);

					}
					if (OP_ID == 1) {
						UtilTool.storeUser(TableAdd.this, "HASSHOP", "true");
					}

					if (OP_ID == 188) {

						getnewShopperRegisterPush("business");

					}

				}

									// These MyTable_Register flags are reset for every insert
									// reply that gets past the false check, whatever the image
									// result.
									MyTable_Register.length11_flag = false;
									MyTable_Register.length40_flag = false;
								
				// When launched with FID_GOODS and OP_ID is not MapApps.int_OP_ID_value_20, the
				// goods screen opens for that id with the NO_SHOW action and this screen closes;
				// otherwise the next screen depends on OP_ID below.
				if (FID != null && !"".equals(FID) && !"null".equals(FID)&&OP_ID!= MapApps.int_OP_ID_value_20) {
					Intent intent = new Intent(TableAdd.this,
							GoodsShow2.class);

					intent.putExtra("OP_ID_PK", OP_ID_PK);
					intent.putExtra("FID", FID);
					intent.putExtra("roleId", "JHXT_GISGLY");
					intent.putExtra("shangJiaName", getIntent().getStringExtra("shangJiaName"));
					
					// 去掉加载
					intent.setAction("NO_SHOW");

					startActivity(intent);
					finish();

				} else {

					// MapApps.int_OP_ID_value_20 stores the returned id as LSSJ_QYID, which
					// onResume reads so the qualification button then opens the detail page; 33
					// returns result code 321; 193 stores the id as payID; 188, 190, 197 and 201
					// just finish.
					if(OP_ID== MapApps.int_OP_ID_value_20){
						//为注册会员类型的时候，直接返回注册的 id。
						UtilTool.storeUser(context, "LSSJ_QYID", TableAdd.this.s);
					
									finish();
					}
					
					else if (OP_ID == 33) {

						setResult(321);

						finish();

					}
					
					// 创建支付单临时回调得到的ID
					else if (OP_ID == 193) {

						UtilTool.storeString(context, "payID", TableAdd.this.s);

						finish();

					} else if (OP_ID == 188 || OP_ID == 190 || OP_ID == 197
							|| OP_ID == 201) {

							finish();

					}

					else if (OP_ID == MapApps.int_OP_ID_value_9
							&& "yes".equals(getIntent().getStringExtra("caiDanLieBiao"))) {

							// 本地保存 额 描述
							lists = DBUtils.selectAllms("miaoshu",
									TableAdd.this);
							// Rows of the local miaoshu table pair images (tupian) with
							// descriptions. Rows 0 to n-2 are uploaded as <user_id>_<j>.jpg, so
							// three rows and user 7 give 7_0.jpg and 7_1.jpg. ISuser keeps only
							// the last upload's result, which decides between sending the
							// descriptions through getDataMS and returning result 789 with the
							// menu extras.
							if (lists.size() > 0) {

								String imgUrl;
								Boolean ISuser = false;

								for (int j = 0; j < lists.size() - 1; j++) {
									imgUrl = lists.get(j).get("tupian")
											.toString();
									ISuser = ImgUtil.uploadFile(TableAdd.this,
											OP_ID, V_Spxx, TableAdd.this.s, "insert",
											user_id + "_" + j + ".jpg",
											imgUrl,
											BitmapCache.getInstance().getBitmap(
													imgUrl));

								}
								if (ISuser) {

									getDataMS();

								} else {
									Intent intent = new Intent(TableAdd.this,
											CaiDanLieBiao.class);
									intent.putExtra("N_MBID",
											getIntent().getStringExtra("N_MBID"));// 返回菜单时使用;
									intent.putExtra("topTip",
											getIntent().getStringExtra("topTip"));// 顶上提示
									setResult(789, intent);
									finish();

								}

							} else {
								Intent intent = new Intent(TableAdd.this,
										CaiDanLieBiao.class);
								intent.putExtra("N_MBID",
										getIntent().getStringExtra("N_MBID"));// 返回菜单时使用;
								intent.putExtra("topTip",
										getIntent().getStringExtra("topTip"));// 顶上提示
								setResult(789, intent);
								finish();

							}

					} else if (OP_ID == MapApps.int_OP_ID_value_101) {

						// The int_OP_ID_value_101 and 104 operations and OP_ID 230 open the detail
						// page of the new record, using the fid just returned and marking it as
						// added by this user; 230 uses the action rule instead of xiangmu.
						Intent intent = new Intent(TableAdd.this,
								DataDetailPage.class);

						Bundle bundle = new Bundle();
						bundle.putString("OP_ID", OP_ID + "");
						bundle.putString("FID", fid);
						bundle.putString("tableName", TBL_NAME);
						bundle.putString("layerCode", "false");
						
						bundle.putString("showdetailFlag", "yes");//添加过来的标志
						bundle.putString("myself_flag", "true");//添加过来的标志
						intent.putExtras(bundle);
						intent.setAction("xiangmu");
						startActivity(intent);

						finish();

					}
					
					else if (OP_ID == MapApps.int_OP_ID_value_102) {//团队

						Intent intenttuandui = new Intent(TableAdd.this,
								MyTuanDuiActivity.class);

						startActivity(intenttuandui);

						finish();

					}
					
					else if (OP_ID == MapApps.int_OP_ID_value_105) {//会议

						Intent intenttuandui = new Intent(TableAdd.this,
								MyHuiYiActivity.class);

						startActivity(intenttuandui);

						finish();

					}
					
					
					else if (OP_ID == MapApps.int_OP_ID_value_104) {//项目

						Intent intent = new Intent(TableAdd.this,
								DataDetailPage.class);

						Bundle bundle = new Bundle();
						bundle.putString("OP_ID", OP_ID + "");
						bundle.putString("FID", fid);
						bundle.putString("tableName", TBL_NAME);
						bundle.putString("layerCode", "false");
						
						bundle.putString("showdetailFlag", "yes");//添加过来的标志
						bundle.putString("myself_flag", "true");//添加过来的标志
						intent.putExtras(bundle);
						intent.setAction("xiangmu");
						startActivity(intent);

						finish();

					}else if(OP_ID == 230){
						
						Intent intent = new Intent(TableAdd.this,
								DataDetailPage.class);

						Bundle bundle = new Bundle();
						bundle.putString("OP_ID", OP_ID + "");
						bundle.putString("FID", fid);
						bundle.putString("tableName", TBL_NAME);
						bundle.putString("layerCode", "false");
						
						bundle.putString("showdetailFlag", "yes");//添加过来的标志
						bundle.putString("myself_flag", "true");//添加过来的标志
						intent.putExtras(bundle);
						intent.setAction("rule");
						startActivity(intent);

						finish();
						
					}
					
					else if (OP_ID == MapApps.int_OP_ID_value_117) {

						Intent intentfuhuaqi = new Intent(TableAdd.this,
								MyFuHuaQiActivity.class);

						startActivity(intentfuhuaqi);

						finish();

					}
					
					else if (OP_ID == MapApps.int_OP_ID_value_46) {//大类的管理

						Intent intentdalei = new Intent(TableAdd.this,
								DaLeiActivity.class);

						startActivity(intentdalei);

						finish();

					}
					
					
					else if (OP_ID == MapApps.int_OP_ID_value_141) {

						// 本地保存 额 描述
						lists = DBUtils.selectAllms("miaoshu", TableAdd.this);
						// Same description-image flow as the menu case, returning to the school
						// list when no rows exist or the last upload failed.
						if (lists.size() > 0) {

							String imgUrl;
							Boolean ISuser = false;

							for (int j = 0; j < lists.size() - 1; j++) {
								imgUrl = lists.get(j).get("tupian").toString();
								ISuser = ImgUtil.uploadFile(TableAdd.this,
										OP_ID, V_Spxx, TableAdd.this.s, "insert",
										user_id + "_" + j + ".jpg",
										imgUrl, BitmapCache.getInstance()
												.getBitmap(imgUrl));

							}
							if (ISuser) {

								getDataMS();

							} else {

								Intent intentdalei = new Intent(TableAdd.this,
										XueXiaoActivity.class);

								startActivity(intentdalei);

								finish();

							}

						} else {
							Intent intentdalei = new Intent(TableAdd.this,
									XueXiaoActivity.class);

							startActivity(intentdalei);

							finish();

						}

					} else if (OP_ID == MapApps.int_OP_ID_value_142) {

						// 本地保存 额 描述
						lists = DBUtils.selectAllms("miaoshu", TableAdd.this);
						if (lists.size() > 0) {

							String imgUrl;
							Boolean ISuser = false;
							for (int j = 0; j < lists.size() - 1; j++) {
								imgUrl = lists.get(j).get("tupian").toString();
								// The int_OP_ID_value_142 operation passes the bm_js field as the
								// bitmap for every row instead of a cache lookup by path.
								ISuser = ImgUtil.uploadFile(TableAdd.this,
										OP_ID, V_Spxx, TableAdd.this.s, "insert",
										user_id + "_" + j + ".jpg",
										imgUrl, bm_js);
							}
							if (ISuser) {

								getDataMS();

							} else {

								Intent intentdalei = new Intent(TableAdd.this,
										FangYuanActivity.class);

								startActivity(intentdalei);

								finish();

							}

						} else {
							Intent intentdalei = new Intent(TableAdd.this,
									FangYuanActivity.class);

							startActivity(intentdalei);

							finish();

						}

					}

					else if (OP_ID == MapApps.int_OP_ID_value_130) {

						Intent intentdalei = new Intent(TableAdd.this,
								RuanJianActivity.class);

						startActivity(intentdalei);

						finish();
					}

					else if (OP_ID == 157 || OP_ID == 160) {
						lists = DBUtils.selectAllms("miaoshu", TableAdd.this);
						// OP_ID 157 and 160 upload and send descriptions whenever rows exist,
						// whatever the upload results, and then close at once.
						if (lists.size() > 0) {

							String imgUrl;
							Boolean ISuser = false;
							for (int j = 0; j < lists.size() - 1; j++) {

								imgUrl = lists.get(j).get("tupian").toString();
								ISuser = ImgUtil.uploadFile(TableAdd.this,
										OP_ID, V_Spxx, TableAdd.this.s, "insert",
										user_id + "_" + j + ".jpg",
										imgUrl,
										BitmapCache.getInstance().getBitmap(
												imgUrl));

							}

							getDataMS();

						}

						if (OP_ID == 160) {

							// OP_ID 160 also stores the new id as N_COMPANYID, which onResume
							// reads so the company button opens the detail page.
							UtilTool.storeUser(TableAdd.this, "N_COMPANYID", TableAdd.this.s);
						}

						finish();

					} else if (OP_ID == 159) {
						lists = DBUtils.selectAllms("miaoshu", TableAdd.this);
						// OP_ID 159 follows the 157 flow without storing a company id.
						if (lists.size() > 0) {

							String imgUrl;
							 Boolean  ISuser = false;
							for (int j = 0; j < lists.size() - 1; j++) {

								imgUrl = lists.get(j).get("tupian").toString();
								ISuser = ImgUtil.uploadFile(TableAdd.this,
										OP_ID, V_Spxx, TableAdd.this.s, "insert",
										user_id + "_" + j + ".jpg",
										imgUrl,
										BitmapCache.getInstance().getBitmap(
												imgUrl));

							}

							getDataMS();

						}

						finish();

					}

					else if (getIntent().getAction() != null && getIntent().getAction().equals("yhq")) {
						// Coupon flow (action yhq): with YouHuiGuangGao "4" the new coupon id is
						// sent to changeYHQFbzt before the screen closes.
						if (StrUtils.isNotNull(YouHuiGuangGao)
								&& YouHuiGuangGao.equals("4")) {
							lodaYHQ(TableAdd.this.s);
						}
						
						finish();
						return;
					}

					else {

						// Any other OP_ID opens the data list with this form's table, layer code
						// and category and the TableAdd action.
						Intent intent = new Intent(TableAdd.this,
								DataListPage.class);

						intent.putExtra("OP_ID", OP_ID + "");
						intent.putExtra("tableName", TBL_NAME);

						intent.putExtra("layerCode", layerCode);
						intent.putExtra("CATEGORY", CATEGORY);
						intent.putExtra("NAME", CATEGORY_NAME);
						intent.setAction("TableAdd");
						startActivity(intent);

						finish();
					}

				}

			} else if ("getDefaultValue".equals(methodName)) {

				// Linked default values: each reply row names a field (ename), a value and a
				// display name (downCnameValue), and is written into every row whose item has the
				// same ename.
				List<Map<String, Object>> jc_list = (List<Map<String, Object>>) connMap
						.get("connList");
				for (int k = 0; k < jc_list.size(); k++) {

					Map<String, Object> mapk = jc_list.get(k);

					String jc_ename = mapk.get("ename").toString();
					String jc_value = mapk.get("value").toString();
					String jc_cname = mapk.get("downCnameValue").toString();

					// Nothing is written while the form has no rows.
					if (tableLayout == null || tableLayout.getChildCount() <= 0)
						continue;

					for (int i = 0; i < tableLayout.getChildCount(); i++) {

						if (listItemBeans.size() == i
								|| listItemBeans.get(i).getDataType()
										.equals("PICTURE")) {
							break;
						}

						TableRow view_tl = (TableRow) tableLayout.getChildAt(i);

						String seqid = listItemBeans.get(i).getSeqid();
						String isAddreass = listItemBeans.get(i)
								.getIsAddreass();

						// The text null in any of the three values becomes an empty string before
						// use.
						if (jc_ename == null
								|| jc_ename.equals("null")) {
							jc_ename = "";
						}
						if (jc_value == null
								|| jc_value.equals("null")) {
							jc_value = "";
						}
						if (jc_cname == null
								|| jc_cname.equals("null")) {
							jc_cname = "";
						}

						if (jc_ename.equals(listItemBeans.get(i).getEname())) {

							// Dropdown rows get a one-entry adapter whose PKID is the value and
							// whose FKVALUE is the display name, so the spinner offers just that
							// default.
							if ("1".equals(listItemBeans.get(i)
									.getDownlistType())) {

								LinearLayout ll = (LinearLayout) view_tl
										.getChildAt(1);
								Spinner spinner = (Spinner) ll.getChildAt(0);

								if (spinner == null)
									continue;
								{
									List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

									Map<String, Object> map1 = new HashMap<String, Object>();
									map1.put("FKVALUE", jc_cname);
									map1.put("PKID", jc_value);
									l.add((HashMap<String, Object>) map1);

									MyTable_Register.setAdapter(
											TableAdd.this, spinner, l);
								}

							} else {
								// Rows with seqid 13 or 14 keep their content.
								if (!listItemBeans.get(i).getSeqid()
										.equals("13")
										&& !listItemBeans.get(i).getSeqid()
												.equals("14")) {
									// Region rows (seqid 8 to 11) hold a spinner inside a
									// LinearLayout and get the name looked up from the code by
									// DBManager.getNameBySeqid; other non-DATE rows receive the
									// value as EditText text.
									if (("8".equals(seqid) || "9".equals(seqid)
											|| "10".equals(seqid)
											|| "11".equals(seqid))
											&& view_tl.getChildAt(1) instanceof LinearLayout) {
										// 城市编码数据返回

										jc_ename = DBManager
												.getNameBySeqid(jc_value,
														seqid, TableAdd.this);
										// 获取与当前简称匹对的 名称

										// 设置 简称 spinner 的 适配
										LinearLayout ll = (LinearLayout) view_tl
												.getChildAt(1);
										Spinner spinner = (Spinner) ll
												.getChildAt(0);

										List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

										Map<String, Object> map1 = new HashMap<String, Object>();
										map1.put("FKVALUE", jc_ename);
										map1.put("PKID", jc_value);
										l.add((HashMap<String, Object>) map1);

										MyTable_Register.setAdapter(
												TableAdd.this, spinner, l);

									} else {

										if (!listItemBeans.get(i).getDataType()
												.equals("DATE")) {

											EditText et = (EditText) view_tl
													.getChildAt(1);
											et.setText(jc_value);
										}

									}
								}

							}

						}

					}

				}
			} else if ("updateImg".equals(methodName)) {

				// Image-update reply: any value other than -1 takes the success path, and the next
				// screen is chosen the same way as after an insert.
				int value_img = (Integer) connMap
						.get("RETURN_VALUE_IMG");

				if (value_img != -1) {// 成功

					UtilTool.storeString(TableAdd.this, "FID_J", "0");
					UtilTool.storeString(TableAdd.this, "img_fail_flag", null);
					// 清空前面结果

					Toast.makeText(TableAdd.this, "保存信息成功", Toast.LENGTH_LONG)
							.show();

					// The goods screen opens for FID_GOODS launches; the
					// MapApps.int_OP_ID_value_20 form only closes; anything else opens the data
					// list.
					if (FID != null && !"".equals(FID) && !"null".equals(FID)&&OP_ID!= MapApps.int_OP_ID_value_20) {
						Intent intent = new Intent(TableAdd.this,
								GoodsShow2.class);

						intent.putExtra("OP_ID_PK", OP_ID_PK);
						intent.putExtra("FID", FID);
						intent.putExtra("roleId", "JHXT_GISGLY");

						intent.setAction("NO_SHOW");// 去掉加载
						startActivity(intent);

						finish();

					}
					
					else if(OP_ID== MapApps.int_OP_ID_value_20){
						
						finish();
				}
					
					else {

						Intent intent = new Intent(TableAdd.this,
								DataListPage.class);

						intent.putExtra("OP_ID", OP_ID + "");
						intent.putExtra("tableName", TBL_NAME);

						intent.putExtra("layerCode", layerCode);
						intent.putExtra("CATEGORY", CATEGORY);
						intent.putExtra("NAME", CATEGORY_NAME);
						startActivity(intent);

						finish();

					}

				} else {
					Toast.makeText(TableAdd.this, "上传图片失败", Toast.LENGTH_LONG)
							.show();
				}

			}
			else if("updateProductImages".equals(methodName)){
				
				// Description upload reply: "true" deletes the local miaoshu rows and leaves for
				// the list matching OP_ID, or returns result 789 with the menu extras when none
				// matches.
				listms =   (List<Map<String, Object>>) connMap
					.get("connList");
				
				// A null reply ends handling without leaving the screen.
				if(listms == null || listms.equals("")|| listms.equals("null")) {
					return;
				} else {

					if(listms.get(0).get("updateProductImages").equals("true")){
						DBUtils.delete("miaoshu", TableAdd.this);
						if( OP_ID == 142){
							
							Intent intentdalei = new Intent(TableAdd.this,
									FangYuanActivity.class);

							startActivity(intentdalei);
							
							finish();
							
						}else if(OP_ID == 141){
							
							Intent intentdalei = new Intent(TableAdd.this,
									XueXiaoActivity.class);

							startActivity(intentdalei); 
							
							finish();
							
						}
						else if(OP_ID == 157||OP_ID == 160){
							
							finish();
							
						}
						else{
							
							Intent intent = new Intent(TableAdd.this,
									CaiDanLieBiao.class);
							intent.putExtra("N_MBID",
									getIntent().getStringExtra("N_MBID"));// 返回菜单时使用;
							intent.putExtra("topTip",
									getIntent().getStringExtra("topTip"));// 顶上提示
							setResult(789, intent);
							finish();
							
						}
						
						Toast.makeText(TableAdd.this,"信息上传成功！", 1000).show();
					}else{
						Toast.makeText(TableAdd.this,"信息上传失败！", 1000).show();
					}

				}
				
			}
		}

		// Empty replies: a dropdown gets the no-data placeholder list from T.getNo(), and an
		// insert resets the length flags; other method names do nothing.
		@Override
		public void noInfos(Context context, String methodName) {

			if ("getTableFormation".equals(methodName)) {

			} else if ("getDownListInfo".equals(methodName)) {
				list_downlist = new ArrayList<Map<String, Object>>();

				list_downlist.addAll(T.getNo());
				textAdapter_downlist3.setListItems(list_downlist);
				textAdapter_downlist3.notifyDataSetChanged();
				spinner_downlist.setAdapter(textAdapter_downlist3);
			} else if ("getDefaultValue".equals(methodName)) {

			}

			else if ("updateImg".equals(methodName)) {

				Toast.makeText(TableAdd.this, "上传图片失败", Toast.LENGTH_LONG)
						.show();

			} else if ("insertEntitySql_SouBao".equals(methodName)) {
				
					MyTable_Register.length11_flag = false;
					MyTable_Register.length40_flag = false;
				
			}

		}

		// Network failures. For a dropdown, when the schema came from the cached file,
		// listItemBeans is re-derived and the list is rebuilt locally by MenuManager from
		// listfieldnetWork, y1 and y2 of the last dropdown request.
		@Override
		public void netWorkError(Context context, String methodName) {

			// 调用 菜单管理
			if ("getTableFormation".equals(methodName)) {

			} else if ("getDownListInfo".equals(methodName)) {
				// 建立 列表备用
				if (listMaps_network != null) {

					list_table = listMaps_network;

					listItemBeans = DealData.getData(list_table, OP_ID);
					SharedPreferences p = TableAdd.this.getSharedPreferences(
							MapApps.IP_Info, 0);
					String DEPT_ID = p
							.getString(
									"DEPT_ID",
									"null");
					try {
						list_downlist = null;

						new JsonService();
						list_downlist = JsonService.JsontoListMaps((MenuManager
								.getMeNU(TableAdd.this, listfieldnetWork,
										dept_id, y1, y2)));

					} catch (Exception e) {
						e.printStackTrace();
					}

					// A null local result shows a no-data toast; otherwise the local list fills
					// the spinner touched last.
					if (list_downlist == null || "".equals(list_downlist)) {

						Toast.makeText(TableAdd.this, "暂无数据",
								2).show();
					} else {
						textAdapter_downlist3.setListItems(list_downlist);
						textAdapter_downlist3.notifyDataSetChanged();
						spinner_downlist.setAdapter(textAdapter_downlist3);
					}
				} else {

					Toast.makeText(TableAdd.this, "暂无数据", 2)
							.show();
				}

			} else if ("insertEntitySql_SouBao".equals(methodName)) {
								
					MyTable_Register.length11_flag = false;
					MyTable_Register.length40_flag = false;

			}

			else if ("getDefaultValue".equals(methodName)) {
				
				// Offline fallback for linked defaults: it runs once per request and only with a
				// non-empty val3, reads the defaults locally through MenuManager.getDefaultValue
				// and applies them as the online reply does; val3 and val5 are cleared afterwards.
				if(!"".equals(ival)&&"true".equals(ival)&&(!"".equals(val3)&&val3!=null)){
					ival="false";

					List<Map<String, Object>> jc_list =  MenuManager
							.getDefaultValue(TableAdd.this, OP_ID, val5, val3, val4);

					val3="";
					val5=0;

				for (int k = 0; k < jc_list.size(); k++) {

					Map<String, Object> mapk = jc_list.get(k);

					String jc_ename = mapk.get("ename").toString();
					String jc_value = mapk.get("value").toString();
					String jc_cname = mapk.get("downCnameValue").toString();

					if (tableLayout == null || tableLayout.getChildCount() <= 0)
						continue;

					for (int i = 0; i < tableLayout.getChildCount(); i++) {

						if (listItemBeans.size() == i
								|| listItemBeans.get(i).getDataType()
										.equals("PICTURE")) {
							break;
						}

						TableRow view_tl = (TableRow) tableLayout.getChildAt(i);

						String seqid = listItemBeans.get(i).getSeqid();
						String isAddreass = listItemBeans.get(i)
								.getIsAddreass();

						if (jc_ename == null
								|| jc_ename.equals("null")) {
							jc_ename = "";
						}
						if (jc_value == null
								|| jc_value.equals("null")) {
							jc_value = "";
						}
						if (jc_cname == null
								|| jc_cname.equals("null")) {
							jc_cname = "";
						}

						if (jc_ename.equals(listItemBeans.get(i).getEname())) {

							if ("1".equals(listItemBeans.get(i)
									.getDownlistType())) {

								LinearLayout ll = (LinearLayout) view_tl
										.getChildAt(1);
								Spinner spinner = (Spinner) ll.getChildAt(0);

								if (spinner == null)
									continue;
								{
									List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

									Map<String, Object> map1 = new HashMap<String, Object>();
									map1.put("FKVALUE", jc_cname);
									map1.put("PKID", jc_value);
									l.add((HashMap<String, Object>) map1);

									MyTable_Register.setAdapter(
											TableAdd.this, spinner, l);
								}

							} else {
								if (!listItemBeans.get(i).getSeqid()
										.equals("13")
										&& !listItemBeans.get(i).getSeqid()
												.equals("14")) {
									if ("8".equals(seqid) || "9".equals(seqid)
											|| "10".equals(seqid)
											|| "11".equals(seqid)) {
										// 城市编码数据返回

										jc_ename = DBManager
												.getNameBySeqid(jc_value,
														seqid, TableAdd.this);

										// 获取与当前简称匹对的 名称

										// 设置 简称 spinner 的 适配
										LinearLayout ll = (LinearLayout) view_tl
												.getChildAt(1);
										Spinner spinner = (Spinner) ll
												.getChildAt(0);

										List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();

										Map<String, Object> map1 = new HashMap<String, Object>();
										map1.put("FKVALUE", jc_ename);
										map1.put("PKID", jc_value);
										l.add((HashMap<String, Object>) map1);

										MyTable_Register.setAdapter(
												TableAdd.this, spinner, l);

									} else {

										if (!listItemBeans.get(i).getDataType()
												.equals("DATE")) {

											EditText et = (EditText) view_tl
													.getChildAt(1);
											et.setText(jc_value);
										}

									}
								}

							}

						}

					}

				}
			
				}
				
			} else {
				// Any other method name shows the network error toast.
				Toast.makeText(TableAdd.this, R.string.netWorkError,
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void getDataError(Context context, String methodName) {
			// Every data error shows the generic toast first; the branches below add
			// method-specific handling.
			Toast.makeText(TableAdd.this, R.string.getDataError,Toast.LENGTH_LONG)
					.show();

			// 图片失败 文件失败
			if ("uploadImg".equals(methodName)) {

				int value_img = (Integer) connMap
						.get("RETURN_VALUE_IMG");

				// A stored value 1 counts as uploaded images: FID_J is reset, the failure flag
				// cleared and the next screen opened as after an insert.
				if (value_img == 0) {
					Toast.makeText(TableAdd.this, "上传图片失败", Toast.LENGTH_LONG)
							.show();

				} else if (value_img == 1) {
					UtilTool.storeString(TableAdd.this, "FID_J", "0");
					UtilTool.storeString(TableAdd.this, "img_fail_flag", null);
					// 清空前面结果
					Toast.makeText(TableAdd.this, "上传图片成功", Toast.LENGTH_LONG)
							.show();

					if (FID != null && !"".equals(FID) && !"null".equals(FID)&&OP_ID!= MapApps.int_OP_ID_value_20) {
						Intent intent = new Intent(TableAdd.this,
								GoodsShow2.class);

						intent.putExtra("OP_ID_PK", OP_ID_PK);
						intent.putExtra("FID", FID);
						intent.putExtra("roleId", "JHXT_GISGLY");

						startActivity(intent);

						finish();

					}
					else if(OP_ID== MapApps.int_OP_ID_value_20){
						
						finish();

				}
					
					else {

						Intent intent = new Intent(TableAdd.this,
								DataListPage.class);

						intent.putExtra("OP_ID", OP_ID + "");
						intent.putExtra("tableName", TBL_NAME);

						intent.putExtra("layerCode", layerCode);
						intent.putExtra("CATEGORY", CATEGORY);
						intent.putExtra("NAME", CATEGORY_NAME);
						startActivity(intent);

						finish();

					}

				}

			}

			if ("getTableFormation".equals(methodName)) {

			} else if ("getDownListInfo".equals(methodName)) {

			} else if ("getDefaultValue".equals(methodName)) {

			} else if ("insertEntitySql_SouBao".equals(methodName)) {

					// A failed insert still leaves the screen as a success would: the goods
					// screen, a plain finish for MapApps.int_OP_ID_value_20, or the data list with
					// the extra poblic set to "true"; the length flags are reset afterwards.
					if (FID != null && !"".equals(FID) && !"null".equals(FID)&&OP_ID!= MapApps.int_OP_ID_value_20) {
						Intent intent = new Intent(TableAdd.this,
								GoodsShow2.class);

						intent.putExtra("OP_ID_PK", OP_ID_PK);
						intent.putExtra("FID", FID);
						intent.putExtra("roleId", "JHXT_GISGLY");
						// 去掉加载
						intent.setAction("NO_SHOW");

						startActivity(intent);

						finish();

					
					} else if(OP_ID== MapApps.int_OP_ID_value_20){
						
						finish();
						
					} 
					
					else {

						Intent intent = new Intent(TableAdd.this,
								DataListPage.class);

						intent.putExtra("OP_ID", OP_ID + "");
						intent.putExtra("tableName", TBL_NAME);

						intent.putExtra("layerCode", layerCode);
						intent.putExtra("CATEGORY", CATEGORY);
						intent.putExtra("NAME", CATEGORY_NAME);
						intent.putExtra("poblic", "true");
						startActivity(intent);

						finish();

					}
				
					MyTable_Register.length11_flag = false;
					MyTable_Register.length40_flag = false;

			}

		}
	};

	/**
	 * 读取传入参数并加载表单结构
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window without a title bar; the layout holds the table, the save button and the side
		// buttons bound in findView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registermain3);
		// Registers this screen in MapApps' activity list; onDestroy removes it again.
		MapApps.addActivity(TableAdd.this);
		
		// User id, department, role and name come from the stored user record; getRefer parses the
		// department and user ids as integers, so both must be numeric text.
		user_id = UtilTool.getUserStr(TableAdd.this, "USER_ID");
		dept_id = UtilTool.getUserStr(TableAdd.this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(TableAdd.this, "N_ROLEID");
		user_name = UtilTool.getUserStr(TableAdd.this, "USER_NAME");
		
		// Two dialogs from the same layout: is_pay_ment asks to confirm saving, while iS_pay_Ment
		// shows the date error when the coupon builder rejects its dates.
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
		filter.addAction("FLAG_IMAGE_INSERT");
		// The image receiver stays registered until onDestroy unregisters it; chosen photos reach
		// picture rows only through it.
		registerReceiver(myReceiver_img, filter);
		
		mInflater = LayoutInflater.from(TableAdd.this);
		//设置时间初始状态为当前系统时间 
		Calendar c = Calendar.getInstance();
		// Start values for the date picker dialog and for updateDisplay.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);
		
		intent = getIntent();
		// OP_ID must arrive as a decimal string extra; a missing or non-numeric value makes
		// parseInt throw during onCreate.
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
		// findView sets titles and side buttons from OP_ID and the caiDanLieBiao extra, so it runs
		// after the extras are read.
		findView(TableAdd.this);
		
		ProgressUtil.show(TableAdd.this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", n_roleid);
		// The schema task overrides its background step to prefer the cached schema file over the
		// server; its result goes to the getTableFormation branch of handler_tbl.
		new CurrencyTask("getTableFormation",servicesParameters,handler_tbl,this){
			@Override
			protected Map<String, Object> doInBackground(Void... params) {
				String work = TableAdd.this.getDecideNetwork();
				Map<String, Object> map;
				// When getDecideNetwork reports a connected interface but getNetConnectStatus
				// returns false, the task returns createDefaultMap() instead of a schema.
				if("gprswin".equals(work) && !getNetConnectStatus()){
					map = createDefaultMap();
				}else{
					String fileName = "OPID_"+TableAdd.this.OP_ID;
					TableVersionUtil vUtil = new TableVersionUtil();
					
					String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
					File XMLFile = new File(SDCardRoot+MapApps.SD_DOWNLOAD_DATA+fileName);
					String tblStr_xml = null;
					List<Map<String, Object>> listMaps = null;
					// No cached file: with a connected interface the schema is requested from the
					// server; a result whose arg1 is 100001 is returned as it is.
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
						// Cached file found: its text is parsed as a JSON list; a non-empty list
						// fills the result as if the server had sent it, while an empty or
						// unparsable one falls back to the server. listMaps_network keeps the
						// parsed list for the dropdown fallback.
						if(SDCardUtil.checkSDCardPresent() && SDCardUtil.checkSDCardRead()){
							try {
								tblStr_xml = vUtil.readXMLFile(fileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
						
							if(tblStr_xml != null){
								upo = "true";
								currencyMessage.arg1 = 100000;
								
								try{
									new JsonService();
									listMaps = JsonService.JsontoListMaps(tblStr_xml);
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
					// In every remaining case the task's own currencyMap is returned.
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
		// Runs on the main thread for messages posted by the worker threads in onActivityResult;
		// arg1 150001 carries a one-path list that is rebroadcast as FLAG_IMAGE_INSERT for
		// myReceiver_img. Every message hides the progress dialog first.
		@Override
		public void handleMessage(Message msg) {
			ProgressUtil.hide();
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
		// Sends changeYHQFbzt with the coupon id and department through wsh, whose success
		// callback only acts on getDownListInfo, so the reply is not processed by this class.
		WebServicesMap param = new WebServicesMap();
		param.put("String", N_YHID);
		param.put("String", dept_id);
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
		// Sends newShopperRegisterPush2 with the department, "1" and the business marker (null or
		// "business"); handler_tbl has no success branch for that name, so only its error
		// callbacks react.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "1");
		servicesParameters.put("String", business);
		if(GetNetWork.getDecideNetwork(TableAdd.this)){
			new CurrencyTask("newShopperRegisterPush2",servicesParameters,handler_tbl,TableAdd.this){
			}.execute();
		}else{
			Intent intent = new Intent(TableAdd.this,NetworkPromptActivity.class);
			startActivity(intent);
		}
		
	}
	
	/** 获取当前上传图片的所有描述*/
	private synchronized void getDataMS(){
		// Requires at least one row in the local miaoshu table, which every caller checks first.
		// Parameters: OP_ID, the new record id in s, user id, the joined descriptions, V_Spxx and
		// null; the reply goes to the updateProductImages branch of handler_tbl.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", s);
		servicesParameters.put("String", user_id);
		lists =  DBUtils.selectAllms("miaoshu", TableAdd.this);
		// With rows whose inputvalues are A, B and C and user 7 the text is
		// A&&7_0.jpg@@B&&7_1.jpg@@C, so each later description is paired with the image uploaded
		// from the row before it.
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
		// The preferences opened here are used by the Oracle builder to cache the last values
		// entered per OP_ID, so they must exist before saving.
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
		// Removes the crop output and the camera capture files this screen created, if they exist.
		if (sdcardTempFile != null && !sdcardTempFile.equals("")
				&& !sdcardTempFile.equals("null") && sdcardTempFile.exists())
			sdcardTempFile.delete();
		if (tmpFile != null && !tmpFile.equals("")
				&& !tmpFile.equals("null") && tmpFile.exists())
			tmpFile.delete();
		// Pairs with the registration in onCreate; the location service is stopped as the screen
		// goes away.
		unregisterReceiver(myReceiver_img);
		MapApps.removeActivity(TableAdd.this);
		Intent intent = new Intent(TableAdd.this, GoogleLocationService.class);
		TableAdd.this.stopService(intent);
	}
	
	private void findView(Context mContext){
		// Binds the fixed views, inflates the picture gallery layouts without a parent (getRefer
		// reads radioGroup_gallery from one of them) and sets the title and side buttons per
		// OP_ID.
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
		// The top save button is always shown as the submit button and opens the confirm dialog in
		// onClick.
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
		
		// The context passed in must implement View.OnClickListener; onCreate passes this
		// activity.
		textView_map.setOnClickListener((View.OnClickListener)mContext);
		
		// Image-source dialog with camera, local album and cancel buttons, all routed through
		// onClick.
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
		// The add-category button appears only when launched with caiDanLieBiao set to "yes".
		if(getIntent().getStringExtra("caiDanLieBiao") != null && !"".equals(getIntent().getStringExtra("caiDanLieBiao"))&& !getIntent().getStringExtra("caiDanLieBiao").equals("null")){
			if("yes".equals(getIntent().getStringExtra("caiDanLieBiao"))){
				btn_tianjiazhonglei = (RelativeLayout)findViewById(R.id.btn_tianjiazhonglei);
				btn_tianjiazhonglei.setVisibility(View.VISIBLE);
				btn_tianjiazhonglei.setOnClickListener(this);
			}
		}
		
		// Titles per OP_ID; for several of them a role 3 or 5 user also sees the qualification
		// button, or for OP_ID 159 the company button.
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
		// The photo popup is created on first use and reused afterwards, always shown at the
		// bottom of the main layout.
		if(pop == null){
			initPop();
		}
		pop.showAtLocation(rel_registermain, Gravity.BOTTOM, 0, 0);// 在界面底部显示PopupWindow
	}
	
	/** 时间选择*/
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
			// Stores the picked date and writes it to btn_text through updateDisplay, which
			// appends the hour, minute and second captured in onCreate.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay(btn_text);
		}
	};
	
	@Override
	protected void onResume() {
		// Read again on every resume, so ids stored by a nested form (LSSJ_QYID from the
		// MapApps.int_OP_ID_value_20 form, N_COMPANYID from OP_ID 160) change where the
		// qualification and company buttons lead.
		lssj_qyid = UtilTool.getUserStr(TableAdd.this, "LSSJ_QYID");
		N_COMPANYID = UtilTool.getUserStr(TableAdd.this, "N_COMPANYID");
		super.onResume();
	}

/**
 * 
 * 该类表格编辑界面
 *
 */
	/**
	 * 
	 * 初始化拍照对话框控件；
	 */
	private void initPop() {
		View view = getLayoutInflater().inflate(R.layout.popwindowphoto, null);
		pop = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		// The literal 0000000000 is octal zero, so the background is a fully transparent color;
		// setting a background lets touches outside dismiss the popup.
		pop.setBackgroundDrawable(new ColorDrawable(0000000000));
		pop.setAnimationStyle(R.style.AnimBottom);
		pop.setFocusable(true);
		linear_xiangji = (LinearLayout) view.findViewById(R.id.linear_xiangji);
		linear_xiangce = (LinearLayout) view.findViewById(R.id.linear_xiangce);
		linear_xiugai = (LinearLayout) view.findViewById(R.id.linear_xiugai);
		linear_quxiao = (LinearLayout) view.findViewById(R.id.linear_quxiao);
		// The edit entry of the popup is hidden, leaving camera, album and cancel.
		linear_xiugai.setVisibility(View.GONE);
		linear_xiangji.setOnClickListener(this);
		linear_xiangce.setOnClickListener(this);
		linear_xiugai.setOnClickListener(this);
		linear_quxiao.setOnClickListener(this);

	}

	/**
	 * Reacts on touch rather than click: id 666 loads a dropdown's list when released, the rotate
	 * and delete buttons act 100 ms after release, and the four business-hour spinners get their
	 * allowed times when released. It returns false so the view still handles the touch, except
	 * when a dropdown's parent field is unset.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case 666:
			// 下拉框：按下记录点击，拖动则取消
			if (event .getAction() == MotionEvent.ACTION_DOWN){
				onTouchFlag = true;
			}
			// Any touch on a dropdown drops focus from the form's current EditText.
			if (MyTable_Register.getCurrentEt() != null)
				MyTable_Register.getCurrentEt().clearFocus();
			if (event .getAction() == MotionEvent.ACTION_MOVE){
				onTouchFlag = false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner_downlist = (Spinner) view;
				// The row position sits in the tag_first tag of the spinner's grandparent.
				index = (Integer) ((View) view.getParent().getParent()).getTag(R.id.tag_first);
				ItemBean itemBean = listItemBeans.get(index);
				String listfield = itemBean.getListfield();
				String field = itemBean.getFIELD_ID() + "";
				String listrelation = itemBean.getListrelation();
				String listrelationfield = null;
				String seqid = itemBean.getSeqid();
				String val2 = null;
				
				// listfield "1368" marks the merchant-type dropdown, whose reply and selection get
				// special handling.
				if (listfield.equals("1368")){
					ISShangHuLeiXing = true;
				}

				// 上级字段必须先有选择值
				if (itemBean.getListrelationfield() != null) {
					// The parent is the item whose FIELD_ID equals listrelationfield; an empty
					// PKID in its spinner tag shows a prompt naming the parent (or a generic one
					// when it has no name) and consumes the touch.
					listrelationfield = itemBean.getListrelationfield();

					for (int i = 0; i < listItemBeans.size(); i++) {
						ItemBean item = listItemBeans.get(i);
						if (listrelationfield != null
								&& listrelationfield.equals(item.getFIELD_ID() + "")) {
							TableRow tab = (TableRow) tableLayout.getChildAt(i);
							LinearLayout linear_valu = (LinearLayout) tab.getChildAt(1);
							Map<String, Object> map = (Map<String, Object>) linear_valu.getChildAt(0).getTag();
							val2 = map.get("PKID").toString().trim();
							String name = item.getCname();
							if ("".equals(name.trim())) {
								name = "请先选择其他数据";
							} else {
								name = "请先选择<" + name + ">";
							}
							if ("".equals(val2) || val2 == null) {
								Toast.makeText(TableAdd.this, name, 2).show();
								return true;
							}
						}
					}

				}

				// 依次重置所有下级下拉框
				String val = field;
				// With A, then B depending on A, then C depending on B in list order, touching A
				// resets B and then C, because val moves to each reset item's id; a dependant
				// listed before its parent is not reached in this single pass.
				for (int i = 0; i < listItemBeans.size(); i++) {
					ItemBean item = listItemBeans.get(i);
					if (val.equals(item.getListrelationfield())) {
						TableRow tab = (TableRow) tableLayout.getChildAt(i);
						LinearLayout linear_valu = (LinearLayout) tab.getChildAt(1);
						Spinner spinner = (Spinner) (linear_valu.getChildAt(0));
						spinner.setSelection(0);
						val = item.getFIELD_ID() + "";
					}
				}

				int count = spinner_downlist.getAdapter().getCount();
				// The list kept in the spinner's tag_ssDownFirst tag is shown while the request
				// runs; a first entry other than the placeholder text makes T.getChoice() replace
				// it.
				listItems_downlist = (List<Map<String, Object>>) view.getTag(R.id.tag_ssDownFirst);
				String name = listItems_downlist.get(0).get("FKVALUE").toString().trim();
				//如果第一级不是请选择的下拉，那么它就认为已经是下级的哪些下拉
				if (!"请选择".equals(name)) {
					
					listItems_downlist = null;
					listItems_downlist = new ArrayList<Map<String, Object>>();
					listItems_downlist.addAll(T.getChoice());
				}
				textAdapter_downlist3 = null;
				textAdapter_downlist3 = new TextAdapter3(TableAdd.this, listItems_downlist);
				textAdapter_downlist3.notifyDataSetChanged();
				spinner_downlist.setAdapter(textAdapter_downlist3);

				SharedPreferences preferences = null;
				// list_table is null until the schema has arrived, so before that only a no-data
				// toast appears. Re-deriving listItemBeans here replaces any reduced list set by
				// the merchant-type switch.
				if (list_table != null) {
					
					listItemBeans = DealData.getData(list_table, OP_ID);
					preferences = getSharedPreferences(MapApps.IP_Info, Context.MODE_PRIVATE);
					String deptId = preferences.getString("DEPT_ID", "null");
					try {
						// list_downlist is first built from local menu data, then the server
						// request is sent; its reply, or the network-error fallback, decides what
						// the spinner finally shows.
						list_downlist = null;
						JsonService jService = new JsonService();
						list_downlist = jService.JsontoListMaps(MenuManager.getMeNU(TableAdd.this,
								Integer.parseInt(listfield), dept_id, listrelationfield, val2));
					} catch (Exception e) {
						list_downlist = null;
						e.printStackTrace();
					}
					WebServicesMap properties_down = new WebServicesMap();
					properties_down.put("Integer", Integer.parseInt(field));
					properties_down.put("String", user_id);
					properties_down.put("String", dept_id);
					properties_down.put("String", listrelationfield);
					properties_down.put("String", val2);
					// listfieldnetWork, y1 and y2 remember this request for the network-error
					// fallback in handler_tbl.
					listfieldnetWork = Integer.parseInt(listfield);
					y1 = listrelationfield;
					y2 = val2;
					if (GetNetWork.getDecideNetwork(TableAdd.this)) {
						new CurrencyTask("getDownListInfo", properties_down, handler_tbl, TableAdd.this) {
						}.execute();
					} else {
						Intent i = new Intent(TableAdd.this, NetworkPromptActivity.class);
						startActivity(i);
					}
				} else {
					Toast.makeText(TableAdd.this, "暂无数据", 2).show();
				}

				// 有上级字段时再加载一次
				if(listrelationfield != null && !"".equals(listrelationfield)) {
					listItems_downlist = (List<Map<String, Object>>) view.getTag(R.id.tag_ssDownFirst);
					name = listItems_downlist.get(0).get("FKVALUE").toString().trim();
					//如果第一级不是请选择的下拉，那么它就认为已经是下级的哪些下拉
					if (!"请选择".equals(name)) {
						
						listItems_downlist = null;
						listItems_downlist = new ArrayList<Map<String, Object>>();
						listItems_downlist.addAll(T.getChoice());
					}
					textAdapter_downlist3 = null;
					textAdapter_downlist3 = new TextAdapter3(TableAdd.this, listItems_downlist);
					textAdapter_downlist3.notifyDataSetChanged();
					spinner_downlist.setAdapter(textAdapter_downlist3);

					if (list_table != null) {
						
						listItemBeans = DealData.getData(list_table, OP_ID);
						preferences = getSharedPreferences(MapApps.IP_Info, Context.MODE_PRIVATE);
						String deptId = preferences.getString("DEPT_ID", "null");
						try {
							list_downlist = null;
							JsonService jService = new JsonService();
							list_downlist = jService.JsontoListMaps(MenuManager.getMeNU(TableAdd.this,
									Integer.parseInt(listfield), dept_id, listrelationfield, val2));
						} catch (Exception e) {
							list_downlist = null;
							e.printStackTrace();
						}
						WebServicesMap properties_down = new WebServicesMap();
						properties_down.put("Integer", Integer.parseInt(field));
						properties_down.put("String", user_id);
						properties_down.put("String", dept_id);
						properties_down.put("String", listrelationfield);
						properties_down.put("String", val2);
						listfieldnetWork = Integer.parseInt(listfield);
						y1 = listrelationfield;
						y2 = val2;
						if (GetNetWork.getDecideNetwork(TableAdd.this)) {
							new CurrencyTask("getDownListInfo", properties_down, handler_tbl, TableAdd.this) {
							}.execute();
						} else {
							Intent i = new Intent(TableAdd.this, NetworkPromptActivity.class);
							startActivity(i);
						}
					} else {
						Toast.makeText(TableAdd.this, "暂无数据", 2).show();
					}

				}
			}
			break;
		case R.id.button_zheng:
			//点击旋转图片
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.img_zheng_close_new);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.img_zheng_new);
				final View pressed = view;
				// A 100 ms CountDownTimer defers the work: onFinish turns the bitmap held in
				// tag_view by 90 degrees, stores the result in this view and in the view kept
				// under its button_zheng tag, shows it in the ImageView held in tag_del and caches
				// it under the path in the plain tag.
				new CountDownTimer(100, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						String path = pressed.getTag().toString();
						fitBitMap = (Bitmap) pressed.getTag(R.id.tag_view);
						fitBitMap = Rotate_utils.rotateBitmap(fitBitMap, 90);
						pressed.setTag(R.id.tag_view, fitBitMap);
						//同步更新button_zheng上的tag_view
						View buttonZheng = (View)pressed.getTag(R.id.button_zheng);
						buttonZheng.setTag(R.id.tag_view, fitBitMap);
						
						ImageView imageView = (ImageView) pressed.getTag(R.id.tag_del);
						imageView.setImageBitmap(fitBitMap);  //把这个bitmap 塞进adapter生成的动态view控件中
						BitmapCache.getInstance().addCacheBitmap(path, fitBitMap);
						Animation mRotate_pic_no = AnimationUtils.loadAnimation(TableAdd.this, R.anim.rotate_zheng);
						imageView.startAnimation(mRotate_pic_no);
					}
				}.start();

			}
			break;
		case R.id.button_fan:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.img_fan_close_new);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.img_fan_new);
				final View pressed = view;
				// Same as the clockwise button but rotates by -90 degrees and keeps the view under
				// the button_fan tag in step.
				new CountDownTimer(100, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						String path = pressed.getTag().toString();
						fitBitMap = (Bitmap) pressed.getTag(R.id.tag_view);
						fitBitMap = Rotate_utils.rotateBitmap(fitBitMap, -90);
						pressed.setTag(R.id.tag_view, fitBitMap);
						
						//同步更新button_fan上的tag_view
						View buttonFan = (View)pressed.getTag(R.id.button_fan);
						buttonFan.setTag(R.id.tag_view, fitBitMap);
						
						ImageView imageView = (ImageView) pressed.getTag(R.id.tag_del);
						imageView.setImageBitmap(fitBitMap);
						BitmapCache.getInstance().addCacheBitmap(path, fitBitMap);
						Animation mRotate_pic_no = AnimationUtils.loadAnimation(TableAdd.this, R.anim.rotate_fan);
						imageView.startAnimation(mRotate_pic_no);
					}
				}.start();

			}
			break;
		case R.id.pub_imgdel_del:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.img_del_close_new);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.img_del_new);
				final View pressed = view;
				// After 100 ms the image at the tag_del index leaves the row's path list; an
				// emptied row is hidden and its tag reset to null, which makes the receiver start
				// a new list and lets validation report a required picture row as empty.
				new CountDownTimer(100, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onFinish() {
						int _index = (Integer) pressed.getTag(R.id.tag_del);
						currentShowPicGallery = (LinearLayout) pressed.getTag(R.id.tag_view);
						List<String> mImgUrl = (List<String>) currentShowPicGallery.getTag();
						mImgUrl.remove(_index);
						if(mImgUrl.size() == 0) {
							currentShowPicGallery.setVisibility(View.GONE);
							currentShowPicGallery.setTag(null);
						}else {
							Gallery gallery = (Gallery) currentShowPicGallery.findViewById(
									R.id.pub_gallery_gallery);
							ImgAdapter _imgAdapter = new ImgAdapter(TableAdd.this, 
									mImgUrl, currentShowPicGallery);
							gallery.setAdapter(_imgAdapter);
							TextView picText = (TextView) currentShowPicGallery.findViewById(R.id.pub_gallery_textview);
							// The caption is rewritten with the remaining count and the row label.
							picText.setText("您已选择 " + mImgUrl.size() + " 张<" + currentClickPicName + 
									">," + MapApps.MOST);
						}
					}
				}.start();

			}
			break;
		case R.id.yysj1_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner1 = (Spinner) view;

				// The first opening time may range from 0:00 to the first closing time, or to
				// 24:00 when that hour is 0; with a closing time of 18:30 the choices run 0:00,
				// 0:30 up to 18:30.
				if (hour2 != 0) {
					initSpinnertime(spinner1, 0, 0, hour2, minute2);
				} else {
					initSpinnertime(spinner1, 0, 0, 24, 0);
				}
			}

			break;

		case R.id.yysj2_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner2 = (Spinner) view;

				// The first closing time runs from the first opening time to the second opening
				// time, or to 24:00 when that is unset.
				if (hour3 != 0) {
					initSpinnertime(spinner2, hour1, minute1, hour3, minute3);
				} else {
					initSpinnertime(spinner2, hour1, minute1, 24, 0);
				}

				// While the first opening spinner still shows the placeholder or 24:00, only the
				// placeholder is offered here.
				if (spinner1.getSelectedItem().equals("请选择") || hour1 == 24) {
					initSpinnertimeData(spinner2);
				}
			}

			break;
		case R.id.yysj3_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner3 = (Spinner) view;

				// The second opening time runs from the first closing time to the second closing
				// time or 24:00, with the same placeholder rule based on the first closing
				// spinner.
				if (hour4 != 0) {
					initSpinnertime(spinner3, hour2, minute2, hour4, minute4);
				} else {
					initSpinnertime(spinner3, hour2, minute2, 24, 0);
				}

				if (spinner2.getSelectedItem().equals("请选择") || hour2 == 24) {
					initSpinnertimeData(spinner3);
				}
			}
			break;
		case R.id.yysj4_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner4 = (Spinner) view;
				// The second closing time runs from the second opening time to 24:00, and offers
				// only the placeholder while that opening time is unset or 24:00.
				initSpinnertime(spinner4, hour3, minute3, 24, 0);
				if (spinner3.getSelectedItem().equals("请选择") || hour3 == 24) {
					initSpinnertimeData(spinner4);
				}
			}
			break;

		default:
			break;
		}
		return false;
	}

	/* 下拉框选中的事件 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id){
		// Business-hour spinners store their parsed time; form dropdowns (id 666) store the chosen
		// item in the spinner's tag, switch extra rows and form variants, and request linked
		// default values.
		String isinherit;
		String listrelation;
		switch (adapterView.getId()) {

		    /*营业时间1*/
			case R.id.yysj1_btn:
				selectedItem1 = (String) adapterView.getSelectedItem();
				if (!selectedItem1.equals("请选择")) {
					// An H:mm choice such as 9:30 gives hour1 9 and minute1 30, and 24:00 gives
					// hour 24; the placeholder resets both to 0.
					String[] time1 = selectedItem1.split(":");
					hour1 = Integer.parseInt(time1[0]);
					minute1 = Integer.parseInt(time1[1]);
				}else{
					hour1 = 0;
					minute1 = 0;
				}
				break;
			/*营业时间2*/
			case R.id.yysj2_btn:
				/** 获取选中index的值 */
				selectedItem2 = (String) adapterView.getSelectedItem();
				
				if (!selectedItem2.equals("请选择")) {
					/** 对文本进行拆分 */
					String[] time2 = selectedItem2.split(":");
					hour2 = Integer.parseInt(time2[0]);
					minute2 = Integer.parseInt(time2[1]);
				}else{
					hour2 = 0;
					minute2 = 0;
				}
				break;
			/*营业时间3*/
			case R.id.yysj3_btn:
				/** 获取选中index的值 */
				selectedItem3 = (String) adapterView.getSelectedItem();
				if (!selectedItem3.equals("请选择")) {
					/** 对文本进行拆分 */
					String[] time3 = selectedItem3.split(":");
					hour3 = Integer.parseInt(time3[0]);
					minute3 = Integer.parseInt(time3[1]);
				}else{
					hour3 = 0;
					minute3 = 0;
				}
				break;
			/*营业时间4*/
			case R.id.yysj4_btn:
				selectedItem4 = (String) adapterView.getSelectedItem();
				if (!selectedItem4.equals("请选择")) {
					String[] time4 = selectedItem4.split(":");
					hour4 = Integer.parseInt(time4[0]);
					minute4 = Integer.parseInt(time4[1]);
				}else{
					hour4 = 0;
					minute4 = 0;
				}
				break;
			/*下拉框*/
			case 666:
			{   
					// issue is the selected item's toString; for a map item that text holds keys
					// and values, so the contains checks below match anywhere in it, e.g. a PKID
					// of 12 satisfies contains("2").
					issue=adapterView.getItemAtPosition( position).toString();
					
				    Map<String, Object> item=(Map<String, Object>)((Adapter)adapterView.getAdapter()).getItem(position);
					// The spinner's tag now holds the chosen map; the builders, validation and
					// dependent-dropdown checks read PKID and FKVALUE from this tag.
					adapterView.setTag(item);
					/*TableLayout第几行索引值*/
					if(view!=null){
						
					// The row position is in the tag_first tag three parents above the item view;
					// with a null view the previous index is kept.
					index=(Integer) ((View)view.getParent().getParent().getParent()).getTag(R.id.tag_first);
					}
					/*当前行对应的字段*/
					ItemBean itemBean=listItemBeans.get(index);
					
					field=itemBean.getFIELD_ID()+"";
					/* 获取是否联动字段 */
					isinherit=itemBean.getIsinherit();
					listrelation=itemBean.getListrelation();
					itemBean.getSeqid();
					// Field 53: item text containing 2 or 37 shows the table-number and payment-QR
					// rows, anything else hides them.
					if (StrUtils.isNotNull(field)&&field.equals("53")) {
						if (issue.contains("2") || issue.contains("37")) {
							rel_zhuohaoxinxi.setVisibility(View.VISIBLE);
							rel_zhifuerweima.setVisibility(View.VISIBLE);
						} else {
							rel_zhuohaoxinxi.setVisibility(View.GONE);
							rel_zhifuerweima.setVisibility(View.GONE);
						}
					}
					
					if(!issue.contains("请选择")){
						ISspfl=true;
					}
					// A no-data choice leaves listItems as "" followed by the no-data text, which
					// makes getRefer refuse to save.
					listItems.clear();
					if(issue.contains("暂无数据")){
						listItems.add("");
						listItems.add("暂无数据");
					}
					/*判断获取商户类型  ISShangHuLeiXing=true 判断是否是商户类型*/
					if(ISShangHuLeiXing){
						/*个人是2 企业是1*/
						/*TYPE_LEIXING  1：企业     2：个人*/
						if(issue.contains("个人")){
							ISShangHuLeiXing=false;
							// The current rows are run through the insert builder before the
							// switch, which as a side effect writes a local record file and cache
							// entries.
							insert_sql =getinsert_sql1_tableLayout_oracle(tableLayout,listItemBeans,list_downlist,OP_ID,dept_id,list_table);
							UtilTool.storeString(TableAdd.this, "TYPE_LEIXING", "2");
							//判断选中的值重新赋值tableLayout
							listItemBeans_add=new ArrayList<ItemBean>();
							// The rebuilt form keeps every item whose isUpdateimportant is not
							// "3"; listItemBeans_new keeps the full schema for the company option.
							for (int j = 0; j < listItemBeans_new.size(); j++) {
								ItemBean itemBean_new=listItemBeans_new.get(j);
								if(!itemBean_new.getIsUpdateimportant().equals("3")){
									listItemBeans_add.add(itemBean_new);
								}
							}
							listItemBeans=listItemBeans_add;
							
							tableLayout.removeAllViews();
							new MyTable_Register(tableLayout, tableRow_style,linearLayout,TableAdd.this,tableLayout_tv,tableLayout_et,listItemBeans, tableLayout_spinner, user_name, layerCode, OP_ID, local_file_name, title_bstype, true,handler_tbl,type_leixing);
							
							//----------------------------add经纬度
							String xpoint_add;
							String ypoint_add;
			            	// The rebuilt rows get their coordinates again, from the launch extras
			            	// when both are present, otherwise from the stored pair.
			            	if(getIntent().getStringExtra("latitude")!=null && !"".equals(getIntent().getStringExtra("latitude")) && getIntent().getStringExtra("longitude")!=null && !"".equals(getIntent().getStringExtra("longitude"))){
			            		xpoint_add =  getIntent().getStringExtra("longitude");
				    			ypoint_add =  getIntent().getStringExtra("latitude");
			            	}else{
				    			xpoint_add = UtilTool.getString(TableAdd.this, "G_longitude");
				    			ypoint_add = UtilTool.getString(TableAdd.this, "G_latitude");
			            	} 
							for (int j = 0; j <tableLayout.getChildCount(); j++) {
								
								if (listItemBeans.size() ==j) {
									break;
								}
								if (listItemBeans.get(j).getDataType().equals("PICTURE")) {
									break;
								}
								/*经度uid 5*/
								TableRow view_tl = (TableRow) tableLayout.getChildAt(j);
								if ("5".equals(listItemBeans.get(j).getSeqid())) {
									
									EditText et = (EditText) view_tl.getChildAt(1);
									et.setText(xpoint_add + "");
								} 
								/*纬度uid 6*/
								else if ("6".equals(listItemBeans.get(j).getSeqid())) {
									
									EditText et = (EditText) view_tl
											.getChildAt(1);
									et.setText(ypoint_add + "");
								}
							}
							//-----------------------add经纬度
									
						}
						/*如果是企业*/
						else if(issue.contains("企业")){
							ISShangHuLeiXing=false;
							
							UtilTool.storeString(TableAdd.this, "TYPE_LEIXING", "1");
							//判断选中的值重新赋值tableLayout
							if(!(listItemBeans_add==null || listItemBeans_add.equals("") || listItemBeans_add.equals("null"))){
							
							listItemBeans=listItemBeans_add;
							}
							// The builder runs on the reduced list when one exists, then the form
							// is rebuilt from the full list in listItemBeans_new.
							insert_sql =getinsert_sql1_tableLayout_oracle(tableLayout,listItemBeans,list_downlist,OP_ID,dept_id,list_table);
							listItemBeans=listItemBeans_new;
							tableLayout.removeAllViews();
							new MyTable_Register(tableLayout, tableRow_style,linearLayout,TableAdd.this,tableLayout_tv,tableLayout_et,listItemBeans, tableLayout_spinner, user_name, layerCode, OP_ID, local_file_name, title_bstype, true,handler_tbl,type_leixing);
							//----------------------------add经纬度
							String xpoint_add;
							String ypoint_add;
			            	if(getIntent().getStringExtra("latitude")!=null && !"".equals(getIntent().getStringExtra("latitude")) && getIntent().getStringExtra("longitude")!=null && !"".equals(getIntent().getStringExtra("longitude"))){
			            		xpoint_add =  getIntent().getStringExtra("longitude");
				    			ypoint_add =  getIntent().getStringExtra("latitude");
			            	}else{
				    			xpoint_add = UtilTool.getString(TableAdd.this, "G_longitude");
				    			ypoint_add = UtilTool.getString(TableAdd.this, "G_latitude");
			            	}  
							for (int j = 0; j <tableLayout.getChildCount(); j++) {
								
								if (listItemBeans.size() ==j) {
									break;
								}
								if (listItemBeans.get(j).getDataType().equals("PICTURE")) {
									break;
								}
								/*经度uid 5*/
								TableRow view_tl = (TableRow) tableLayout.getChildAt(j);
								if ("5".equals(listItemBeans.get(j).getSeqid())) {
									
									EditText et = (EditText) view_tl.getChildAt(1);
									et.setText(xpoint_add + "");
								} 
								/*纬度uid 6*/
								else if ("6".equals(listItemBeans.get(j).getSeqid())) {
									
									EditText et = (EditText) view_tl
											.getChildAt(1);
									et.setText(ypoint_add + "");
								}
							}
							//-----------------------add经纬度
						}
						
						
					}
					
			try {
				String field_id=null;//关联字段
				/*判断此字段是否是联动字段，是否是上一级字段*/
				if(isinherit !=null&&"1".equals(isinherit)){

					// For an inherited field (isinherit "1") with listrelation "1", field_id is
					// its parent's FIELD_ID.
					if("1".equals(listrelation)){

						//获取上级字段编号
						field_id=itemBean.getListrelationfield();//父字段
					}
				}
				// val1 is the chosen PKID; val2 becomes the parent's PKID when the parent is a
				// dropdown, or its trimmed EditText text otherwise. Any exception is printed and
				// the values found so far are used.
				String val1_no=((Map<String, Object>)adapterView.getTag()).get("PKID").toString().trim();
				val1=val1_no;
				/*循环查询当前选中的下拉字段是不是上级字段，如果是则取出值*/
				for (int i = 0; i < listItemBeans.size(); i++) {
					ItemBean itemBean2=listItemBeans.get(i);
					String fieds = itemBean2.getFIELD_ID()+"";
				if ((field_id!=null) && (!T.isBlank(fieds))) {
					if (field_id.equals(fieds)) {
						
						//上级字段所在的行
						TableRow view_tl = (TableRow) tableLayout.getChildAt(i);
						/*判断是否是下拉*/
						if("1".equals(listItemBeans.get(i).getDownlistType()))
						{	
							LinearLayout ll = (LinearLayout) view_tl.getChildAt(1);
							//判断选中的值
						Map<String, Object>	item2=(Map<String, Object>)ll.getChildAt(0).getTag();
							
						val2=item2.get("PKID").toString().trim();
						break;
						}
						else
						{
						val2=((EditText) view_tl.getChildAt(1)).getText().toString().trim();
						}
					} 
			}
		}
				
			} 
			catch (Exception e) {
			e.printStackTrace();
			} 
			
			
			/*判断此字段是否是联动字段，是否是上一级字段*/
			if("1".equals(isinherit)){
					// Inherited fields ask the server for default values of other fields; val3,
					// val4 and val5 keep the request so the network-error branch can answer it
					// locally once.
					WebServicesMap servicesParameter1 = new WebServicesMap();
					servicesParameter1.put("Integer", OP_ID);
					servicesParameter1.put("Integer", Integer.parseInt(field));
					servicesParameter1.put("String", val1);
					servicesParameter1.put("String", val2);
					
					ival="true";
					val3=val1;
					val4=val2;
					val5=Integer.parseInt(field);
					if (GetNetWork.getDecideNetwork(TableAdd.this)) {
						new CurrencyTask("getDefaultValue",servicesParameter1,handler_tbl,TableAdd.this) {}.execute();
					}else {
						Intent intent = new Intent(TableAdd.this,NetworkPromptActivity.class);
						startActivity(intent);
					}
				}
			}
				break;
				
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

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
			// Date button: the row position is in the parent's tag_first tag, and the single date
			// dialog, created on first use, writes into currency_btn.
			index = (Integer) ((View) v.getParent()).getTag(R.id.tag_first);
			btn_text = (Button)v;
			listItemBeans.get(index).getDataType();
			currency_btn = (Button)v;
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
			// The seqid routes the coming dropdown reply to the age picker when it is "84";
			// age_content later receives the chosen range.
			seqid = itemBean_age.getSeqid();
			
			WebServicesMap servicesParameters_downs = new WebServicesMap();
			servicesParameters_downs.put("Integer", Integer.parseInt(field_age));
			servicesParameters_downs.put("String", user_id);
			servicesParameters_downs.put("String", dept_id);
			servicesParameters_downs.put("String", checkRlt_age);
			servicesParameters_downs.put("String", null);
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
			// The plain tag holds the row's label and the btn tag its picture container; a row
			// already holding MapApps.MOST_NUM images gets a limit toast instead of the photo
			// popup.
			currentClickPicName = (String) v.getTag();
			currentShowPicGallery = (LinearLayout) v.getTag(R.id.btn);
			List<String> hasPicUrl_ = (List<String>)currentShowPicGallery.getTag();
			String picCname_ = (String)currentShowPicGallery.getTag(R.id.Cname);
			if(picCname_!=null && !"".equals(picCname_) && "null".equals(picCname_)){
			}
			if(hasPicUrl_!=null && hasPicUrl_.size() == MapApps.MOST_NUM){
				Toast.makeText(this, "最多可上传"+MapApps.MOST_NUM+"张", Toast.LENGTH_LONG).show();
				break;
			}
			showPop();
			break;
		}
		case 12345: {
			// Opens the map picker with the stored coordinates; its result, under request 110000,
			// fills the coordinate rows in onActivityResult.
			Intent intent = new Intent(this, TableAdd_Map.class);
			SharedPreferences sett = this.getSharedPreferences(StrUtils.SHARE_ip_info, MODE_PRIVATE);
			latitude = sett.getString("latitude", "");
			longitude = sett.getString("longitude", "");
			intent.putExtra("latitude", latitude + "");
			intent.putExtra("longitude", longitude + "");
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
			// isRefresh_bocui is stored as "true" before anything else, even when saving is then
			// cancelled. The coupon flow (action yhq) first checks the user name, phone, password
			// and existing-phone flags kept by MyTable_Register.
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
				
				// The confirm dialog's listeners are replaced on every press; confirming calls
				// getRefer.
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
			// Closes the payment-method dialog without storing any choice.
			dialog.cancel();
		}
			
			break;

		case R.id.linear_xiangji: {
			pop.dismiss();
				List<String> hasPicUrl_ = (List<String>)currentShowPicGallery.getTag();
				String picCname_ = (String)currentShowPicGallery.getTag(R.id.Cname);
				
				// Taking a photo is refused when the row already holds MapApps.MOST_NUM images.
				if(hasPicUrl_!=null && hasPicUrl_.size() == MapApps.MOST_NUM){
					Toast.makeText(this, "当前最多支持同时上传"+MapApps.MOST_NUM+"张图片", Toast.LENGTH_LONG).show();
					break;
				}
				
			// The capture target is a new timestamped file on external storage; the camera is told
			// to write there only when a card is present, and request 101 reads the file path
			// back.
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
				// Album pick answered under request 150001; a missing picker app shows a toast.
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
			int i = (Integer)v.getTag(R.id.tag_del);
				v.setBackgroundResource(R.drawable.img_del_close);
				// With the failed-image flag set, the index removes from img_fail and an emptied
				// list leaves for the data list; otherwise it removes from list_imgUrl and redraws
				// or clears the gallery.
				if(UtilTool.getString(this, "img_fail_flag")!=null){
					
					img_fail.remove(i);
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
					if(list_imgUrl.size()==0){
						layout_img.removeAllViews();
					}else{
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
			
				// Opens a nested TableAdd for OP_ID 193 on the payment-picture table.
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

			// Each checked method appends its name and "、", and its flag is stored as "1" or ""
			// for the next time the dialog opens.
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

			String getStr = null;//去掉最后的顿号
			// The final "、" is dropped, so with the first and third boxes checked the text is
			// those two names joined by one "、".
			if (Str != null && !Str.equals("")) {
				getStr = Str.substring(0, Str.length() - 1);
			}
			btn_zhifu.setText(getStr);
			btn_zhifu.setWidth(20);
			
			dialog.dismiss();

			break;
		}
		case R.id.linear_zhaopingqiyexx: {
			
			// Without a stored company id a nested TableAdd for OP_ID 160 creates one; otherwise
			// that company's detail page opens.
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
			
			// With a stored LSSJ_QYID the qualification details open; otherwise a nested TableAdd
			// for MapApps.OP_ID_value_20 creates them.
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
			// The MapApps.int_OP_ID_value_141, 46 and 142 operations reopen their list screens
			// before closing; other OP_IDs just close.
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
			// Same as the popup camera entry, reached through the image-source dialog.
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
						// Same as the popup album entry, reached through the image-source dialog.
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
			// Writes the chosen start and end ages, joined by "-", into the age button.
			age_content.setText(agek+"-"+agej);
			if (pop_age != null) {
				pop_age.dismiss();
			}
			
			break;
		}
		case 987: {
			index = (Integer) ((View) v.getParent()).getTag(R.id.tag_first);
			// The flag routes the coming dropdown reply to the payment-method dialog; btn_zhifu
			// receives the chosen methods.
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
			btn_zhifu = (Button) v;
			break;
		}
		default:
			break;
		}

	}

    /**
     * Request 110000 returns map coordinates, 101 a camera capture in tmpFile, 150001 an album
     * pick and 105 a crop written to sdcardTempFile. Images for OP_ID 9 and 193 go through the
     * crop first; all other images, and every crop result, are posted from a worker thread to
     * handler, whose broadcast adds them to the current picture row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 110000 with a latitude extra is read as a map result whatever its result code.
        // Any other request that returns RESULT_OK with a latitude extra also lands here, except
        // 150001 and 105, so the camera branch below only runs when its intent carries no latitude.
        if ((requestCode == 110000 || resultCode == RESULT_OK)
                && data != null && data.getExtras() != null
                && data.getExtras().getString("latitude") != null
                && requestCode != 150001 && requestCode != 105) {
            // 定位地图 当地图标注获取坐标后,拿出坐标信息
            latitude = data.getExtras().getString("latitude");
            longitude = data.getExtras().getString("longitude");
            if (latitude.equals("") || "".equals(longitude)) {
                Toast.makeText(this, "网络信号不佳,获取坐标失败", Toast.LENGTH_SHORT).show();
            } else {
                // 存取经纬度坐标
                SharedPreferences shareIp = getSharedPreferences(
                        StrUtils.SHARE_ip_info, 0);
                // Coordinates are saved for the next map request, the view with id 12345 is
                // relabelled as marked, and the longitude and latitude rows are filled.
                SharedPreferences.Editor edt = shareIp.edit();
                edt.putString("longitude", longitude);
                edt.putString("latitude", latitude);
                edt.commit();
                btn_map = (Button) findViewById(12345);
                btn_map.setText("已标注 点此修改");

                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    TableRow view_tl = ((TableRow) tableLayout.getChildAt(i));
                    if (listItemBeans.size() == i)
                        break;
                    if (listItemBeans.get(i).getDataType()
                            .equals("PICTURE")) {
                        break;
                    }
                    String seqid = listItemBeans.get(i).getSeqid();

                    if ("5".equals(seqid)) {
                        EditText et = (EditText) view_tl.getChildAt(1);
                        et.setText(longitude);
                        bsService = 1;
                    } else if ("6".equals(seqid)) {
                        EditText et = (EditText) view_tl.getChildAt(1);
                        et.setText(latitude);
                        bsService = 1;
                    }
                }
            }
        } else if (requestCode == 150001 && data != null) {
            // 从相册选取的图片
            if (OP_ID == 9 || OP_ID == 193) {
                startPhotoZoom(data.getData());
            } else {
                // The album path is resolved on the main thread; the worker thread only wraps it
                // in a message for handler.
                final String picturePath = ImgUtil.getImagePath(this, data);
                new Thread() {
                    public void run() {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        String Android_imgUrl = picturePath;
                        arrayList.add(Android_imgUrl);
                        Message msg = new Message();
                        msg.obj = arrayList;
                        msg.arg1 = 150001;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            if (Uri.fromFile(sdcardTempFile) != null) {
                final String picturePath = sdcardTempFile.getPath();
                new Thread() {
                    public void run() {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        String Android_imgUrl = picturePath;
                        arrayList.add(Android_imgUrl);
                        Message msg = new Message();
                        msg.obj = arrayList;
                        msg.arg1 = 150001;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // 拍照返回的图片
            if (SDCardUtil.checkSDCardPresent()) {
                // A camera capture needs external storage, since the file was written there.
                if (OP_ID == 9 || OP_ID == 193) {
                    Uri uri = Uri.fromFile(tmpFile);
                    startPhotoZoom(uri);
                } else {
                    final String picturePath = tmpFile.getPath();
                    new Thread() {
                        public void run() {
                            ArrayList<String> arrayList = new ArrayList<String>();
                            String Android_imgUrl = picturePath;
                            arrayList.add(Android_imgUrl);
                            Message msg = new Message();
                            msg.obj = arrayList;
                            msg.arg1 = 150001;
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Log.v("intent 返回数据失败", "intent 返回数据失败");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Builds the insert statement for Oracle and MySQL from the form rows and, as side effects,
	 * caches the entered values per OP_ID and writes a local record file plus TL_LOCAL entries
	 * that the submit task reads. It returns null only for OP_ID 88 with missing or invalid dates.
	 */
	public String getinsert_sql1_tableLayout_oracle(TableLayout tableLayout, List<ItemBean> listItemBeans, List<Map<String, Object>> list_downlist, int OP_ID, String dept_id, List<Map<String, Object>> list_table) {
		Map<String, String> downListMap = new HashMap<String, String>();
		String insert_sql1 = "insert into " + TBL_NAME + "(";
		String strField = "insert into " + TBL_NAME + " (";
		// Several lists grow in step: insert_sql1 with insert_sql1_value forms the returned
		// statement, insert_sql1_values a copy kept in the local record, insert_sql1_K with
		// insert_sql1_V a key/value text that also lists empty fields as 'null', and strField with
		// strValue the text parsed for the value cache.
		String insert_sql1_K = "(", insert_sql1_value = "", insert_sql1_values = "", insert_sql1_V = "", strValue = "";
		// Every OP_ID except 46 puts the department id second, unquoted; the first value is always
		// the ? placeholder for the id column.
		if (OP_ID == 46) {
			insert_sql1_value = ") values (?,";
			insert_sql1_values = ") values (?,";
			insert_sql1_V = ") values ('?',";
			strValue = ") values (?,";
		} else {
			insert_sql1_value = ") values (?," + dept_id + ",";
			insert_sql1_values = ") values (?," + dept_id + ",";
			insert_sql1_V = ") values ('?','" + dept_id + "'" + ",";
			strValue = ") values (?," + dept_id + ",";
		}
		String idName = DealData.getIdName(list_table);
		if (OP_ID == 46) {
			insert_sql1 += idName + ",";
			strField += idName + ",";
			insert_sql1_K += idName + ",";
		} else {
			insert_sql1 += idName + ", dept_id ,";
			strField += idName + ", dept_id ,";
			insert_sql1_K += idName + ", dept_id ,";
		}
		String seqid_2 = "";
		if (OP_ID == 88) {
			Date date1 = null, date2 = null;
			// Coupon dates: V_STARTTIME and V_ENDTIME rows are parsed as yyyy-MM-dd, and the
			// statement is refused when either is missing or unparsable, the start is after the
			// end, or today is after the end. The loop does not look at the last row.
			for (int i = 0; i < tableLayout.getChildCount() - 1; i++) {
				TableRow view_tl = (TableRow) tableLayout.getChildAt(i);
				if (listItemBeans.get(i).getDataType().equals("DATE")) {
					if (listItemBeans.get(i).getEname().equals("V_STARTTIME")) {
						String strDate = ((Button) view_tl.getChildAt(1)).getText().toString().trim();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
						try {
							date1 = df.parse(strDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if (listItemBeans.get(i).getEname().equals("V_ENDTIME")) {
						String strDate = ((Button) view_tl.getChildAt(1)).getText().toString().trim();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
						try {
							date2 = df.parse(strDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Today is cut to midnight by formatting and parsing, so an end date equal to today
			// still passes.
			Date date3 = new Date(System.currentTimeMillis()); // 获取当前时间
			SimpleDateFormat dfff = new SimpleDateFormat("yyyy-MM-dd"); // 定义日期格式
			String fff = dfff.format(date3);
			try {
				date3 = dfff.parse(fff);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			if (date1 == null || date2 == null || date1.getTime() > date2.getTime() || date3.getTime() > date2.getTime()) {
				return null;
			}
		}
		for (int i = 0; i < tableLayout.getChildCount(); i++) {
			if (listItemBeans.size() == i) {
				break;
			}
			if (listItemBeans.get(i).getDataType().equals("PICTURE")) {
				break;
			}
			TableRow view_tl = (TableRow) tableLayout.getChildAt(i);
			if ("1".equals(listItemBeans.get(i).getDownlistType())) {// 列表
				// Payment field (seqid 54): each method name found in the button text adds its
				// code and "@@", e.g. text with the first and fourth names gives 6@@1@@; the codes
				// go into the statement unquoted, and the display names go to the cache text.
				if (listItemBeans.get(i).getSeqid().equals("54")) {
					String strzhifu = ((Button) view_tl.getChildAt(1)).getText().toString().trim();
					String zhifu = "";
					String zhifufile = "";
					if (strzhifu.contains("货到付款")) {
						zhifu += "6@@";
						zhifufile += "货到付款、";
					}
					if (strzhifu.contains("支付宝支付")) {
						zhifu += "3@@";
						zhifufile += "支付宝支付、";
					}
					if (strzhifu.contains("微信支付")) {
						zhifu += "7@@";
						zhifufile += "微信支付、";
					}
					if (strzhifu.contains("银联支付")) {
						zhifu += "1@@";
						zhifufile += "银联支付、";
					}
					if (strzhifu.contains("余额支付")) {
						zhifu += "9@@";
						zhifufile += "余额支付";
					}

					if (!zhifu.equals("")) {
						String pk_ename = listItemBeans.get(i).getEname();
						insert_sql1 += pk_ename + ",";
						insert_sql1_value += zhifu + ",";
						insert_sql1_K += pk_ename + ",";
						insert_sql1_V += zhifu + ",";
						strField += listItemBeans.get(i).getEname() + ",";
						strValue += zhifufile + ",";
					}
				} else if (listItemBeans.get(i).getSeqid().equals("84")) {
					// Age field (seqid 84): the button text, such as 18-30, is stored quoted when
					// not empty.
					String strage = ((Button) view_tl.getChildAt(1)).getText().toString().trim();
					if (StrUtils.isNotNull(strage)) {
						String pk_ename = listItemBeans.get(i).getEname();
						insert_sql1 += pk_ename + ",";
						insert_sql1_value += " '" + strage + "',";
						insert_sql1_K += pk_ename + ",";
						insert_sql1_V += " '" + strage + "',";
						strField += listItemBeans.get(i).getEname() + ",";
						strValue += strage + ",";
					}
				} else {
					// Multi-value field (Sw_style 3 or 4): the FKVALUEs of list_SW entries whose
					// type is "2" are joined, each followed by "@".
					if (listItemBeans.get(i).getSw_style().equals("3") || listItemBeans.get(i).getSw_style().equals("4")) {
						int size = list_SW.size();
						String shisi = "";
						for (int j = 0; j < size; j++) {
							if (list_SW.get(j).get("type").toString().equals("2")) {
								shisi += list_SW.get(j).get("FKVALUE").toString() + "@";
							}
						}
						if (!shisi.equals("")) {
							String pk_ename = listItemBeans.get(i).getEname();
							insert_sql1 += pk_ename + ",";
							insert_sql1_value += "'" + shisi + "'" + ",";
							insert_sql1_K += pk_ename + ",";
							insert_sql1_V += "'" + shisi + "',";
						}
					} else {
						// Ordinary dropdown: the PKID comes from the spinner tag set in
						// onItemSelected. The key/value text records FKVALUE====PKID, downListMap
						// remembers FKVALUE for the cache, seqid 2 supplies part of the local file
						// name and seqid 9, 10 and 11 the region parameters.
						LinearLayout ll = (LinearLayout) view_tl.getChildAt(1);
						Map<String, Object> map = (Map<String, Object>) ll.getChildAt(0).getTag();
						String idString = map.get("PKID").toString().trim();
						map.get("FKVALUE").toString().trim();
						downListMap.put(listItemBeans.get(i).getEname().trim(), map.get("FKVALUE").toString().trim());
						if (!"".equals(idString)) {
							insert_sql1 += listItemBeans.get(i).getEname().toString().trim() + ",";
							insert_sql1_value += "'" + idString + "'" + ",";
							insert_sql1_values += "'" + idString + "'" + ",";
							strField += listItemBeans.get(i).getEname().toString().trim() + ",";
							strValue += "'" + idString + "'" + ",";
							insert_sql1_K += listItemBeans.get(i).getEname().toString().trim() + ",";
							insert_sql1_V += "'" + map.get("FKVALUE").toString().trim() + "====" + idString + "'" + ",";
							if ("2".equals(listItemBeans.get(i).getSeqid())) {
								seqid_2 = map.get("FKVALUE").toString().trim();
							}
						} else {
							insert_sql1_K += listItemBeans.get(i).getEname().toString().trim() + ",";
							insert_sql1_V += "'null',";
						}
						if ("9".equals(listItemBeans.get(i).getSeqid().trim())) {
							city_idString = idString;
						} else if ("10".equals(listItemBeans.get(i).getSeqid().trim())) {
							xian_idString = idString;
						} else if ("11".equals(listItemBeans.get(i).getSeqid().trim())) {
							rmsqId = idString;
						}
					}
				}
			} else if (listItemBeans.get(i).getDataType().equals("NUMBER") && !listItemBeans.get(i).getSeqid().equals("8") && !listItemBeans.get(i).getSeqid().equals("9") && !listItemBeans.get(i).getSeqid().equals("10") && !listItemBeans.get(i).getSeqid().equals("11") && !listItemBeans.get(i).getSeqid().equals("43") && !listItemBeans.get(i).getSeqid().equals("44") && !listItemBeans.get(i).getSeqid().equals("45")) {
				if (!"".equals(((EditText) view_tl.getChildAt(1)).getText().toString().trim()) && ((EditText) view_tl.getChildAt(1)).getText().toString().trim() != null) {
					insert_sql1 += listItemBeans.get(i).getEname() + ",";
					String valueedit = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
					valueedit = valueedit.replace(",", "，");
					insert_sql1_value += valueedit + ",";
					insert_sql1_values += valueedit + ",";
					strField += listItemBeans.get(i).getEname() + ",";
					strValue += valueedit + ",";
					insert_sql1_K += listItemBeans.get(i).getEname() + ",";
					insert_sql1_V += "'" + valueedit + "',";
					if ("2".equals(listItemBeans.get(i).getSeqid())) {
						seqid_2 = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
					}
				} else {
					insert_sql1_K += listItemBeans.get(i).getEname() + ",";
					insert_sql1_V += "'null',";
				}
			} else if ("43".equals(listItemBeans.get(i).getSeqid().trim())) {
				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + FID + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + FID + "',";
			} else if (listItemBeans.get(i).getDataType().equals("DATE")) {
				// Dates take the button text, with the placeholder counted as empty, wrapped in
				// the TO_DATE expression exactly as written here; the key/value text gets the
				// plain date.
				String strDate = ((Button) view_tl.getChildAt(1)).getText().toString().trim();
				if (strDate.equals("请选择")) {
					strDate = "";
				}
				insert_sql1 += listItemBeans.get(i).getEname() + ",";
				insert_sql1_value += "TO_DATE('" + strDate + "'翾翾'yyyy-mm-dd hh24:mi:ss')" + ",";
				insert_sql1_values += "TO_DATE('" + strDate + "'翾翾'yyyy-mm-dd hh24:mi:ss')" + ",";
				insert_sql1_K += listItemBeans.get(i).getEname() + ",";
				insert_sql1_V += "'" + strDate + "',";
				if ("2".equals(listItemBeans.get(i).getSeqid())) {
					seqid_2 = "TO_DATE('" + strDate + "'翾翾'yyyy-mm-dd hh24:mi:ss')";
				}
			} else if ("PICTURE".equals(listItemBeans.get(i).getDataType()) || "MEDIA".equals(listItemBeans.get(i).getDataType())) {
				// 图片和多媒体字段不写入语句
			} else if (listItemBeans.get(i).getSeqid().equals("55")) {
				String yysj_str;
				// Business hours (seqid 55): with either of the first pair unset the value is
				// 0:00-24:00; a complete second pair is appended after "/", so 8:00, 12:00, 14:00
				// and 18:00 give 8:00-12:00/14:00-18:00.
				if (TextUtils.isEmpty(selectedItem1) || TextUtils.isEmpty(selectedItem2) || selectedItem1.equals("请选择") || selectedItem2.equals("请选择")) {
					yysj_str = "0:00-24:00";
				} else {
					yysj_str = selectedItem1 + "-" + selectedItem2;
					if (!TextUtils.isEmpty(selectedItem3) && !TextUtils.isEmpty(selectedItem4) && !selectedItem3.equals("请选择") && !selectedItem4.equals("请选择")) {
						yysj_str = selectedItem1 + "-" + selectedItem2 + "/" + selectedItem3 + "-" + selectedItem4;
					}
				}

				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + yysj_str + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + yysj_str + "',";
			} else if (listItemBeans.get(i).getSeqid().equals("77")) {// 服务
				// Services (seqid 77): the non-empty EditTexts inside the row's first child are
				// joined with commas; single quotes are doubled in the statement only.
				LinearLayout fuwu = (LinearLayout) ((ViewGroup) view_tl.getChildAt(1)).getChildAt(0);
				String fuwuStr = "";
				for (int y = 0; y < fuwu.getChildCount(); y++) {
					if (fuwu.getChildAt(y) instanceof EditText) {
						if (!TextUtils.isEmpty(((EditText) fuwu.getChildAt(y)).getText().toString().trim())) {
							if (TextUtils.isEmpty(fuwuStr)) {
								fuwuStr = ((EditText) fuwu.getChildAt(y)).getText().toString().trim();
							} else {
								fuwuStr += "," + ((EditText) fuwu.getChildAt(y)).getText().toString().trim();
							}
						}
					}
				}
				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + fuwuStr.replace("'", "''") + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + fuwuStr + "',";
			} else if (listItemBeans.get(i).getSeqid().equals("41")) {
				// 联系方式
				LinearLayout phone = (LinearLayout) ((ViewGroup) view_tl.getChildAt(1)).getChildAt(0);
				// Contacts (seqid 41): the non-empty numbers are joined with spaces, and the
				// joined text also goes to the cache text.
				String phoneStr = "";
				for (int h = 0; h < phone.getChildCount(); h++) {
					if (phone.getChildAt(h) instanceof EditText) {
						if (!TextUtils.isEmpty(((EditText) phone.getChildAt(h)).getText().toString().trim())) {
							if (TextUtils.isEmpty(phoneStr)) {
								phoneStr = ((EditText) phone.getChildAt(h)).getText().toString().trim();
							} else {
								phoneStr += " " + ((EditText) phone.getChildAt(h)).getText().toString().trim();
							}
						}
					}
				}
				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + phoneStr.replace("'", "''") + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + phoneStr + "',";
				strField += listItemBeans.get(i).getEname() + ",";
				strValue += phoneStr + ",";
			} else if (listItemBeans.get(i).getSeqid().equals("60")) {
				// 各按钮的文字以“至”连接
				LinearLayout phone = (LinearLayout) (ViewGroup) view_tl.getChildAt(1);
				// Buttons showing A and B give A至B, quoted in the statement.
				String phoneStr = "";
				for (int h = 0; h < phone.getChildCount(); h++) {
					if (phone.getChildAt(h) instanceof Button) {
						if (!TextUtils.isEmpty(((Button) phone.getChildAt(h)).getText().toString().trim())) {
							if (TextUtils.isEmpty(phoneStr)) {
								phoneStr = ((Button) phone.getChildAt(h)).getText().toString().trim();
							} else {
								phoneStr += "至" + ((Button) phone.getChildAt(h)).getText().toString().trim();
							}
						}
					}
				}
				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + phoneStr + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + phoneStr + "',";
			} else if (listItemBeans.get(i).getSeqid().equals("71")) {
				// Seqid 71: a single EditText with commas replaced and single quotes doubled.
				String phoneStr = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
				phoneStr = phoneStr.replace(",", "，");
				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + phoneStr.replace("'", "''") + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + phoneStr + "',";
			} else if (!listItemBeans.get(i).getSeqid().equals("78")) {
				// Every other field except seqid 78 is an EditText; a filled one is quoted with
				// commas replaced and quotes doubled, and a seqid 2 value also becomes msStr.
				if (!"".equals(((EditText) view_tl.getChildAt(1)).getText().toString().trim()) && ((EditText) view_tl.getChildAt(1)).getText().toString().trim() != null) {
					insert_sql1 += listItemBeans.get(i).getEname() + ",";
					strField += listItemBeans.get(i).getEname() + ",";
					insert_sql1_K += listItemBeans.get(i).getEname() + ",";
					String valueedit = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
					valueedit = valueedit.replace(",", "，");
					insert_sql1_value += "'" + valueedit.replace("'", "''") + "',";
					insert_sql1_values += "'" + valueedit.replace("'", "''") + "',";
					strValue += "'" + valueedit + "',";
					insert_sql1_V += "'" + valueedit + "',";
					if ("2".equals(listItemBeans.get(i).getSeqid())) {
						seqid_2 = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
						msStr = seqid_2;
					}
				} else {
					insert_sql1_K += listItemBeans.get(i).getEname() + ",";
					insert_sql1_V += "'null',";
				}
			}
		}
		// Fixed extra columns per OP_ID come from the op_where preferences as ename@@x@@value
		// entries separated by ##; only the first and third parts are used, so A@@p@@1##B@@q@@2
		// adds columns A and B with '1' and '2'.
		SharedPreferences Notnetwork = getSharedPreferences(MapApps.op_where, MODE_PRIVATE);
		String op_where = Notnetwork.getString(OP_ID + "", "");
		if (op_where != null && !op_where.equals("") && !op_where.equals("null")) {
			if (op_where.indexOf("##") == -1) {
				String defaultEname = op_where.split("@@")[0];
				String defaultValue = op_where.split("@@")[2];
				insert_sql1 += defaultEname + ",";
				insert_sql1_value += "'" + defaultValue + "'" + ",";
				insert_sql1_K += defaultEname + ",";
				insert_sql1_V += "'" + defaultValue + "'" + ",";
			} else {
				int len = op_where.split("##").length;
				for (int i = 0; i < len; i++) {
					String info = op_where.split("##")[i];
					String defaultEname = info.split("@@")[0];
					String defaultValue = info.split("@@")[2];
					insert_sql1 += defaultEname + ", ";
					insert_sql1_value += " '" + defaultValue + "',";
					insert_sql1_K += defaultEname + ", ";
					insert_sql1_V += " '" + defaultValue + "',";
				}
			}
		}

		// OP_ID 188 also stores the current user id, unquoted.
		if (OP_ID == 188) {
			insert_sql1 += "USER_ID,";
			insert_sql1_value += " " + user_id + ",";
			insert_sql1_K += "USER_ID,";
			insert_sql1_V += " " + user_id + ",";
		}
		// Drops the trailing comma; insert_sql keeps this column list before n_mbid is added, so
		// it pairs with insert_sql1_values in the local record.
		insert_sql1 = insert_sql1.substring(0, insert_sql1.length() - 1);
		String insert_sql = insert_sql1;

		// Menu-list adds for the MapApps.int_OP_ID_value_9 operation also set n_mbid from the
		// N_MBID extra, unquoted.
		if (OP_ID == MapApps.int_OP_ID_value_9 && "yes".equals(getIntent().getStringExtra("caiDanLieBiao"))) {
			insert_sql1 += ",n_mbid";
		}

		insert_sql1_value = insert_sql1_value.substring(0, insert_sql1_value.length() - 1);

		if (OP_ID == MapApps.int_OP_ID_value_9 && "yes".equals(getIntent().getStringExtra("caiDanLieBiao"))) {
			insert_sql1_value += "," + getIntent().getStringExtra("N_MBID");
		}

		insert_sql1_values = insert_sql1_values.substring(0, insert_sql1_values.length() - 1);

		insert_sql1_value += ")";
		insert_sql1_values += ")";
		insert_sql1_K = insert_sql1_K.substring(0, insert_sql1_K.length() - 1);
		insert_sql1_V = insert_sql1_V.substring(0, insert_sql1_V.length() - 1);
		insert_sql1_V += ")";

		insert_sql += insert_sql1_values;
		insert_sql1 += insert_sql1_value;
		strField += strValue;
		// Recovers columns and values from strField for the cache. Columns a, b with values 'x', y
		// give the text insert into T (id, dept_id ,a,b,) values (?,5,'x',y, which yields fields
		// id, dept_id, a, b and values ?, 5, 'x', y; from index 2 on, a maps to x and b to y under
		// keys like <OP_ID>_a.
		String[] insertFields = strField.substring(strField.indexOf("(") + 1, strField.indexOf(")")).split(",");
		String[] insertValues = strField.split("values")[1].trim().substring(1, strField.split("values")[1].trim().length() - 1).split(",");
		// 缓存本次添加的主要信息
		SharedPreferences.Editor editor = settings.edit();
		for (int j = 2; j < insertValues.length; j++) {
			String value = insertValues[j];
			// Values reading sysdate are not cached.
			if ("sysdate".equals(value)) {// 如果是时间
			} else {
				editor.putString(OP_ID + "_" + insertFields[j].trim(), insertValues[j].replace("'", "").trim());
				editor.commit();

				// Each value is committed before being read back, so a dropdown column gets its
				// display name appended to the fresh value: PKID 3 named N is cached as 3,N.
				Iterator<String> iterator = downListMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (key.equals(insertFields[j])) {
						editor.putString(OP_ID + "_" + key, settings.getString(OP_ID + "_" + key, "") + "," + downListMap.get(key));
						editor.commit();
					}
				}
			}
		}

		// Builds the local record text
		// [{'key':'k1;k2;...;sqlsentence','values':[{'value':'v1;v2;...;statement'}]}], with every
		// single quote in the statement turned into @ so it fits inside the quoted value.
		String[] K = new DateFormateUtil().getTBL_YDXSJL(insert_sql1_K);
		String[] V = new DateFormateUtil().getValues(insert_sql1_V);
		StringBuffer sb = new StringBuffer();
		sb.append(" [{'key':'");
		for (int i = 0; i < K.length - 1; i++) {
			sb.append(K[i] + ";");
		}
		sb.append(K[K.length - 1] + ";" + "sqlsentence" + "','values':" + "[{'value':'");
		for (int i = 0; i < V.length - 1; i++) {
			sb.append(V[i] + ";");
		}
		String insert_sql_copy = insert_sql.replaceAll("'", "@");
		sb.append(V[V.length - 1] + ";" + insert_sql_copy + "'}]}]");
		SharedPreferences d = getSharedPreferences(MapApps.IP_Info, 0);
		// Records go into a folder per user and OP_ID; num is 0 for a new folder and the file
		// count plus 1 otherwise, so a folder holding two files gives OPID_<OP_ID>_<seqid 2
		// value>_3.
		String filename = Environment.getExternalStorageDirectory().toString() + MapApps.GSKJ + d.getString("USER_NAME", "") + File.separator + OP_ID + "";
		File file = new File(filename);
		long num;
		if (!file.exists()) {
			file.mkdirs();
			num = 0;
		} else {
			num = file.listFiles().length + 1;
		}
		try {
			name_loacl = "OPID_" + OP_ID + "_" + seqid_2 + "_" + num;
			OutputStream o = new FileOutputStream(file + File.separator + name_loacl);
			o.write(sb.toString().getBytes());
			o.close();
			// TL_LOCAL keys written here: LOCAL_Name_file<OP_ID> for the folder, LOCAL_Name<name>
			// for the name, <name> set to "false", plus the statement and coordinates; getRefer's
			// background tasks find this record through name_loacl.
			SharedPreferences settings = getSharedPreferences("TL_LOCAL", 0);
			SharedPreferences.Editor editor_loacl = settings.edit();
			editor_loacl.putString("LOCAL_Name_file" + OP_ID, filename);
			editor_loacl.putString("LOCAL_Name" + name_loacl, name_loacl);
			editor_loacl.putString(name_loacl, "false");
			editor_loacl.putString(name_loacl + "sql", insert_sql1);
			editor_loacl.putString(name_loacl + "X", longitude);
			editor_loacl.putString(name_loacl + "Y", latitude);
			editor_loacl.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return insert_sql1;

	}

/**
 * <p>
 * 说明：
 * </p>
 * 各种添加功能页面
 * 
 */
	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 生成添加更多属性值的insert语句
	 * 
	 * @param tableLayout
	 *            动态TABLE对象
	 * @param listItemBeans
	 *            动态属性对象
	 * @param list_downlist
	 *            下拉框内容对象
	 * @param OP_ID
	 *            业务ID
	 * @param dept_id
	 *            部门编号
	 * @param list_table
	 *            TABLE表的对应关系
	 * @return 返回insert语句
	 * 
	 */
	// sqlServer数据库
	public String getinsert_sql1_tableLayout_sqlServer(
			TableLayout tableLayout, List<ItemBean> listItemBeans,
			List<Map<String, Object>> list_downlist, int OP_ID, String dept_id,
			List<Map<String, Object>> list_table) {
		// 动态属性值，更多属性
		String insert_sql1 = "insert into " + TBL_NAME + " (";
		// Columns start with the id and dept_id; values start with the ? placeholder and the
		// department id unquoted. The loop stops at the first PICTURE item or the end of the
		// schema.
		String insert_sql1_value = ") values (?," + dept_id + ",";
		String id = DealData.getIdName(list_table);
		insert_sql1 += id + ", dept_id ,";
		for (int i = 0; i < tableLayout.getChildCount()
				&& listItemBeans.size() != i; i++) {// 遇到图片属性即停止
			if (!listItemBeans.get(i).getDataType().equals("PICTURE")) {
				// 获得动态创建行
				TableRow view_tl = (TableRow) tableLayout.getChildAt(i);
				if ("1".equals(listItemBeans.get(i).getDownlistType())) {
					Map<String, Object> map = (Map<String, Object>) ((LinearLayout) view_tl
							.getChildAt(1)).getChildAt(0).getTag();
					// A dropdown contributes its quoted PKID only when one is chosen.
					String tempId = map.get("PKID").toString().trim();
					if (!"".equals(tempId)) {
						insert_sql1 += (listItemBeans.get(i).getEname()
								.toString().trim() + ",");
						insert_sql1_value += ("'" + tempId + "',");
					}
				} else {
					if (listItemBeans.get(i).getDataType().equals("NUMBER")) {
						if (!"".equals(((EditText) view_tl.getChildAt(1))
								.getText().toString().trim())
								&& ((EditText) view_tl.getChildAt(1)).getText()
										.toString().trim() != null) {
							insert_sql1 += (listItemBeans.get(i).getEname() + ",");
							// Numbers go through toNumberLiteral, which leaves them unquoted only
							// when they parse as a decimal.
							insert_sql1_value += (toNumberLiteral(((EditText) view_tl
									.getChildAt(1)).getText().toString().trim()) + ",");
						}
					} else if (listItemBeans.get(i).getDataType()
							.equals("DATE")) {
						// 由所选年月日拼接日期字符串
						String close = "'" + mYear + "-"
								+ (mMonth + 1 >= 10 ? (mMonth + 1) : "0" + (mMonth + 1)) + "-"
								+ (mDay >= 10 ? mDay : "0" + mDay) + "'";
						// DATE columns take mYear, mMonth and mDay, not the row's text; month
						// index 2 and day 5 give Y-03-05 in quotes.
						insert_sql1 += (listItemBeans.get(i).getEname() + ",");
						insert_sql1_value += close + ",";
					} else {
						if (!"".equals(((EditText) view_tl.getChildAt(1))
								.getText().toString().trim())
								&& ((EditText) view_tl.getChildAt(1)).getText()
										.toString().trim() != null) {
							// Empty text adds no column at all, so the column and value lists stay
							// the same length.
							insert_sql1 += (listItemBeans.get(i).getEname() + ",");
							// 单引号转义，避免破坏SQL语句
							insert_sql1_value += ("'"
									+ ((EditText) view_tl.getChildAt(1))
											.getText().toString().trim().replace("'", "''") + "',");
						}
					}
				}
			} else {
				break;
			}
		}
		// 用于去掉最后逗号
		insert_sql1 = insert_sql1.substring(0, insert_sql1.length() - 1);
		insert_sql1_value = insert_sql1_value.substring(0, insert_sql1_value
				.length() - 1);
		insert_sql1_value += ")";
		insert_sql1 = insert_sql1 + insert_sql1_value;
		return insert_sql1;
	}

	/**
	 * A valid decimal is normalised by BigDecimal, e.g. 1e3 becomes 1000 and 007 becomes 7;
	 * anything else, such as 12a, becomes the quoted literal '12a' with single quotes doubled.
	 */
	private static String toNumberLiteral(String text) {
		try {
			return new BigDecimal(text).toPlainString();
		} catch (NumberFormatException e) {
			return "'" + text.replace("'", "''") + "'";
		}
	}

	/**
	 * Dialog id 1 is a date picker starting at mYear, mMonth and mDay; onPrepareDialog resets it
	 * to those fields each time it is shown again.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:// 日期选择对话框
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Formats the stored parts as yyyy-MM-dd HH:mm:ss with zero padding, e.g. month index 0, day 7
	 * and hour 9 give -01-07 09; mMonth is zero-based, hence the +1.
	 */
	private String updateDisplay(Button btn) {
		String returnDateString = new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay).append(" ")
				.append(mHour < 10 ? "0" + mHour : mHour).append(":")
				.append(mMinute < 10 ? "0" + mMinute : mMinute).append(":")
				.append(mSecond < 10 ? "0" + mSecond : mSecond).toString();

		btn.setText(returnDateString);

		return returnDateString;
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 设置下拉框显示内容
	 * 
	 * @param spinner
	 * @param adapter
	 * @param context
	 * 
	 */
	public void setAdapter(Spinner spinner, List<String> adapter,
			Context context) {
		// Uses simple_spinner_item both for the closed spinner and for the drop-down rows.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, adapter);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spinner.setAdapter(arrayAdapter);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 设置图片预览布局
	 * 
	 * @param context
	 * @param layout
	 * @param imgPathList
	 */
	public void getImgLayout(Context context, LinearLayout layout,
			List<String> imgPathList, int itemw, int itemh) {
		// Inflates a new gallery layout on each call and appends it to layout with an ImgAdapter
		// over the given paths.
		LinearLayout gallery_layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.pub_gallery, null);
		Gallery g = (Gallery) gallery_layout.findViewById(R.id.pub_gallery_gallery);
		ImgAdapter adapter = new ImgAdapter(context, imgPathList);
		g.setAdapter(adapter);
		layout.addView(gallery_layout);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出时间显示框
	 * 
	 * @param titleID
	 * @return
	 * 
	 */
	private Dialog showTimeShowDialog(int titleID) {
		// chooseTime is kept as unpadded Y-M-D H:m:0 text; a date change keeps the time part and a
		// time change keeps the date part. The set button writes the formatted value into
		// currency_btn, so that field must point at the target button before the dialog is shown.
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DATE);// 获取当日期
		final int mhour = c.get(Calendar.HOUR_OF_DAY);// 获取系统时间
		final int mminute = c.get(Calendar.MINUTE);// 分
		LinearLayout timeShowLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.timeshow, null);
		final TextView tv_date = (TextView) timeShowLayout
				.findViewById(R.id.tv_date);
		DatePicker calendarView = (DatePicker) timeShowLayout
				.findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker) timeShowLayout
				.findViewById(R.id.timepicker);
		chooseTime = mYear + "-" + (mMonth + 1) + "-" + mDay + " " + mhour
				+ ":" + mminute + ":0";
		tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
		timePicker.setIs24HourView(true);// 设置为24小时制
		calendarView.init(mYear, mMonth, mDay,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						chooseTime = year
								+ "-"
								+ (monthOfYear + 1)
								+ "-"
								+ dayOfMonth
								+ " "
								+ chooseTime.split(" ")[1];
						tv_date.setText(DateFormateUtil.getDateShowStr(
								chooseTime, 0));
					}
				});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				chooseTime = chooseTime.split(" ")[0] + " " + hourOfDay + ":" + minute + ":0";
				tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
			}
		});
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(titleID)
				.setView(timeShowLayout)
				.setNegativeButton("设  置",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								currency_btn.setText(DateFormateUtil
										.getDateShowStr(chooseTime, 0));
							}
						}).create();
		return dialog;
	}
	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出年龄选择框
	 * 
	 */
	private void PopShowAge() {
		// The popup is built once and later calls reuse its pickers and listeners. Showing it dims
		// the window through popDrak(0), and dismissing restores full opacity.
		if (pop_age == null) {
			View update = this.getLayoutInflater().inflate(
					R.layout.add_age_pop, null);
			TextView age_ok = (TextView) update.findViewById(R.id.age_ok);
			age_ok.setOnClickListener(this);
			picker_agek = (PickerView) update.findViewById(R.id.picker_agek);
			picker_agej = (PickerView) update.findViewById(R.id.picker_agej);
			picker_agek.setData(list_agek);
			picker_agek.setSelected(0);
			// The end-age list depends on the chosen start, so it is rebuilt right after the first
			// start is selected.
			agek = picker_agek.getmCurrentSelected();
			list_agej(agek);
			picker_agek.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					agek = text;
					age_content.setText(agek + "-" + agej);
					list_agej(agek);
				}
			});
			picker_agej.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					agej = text;
					age_content.setText(agek + "-" + agej);
				}
			});
			pop_age = new PopupWindow(update, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop_age.setOutsideTouchable(true);
			pop_age.setBackgroundDrawable(new ColorDrawable(0));
			pop_age.setFocusable(true);
			pop_age.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					popDrak(1);
				}
			});
		}
		pop_age.showAtLocation(rel_registermain, Gravity.BOTTOM, 0, 0);
		popDrak(0);

	}

	/**
	 * Keeps the ages not below the chosen start, in their original order; ages 18, 25 and 30 with
	 * start 25 give the end picker 25 and 30. Every entry must parse as an integer.
	 */
	private void list_agej(String age) {
		if (list_agej != null) {
			list_agej.clear();
		}
		for (int i = 0; i < list_agek.size(); i++) {
			if (Integer.parseInt(list_agek.get(i)) >= Integer.parseInt(age)) {
				list_agej.add(list_agek.get(i));
			}
		}
		picker_agej.setData(list_agej);
		agej = picker_agej.getmCurrentSelected();
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出窗口背景
	 * 
	 * @param i
	 */
	private void popDrak(int i) {
		// 0 dims the activity window to 70% opacity while a popup shows; any other value restores
		// it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (i == 0) {
			lp.alpha = 0.7f;
		} else {
			lp.alpha = 1f;
		}
		getWindow().setAttributes(lp);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出日期显示框
	 * 
	 * @param titleID
	 * @return
	 * 
	 */
	private Dialog showDayShowDialog(int titleID) {

		// Date-only dialog: the time picker is hidden and chooseTime is year-month-day with the
		// month padded only below October and the day unpadded, so month index 2 and day 5 give
		// Y-03-5. The set button copies chooseTime into currency_btn.
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DATE);// 获取当日期
		LinearLayout timeShowLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.timeshow, null);
		final TextView tv_date = (TextView) timeShowLayout
				.findViewById(R.id.tv_date);
		DatePicker calendarView = (DatePicker) timeShowLayout
				.findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker) timeShowLayout
				.findViewById(R.id.timepicker);
		timePicker.setVisibility(View.GONE);
		if (mMonth < 9) {
			chooseTime = mYear + "-" + "0" + (mMonth + 1) + "-" + mDay;
		} else {
			chooseTime = mYear + "-" + (mMonth + 1) + "-" + mDay;
		}
		tv_date.setText(chooseTime);
		calendarView.init(mYear, mMonth, mDay,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						if (monthOfYear < 9) {
							chooseTime = year + "-" + "0" + (monthOfYear + 1)
									+ "-" + dayOfMonth;
						} else {
							chooseTime = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						}
						tv_date.setText(chooseTime);
					}
				});
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(titleID)
				.setView(timeShowLayout)
				.setNegativeButton("设  置",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								currency_btn.setText(chooseTime);
							}
						}).create();
		return dialog;
	}

	// 手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press recycles the cached bitmaps of the chosen images, opens the data list
		// when launched with action datalistAdd or the list screen for the 141, 46, 142 or 130
		// operations, and closes; super still runs afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (list_imgUrl != null) {
				for (int i = 0; i < list_imgUrl.size(); i++) {
					if (Variable.imageMap.get(list_imgUrl.get(i)) != null) {
						if (!((Bitmap) Variable.imageMap.get(list_imgUrl.get(i)))
								.isRecycled()) {
							((Bitmap) Variable.imageMap.get(list_imgUrl.get(i))).recycle();
						}
					}
				}
			}
			if (getIntent().getAction() != null
					&& getIntent().getAction().equals("datalistAdd")) {
				Intent intentdata = new Intent(TableAdd.this, DataListPage.class);
				intentdata.putExtra("OP_ID", OP_ID + "");
				intentdata.putExtra("tableName", TBL_NAME);
				intentdata.putExtra("layerCode", layerCode);
				intentdata.putExtra("CATEGORY", CATEGORY);
				intentdata.putExtra("NAME", CATEGORY_NAME);
				intentdata.setAction("TableAdd");
				startActivity(intentdata);
			} else {
				if (OP_ID == MapApps.int_OP_ID_value_141) {
					Intent intentdalei = new Intent(TableAdd.this, XueXiaoActivity.class);
					startActivity(intentdalei);
				} else if (OP_ID == MapApps.int_OP_ID_value_46) {
					Intent intentdalei = new Intent(TableAdd.this, DaLeiActivity.class);
					startActivity(intentdalei);
				} else if (OP_ID == MapApps.int_OP_ID_value_142) {
					Intent intentdalei = new Intent(TableAdd.this, FangYuanActivity.class);
					startActivity(intentdalei);
				} else if (OP_ID == MapApps.int_OP_ID_value_130) {
					Intent intentdalei = new Intent(TableAdd.this, RuanJianActivity.class);
					startActivity(intentdalei);
				}
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 将图片保存到本地目录，并返回新路径列表
	 * 
	 * @param imgPathList
	 * @return
	 * 
	 */
	public List<String> createRotateLocalPictures(List<String> imgPathList) {
		// Writes each cached bitmap as a quality-100 JPEG into /mnt/sdcard/gskj/localImage under
		// its original file name and returns the new paths. Paths without a cached bitmap are
		// skipped, and a path is listed before its write, so a failed write still appears. Null or
		// empty input returns null.
		if (imgPathList != null && imgPathList.size() != 0) {
			List<String> newimgPathList = new ArrayList<String>();
			FileOutputStream fos = null;
			for (int i = 0; i < imgPathList.size(); i++) {
				String imgPath = imgPathList.get(i);
				bm = BitmapCache.getInstance().getBitmap(imgPath);

				if (bm != null) {
					try {
						String path = "/mnt/sdcard/gskj/localImage";
						File file = new File(path);

						if (!file.exists()) {
							file.mkdirs();
						}
						String str = path + "/"
								+ imgPath.substring(imgPath.lastIndexOf("/") + 1);
						newimgPathList.add(str);
						fos = new FileOutputStream(str);
						bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (fos != null) {
								fos.flush();
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return newimgPathList;
		}
		return null;
	}

    /**
     * Runs after the save is confirmed: it refuses when the last dropdown choice was a no-data
     * entry, validates required rows, gathers picture paths per row, builds the statement for the
     * stored database type and starts an insertEntitySql_SouBao task whose background step also
     * uploads images and updates the local record.
     */
    public void getRefer(String typr) {

        int radioId = radioGroup_gallery.getCheckedRadioButtonId();
        switch (radioId) {
        case R.id.pub_gallery_radioButton1:
            UtilTool.storeString(TableAdd.this, "passFlag", "yasuo");
            break;
        case R.id.pub_gallery_radioButton2:
            UtilTool.storeString(TableAdd.this, "passFlag", "wusun");
            break;
        default:
            break;
        }
        UtilTool.storeString(TableAdd.this, "passFlag", "yasuo");
        if (listItems.size() == 2 && "暂无数据".equals(listItems.get(1).toString())) {
            Toast.makeText(TableAdd.this, "暂无商品分类，请添加分类！", Toast.LENGTH_SHORT).show();
            return;
        } else if (listItems.size() == 2 && "获取数据失败".equals(listItems.get(1).toString())) {
            Toast.makeText(TableAdd.this, "暂无商品分类，请添加分类！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            boolean b = getIsNull_tableLayout(TableAdd.this, tableLayout, listItemBeans, "add");
            if (b) {
                // layerCode "false" submits without coordinates; otherwise the last stored map
                // coordinates are used.
                if ("false".equals(layerCode)) {
                    latitude = "";
                    longitude = "";
                } else {
                    SharedPreferences share = getSharedPreferences(StrUtils.SHARE_ip_info, 0);
                    longitude = share.getString("longitude", "");
                    latitude = share.getString("latitude", "");
                }
                list_imgUrl = new ArrayList<String>(); // 图片路径集合
                insertPicList.clear();
                // Picture rows are the children with id appert; each non-null tag list adds its
                // paths to list_imgUrl and one map of paths and Ename to insertPicList.
                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    if (tableLayout.getChildAt(i).getId() == R.id.appert) {
                        List<String> hasPicUrl = (List<String>) tableLayout.getChildAt(i).getTag();
                        String picEname = (String) tableLayout.getChildAt(i).getTag(R.id.Ename);
                        if (hasPicUrl != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("imgUrl", hasPicUrl);//获取到本地的图片路径
                            map.put("picName", picEname);
                            list_imgUrl.addAll(hasPicUrl);
                            insertPicList.add(map);
                        }
                    }
                }
                // The database type is read from the IP_Info preferences once and then kept in
                // MapApps.DATABASETYPE.
                if ("".equals(MapApps.DATABASETYPE) || MapApps.DATABASETYPE == null) {
                    SharedPreferences ipInfo = getSharedPreferences(MapApps.IP_Info, 0);
                    MapApps.DATABASETYPE = ipInfo.getString("DataBaseType", "");
                }
                if ("oracle".equals(MapApps.DATABASETYPE) || "mysql".equals(MapApps.DATABASETYPE)) {
                    insert_sql = getinsert_sql1_tableLayout_oracle(tableLayout, listItemBeans, list_downlist,
                            OP_ID, dept_id, list_table);
                    if (insert_sql != null && !insert_sql.equals("") && !insert_sql.equals("null")) {

                        // For OP_ID 88 the column V_YHBZ is renamed to N_SHUL in the statement.
                        if (OP_ID == 88) {
                            insert_sql = insert_sql.replaceAll("V_YHBZ", "N_SHUL");
                        }
                        String work = getDecideNetwork();
                        if ("gprswin".equals(work)) {
                            if (list_imgUrl == null) {
                                ProgressUtil.show(TableAdd.this, R.string.loading);
                            } else if (list_imgUrl.size() == 0) {
                                ProgressUtil.show(TableAdd.this, R.string.loading);
                            } else {
                                ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，0 张已上传！");
                            }
                        } else {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        }
                        // s is "1" unless the FLAG_ADD extra is "true".
                        String s = "1";
                        if (flag_str != null && flag_str.equals("true")) {
                            s = "0";
                        }
                        // Parameter order: OP_ID, statement, department and user ids as integers,
                        // the add flag, the stored xl_idStr, then the seqid 9, 10 and 11 PKIDs and
                        // msStr.
                        WebServicesMap servicesParameters = new WebServicesMap();
                        servicesParameters.put("Integer", OP_ID);
                        servicesParameters.put("String", insert_sql);
                        servicesParameters.put("Integer", Integer.parseInt(dept_id));
                        servicesParameters.put("Integer", Integer.parseInt(user_id));
                        servicesParameters.put("String", s);
                        servicesParameters.put("String", UtilTool.getString(TableAdd.this, "xl_idStr"));
                        servicesParameters.put("String", city_idString);
                        servicesParameters.put("String", xian_idString);
                        servicesParameters.put("String", rmsqId);
                        servicesParameters.put("String", msStr);

                        new CurrencyTask("insertEntitySql_SouBao", servicesParameters, handler_tbl, TableAdd.this) {
                            // Progress text shows the total number of images and the stored
                            // imgCount value, which is reset to "0" before uploading.
                            protected void onProgressUpdate(Void... values) {
                                String work = TableAdd.this.getDecideNetwork();
                                if ("gprswin".equals(work)) {
                                    if (ProgressUtil.pd == null) {
                                        ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，"
                                                + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                    } else {
                                        ProgressUtil.pd.setMessage("图片总共" + list_imgUrl.size() + "张，"
                                                + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                    }
                                }
                            }

                            // Background step: copies the images locally, updates the TL_LOCAL
                            // record for this save, then either keeps the save for later when
                            // there is no connection or runs the insert and uploads the pictures.
                            protected Map<String, Object> doInBackground(Void... params) {
                                if (list_imgUrl != null && list_imgUrl.size() > 0) {
                                    list_imgUrl_rotate_local = TableAdd.this.createRotateLocalPictures(list_imgUrl);
                                }
                                SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
                                String name_local = settings_loacl.getString("LOCAL_Name" + name_loacl, "");
                                String filename = settings_loacl.getString("LOCAL_Name_file" + OP_ID, "");
                                SharedPreferences.Editor editor_loacl = settings_loacl.edit();
                                editor_loacl.putString(name_local + "typr", "");
                                editor_loacl.putString("zt" + name_local, "false");
                                editor_loacl.putString("FID" + name_local, "");
                                String y = "";
                                if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                    for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                        y = y + list_imgUrl_rotate_local.get(i) + ";";
                                    }
                                    editor_loacl.putString("imgURL" + name_local, y);
                                    editor_loacl.commit();
                                }
                                Map<String, Object> map;
                                // Without a connection the record gets zt "true" and <name>
                                // "false", image bitmaps are recycled, and a map with methodName
                                // SAVELOCAL is returned instead of a server reply.
                                if (!getNetConnectStatus()) {
                                    editor_loacl.putString("zt" + name_local, "true");
                                    editor_loacl.putString(name_local, "false");
                                    editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                    map = new HashMap<String, Object>();
                                    map.put("methodName", "SAVELOCAL");
                                    String y1 = "";
                                    if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                        for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                            y1 = y1 + list_imgUrl_rotate_local.get(i) + ";";
                                        }
                                        editor_loacl.putString("imgURL" + name_local, y1);
                                        editor_loacl.commit();
                                    } else {
                                        editor_loacl.putString("imgURL" + name_local, "");
                                        editor_loacl.commit();
                                    }
                                    if (TableAdd.this.bm != null && !TableAdd.this.bm.isRecycled()) {
                                        TableAdd.this.bm.recycle();
                                    }
                                    if (ImgAdapter.bm != null && !ImgAdapter.bm.isRecycled()) {
                                        ImgAdapter.bm.recycle();
                                    }
                                    if (list_imgUrl != null) {
                                        for (int i1 = 0; i1 < list_imgUrl.size(); i1++) {
                                            try {
                                                Bitmap recycleBitmap = BitmapCache.getInstance().getBitmap(list_imgUrl.get(i1));
                                                if (recycleBitmap != null && !recycleBitmap.isRecycled()) {
                                                    recycleBitmap.recycle();
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        return map;
                                    }
                                } else {
                                    currencyMap = getInfos();
                                    if (currencyMessage.arg1 == 100001) {
                                        editor_loacl.putString(name_local, "false");
                                        map = currencyMap;
                                    } else {
                                        if (currencyMap == null) {
                                            editor_loacl.putString(name_local, "false");
                                            editor_loacl.commit();
                                        } else {
                                            editor_loacl.putString(name_local, "true");
                                            new StringBuilder(String.valueOf(filename)).append(File.separator)
                                                    .append(name_local).toString();
                                            editor_loacl.commit();
                                        }
                                        boolean flag = false;
                                        List<Boolean> b = new ArrayList<Boolean>();
                                        String actionUrl = MapApps.PC_IMGURL2;
                                        String r_flag1 = null;
                                        UtilTool.storeString(TableAdd.this, "imgCount", "0");
                                        List<Map<String, Object>> v_fid = new ArrayList<Map<String, Object>>();
                                        Map<String, Object> m = new HashMap<String, Object>();
                                        // The record id is the stored FID_J when it is set to
                                        // something other than "0"; otherwise it comes from the
                                        // first reply row, read from RETURN_VALUE or, failing
                                        // that, insertEntitySql_SouBao.
                                        String FID = UtilTool.getString(TableAdd.this, "FID_J"); //获取选中数据的FID
                                        m.put("RETURN_VALUE", FID);
                                        v_fid.add(m);
                                        List<Map<String, Object>> flag1 = v_fid;
                                        if ("0".equals(FID) || "".equals(FID) || FID == null) {
                                            flag1 = (List<Map<String, Object>>) currencyMap.get("connList");
                                        }
                                        if (flag1 == null) {
                                            r_flag1 = "false";
                                        } else if (flag1.get(0).containsKey("RETURN_VALUE")) {
                                            r_flag1 = (String) flag1.get(0).get("RETURN_VALUE");
                                        } else if (flag1.get(0).containsKey("insertEntitySql_SouBao")) {
                                            r_flag1 = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                        }
                                        fid = r_flag1;
                                        int img_value = -1;
                                        if (!"false".equals(r_flag1) && list_imgUrl != null && !"false".equals(fid)
                                                && list_imgUrl.size() != 0) {
                                            editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                            editor_loacl.putString(name_local, "false");
                                            editor_loacl.commit();
                                            String S_FID_J = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                            if (S_FID_J == null || "null".equals(S_FID_J) || "".equals(S_FID_J)) {
                                                S_FID_J = "0";
                                            }
                                            UtilTool.storeString(TableAdd.this, "FID_J", S_FID_J);
                                            editor_loacl.putString("FID" + name_local, S_FID_J);
                                            editor_loacl.commit();
                                            // Each picture row's images are uploaded under that
                                            // row's ename, and progress is published after each
                                            // upload.
                                            for (int i = 0; i < insertPicList.size(); i++) {
                                                String picName = (String) insertPicList.get(i).get("picName");
                                                List<String> listImgUrl = (List<String>) insertPicList.get(i).get("imgUrl");
                                                for (int j = 0; j < listImgUrl.size(); j++) {
                                                    String imgUrl = listImgUrl.get(j);
                                                    String s = "/mnt/sdcard/gskj/smallPic/"
                                                            + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                                    if (imgUrl != null) {
                                                        flag = ImgUtil.uploadFile_ApacheClient(TableAdd.this, OP_ID,
                                                                picName, r_flag1, "insert", imgUrl, actionUrl,
                                                                BitmapCache.getInstance().getBitmap(imgUrl));
                                                    }
                                                    b.add(flag);
                                                    publishProgress();
                                                }
                                            }
                                            // img_value stays -1 without uploads, becomes 1 when
                                            // all succeed and 0 at the first failure; results
                                            // true, false, true give 0.
                                            for (int i = 0; i < b.size(); i++) {
                                                if (b.get(i) == true) {
                                                    img_value = 1;
                                                } else {
                                                    img_value = 0;
                                                    break;
                                                }
                                            }
                                            if (img_value == 1) {
                                                editor_loacl.putString("zt" + name_local, "true");
                                                editor_loacl.putString(name_local, "true");
                                                editor_loacl.commit();
                                            }
                                        }
                                        editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                        editor_loacl.commit();
                                        // handler_tbl reads RETURN_VALUE_IMG from this map in its
                                        // insert branch.
                                        currencyMap.put("RETURN_VALUE_IMG", img_value);
                                        map = currencyMap;
                                    }
                                }
                                return map;
                            }
                        }.execute();
                    } else {
                        // A null statement (coupon dates rejected) swaps the confirm dialog for a
                        // message that the end time may not be earlier than the start time or
                        // today.
                        is_pay_ment.dismiss();
                        iS_pay_Ment.show();

                        tv_payment2.setText("结束时间不能小于起始时间或当前时间！");
                        payment_cannel2.setVisibility(View.GONE);
                        payment_yes2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                iS_pay_Ment.dismiss();
                            }
                        });

                    }
                } else if ("SqlServer".equals(MapApps.DATABASETYPE)) {
                    // SQL Server path: the statement comes from the SqlServer builder and no local
                    // image copy is made.
                    insert_sql = getinsert_sql1_tableLayout_sqlServer(tableLayout, listItemBeans,
                            list_downlist, OP_ID, dept_id, list_table);

                    String work = getDecideNetwork();
                    if ("gprswin".equals(work)) {
                        if (list_imgUrl == null) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else if (list_imgUrl.size() == 0) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else {
                            ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，0 张已上传！");
                        }
                    } else {
                        ProgressUtil.show(TableAdd.this, R.string.loading);
                    }
                    String s = "1";


                    if (flag_str != null && flag_str.equals("true")) {
                        s = "0";
                    }

                    WebServicesMap servicesParameters = new WebServicesMap();
                    servicesParameters.put("Integer", OP_ID);
                    servicesParameters.put("String", insert_sql);
                    servicesParameters.put("Integer", Integer.parseInt(dept_id));
                    servicesParameters.put("Integer", Integer.parseInt(user_id));
                    servicesParameters.put("String", s);
                    servicesParameters.put("String", UtilTool.getString(TableAdd.this, "xl_idStr"));
                    servicesParameters.put("String", city_idString);
                    servicesParameters.put("String", xian_idString);
                    servicesParameters.put("String", rmsqId);
                    servicesParameters.put("String", msStr);

                    new CurrencyTask("insertEntitySql_SouBao", servicesParameters, handler_tbl, TableAdd.this) {
                        protected void onProgressUpdate(Void... values) {
                            String work = TableAdd.this.getDecideNetwork();
                            if ("gprswin".equals(work)) {
                                if (ProgressUtil.pd == null) {
                                    ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                } else {
                                    ProgressUtil.pd.setMessage("图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                }
                            }
                        }

                        protected Map<String, Object> doInBackground(Void... params) {
                            Map<String, Object> map;
                            // Without a connection only a SAVELOCAL map is returned.
                            if (!getNetConnectStatus()) {
                                SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
                                String name_local = settings_loacl.getString("LOCAL_Name", "");

                                SharedPreferences.Editor editor_loacl = settings_loacl.edit();
                                editor_loacl.putString(name_local, "false");

                                map = new HashMap<String, Object>();
                                map.put("methodName", "SAVELOCAL");
                            } else {
                                boolean flag = false;
                                List<Boolean> b = new ArrayList<Boolean>();
                                String actionUrl = MapApps.PC_IMGURL2;
                                int img_value = -1;
                                UtilTool.storeString(TableAdd.this, "imgCount", "0");
                                List<Map<String, Object>> v_fid = new ArrayList<Map<String, Object>>();
                                Map<String, Object> m = new HashMap<String, Object>();
                                String FID = UtilTool.getString(TableAdd.this, "FID_J"); //获取选中数据的FID
                                m.put("RETURN_VALUE", FID);
                                v_fid.add(m);
                                List<Map<String, Object>> flag1 = v_fid;
                                if ("0".equals(FID) || "".equals(FID) || FID == null) {
                                    flag1 = (List<Map<String, Object>>) currencyMap.get("connList");
                                }
                                String r_flag1 = null;
                                if (flag1 == null) {
                                    r_flag1 = "false";
                                } else {
                                    // The id is read from RETURN_VALUE of the first reply row
                                    // here.
                                    r_flag1 = (String) flag1.get(0).get("RETURN_VALUE");
                                }
                                fid = r_flag1;

                                if (!"false".equals(r_flag1)) {
                                    if (list_imgUrl != null) { // 添加图片不为空
                                        String S_FID = flag1.get(0).get("RETURN_VALUE").toString();
                                        if (S_FID == null || "null".equals(S_FID) || "".equals(S_FID)) {
                                            S_FID = "0";
                                        }
                                        UtilTool.storeString(TableAdd.this, "FID_J", S_FID);

                                        // Every image is uploaded under pic_NAME with the returned
                                        // id.
                                        for (int i = 0; i < list_imgUrl.size(); i++) {
                                            String imgUrl = list_imgUrl.get(i);
                                            String s = "/mnt/sdcard/gskj/smallPic/"
                                                    + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                            if (imgUrl != null) {
                                                flag = ImgUtil.uploadFile_ApacheClient(TableAdd.this, OP_ID,
                                                        pic_NAME, fid, "insert", imgUrl, actionUrl,
                                                        BitmapCache.getInstance().getBitmap(imgUrl));
                                            }
                                            b.add(flag);
                                            publishProgress();
                                        }
                                        // Bitmaps are recycled as results are checked, up to the
                                        // first failure; failed images then go into img_fail with
                                        // img_fail_flag set to "true".
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == true) {
                                                img_value = 1;
                                            } else {
                                                img_value = 0;
                                                break;
                                            }
                                            Bitmap b1 = BitmapCache.getInstance().getBitmap(list_imgUrl.get(i));
                                            if (b1 != null && !b1.isRecycled()) {
                                                b1.recycle();
                                            }
                                        }
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == false) {//没有上传成功的
                                                img_fail.add(list_imgUrl.get(i));
                                                UtilTool.storeString(TableAdd.this, "img_fail_flag", "true");
                                            }
                                        }
                                    }
                                }
                                currencyMap.put("RETURN_VALUE_IMG", img_value);
                                map = currencyMap;
                            }
                            return map;
                        }
                    }.execute();
                } else if ("mysql".equals(MapApps.DATABASETYPE)) {
                    // Same flow as the Oracle path, with failed images also collected into
                    // img_fail.
                    insert_sql = getinsert_sql1_tableLayout_oracle(tableLayout, listItemBeans, list_downlist,
                            OP_ID, dept_id, list_table);
                    String work = getDecideNetwork();
                    if ("gprswin".equals(work)) {
                        if (list_imgUrl == null) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else if (list_imgUrl.size() == 0) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else {
                            ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，0 张已上传！");
                        }
                    } else {
                        ProgressUtil.show(TableAdd.this, R.string.loading);
                    }
                    String s = "1";
                    if (flag_str != null && flag_str.equals("true")) {
                        s = "0";
                    }
                    WebServicesMap servicesParameters = new WebServicesMap();
                    servicesParameters.put("Integer", OP_ID);
                    servicesParameters.put("String", insert_sql);
                    servicesParameters.put("Integer", Integer.parseInt(dept_id));
                    servicesParameters.put("Integer", Integer.parseInt(user_id));
                    servicesParameters.put("String", s);
                    servicesParameters.put("String", UtilTool.getString(TableAdd.this, "xl_idStr"));
                    servicesParameters.put("String", city_idString);
                    servicesParameters.put("String", xian_idString);
                    servicesParameters.put("String", rmsqId);
                    servicesParameters.put("String", msStr);

                    new CurrencyTask("insertEntitySql_SouBao", servicesParameters, handler_tbl, TableAdd.this) {
                        protected void onProgressUpdate(Void... values) {
                            String work = TableAdd.this.getDecideNetwork();
                            if ("gprswin".equals(work)) {
                                if (ProgressUtil.pd == null) {
                                    ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                } else {
                                    ProgressUtil.pd.setMessage("图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                }
                            }
                        }

                        protected Map<String, Object> doInBackground(Void... params) {
                            if (list_imgUrl != null && list_imgUrl.size() > 0) {
                                list_imgUrl_rotate_local = TableAdd.this.createRotateLocalPictures(list_imgUrl);
                            }
                            SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
                            String name_local = settings_loacl.getString("LOCAL_Name" + name_loacl, "");
                            String filename = settings_loacl.getString("LOCAL_Name_file" + OP_ID, "");
                            SharedPreferences.Editor editor_loacl = settings_loacl.edit();
                            editor_loacl.putString(name_local + "typr", "");
                            editor_loacl.putString("zt" + name_local, "false");
                            editor_loacl.putString("FID" + name_local, "");
                            String y = "";
                            if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                    y = y + list_imgUrl_rotate_local.get(i) + ";";
                                }
                                editor_loacl.putString("imgURL" + name_local, y);
                                editor_loacl.commit();
                            }
                            Map<String, Object> map;
                            if (!getNetConnectStatus()) {
                                editor_loacl.putString("zt" + name_local, "true");
                                editor_loacl.putString(name_local, "false");
                                editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                map = new HashMap<String, Object>();
                                map.put("methodName", "SAVELOCAL");
                                String y1 = "";
                                if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                    for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                        y1 = y1 + list_imgUrl_rotate_local.get(i) + ";";
                                    }
                                    editor_loacl.putString("imgURL" + name_local, y1);
                                    editor_loacl.commit();
                                } else {
                                    editor_loacl.putString("imgURL" + name_local, "");
                                    editor_loacl.commit();
                                }
                                if (TableAdd.this.bm != null && !TableAdd.this.bm.isRecycled()) {
                                    TableAdd.this.bm.recycle();
                                }
                                if (ImgAdapter.bm != null && !ImgAdapter.bm.isRecycled()) {
                                    ImgAdapter.bm.recycle();
                                }
                                if (list_imgUrl != null) {
                                    for (int i1 = 0; i1 < list_imgUrl.size(); i1++) {
                                        try {
                                            Bitmap recycleBitmap = BitmapCache.getInstance().getBitmap(list_imgUrl.get(i1));
                                            if (recycleBitmap != null && !recycleBitmap.isRecycled()) {
                                                recycleBitmap.recycle();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    return map;
                                }
                            } else {
                                currencyMap = getInfos();
                                if (currencyMessage.arg1 == 100001) {
                                    editor_loacl.putString(name_local, "false");
                                    map = currencyMap;
                                } else {
                                    if (currencyMap == null) {
                                        editor_loacl.putString(name_local, "false");
                                        editor_loacl.commit();
                                    } else {
                                        editor_loacl.putString(name_local, "true");
                                        new StringBuilder(String.valueOf(filename)).append(File.separator)
                                                .append(name_local).toString();
                                        editor_loacl.commit();
                                    }
                                    boolean flag = false;
                                    List<Boolean> b = new ArrayList<Boolean>();
                                    String actionUrl = MapApps.PC_IMGURL2;
                                    String r_flag1 = null;
                                    UtilTool.storeString(TableAdd.this, "imgCount", "0");
                                    List<Map<String, Object>> v_fid = new ArrayList<Map<String, Object>>();
                                    Map<String, Object> m = new HashMap<String, Object>();
                                    String FID = UtilTool.getString(TableAdd.this, "FID_J"); //获取选中数据的FID
                                    m.put("RETURN_VALUE", FID);
                                    v_fid.add(m);
                                    List<Map<String, Object>> flag1 = v_fid;
                                    if ("0".equals(FID) || "".equals(FID) || FID == null) {
                                        flag1 = (List<Map<String, Object>>) currencyMap.get("connList");
                                    }
                                    String imgURL_fail = "";
                                    if (flag1 == null) {
                                        r_flag1 = "false";
                                    } else if (flag1.get(0).containsKey("RETURN_VALUE")) {
                                        r_flag1 = (String) flag1.get(0).get("RETURN_VALUE");
                                    } else if (flag1.get(0).containsKey("insertEntitySql_SouBao")) {
                                        r_flag1 = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                    }
                                    fid = r_flag1;
                                    int img_value = -1;
                                    if (!"false".equals(r_flag1) && list_imgUrl != null && !"false".equals(fid)
                                            && list_imgUrl.size() != 0) {
                                        editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                        editor_loacl.putString(name_local, "false");
                                        editor_loacl.commit();
                                        String S_FID_J = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                        if (S_FID_J == null || "null".equals(S_FID_J) || "".equals(S_FID_J)) {
                                            S_FID_J = "0";
                                        }
                                        UtilTool.storeString(TableAdd.this, "FID_J", S_FID_J);
                                        editor_loacl.putString("FID" + name_local, S_FID_J);
                                        editor_loacl.commit();
                                        for (int i = 0; i < insertPicList.size(); i++) {
                                            String picName = (String) insertPicList.get(i).get("picName");
                                            List<String> listImgUrl = (List<String>) insertPicList.get(i).get("imgUrl");
                                            for (int j = 0; j < listImgUrl.size(); j++) {
                                                String imgUrl = listImgUrl.get(j);
                                                String s = "/mnt/sdcard/gskj/smallPic/"
                                                        + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                                if (imgUrl != null) {
                                                    flag = ImgUtil.uploadFile_ApacheClient(TableAdd.this, OP_ID,
                                                            picName, r_flag1, "insert", imgUrl, actionUrl,
                                                            BitmapCache.getInstance().getBitmap(imgUrl));
                                                }
                                                b.add(flag);
                                                publishProgress();
                                            }
                                        }
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == true) {
                                                img_value = 1;
                                            } else {
                                                img_value = 0;
                                                break;
                                            }
                                        }
                                        // b was filled in the order the picture rows added their
                                        // paths to list_imgUrl, so index i in b and in list_imgUrl
                                        // names the same image.
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == false && list_imgUrl != null) {//没有上传成功的
                                                img_fail.add(list_imgUrl.get(i));
                                                imgURL_fail = imgURL_fail + list_imgUrl.get(i) + ";";
                                                UtilTool.storeString(TableAdd.this, "img_fail_flag", "true");
                                            }
                                        }
                                        if (img_value == 1) {
                                            editor_loacl.putString("zt" + name_local, "true");
                                            editor_loacl.putString(name_local, "true");
                                            editor_loacl.commit();
                                        }
                                    }
                                    editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                    editor_loacl.commit();
                                    currencyMap.put("RETURN_VALUE_IMG", img_value);
                                    map = currencyMap;
                                }
                            }
                            return map;
                        }
                    }.execute();
                } else {
                    // Any other database type stops with a weak-signal toast.
                    Toast.makeText(TableAdd.this, "网络信号不佳", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    /**
     * Returns gprswin when WiFi or mobile data is connected and gprsfail otherwise; a null mobile
     * entry counts as not connected.
     */
    public String getDecideNetwork() {
        String flag = "";
        NetworkInfo.State gprs = ((ConnectivityManager) getSystemService("connectivity"))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == gprs) {
            flag = "gprswin";
        } else {
            NetworkInfo mobile = ((ConnectivityManager) getSystemService("connectivity"))
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            gprs = mobile != null ? mobile.getState() : null;
            if (NetworkInfo.State.CONNECTED == gprs) {
                flag = "gprswin";
            } else {
                flag = "gprsfail";
            }
        }
        return flag;
    }

    /*
     * 初始化营业时间的数据
     */
    private synchronized void initSpinnertime(Spinner spinnertime1,
            int beginhour, int beginminute, int endhour, int endminute) {

        // Offers half-hour steps from the begin time to the end time inclusive, as H:mm text after
        // a leading placeholder; an end hour of 24 rolls the Date over to the next midnight, so
        // the comparison still includes 24:00.
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        spinnertime1.setPrompt("请选择营业时间");
        List<String> mItems = new ArrayList<String>();

        // 构造数据源：

        Date date = new Date();
        date.setHours(beginhour); // 起始时间
        date.setMinutes(beginminute);

        Date date1 = new Date();
        date1.setHours(endhour); // 结束时间
        date1.setMinutes(endminute);

        timeChange(sdf, mItems, date, date1);
        // 为spinner绑定适配器：
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mItems);

        spinnertime1.setAdapter(adapter);

    }

    // 初始化营业时间(无数据情况下)
    private synchronized void initSpinnertimeData(Spinner spinnertime) {
        // Offers only the placeholder when the preceding spinner has no usable time.
        spinnertime.setPrompt("未选择营业时间");
        List<String> mItems = new ArrayList<String>();
        mItems.add("请选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mItems);
        spinnertime.setAdapter(adapter);
    }

    /*
     * 时间数据转换 date--时间转为字符串
     */
    private void timeChange(SimpleDateFormat sdf, List<String> mItems,
            Date start, Date end) {
        // From 22:00 to 24:00 the list is 请选择, 22:00, 22:30, 23:00, 23:30, 24:00; the 24:00 case
        // adds both 23:30 and 24:00 and stops, and it is reached only from a :30 time.
        mItems.add("请选择");
        while (start.getTime() <= end.getTime()) {
            String temp = sdf.format(start);
            int hour = start.getHours();
            int min = start.getMinutes();
            min = min + 30;
            // 分钟满60，往上进一小时，分钟归零
            if (min == 60) {
                hour++;
                min = 0;
            }
            start.setHours(hour);
            start.setMinutes(min);
            if (hour == 24 && min == 0) {
                mItems.add("23:30");
                mItems.add("24:00");
                break;
            } else {
                mItems.add(temp);
            }
        }
    }

    // 检测非空项
    public static boolean getIsNull_tableLayout(Context appContext,
            TableLayout tableLayout, List<ItemBean> listItemBeans,
            String flagStr) {


        // 去掉序号为1的首项
        if (listItemBeans.get(0) != null && "1".equals(listItemBeans.get(0).getSeqid())) {
            // The removal changes the caller's list itself, so the builders run afterwards see the
            // shorter list; listItemBeans must not be empty.
            listItemBeans.remove(listItemBeans.get(0));
        }


        // Checks required rows (isnullable "0") in table order and shows a toast naming the first
        // empty one, returning false; picture rows with id appert are then checked for a non-null
        // image list.
        boolean isOk = true;

        int Lenth = listItemBeans.size();

        for (int i = 0; i < Lenth; i++) {
            // Row i is read together with item i; picture rows (id appert) are skipped in this
            // pass.
            if (tableLayout.getChildAt(i).getId() != R.id.appert) {// 不包括图片

                TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
                // 隐藏的行和按钮行都按按钮文字检查
                if (tableRow.getVisibility() == View.GONE
                        || tableRow.getChildAt(1) instanceof Button) {
                    // Empty text or the placeholder on the button counts as missing.
                    if ("0".equals(listItemBeans.get(i).getIsnullable())) {
                        String value = ((Button) tableRow.getChildAt(1))
                                .getText().toString().trim();
                        if (value.equals("") || value.equals("请选择")) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        } else {
                            if (value.equals("上传图片")) {

                            }
                        }
                    }
                } else if (tableRow.getChildAt(1) instanceof Spinner) {
                    // Spinner rows fail while the placeholder is still selected.
                    if ("0".equals(listItemBeans.get(i).getIsnullable())
                            && ((String) (((Spinner) tableRow.getChildAt(1))
                                    .getSelectedItem())).trim().equals("请选择")) {
                        isOk = false;
                        Toast.makeText(
                                appContext,
                                "请填写<"
                                        + listItemBeans.get(i)
                                                .getCname() + ">",
                                Toast.LENGTH_LONG).show();
                        return isOk;
                    }
                } else if ("1".equals(listItemBeans.get(i).getDownlistType())
                        && "0".equals(listItemBeans.get(i).getIsnullable())) {
                    // Dropdown rows fail while the tag set in onItemSelected still names the
                    // placeholder.
                    LinearLayout linearLayout = (LinearLayout) tableRow
                            .getChildAt(1);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) linearLayout
                            .getChildAt(0).getTag();
                    String name = map.get("FKVALUE").toString().trim();
                    if ("请选择".equals(name)) {
                        isOk = false;
                        Toast.makeText(
                                appContext,
                                "请填写<"
                                        + listItemBeans.get(i)
                                                .getCname() + ">",
                                Toast.LENGTH_LONG).show();
                        return isOk;
                    }
                } else if ("0".equals(listItemBeans.get(i).getDownlistType())
                        && "0".equals(listItemBeans.get(i).getIsnullable())) {
                    // A required seqid "2" field must not be empty, whether it is shown as a
                    // TextView or an EditText.
                    if ("2".equals(listItemBeans.get(i).getSeqid())) {
                        View viewById = tableRow.getChildAt(1);
                        if (viewById instanceof TextView) {
                            String textString = ((TextView) tableRow
                                    .getChildAt(1)).getText().toString().trim();
                            if ("".equals(textString)) {
                                isOk = false;
                                Toast.makeText(
                                        appContext,
                                        "请填写<"
                                                + listItemBeans.get(
                                                        i).getCname() + ">",
                                        Toast.LENGTH_LONG).show();
                                return isOk;
                            }
                        } else if (viewById instanceof EditText) {
                            String textString = ((EditText) tableRow
                                    .getChildAt(1)).getText().toString().trim();
                            if ("".equals(textString)) {
                                isOk = false;
                                Toast.makeText(
                                        appContext,
                                        "请填写<"
                                                + listItemBeans.get(
                                                        i).getCname() + ">",
                                        Toast.LENGTH_LONG).show();
                                return isOk;
                            }
                        }
                    }
                    if ("DATE".equals(listItemBeans.get(i).getDataType())) {
                        String name = ((TextView) tableRow.getChildAt(1))
                                .getText().toString().trim();
                        if ("".equals(name)) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        }
                    }
                    if ("32".equals(listItemBeans.get(i).getSeqid())) {
                    }
                    if ("PICTURE"
                            .equals(listItemBeans.get(i).getDataType())) {

                    }

                    // Contacts need at least one non-empty number among the row's EditTexts.
                    if (listItemBeans.get(i).getSeqid().equals("41")) {
                        ViewGroup viewGroup = (ViewGroup) tableRow
                                .getChildAt(1);
                        LinearLayout liner = (LinearLayout) viewGroup
                                .getChildAt(0);
                        String phone = "";
                        for (int a = 0; a < liner.getChildCount(); a++) {
                            if (liner.getChildAt(a) instanceof EditText) {
                                if (!TextUtils.isEmpty(((EditText) liner
                                        .getChildAt(a)).getText().toString()
                                        .trim())) {
                                    if (TextUtils.isEmpty(phone)) {
                                        phone = ((EditText) liner.getChildAt(a))
                                                .getText().toString().trim();
                                    } else {
                                        phone += ((EditText) liner.getChildAt(a))
                                                .getText().toString().trim()
                                                + " ";
                                    }
                                }
                            }

                        }
                        if (phone.equals("")) {
                            Toast.makeText(appContext, "请至少填写一个联系电话",
                                    Toast.LENGTH_LONG).show();
                            isOk = false;
                            return isOk;
                        }
                    } else if (listItemBeans.get(i).getSeqid().equals("55")) {
                        // Rejected: an end without its start or a start without its end in either
                        // period, and both periods having equal start and end; all four left at
                        // the placeholder meet that last test, so an unset required hours row
                        // fails.
                        if (flagStr.equals("update")) {
                            selectedItem1 = TableUpdate.selectedItem1;
                            selectedItem2 = TableUpdate.selectedItem2;
                            selectedItem3 = TableUpdate.selectedItem3;
                            selectedItem4 = TableUpdate.selectedItem4;
                        }
                        if (("请选择".equals(selectedItem1) && !"请选择"
                                .equals(selectedItem2))
                                || (!"请选择".equals(selectedItem3) && "请选择"
                                        .equals(selectedItem4))) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请正确填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        } else if (("请选择".equals(selectedItem3) && !"请选择"
                                .equals(selectedItem4))
                                || (!"请选择".equals(selectedItem1) && "请选择"
                                        .equals(selectedItem2))) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请正确填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        } else if (selectedItem1.equals(selectedItem2)
                                && selectedItem3.equals(selectedItem4)) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请正确填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        }
                    } else if (!listItemBeans.get(i).getSeqid()
                            .equals("60")) {
                        // Any other required field except seqid 60 is read as an EditText and must
                        // not be empty.
                        String textString = ((EditText) tableRow.getChildAt(1))
                                .getText().toString().trim();
                        if ("".equals(textString)) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        }
                    }
                }

            }
        }

        Lenth = tableLayout.getChildCount();
        for (int i = 0; i < Lenth; i++) {
            // A required picture row fails while its tag list is null, as it is again once its
            // last image is deleted; the loop stops at the first such row and false is returned.
            if (tableLayout.getChildAt(i).getId() == R.id.appert) {
                String Isnullable = (String) tableLayout.getChildAt(i).getTag(R.id.Isnullable);
                if (Isnullable != null && !Isnullable.equals("null") && !Isnullable.equals("") && Isnullable.equals("0")) {
                    List<String> hasPicUrl = (List<String>) tableLayout.getChildAt(i).getTag();
                    String picCname = (String) tableLayout.getChildAt(i).getTag(R.id.Cname);
                    if (hasPicUrl == null) {
                        isOk = false;
                        Toast.makeText(
                                appContext,
                                "请填写<"
                                        + picCname + ">",
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                }
            }


        }

        return isOk;
    }

    private void getSpinner(View inflate) {
        // Finds the business-hour spinners by id inside the form rows; a missing one stays null.
        spinner1 = (Spinner) inflate.findViewById(R.id.yysj1_btn);
        spinner2 = (Spinner) inflate.findViewById(R.id.yysj2_btn);
        spinner3 = (Spinner) inflate.findViewById(R.id.yysj3_btn);
        spinner4 = (Spinner) inflate.findViewById(R.id.yysj4_btn);
    }

    private void startPhotoZoom(Uri uri) {
        try {
            // Crops to a 700 by 700 square written to a fresh timestamped file in sdcardTempFile
            // and answered under request 105; when no crop activity exists a toast appears.
            sdcardTempFile = new File(Environment.getExternalStorageDirectory(),
                    getPhotoFileName());
            if (sdcardTempFile.exists()) {
                sdcardTempFile.delete();
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 700);
            intent.putExtra("outputY", 700);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("output", Uri.fromFile(sdcardTempFile));
            startActivityForResult(intent, 105);
        } catch (Exception e) {
            Toast.makeText(this, "未找到图片裁剪工具", Toast.LENGTH_SHORT).show();
        }
    }

    protected String getPhotoFileName() {
        // Names look like IMG_<yyyyMMdd>_<HHmmss>.jpg, so two captures within the same second get
        // the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    };
}
