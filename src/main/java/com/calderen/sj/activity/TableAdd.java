package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.gs.adapter.ImgAdapter;
import com.gs.adapter.TextAdapter3;
import com.gs.baidu.util.BaiduServiceUtil;
import com.gs.model.ItemBean;
import com.gs.task.WebServicesHandler;
import com.gs.util.DBManager;
import com.gs.util.MyTable_Register;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.PickerView;
import com.calderen.sj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form screen whose rows are built by MyTable_Register from listItemBeans. The web service
 * response rebuilds the table, and the receiver adds picked images to whichever picture gallery
 * was tapped last.
 */
public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener,
		View.OnTouchListener {
	/** spinner选中的值 */
	private static String selectedItem1;
	private static String selectedItem2;
	private static String selectedItem3;
	private static String selectedItem4;
	public static List<Map<String, Object>> list_downlist = null;
	private static String chooseTime = "";
	public static List<String> img_fail = new ArrayList<String>();
	/** 上一次定位的坐标 */
	public static String G_longitude_old = "";
	public static String G_latitude_old = "";
	/**
	 * Static, so it outlives this activity instance. Each getDownListInfo response replaces it
	 * with the returned list.
	 */
	public static List<Map<String, Object>> list_SW = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private List<ItemBean> listItemBeans;
	private List<ItemBean> listItemBeans_new;
	private List<Map<String, Object>> list;
	private List<ItemBean> listItemBeans_add;
	private Intent intent;
	private LinearLayout imgLayout;
	private LinearLayout imgFailLayout;
	private Map<String, Object> maps;
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private Spinner spinner4;
	private Spinner spinner_downlist;
	private TableRow tableRow_style;
	
	private PopupWindow pop;
	private TextAdapter3 textAdapter_downlist3;
	private Spinner btn1, btn2, btn3, btn4;
	private Button btn_text;
	private ImageView maitop_iv_back;
	private TextView xiugaitext;
	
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
	private String seqid;
	private String address = "";
	private String[] address_ssx = new String[3];
	private List<Map<String, Object>> listItems_downlist = null;
    private LinearLayout layout_xian;
    public Map<String, String> pCode = new HashMap<String, String>();
    public Map<String, String> cCode = new HashMap<String, String>();
    public Map<String, String> xCode = new HashMap<String, String>();
    private LinearLayout rel_zhifuerweima;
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
	public int bsService = 0;
	private String longitude = "";
	private String latitude = "";
	private int OP_ID = 0;
	private String OP_ID_PK = "";
	private String insert_sql = "";
	private int hour1 = 0;
	private int minute1 = 0;
	private int hour2 = 24;
	private int minute2 = 0;
	private String layerCode = "";

	private String pic_NAME = null;
	private String title_bstype;
	private String fid = "0";
	private String type = "";
	private LinearLayout layout_img;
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
	private List<Map<String, Object>> listMaps_network = null;
	private String y1 = "";
	private String y2 = "";
	private boolean onTouchFlag = false;
	private MyDialog ll_img_dialog_new;
	private Button button_top_save = null;
    private SharedPreferences settings;
    private LinearLayout linearLayout;
    private String name_loacl = "";
    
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
 private String currentClickPicName = "图片";
	private LinearLayout currentShowPicGallery = null;
	private List<HashMap<String, Object>> insertPicList = new ArrayList<HashMap<String, Object>>();
	private String flag_str = "";
	private String city_idString = "";
	private String rmsqId = "";
	private String xian_idString = "";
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
	private Boolean ISShangHuLeiXing = false;//是否是商户类型
	private HashMap<String, Object> type_leixing = new HashMap<String, Object>();
	private String V_Spxx = null;
	private String lssj_qyid = "";
	private ArrayList<String> list_agek = new ArrayList<String>();
    private ArrayList<String> list_agej = new ArrayList<String>();
	private Button age_content = null;
	private String YouHuiGuangGao;
	private PopupWindow pop_age;
	private List<Map<String, Object>> list_table;
	private String flag_inhert;
	//------------------------------------完成数据加载，通知ui进行更新-----------------------------------------
	WebServicesHandler wsh = new WebServicesHandler(this) {

		// Only the "getDownListInfo" method name is acted on. Other names and the three failure
		// callbacks leave the table as it was.
		@Override
		public void successGetInfos(Context context,
									Map<String, Object> connMap, String methodName) {
			if ("getDownListInfo".equals(methodName)) {
				list_SW = (List<Map<String, Object>>) connMap.get("connList");
				System.out.println("=========list_SW=="+list_SW);
				// The loop does not break, so with several PICTURE items pic_NAME holds the ename
				// of the last one.
				for (int i=0;i<listItemBeans.size();i++) {
					if("PICTURE".equals(listItemBeans.get(i).getDataType())) {
						pic_NAME = listItemBeans.get(i).getEname();
					}
				}
				// Every row of the response is tagged with type "1" before the table is built.
				for(int i=0,size=list_SW.size();i<size;i++) {
					 list_SW.get(i).put("type", "1");
				}
				// Cleared first so that a repeated response rebuilds the rows instead of adding a
				// second set.
				tableLayout.removeAllViews();
				
				// Only the exact string "true" passes true to MyTable_Register. Null or any other
				// value passes false.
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
				
				// Must run after MyTable_Register has added the rows, since it works on the
				// children of tableLayout.
				getSpinner(tableLayout);

				SharedPreferences share = getSharedPreferences(StrUtils.SHARE_ip_info, MODE_PRIVATE);
				longitude = share.getString("longitude", "");
				latitude = share.getString("latitude", "");
				province = UtilTool.getString(TableAdd.this, "province");
				city = UtilTool.getString(TableAdd.this, "city");
				district = UtilTool.getString(TableAdd.this, "district");
				String addr_j = province + "," + city + "," + district ;
				// "4.9E-324" is the string form of Double.MIN_VALUE and is treated here as no
				// position. With a usable position, rows 5 and 6 are cleared, and the loop further
				// down then writes them again.
				if (latitude != null && longitude != null && !"4.9E-324".equals(latitude) && !"4.9E-324".equals(longitude)) {
					// Row loops here assume child i of tableLayout belongs to
					// listItemBeans.get(i). They stop at the first PICTURE item or when the beans
					// run out, so later rows are never touched.
					for(int i=0;i<tableLayout.getChildCount();i++) {
						if(listItemBeans.size() != i) {
							if(listItemBeans.get(i).getDataType().equals("PICTURE")) {
								break;
							}else {
								TableRow view_tl = (TableRow) tableLayout
										.getChildAt(i);

								if ("5".equals(listItemBeans
										.get(i).getSeqid())) {
									// In a seqid 5 or 6 row, child 1 is the EditText. Seqid 5
									// holds longitude and 6 holds latitude, as the loop below
									// fills them.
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
							// Codes come from the stored "ssx_code" value read here, before the
							// line that stores a new one. The pCode, cCode and xCode values
							// therefore lag one lookup behind the spinner entries.
							address = UtilTool.getString(TableAdd.this, "ssx_code");
							String province_code;
							String city_code;
							String district_code;
							try {
								// Expects three semicolon-separated codes, e.g. "a;b;c" gives a,
								// b, c. A null value or fewer than three parts throws, and the
								// catch stores and uses the fixed default instead.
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

							// Single quotes are doubled so a name stays inside the SQL string
							// literal. Each lookup matches by name and takes only the first row.
							List<Map<String, String>> listMapProvince = DBManager.getResult(TableAdd.this,
									"select * from province where name='" + String.valueOf(UtilTool.getString(TableAdd.this, "province")).replace("'", "''") +"'");
							List<Map<String, String>> listMapCity = DBManager.getResult(TableAdd.this,
									"select * from city where name='" + String.valueOf(UtilTool.getString(TableAdd.this, "city")).replace("'", "''") +"'");
							List<Map<String, String>> listMapDistrict = DBManager.getResult(TableAdd.this,
									"select * from district where name='" + String.valueOf(UtilTool.getString(TableAdd.this, "district")).replace("'", "''") +"'");
							// Unless all three lookups find a row, nothing is stored and no
							// address spinner changes.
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
											// Seqid 8, 9 and 10 with IsAddreass "1" are the
											// province, city and district rows. Their child 1 is a
											// LinearLayout whose child 0 is the Spinner.
											if (("8").equals(listItemBeans
													.get(i).getSeqid()) && ("1").equals(listItemBeans
													.get(i).getIsAddreass())) {// 地址省
												LinearLayout ll = (LinearLayout) view_tl.getChildAt(1);

												Spinner spinner = (Spinner)ll.getChildAt(0);

												// The spinner gets a single entry: FKVALUE is the
												// stored name and PKID is the code found by the
												// query.
												List<Map<String, Object>> l = new ArrayList<Map<String,Object>>();

												Map<String, Object> map = new HashMap<String, Object>();

												map.put("FKVALUE", UtilTool.getString(TableAdd.this, "province"));//省
												map.put("PKID", listMapProvince.get(0).get("code").toString());							
												l.add((HashMap<String, Object>) map);
												MyTable_Register.setAdapter(TableAdd.this, spinner, l);	

												// Keyed by the item's sort value, so each address
												// row keeps its own code.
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
				
				// Coordinates passed in the intent win only when both latitude and longitude are
				// non-empty. Otherwise the stored G_longitude and G_latitude are used together,
				// never a mix of the two sources.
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
				// Same row walk as above. Row 5 gets longitude and row 6 gets latitude, and it
				// stops at the first PICTURE item.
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
	 * Gets picked image paths and attaches them to the gallery in currentShowPicGallery. That
	 * gallery's tag holds its running list of paths.
	 */
	private BroadcastReceiver myReceiver_img = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action name also serves as the key of the string list extra.
			if ("FLAG_IMAGE_INSERT".equals(intent.getAction())) {
				List<String> mImgUrl = intent.getStringArrayListExtra("FLAG_IMAGE_INSERT");
				// With no gallery chosen there is nowhere to show the images, so the user is asked
				// to try again.
				if(currentShowPicGallery==null) {
					Toast.makeText(TableAdd.this, "选取图片失败，请您稍后再试！", Toast.LENGTH_SHORT).show();
				}else {
					List<String> hasPicUrl = (List<String>) currentShowPicGallery.getTag();
					// For the first pick, the received list itself becomes the tag, so later
					// additions change that same list.
					if(hasPicUrl == null){
						hasPicUrl = mImgUrl;
						if(currentShowPicGallery != null) {
							currentShowPicGallery.setTag(hasPicUrl);
						}
					}else{
						// The duplicate check only looks at the first path received. If it is
						// already present, the whole batch is dropped.
						if(hasPicUrl.contains(mImgUrl.get(0))){
							Toast.makeText(TableAdd.this, "此图片已选择", Toast.LENGTH_SHORT).show();
							return;
						}
						// New paths go to the front, so the latest picks show first.
						hasPicUrl.addAll(0, mImgUrl);
						if(currentShowPicGallery != null) {
							currentShowPicGallery.setTag(hasPicUrl);
						}
					}
					//设置图片显示
					if(currentShowPicGallery != null) {
						// The gallery is made visible only once it has at least one path. It is
						// never hidden here.
						if(hasPicUrl != null && hasPicUrl.size() != 0){
							currentShowPicGallery.setVisibility(View.VISIBLE);
						}
						final Gallery gallery_local_add = (Gallery) currentShowPicGallery.findViewById(R.id.pub_gallery_gallery);
						if (mImgUrl != null) {
							if (MapApps.MOST_NUM < mImgUrl.size()) {
								mImgUrl.subList(0, MapApps.MOST_NUM);
							}

							// A new adapter over the full tag list replaces the old one, so all
							// earlier picks stay on display.
							ImgAdapter imgAdapter = new ImgAdapter(context,
									hasPicUrl, currentShowPicGallery);
							gallery_local_add.setAdapter(imgAdapter);
							TextView tv = (TextView) currentShowPicGallery.findViewById(R.id.pub_gallery_textview);
							// The count covers the whole tag list, not just this batch, and uses
							// currentClickPicName as the label.
							tv.setText("您已选择 "+hasPicUrl.size()+" 张" + currentClickPicName +MapApps.MOST);
							// Assumes the gallery sits exactly three parents below the ScrollView.
							// A different nesting breaks this cast.
							ScrollView scrollView = (ScrollView) currentShowPicGallery.getParent().getParent().getParent();
							// Scrolls horizontally to 50 while keeping the current vertical
							// position.
							scrollView.smoothScrollTo(50, scrollView.getScrollY());
						}
					}
				}
			}
		}
	};
	String ival ="false";
}
