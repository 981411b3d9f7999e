/*
 * Shows the details of one record. onCreate reads the record id FID and the table id OP_ID from
 * the intent, or fixes them for the three review actions, and asks the web service for the
 * record's values with getDetailInformation_new. The wsh handler receives every reply: the values
 * reply starts a second request for the table's column layout, which comes from a JSON file cached
 * on external storage when one exists and is saved there after a network fetch. Layout and values
 * are merged into ItemBean items, grouped into rows by tblrow, sorted by sort and rendered, the
 * first one or two rows as a header and the rest as tappable rows that can dial, open a map or
 * open a detail page; judge loads one item into the shared s fields and fill, called after it,
 * formats that item into a TextView. The edit button fetches again through getDetailInformation,
 * which sets updateFlag so that the next layout reply forwards the data to TableUpdate instead of
 * rendering it.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.ImageBean;
import com.gs.adapter.DataDetailPageAdapter;
import com.gs.adapter.GoodsGalleryAdapter;
import com.gs.custom_ui.MyGallery;
import com.gs.json.JsonService;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.AsyncImageLoader;
import com.gs.util.FileCache;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.LinearLayoutForList;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.ShareUtils;
import com.gs.util.StrUtils;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 数据详细信息页面
 */ 
public class DataDetailPage extends Activity implements OnClickListener, OnTouchListener {

	/*
	 * 分享
	 */
	private ImageView iv_share;
	/* Header */
	private ImageView back; // 返回ImageView
	private ImageView catelist; // 类别列表ImageView
	private ImageView imageview; // 电话按钮
	private FrameLayout imagelist; // 类别列表FrameLayout
	private Button login; // 登录按钮
	TextView name1;
	TextView yuanjia, yuanjia_value, shengjia;
	RelativeLayout sheng_lay;
	String sheng_value;
	/* Main Layout */
	private RelativeLayout top_lay; // 最外层布局
	private RelativeLayout relative_layout;
	private LinearLayout mLinearLayout; // 动态list
	private ImageView backLL; // 返回
	private ImageView head_imgs;
	/* Linearlayout for list */
	private TextView cate; // 分类
	private TextView hotel;
	private TextView round;
	private TextView number; // 编号
	private TextView around;
	private TextView sights;
	private ImageView front;
	private LayoutInflater mInflater;
	/**
	 * Numeric table id. It is parsed from the OP_ID extra, or fixed to 20 or 188 for the review
	 * actions, and it names the cache file OPID_<OP_ID>, picks the TableUpdate target and chooses
	 * the OP_ID 201 header style.
	 */
	private int OP_ID;
	private AsyncImageLoader asyncImageLoader;
	private String path = "";// 缩略图
	private TextView textView_top, tv_shgjshzt;
	private Bundle bundle;
	private DataDetailPageAdapter adapter;
	private List<Map<String, Object>> appertlist;
	private LinearLayoutForList linearLayoutForList;
	private List<Map<String, Integer>> listw = new ArrayList<Map<String, Integer>>();
	/**
	 * Column layout rows from the getTableFormation reply; they are merged with list_value into
	 * list.
	 */
	private List<Map<String, Object>> list_table = null;
	/**
	 * Value rows from the details reply. The picture code reads PICNAME and FORMERPICNAME from its
	 * first row, so it must hold at least one row when a gallery is built.
	 */
	private List<Map<String, Object>> list_value = null;
	/**
	 * Rows passed to the map screens under list_mapapp. Each details reply sets it, and onCreate
	 * may first set it from the collect_list_item extra.
	 */
	private List<Map<String, Object>> list_map;
	/**
	 * Merged layout and value items from DealData.getData_T_V_New; rendering groups them into rows
	 * by tblrow.
	 */
	private List<ItemBean> list;
	private String FID;
	private String layerCode;
	private String latitude = "null";// 地图用到的纬度
	private String longitude = "null";// 地图用到的经度
	private String top_title;
	private LinearLayout coast;
	/**
	 * Side for the current item, set by judge from its tbllocation: "0" gives left and "1" gives
	 * right. Any other value keeps the previous item's side. It starts empty, so an item that
	 * never sets it is added to neither side.
	 */
	private String direction = "";
	private String tableName;// 表名
	private List<HashMap<String, Object>> listMap=null;
	/**
	 * Becomes "true" only in the getDetailInformation reply. After that the layout reply forwards
	 * the OP_IDs it lists to TableUpdate instead of rendering.
	 */
	private String updateFlag="";
	private Button btn_shenhe,btn_bohui;
	/**
	 * Value of the seqid "2" item, replaced while rows are rendered and first taken from the
	 * shangJiaName extra; the share popup uses it as its title.
	 */
	private String shangJiaName;//商家名
	private LinearLayout left, right, content;
	private String user_id = "";
	private String dept_id = "";
	private String n_roleid = "";
	private String sjshzt = "";
	private String lssj_qyid="";
	private String format;
	private String SW_STYLE;
	private String fendianqiye_flag;
	private RelativeLayout rel_shenghe;

	private TextView tv_bohuiyuanying;
	private List<Map<String, Object>> list1 = null;
	private RelativeLayout layout_shehebohui;
	private String bohui,shenhenews;
	private float screenDensity;
	private List<Map<String, Object>> list_touziren = null;
	
	private String share_path = "http://www.shop.example";
	private boolean is_collect = true;
	private Map<String, String> hasPicList = new HashMap<String, String>();
	/**
	 * Screen size in pixels, read in onCreate. Thumbnails are width/2-50 pixels square, for
	 * example 440 px on a screen 980 px wide.
	 */
	private int width;
	private int height;

	/**
	 * Created fresh by judge and appended to by fill. Each fill must follow its own judge call, or
	 * the new text is added onto the text built before.
	 */
	private StringBuilder sb;
	/**
	 * Attributes of the current item copied by judge. As fill uses them, s0 is the label, s1 the
	 * value, s2 "0" or "1" to hide or show the label, s4 a hex color, s5 and s6 the text before
	 * and after the value, s7 "0" or "1" for bold, s8 the font size and s9 the seqid.
	 */
	private String s0, s1, s2, s4, s5, s6, s7, s8, s9;

	/**
	 * Callback for every CurrencyTask started here. successGetInfos branches on methodName, and
	 * the layout requests it starts pass wsh again, so their replies come back to it.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {
			// Values reply: keep the rows, also as list_map, then request the column layout for
			// OP_ID with the fixed second parameter "3". The layout reply does the rendering.
			if ("getDetailInformation_new".equals(methodName)) {
				isHide = false;
				list_value = (List<Map<String, Object>>) connMap.get("connList");
				list_map = list_value;	
				WebServicesMap servicesParameters = new WebServicesMap();
				servicesParameters.put("Integer", OP_ID);
				servicesParameters.put("String", "3");
				// doInBackground is overridden so that a cached layout file is used before the
				// network.
				new CurrencyTask("getTableFormation", servicesParameters, wsh,
								DataDetailPage.this) {
								@Override
								protected Map<String, Object> doInBackground(
										Void... arg0) {
									String fileName;
									String SDCardRoot;
									// 本地xml文件
									File XMLFile=null;
									TableVersionUtil vUtil;
									String tblStr_xml = null;
									List<Map<String, Object>> listMaps=null;
									
									// The cache file is named after the table, for example OPID_20
									// for OP_ID 20, under the external storage root plus
									// MapApps.SD_DOWNLOAD_DATA.
									fileName = "OPID_"+OP_ID;
									vUtil = new TableVersionUtil();
									SDCardRoot= null;
									// With no card present SDCardRoot stays null, and string
									// concatenation then makes the path begin with the text null.
									if (SDCardUtil.checkSDCardPresent()) {
										SDCardRoot = Environment
												.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
									}
									XMLFile = new File(SDCardRoot+MapApps.SD_DOWNLOAD_DATA+fileName);
									// No cached file: fetch from the service. When getInfos leaves
									// arg1 at 100001, its map is returned at once.
									if(!XMLFile.exists()){//数据不存在,去网上取
										currencyMap = getInfos();
										if(currencyMessage.arg1==100001){
											return currencyMap;
										}
									}else{//数据存在,读取本地数据
										// When the card is not readable none of the branches below
										// run, and currencyMap is returned as it stands.
										if(SDCardUtil.checkSDCardPresent()&&SDCardUtil.checkSDCardRead()){
											try{
												tblStr_xml=vUtil.readXMLFile(fileName);
											}catch(Exception ex){
												
											}
											// Cached text counts only if it parses to a non-empty
											// list. arg1 is set to 100000 before parsing, and an
											// empty or failed parse falls back to getInfos.
											if(tblStr_xml!=null){//读到数据
												currencyMessage.arg1=100000;
												 try{
													 JsonService jsonService = new JsonService();
													 listMaps = jsonService.JsontoListMaps(tblStr_xml);
												}catch(Exception ex){
												}
												 if(listMaps!=null&&listMaps.size()!=0){//有效
													 // The cached reply carries the same keys a network
													 // reply is read by: connXML, connList and
													 // methodName, so the handler cannot tell the two
													 // apart.
													 currencyMap.put( "connXML" , tblStr_xml );
													 currencyMap.put( "connList" , listMaps );
													 currencyMap.put( "methodName" , "getTableFormation" );
												 }else{//请求网络
													 currencyMap = getInfos();
													 if(currencyMessage.arg1==100001){
														return currencyMap;
													 }
												 }
											}else{
												currencyMap = getInfos();
												 if(currencyMessage.arg1==100001){
													return currencyMap;
												 }
											}
										}
									}
									
									return currencyMap;
								}
							}.execute();
			}
			else if ("getTableFormation".equals(methodName)) {
				// Layout reply: save the raw text as the cache file, merge it with list_value and
				// render the page.
				isHide = false;
				String sstrXMl=(String)connMap.get("connXML");
				TableVersionUtil vUtil=new TableVersionUtil();
				
				String fileName = "OPID_"+OP_ID;
				String SDCardRoot = "";
				if (SDCardUtil.checkSDCardPresent()) {
					SDCardRoot = Environment
							.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
				}
				File tableVersionFile = new File(SDCardRoot+MapApps.SD_DOWNLOAD_DATA+fileName);
				// The file is written only when it is absent, so an existing cache is never
				// replaced here; a failed write is ignored.
				if(!tableVersionFile.exists()){
					try{
						vUtil.saveTableStr(fileName, sstrXMl);
					}catch (IOException e) {
		                  
		            }
				}
				list_table = (List<Map<String, Object>>) connMap.get("connList");
				ArrayList<ItemBean> listItemBeans = DealData.getData(list_table, OP_ID);
				// The loop does not stop at a match, so picname ends up as the Ename of the last
				// PICTURE column.
				for(int i=0;i<listItemBeans.size();i++){
					if("PICTURE".equals(listItemBeans.get(i).getDataType())){
						picname = listItemBeans.get(i).getEname();
					}
				}
				list = DealData.getData_T_V_New(list_table, list_value,
						OP_ID);
				System.out.println("========list_table=====>>>>>"+list_table);
				System.out.println("========list_value=====>>>>>"+list_value);
				// An empty merge shows the no-data toast and nothing is rendered.
				if (list.size() == 0) {
					Toast.makeText(DataDetailPage.this, "暂无数据", Toast.LENGTH_SHORT)
							.show();
				} else {

					// Edit path: each OP_ID below forwards the fetched data to TableUpdate and
					// closes this page. The list_map extra holds list_value, list_table and, when
					// adapter is set, its string and URL. This OP_ID passes the user's LSSJ_QYID
					// as FID and the rejection reason too; the blocks after it pass FID.
					if (OP_ID == MapApps.int_OP_ID_value_20&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", lssj_qyid);
						bundle.putString("OP_ID",
								MapApps.OP_ID_value_20);
						bundle.putString("tableName", "ini_sjsq_qy");
						bundle.putString("layerCode", "false");
						bundle.putString("tv_bohuiyuanying", bohui);
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 101 with table TBL_CYXM.
					if (OP_ID == 101&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"101");
						bundle.putString("tableName", "TBL_CYXM");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 105 with table TBL_CYHY.
					if (OP_ID == 105&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"105");
						bundle.putString("tableName", "TBL_CYHY");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 104 with table TBL_CYTZR.
					if (OP_ID == 104&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"104");
						bundle.putString("tableName", "TBL_CYTZR");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 201 with table TBL_SJGG.
					if (OP_ID == 201&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"201");
						bundle.putString("tableName", "TBL_SJGG");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for MapApps.int_OP_ID_value_46 with table INI_TYPE_MAIN; the
					// OP_ID extra is the constant turned into text.
					if (OP_ID == MapApps.int_OP_ID_value_46&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID", MapApps.int_OP_ID_value_46 + "");
						bundle.putString("tableName", "INI_TYPE_MAIN");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for MapApps.int_OP_ID_value_142 with table TBL_ZF_HOUSE.
					if (OP_ID == MapApps.int_OP_ID_value_142&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								MapApps.int_OP_ID_value_142 + "");
						bundle.putString("tableName", "TBL_ZF_HOUSE");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for MapApps.int_OP_ID_value_141 with table TBL_ZF_COLLEGE.
					if (OP_ID == MapApps.int_OP_ID_value_141&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								MapApps.int_OP_ID_value_141 + "");
						bundle.putString("tableName", "TBL_ZF_COLLEGE");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 157 with table TBL_news.
					if (OP_ID == 157&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"157");
						bundle.putString("tableName", "TBL_news");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 197 with table TBL_REFUND_ADDRESS.
					if (OP_ID == 197&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"197");
						bundle.putString("tableName", "TBL_REFUND_ADDRESS");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 159 with table TBL_ZP_RECRUIT.
					if (OP_ID == 159&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"159");
						bundle.putString("tableName", "TBL_ZP_RECRUIT");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 160 with table TBL_ZP_COMPANY.
					if (OP_ID == 160&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"160");
						bundle.putString("tableName", "TBL_ZP_COMPANY");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for OP_ID 188 with table INI_APPLY_BUSINESSMANAGER.
					if (OP_ID == 188&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"188");
						bundle.putString("tableName",
								"INI_APPLY_BUSINESSMANAGER");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}
					// Same forwarding for OP_ID 190 with table APP_PRINT_INFORMATION.
					if (OP_ID == 190&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"190");
						bundle.putString("tableName",
								"APP_PRINT_INFORMATION");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}
					
					// Same forwarding for OP_ID 230 with table INI_MEMBER_RULE.
					if (OP_ID == 230&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								"230");
						bundle.putString("tableName",
								"INI_MEMBER_RULE");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// Same forwarding for MapApps.int_OP_ID_value_130 with table TBL_APPRJB. Any
					// OP_ID not listed renders below even in edit mode.
					if (OP_ID == MapApps.int_OP_ID_value_130&& updateFlag.equals("true")) {
						Intent intent13 = new Intent(
								DataDetailPage.this,
								TableUpdate.class);
						bundle = new Bundle();
						ArrayList bundlelist = new ArrayList();
						bundlelist.add(list_value);
						bundlelist.add(list_table);
						if (adapter != null) {
							bundlelist.add(adapter.getString());
							bundlelist.add(adapter.getURL());
						}
						bundle.putParcelableArrayList("list_map",
								bundlelist);
						bundle.putString("FID", FID);
						bundle.putString("OP_ID",
								MapApps.int_OP_ID_value_130 + "");
						bundle.putString("tableName", "TBL_APPRJB");
						bundle.putString("layerCode", "false");
						bundle.putString("name", null);
						intent13.putExtras(bundle);
						startActivity(intent13);
						DataDetailPage.this.finish();
						return;
					}

					// A TreeMap keyed by row number makes the rows come out in ascending order,
					// whatever order the items arrive in.
					@SuppressWarnings("rawtypes")
					Map<Integer, List<ItemBean>> map = new TreeMap<Integer, List<ItemBean>>();
					int maxRow = 0;
					List<ItemBean> noRowList = new ArrayList<ItemBean>();// 保存行数未填写的列;
					for (int i = 0; i < list.size(); i++) {
						// A tblrow of null, "null", empty or "0" counts as unnumbered; any other
						// value must parse as an int, or parseInt throws.
						if (list.get(i).getTblrow() != null
								&& !"null".equals(list.get(i)
										.getTblrow()) && !"".equals(list.get(i).getTblrow())
										&& !"0".equals(list.get(i)
												.getTblrow())) {
							int tblRow = Integer.parseInt(list
									.get(i).getTblrow());
							if (maxRow < tblRow) {
								maxRow = tblRow;
							}
							if (map.get(tblRow) == null) { // 保存行
								List<ItemBean> list_ = new ArrayList<ItemBean>();
								list_.add(list.get(i));
								map.put(tblRow, list_);
							} else {
								List<ItemBean> list_ = map.get(tblRow);
								list_.add(list.get(i));
							}
						} else {
							noRowList.add(list.get(i));
						}
					}
					// 保证按序排
					for (int i = 0; i < noRowList.size(); i++) {
						// Each unnumbered item becomes a row of its own after the highest numbered
						// row, in list order. Example: tblrows 1, 1, 3 and 0 give row 1 with two
						// items, row 3, and row 4 for the unnumbered item.
						List<ItemBean> newList = new ArrayList<ItemBean>();
						newList.add(noRowList.get(i));
						map.put(++maxRow, newList);
					}
					@SuppressWarnings("rawtypes")
					Set set = map.keySet();
					@SuppressWarnings("unchecked")
					Iterator<Integer> iterator = set.iterator();
					while (iterator.hasNext()) {

						Integer key = iterator.next();
						// Items within a row are ordered by the integer value of sort, so every
						// item needs a numeric sort string.
						List<ItemBean> list_ = map.get(key);
						// 对list_ 按序排
						for (int i = 0; i < list_.size() - 1; i++) {
							for (int j = i + 1; j < list_.size(); j++) {
								if (Integer.parseInt(list_.get(i)
										.getSort()) > Integer.parseInt(list_
												.get(j).getSort())) {
									ItemBean item1 = list_.get(i);
									ItemBean item2 = list_.get(j);

									// Swaps positions i and j by insert then remove. For [A, B]
									// with i 0 and j 1: add A at 1 gives [A, A, B], removing index
									// 2 gives [A, A], adding B at 0 gives [B, A, A], removing
									// index 1 gives [B, A].
									list_.add(j, item1);
									list_.remove(j + 1);
									list_.add(i, item2);
									list_.remove(i + 1);
								}
							}
						}
					}
					// tempIndex is how many leading rows form the header. It is 1 for
					// showdetailFlag and the three review actions, which also hide the image frame
					// and widen coast to full width, and 2 otherwise.
					int tempIndex = 0;
					if (getIntent().getStringExtra("showdetailFlag")!=null) {
						tempIndex = 1;
						imagelist.setVisibility(View.GONE);
						coast.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					}else if (getIntent().getAction()!=null&&getIntent().getAction().equals("ShenHeZhuangTai")) {
						tempIndex = 1;
						imagelist.setVisibility(View.GONE);
						coast.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					}else if(getIntent().getAction()!=null&&getIntent().getAction().equals("guanjiaShenHeZhuangTai")){
						tempIndex = 1;
						imagelist.setVisibility(View.GONE);
						coast.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					}else if(getIntent().getAction()!=null&&getIntent().getAction().equals("chongxinshenhe")){
						tempIndex = 1;
						imagelist.setVisibility(View.GONE);
						coast.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					}else{
						tempIndex = 2;
					}
					
					int count = 0;
					// Rendering for the "detial" action; every other action uses the branch after
					// the else.
					if (getIntent().getAction()!=null&&"detial".equals(getIntent().getAction())) {
						
						iterator = map.keySet().iterator();
						while (iterator.hasNext()) {
							List<ItemBean> list_ = map.get(iterator.next());

							final float scale = getResources()
									.getDisplayMetrics().density;
							// Header rows go into an inflated detail layout added to coast.
							if (count < tempIndex) {
								LinearLayout linear = (LinearLayout) mInflater
										.inflate(R.layout.detail,
												null);
								for (int k = 0; k < list_.size(); k++) {
									// The seqid "2" value becomes the share title.
									if("2".equals(list_.get(k).getSeqid())){
										shangJiaName = list_.get(k).getCname_value();
									}
									TextView text = new TextView(
											DataDetailPage.this);
									text.setLayoutParams(new LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									
									text.setGravity(Gravity.LEFT);
									// judge must come before fill: it loads this item into the s
									// fields and starts a new sb.
									judge(k, list_);
									fill(text, s0, s1, s2,
											s4, s5, s6, s7,s8);
									// The first header row uses 20 sp black text with extra bottom
									// padding; later header rows get only side padding. Side
									// padding is 5 dp plus 10 px, for example 25 px at density 3.
									if (count == 0) {
										text.setTextSize(20);
										text.setTextColor(Color.BLACK);
										text.setPadding(
												(int) (5 * scale) + 10,
												2,
												(int) (5 * scale + 10),
												(int) (10 * scale));
									} else {
										text.setPadding(
												(int) (5 * scale) + 10,
												2,
												(int) (5 * scale + 10),
												0);
									}
									text.setSingleLine(false);
									// A non-negative isUpdateimportant shows only the row's seqid
									// "2" item; a negative one shows every item. The value must
									// parse as an int.
									if (Integer.parseInt(list_.get(k).getIsUpdateimportant().toString())>= 0) {
										if ("2".equals(list_.get(k).getSeqid())) {
											linear.addView(text);
										}
									} else {
										linear.addView(text);
									}
								}
								coast.addView(linear);
								/**
								 * 附加MyGallery
								 */
								if (getIntent().getStringExtra("showdetailFlag")!=null) {
									// With showdetailFlag one gallery of all pictures follows the
									// header.
									MyGallery mGallery = new MyGallery(DataDetailPage.this);
									ArrayList<String> picUrls = new ArrayList<String>();
									// Reads the first value row, so list_value must hold at least
									// one row here. FORMERPICNAME is split on "###", empty pieces
									// are dropped, and each "url@group" piece gives its url.
									String s = (String) list_value.get(0).get("PICNAME");
									String picPath_big = (String) list_value.get(0).get("FORMERPICNAME");
									if (picPath_big!=null) {
										String[] picArray = picPath_big.split("###", -1);
										for (int i = 0; i < picArray.length; i++) {
											if (picArray[i]!=null&&!"".equals(picArray[i])) {
												picUrls.add(picArray[i].split("@")[0]);
											}
										}
									}
									// The adapter gets the screen width and height read in
									// onCreate.
									GoodsGalleryAdapter gga = new GoodsGalleryAdapter(DataDetailPage.this, picUrls, width, height);
									mGallery.setAdapter(gga);
									mGallery.setLayoutParams(new LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
									mGallery.setSpacing(6);
									coast.addView(mGallery);
								}
								
							} else if (count >= tempIndex) {

								// Body rows: each item that has a value gets its own inflated
								// rellay row in R.id.content.
								for (int k = 0; k < list_.size(); k++) {
									if("2".equals(list_.get(k).getSeqid())){
										shangJiaName = list_.get(k).getCname_value();
									}
									// For seqid "49" or "53", a value of "0" is shown as 否
									// instead.
									if ((list_.get(k).getSeqid().equals("49") || list_.get(k).getSeqid().equals("53"))
											&& list_.get(k).getCname_value() != null
											&& !list_.get(k).getCname_value().equals("null")
											&& list_.get(k).getCname_value().equals("0")) {
										list_.get(k).setCname_value("否");
									}
									
									judge(k, list_);
									// Items whose value is null, empty, "null" or the 请选择
									// placeholder, and any seqid "15" item, get no row.
									if(!"请选择".equals(s1)&& !"".equals(s1)&& !"null".equals(s1)&& s1!=null && !"15".equals(s9)){
										
										content=(LinearLayout)findViewById(R.id.content);
										// A fresh rellay for each item. The front, left, right and
										// imageview fields are repointed to it, so after the loop
										// they refer to the last row built.
										RelativeLayout rellay = (RelativeLayout) mInflater.inflate(R.layout.rellay,null);
										rellay.setPadding(10, 3, 10, 2);
										front = (ImageView) rellay.findViewById(R.id.front);
										left = (LinearLayout) rellay.findViewById(R.id.left);
										right = (LinearLayout) rellay.findViewById(R.id.right);
										imageview = (ImageView) rellay.findViewById(R.id.imageview);
										String telStr = "";
										// seqid "65" puts the shared sheng_lay into this row and
										// fills its yuanjia_value. yuanjia is looked up first
										// because fill styles yuanjia on the seqid 65 path.
										// sheng_lay is a single view, so only one row can hold it.
										if (list_.get(k).getSeqid().equals("65")) {
											
											yuanjia = (TextView) sheng_lay.findViewById(R.id.yuanjia);
											yuanjia_value = (TextView) sheng_lay.findViewById(R.id.yuanjia_value);
											left.addView(sheng_lay);
											fill(yuanjia_value, s0, s1, s2, s4,
													s5, s6, s7, s8);	
										} else if (list_.get(k).getSeqid().equals("68")) {
											
											// seqid "68" writes into shengjia inside sheng_lay and
											// adds no view of its own, so it shows only where a
											// seqid 65 row has placed sheng_lay.
											shengjia = (TextView) sheng_lay
													.findViewById(R.id.shengjia);
											shengjia.setVisibility(View.VISIBLE);
											fill(shengjia, s0, s1, s2, s4, s5, s6,
													s7 ,s8);
										}else{
											TextView text = new TextView(
													DataDetailPage.this);
											text.setLayoutParams(new LayoutParams(
													LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT));
											text.setGravity(Gravity.LEFT);
											text.setTextColor(Color.BLACK);
											text.setPadding(5, 0, 5, 0);
											// Every item except seqid "0" is cut to one line
											// ending in an ellipsis.
											if (!"0".equals(list_.get(k).getSeqid())) {
												text.setSingleLine(true);
												text.setEllipsize(TruncateAt.END);
											}
											fill(text, s0, s1, s2, s4, s5, s6,
													s7 ,s8);
											// The side comes from judge. Right hides the left
											// column and the front icon.
											if (direction.equals("left")) {
												left.addView(text);
											} else if (direction.equals("right")) {
												left.setVisibility(View.GONE);
												front.setVisibility(View.GONE);
												right.setVisibility(View.VISIBLE);
												right.addView(text);
											}
										}
										// Only seqid 41, 57 and 40 keep the imageview icon; these
										// are the seqids the click handler acts on.
										if ("41".equals(list_.get(k).getSeqid())||"57".equals(list_.get(k).getSeqid())||"40".equals(list_.get(k).getSeqid())) {
										} else {
											imageview.setVisibility(View.GONE);
										}
										// telStr holds just this item as seqid:value; followed by
										// a semicolon, for example 41:123 456; and click reads it
										// when the row is tapped.
										telStr += list_.get(k).getSeqid()+ ":"
												+ list_.get(k).getCname_value()+ ";";
										click(rellay, telStr);
										content.addView(rellay);
									}
								}
							
							}
							// count goes up once per row, so it decides which rows are header
							// rows.
							count++;
						}
					} else {
						iterator = map.keySet().iterator();
						while (iterator.hasNext()) {
							List<ItemBean> list_ = map.get(iterator.next());

							final float scale = getResources()
									.getDisplayMetrics().density;
							if (count < tempIndex) {

								if (OP_ID == 201) {
									LinearLayout linear = (LinearLayout) mInflater
											.inflate(R.layout.detail,null);
									
									for (int k = 0; k < list_.size(); k++) {
										if("2".equals(list_.get(k).getSeqid())){
											shangJiaName = list_.get(k).getCname_value();
										}
										TextView text = new TextView(
												DataDetailPage.this);
										text.setLayoutParams(new LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT));
										
										text.setGravity(Gravity.LEFT);
										text.setPadding(0, 0, 0, 4);
										judge(k, list_);
										fill(text, s0, s1, s2,
												s4, s5, s6, s7,s8);
										text.setTextSize(20);
										text.setTextColor(Color.BLACK);
										text.setSingleLine(true);
										// 分隔线
										TextView xian = new TextView(DataDetailPage.this);
										// The divider fills the width and is 2 px high.
										xian.setLayoutParams(new LayoutParams(
												LayoutParams.FILL_PARENT, 2));
										xian.setBackgroundColor(getResources().getColor(R.color.gray));
										linear.addView(text);
										linear.addView(xian);
									}
									coast.addView(linear);
								} else {
								// Other OP_IDs: the header text goes into name1.
								for (int i = 0; i < list_.size(); i++) {
									if("2".equals(list_.get(i).getSeqid())){
										shangJiaName = list_.get(i).getCname_value();
									}
									TextView text = new TextView(
											DataDetailPage.this);
									text.setLayoutParams(new LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									
									text.setGravity(Gravity.LEFT);
									judge(i, list_);
									fill(text, s0, s1, s2,
											s4, s5, s6, s7,s8);
									
									if (count == 0) {
										name1.setVisibility(View.VISIBLE);
										name1.setGravity(Gravity.LEFT);
										fill(name1, s0, s1, s2,
												s4, s5, s6, s7,s8);
										name1.setTextSize(20);
										name1.setTextColor(Color.BLACK);
										name1.setPadding(
												(int) (5 * scale) + 10,
												2,
												(int) (5 * scale + 10),
												(int) (10 * scale));
										name1.setSingleLine(false);
									} else {

										text.setPadding(
												(int) (5 * scale) + 10,
												2,
												(int) (5 * scale + 10),
												0);
									}

								
									text.setSingleLine(true);

									// name1 is overwritten on every pass, so after the loop it
									// shows the last item formatted in the header rows.
									name1.setText(text.getText());
									
									
								}
								}	

								// The gallery blocks sit inside the header branch. tempIndex is 1
								// whenever their conditions hold, so each one runs once, on the
								// first row.
								if (getIntent().getAction()!=null&&getIntent().getAction().equals("chongxinshenhe")) {
									// FORMERPICNAME holds url@group pieces joined by ###. Each
									// piece must contain @, or reading index 1 fails.
									String s = (String) list_value.get(0).get("PICNAME");
									String picPath_big = (String) list_value.get(0).get("FORMERPICNAME");
									if (picPath_big!=null&&!picPath_big.equals("")&&!picPath_big.equals("null")) {
										ArrayList<ImageBean> dataBean = new ArrayList<ImageBean>();
										ArrayList<String[]> arrayList = new ArrayList<String[]>();
										String[] split = picPath_big.split("###");
										// The LinkedHashSet keeps group names in first-seen order
										// without duplicates. Example: u1@A###u2@B###u3@A gives
										// the groups A and B.
										Set<String> namekeys = new LinkedHashSet<String>();
										List<String> urls = new ArrayList<String>();
										for (String string : split) {
											String[] split2 = string.split("@", -1);
											arrayList.add(split2);
											namekeys.add(split2[1]);
										}
										String[] arrayKeys = new String[namekeys.size()];
										int i = 0;
										for (String string : namekeys) {
											arrayKeys[i++] = string;
										}
										for (int k = 0; k < arrayKeys.length; k++) {
											System.out.println(arrayKeys[k]);
										}
										// Collects each group's urls in their original order, so
										// the example gives A with u1 and u3 and B with u2.
										for (int k = 0; k < arrayKeys.length; k++) {
											ArrayList<String> temp = new ArrayList<String>();
											for (int j = 0; j < arrayList.size(); j++) {
												if (arrayList.get(j)[1].equals(arrayKeys[k])) {
													System.out.println(arrayList.get(j)[0]);
													temp.add(arrayList.get(j)[0]);
												}
											}
											dataBean.add(new ImageBean(arrayKeys[k], temp));
										}
										// chongxinshenhe shows each group as a caption over a
										// MyGallery.
										for (int k = 0; k < dataBean.size(); k++) {
											GoodsGalleryAdapter gga = new GoodsGalleryAdapter(DataDetailPage.this, dataBean.get(k).getPicUrls(), width, height);
											MyGallery mGallery = new MyGallery(DataDetailPage.this);
											mGallery.setAdapter(gga);
											mGallery.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											mGallery.setSpacing(6);
											LinearLayout linearLayout = new LinearLayout(DataDetailPage.this);
											linearLayout.setOrientation(LinearLayout.VERTICAL);
											linearLayout.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											TextView textView = new TextView(DataDetailPage.this);
											textView.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											textView.setText(dataBean.get(k).getName());
											linearLayout.addView(textView);
											linearLayout.addView(mGallery);
											coast.addView(linearLayout);
										}
									}
								}
								// ShenHeZhuangTai shows each group, parsed as above, as a 14 sp
								// caption over a horizontal strip of square thumbnails.
								if (getIntent().getAction()!=null&&getIntent().getAction().equals("ShenHeZhuangTai")) {
									String s = (String) list_value.get(0).get("PICNAME");
									String picPath_big = (String) list_value.get(0).get("FORMERPICNAME");
									if (picPath_big!=null&&!picPath_big.equals("")&&!picPath_big.equals("null")) {
										ArrayList<ImageBean> dataBean = new ArrayList<ImageBean>();
										ArrayList<String[]> arrayList = new ArrayList<String[]>();
										String[] split = picPath_big.split("###");
										Set<String> namekeys = new LinkedHashSet<String>();
										List<String> urls = new ArrayList<String>();
										for (String string : split) {
											String[] split2 = string.split("@", -1);
											arrayList.add(split2);
											namekeys.add(split2[1]);
										}
										String[] arrayKeys = new String[namekeys.size()];
										int i = 0;
										for (String string : namekeys) {
											arrayKeys[i++] = string;
										}
										for (int k = 0; k < arrayKeys.length; k++) {
											System.out.println(arrayKeys[k]);
										}
										for (int k = 0; k < arrayKeys.length; k++) {
											ArrayList<String> temp = new ArrayList<String>();
											for (int j = 0; j < arrayList.size(); j++) {
												if (arrayList.get(j)[1].equals(arrayKeys[k])) {
													System.out.println(arrayList.get(j)[0]);
													temp.add(arrayList.get(j)[0]);
												}
											}
											dataBean.add(new ImageBean(arrayKeys[k], temp));
										}
										for (int k = 0; k < dataBean.size(); k++) {
											// Thumbnail side is width/2-50 px with a 10 px right
											// margin; one LayoutParams is shared by every image in
											// the group.
											LayoutParams para = new LayoutParams(width/2-50, width/2-50);
											para.rightMargin = 10;
											HorizontalScrollView horizontalScrollView = new HorizontalScrollView(DataDetailPage.this);
											final LinearLayout linearLayout_ = new LinearLayout(DataDetailPage.this);
											linearLayout_.setOrientation(LinearLayout.HORIZONTAL);
											for (int j = 0; j < dataBean.get(k).getPicUrls().size(); j++) {
												ImageView imageView = new ImageView(DataDetailPage.this);
												imageView.setLayoutParams(para);
												ImgUtil.img(dataBean.get(k).getPicUrls().get(j), imageView);
												linearLayout_.addView(imageView);
											}
											// The click handler keeps every group, so tapping any
											// strip opens ViewPagerActivity with all pictures of
											// all groups, starting at position 0.
											final ArrayList<ImageBean> list = dataBean;
											horizontalScrollView.addView(linearLayout_);
											LinearLayout linearLayout = new LinearLayout(DataDetailPage.this);
											linearLayout.setOrientation(LinearLayout.VERTICAL);
											linearLayout.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											TextView textView = new TextView(DataDetailPage.this);
											textView.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											linearLayout_.setOnClickListener(new android.view.View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Intent in_pic = new Intent(DataDetailPage.this,ViewPagerActivity.class);
													Bundle bu = new Bundle();
													List<String> picUrls = new ArrayList<String>();
													for (int m = 0; m < list.size(); m++) {
														for (int j = 0; j < list.get(m).getPicUrls().size(); j++) {
															picUrls.add(list.get(m).getPicUrls().get(j));
														}
													}
													ArrayList arr = new ArrayList();
													arr.add(picUrls);
													bu.putParcelableArrayList("listBigImgUrl",arr);
													bu.putString("position", "0");
													in_pic.putExtras(bu);
													startActivity(in_pic);
												}
											});
											textView.setText(dataBean.get(k).getName());
											textView.setTextSize(14);
											linearLayout.addView(textView);
											linearLayout.addView(horizontalScrollView);
											coast.addView(linearLayout);
										}
									}
								}
								// guanjiaShenHeZhuangTai builds the same strips as
								// ShenHeZhuangTai.
								if (getIntent().getAction()!=null&&getIntent().getAction().equals("guanjiaShenHeZhuangTai")) {
									String s = (String) list_value.get(0).get("PICNAME");
									String picPath_big = (String) list_value.get(0).get("FORMERPICNAME");
									if (picPath_big!=null&&!picPath_big.equals("")&&!picPath_big.equals("null")) {
										ArrayList<ImageBean> dataBean = new ArrayList<ImageBean>();
										ArrayList<String[]> arrayList = new ArrayList<String[]>();
										String[] split = picPath_big.split("###");
										Set<String> namekeys = new LinkedHashSet<String>();
										List<String> urls = new ArrayList<String>();
										for (String string : split) {
											String[] split2 = string.split("@", -1);
											arrayList.add(split2);
											namekeys.add(split2[1]);
										}
										String[] arrayKeys = new String[namekeys.size()];
										int i = 0;
										for (String string : namekeys) {
											arrayKeys[i++] = string;
										}
										for (int k = 0; k < arrayKeys.length; k++) {
											ArrayList<String> temp = new ArrayList<String>();
											for (int j = 0; j < arrayList.size(); j++) {
												if (arrayList.get(j)[1].equals(arrayKeys[k])) {
													System.out.println(arrayList.get(j)[0]);
													temp.add(arrayList.get(j)[0]);
												}
											}
											dataBean.add(new ImageBean(arrayKeys[k], temp));
										}
										for (int k = 0; k < dataBean.size(); k++) {
											LayoutParams para = new LayoutParams(width/2-50, width/2-50);
											para.rightMargin = 10;
											HorizontalScrollView horizontalScrollView = new HorizontalScrollView(DataDetailPage.this);
											final LinearLayout linearLayout_ = new LinearLayout(DataDetailPage.this);
											linearLayout_.setOrientation(LinearLayout.HORIZONTAL);
											for (int j = 0; j < dataBean.get(k).getPicUrls().size(); j++) {
												ImageView imageView = new ImageView(DataDetailPage.this);
												imageView.setLayoutParams(para);
												ImgUtil.img(dataBean.get(k).getPicUrls().get(j), imageView);
												linearLayout_.addView(imageView);
											}
											final ArrayList<ImageBean> list = dataBean;
											horizontalScrollView.addView(linearLayout_);
											LinearLayout linearLayout = new LinearLayout(DataDetailPage.this);
											linearLayout.setOrientation(LinearLayout.VERTICAL);
											linearLayout.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											TextView textView = new TextView(DataDetailPage.this);
											textView.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											linearLayout_.setOnClickListener(new android.view.View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													Intent in_pic = new Intent(DataDetailPage.this,ViewPagerActivity.class);
													Bundle bu = new Bundle();
													List<String> picUrls = new ArrayList<String>();
													for (int m = 0; m < list.size(); m++) {
														for (int j = 0; j < list.get(m).getPicUrls().size(); j++) {
															picUrls.add(list.get(m).getPicUrls().get(j));
														}
													}
													ArrayList arr = new ArrayList();
													arr.add(picUrls);
													bu.putParcelableArrayList("listBigImgUrl",arr);
													bu.putString("position", "0");
													in_pic.putExtras(bu);
													startActivity(in_pic);
												}
											});
											textView.setText(dataBean.get(k).getName());
											textView.setTextSize(14);
											linearLayout.addView(textView);
											linearLayout.addView(horizontalScrollView);
											coast.addView(linearLayout);
										}
									}
								}
								// showdetailFlag builds the same strips with 18 sp captions.
								if (getIntent().getStringExtra("showdetailFlag")!=null) {
									String s = (String) list_value.get(0).get("PICNAME");
									String picPath_big = (String) list_value.get(0).get("FORMERPICNAME");
									if (picPath_big!=null&&!picPath_big.equals("")&&!picPath_big.equals("null")) {
										ArrayList<ImageBean> dataBean = new ArrayList<ImageBean>();
										ArrayList<String[]> arrayList = new ArrayList<String[]>();
										String[] split = picPath_big.split("###");
										Set<String> namekeys = new LinkedHashSet<String>();
										List<String> urls = new ArrayList<String>();
										for (String string : split) {
											String[] split2 = string.split("@", -1);
											arrayList.add(split2);
											namekeys.add(split2[1]);
										}
										String[] arrayKeys = new String[namekeys.size()];
										int i = 0;
										for (String string : namekeys) {
											arrayKeys[i++] = string;
										}
										for (int k = 0; k < arrayKeys.length; k++) {
											System.out.println(arrayKeys[k]);
										}
										for (int k = 0; k < arrayKeys.length; k++) {
											ArrayList<String> temp = new ArrayList<String>();
											for (int j = 0; j < arrayList.size(); j++) {
												if (arrayList.get(j)[1].equals(arrayKeys[k])) {
													System.out.println(arrayList.get(j)[0]);
													temp.add(arrayList.get(j)[0]);
												}
											}
											dataBean.add(new ImageBean(arrayKeys[k], temp));
										}
										for (int k = 0; k < dataBean.size(); k++) {
											LayoutParams para = new LayoutParams(width/2-50, width/2-50);
											para.rightMargin = 10;
											HorizontalScrollView horizontalScrollView = new HorizontalScrollView(DataDetailPage.this);
											final LinearLayout linearLayout_ = new LinearLayout(DataDetailPage.this);
											linearLayout_.setOrientation(LinearLayout.HORIZONTAL);
											for (int j = 0; j < dataBean.get(k).getPicUrls().size(); j++) {
												ImageView imageView = new ImageView(DataDetailPage.this);
												imageView.setLayoutParams(para);
												ImgUtil.img(dataBean.get(k).getPicUrls().get(j), imageView);
												linearLayout_.addView(imageView);
											}
											final ArrayList<ImageBean> list = dataBean;
											horizontalScrollView.addView(linearLayout_);
											LinearLayout linearLayout = new LinearLayout(DataDetailPage.this);
											linearLayout.setOrientation(LinearLayout.VERTICAL);
											linearLayout.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											TextView textView = new TextView(DataDetailPage.this);
											textView.setLayoutParams(new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT));
											// The groups named 会议嘉宾 and 会议议程 open
											// GoodsDetailsActivity with V_HYYCTP set to V_HYJBTP
											// or V_HYYCTP; other groups open the picture pager.
											if (dataBean.get(k).getName().equals("会议嘉宾")) {
												linearLayout_.setOnClickListener(new android.view.View.OnClickListener() {

													@Override
													public void onClick(View arg0) {
														Intent intent2 = new Intent(DataDetailPage.this,
																GoodsDetailsActivity.class);
														intent2.putExtra("OP_ID", OP_ID+"");
														intent2.putExtra("V_HYYCTP", "V_HYJBTP");
														intent2.putExtra("FID", FID);
														startActivity(intent2);
													}
												});
											} else if (dataBean.get(k).getName().equals("会议议程")) {
												linearLayout_.setOnClickListener(new android.view.View.OnClickListener() {

													@Override
													public void onClick(View arg0) {
														Intent intent2 = new Intent(DataDetailPage.this,
																GoodsDetailsActivity.class);
														intent2.putExtra("OP_ID", OP_ID+"");
														intent2.putExtra("V_HYYCTP", "V_HYYCTP");
														intent2.putExtra("FID", FID);
														startActivity(intent2);
													}
												});
											} else {
											linearLayout_.setOnClickListener(new android.view.View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													Intent in_pic = new Intent(DataDetailPage.this,ViewPagerActivity.class);
													Bundle bu = new Bundle();
													List<String> picUrls = new ArrayList<String>();
													for (int m = 0; m < list.size(); m++) {
														for (int j = 0; j < list.get(m).getPicUrls().size(); j++) {
															picUrls.add(list.get(m).getPicUrls().get(j));
														}
													}
													ArrayList arr = new ArrayList();
													arr.add(picUrls);
													bu.putParcelableArrayList("listBigImgUrl",arr);
													bu.putString("position", "0");
													in_pic.putExtras(bu);
													startActivity(in_pic);
												}
											});
											}
											textView.setText(dataBean.get(k).getName());
											textView.setTextSize(18);
											linearLayout.addView(textView);
											linearLayout.addView(horizontalScrollView);
											coast.addView(linearLayout);
										}
									}
								}

							} else if (count >= tempIndex) {

								// Body rows for the other actions, built as in the detial branch
								// except for padding, CLOB wrapping and font size.
								for (int i = 0; i < list_.size(); i++) {
									if("2".equals(list_.get(i).getSeqid())){
										shangJiaName = list_.get(i).getCname_value();
									}
									if ((list_.get(i).getSeqid().equals("49") || list_.get(i).getSeqid().equals("53"))
											&& list_.get(i).getCname_value() != null
											&& !list_.get(i).getCname_value().equals("null")
											&& list_.get(i).getCname_value().equals("0")) {
										list_.get(i).setCname_value("否");
									}
									
									judge(i, list_);
									if(!"请选择".equals(s1)&& !"".equals(s1)&& !"null".equals(s1)&& s1!=null && !"15".equals(s9)){
										
										content=(LinearLayout)findViewById(R.id.content);
										RelativeLayout rellay = (RelativeLayout) mInflater.inflate(R.layout.rellay,null);
										rellay.setPadding(10, 3, 10, 2);
										front = (ImageView) rellay.findViewById(R.id.front);
										left = (LinearLayout) rellay.findViewById(R.id.left);
										right = (LinearLayout) rellay.findViewById(R.id.right);
										imageview = (ImageView) rellay.findViewById(R.id.imageview);
										String telStr = "";
										if (list_.get(i).getSeqid().equals("65")) {
											
											yuanjia = (TextView) sheng_lay.findViewById(R.id.yuanjia);
											yuanjia_value = (TextView) sheng_lay.findViewById(R.id.yuanjia_value);
											left.addView(sheng_lay);
											fill(yuanjia_value, s0, s1, s2, s4,
													s5, s6, s7, s8);	
										} else if (list_.get(i).getSeqid().equals("68")) {
											
											shengjia = (TextView) sheng_lay
													.findViewById(R.id.shengjia);
											shengjia.setVisibility(View.VISIBLE);
											fill(shengjia, s0, s1, s2, s4, s5, s6,
													s7 ,s8);
										}else{
											TextView text = new TextView(
													DataDetailPage.this);
											text.setLayoutParams(new LayoutParams(
													LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT));
											text.setGravity(Gravity.LEFT);
											text.setTextColor(Color.BLACK);
											text.setPadding(5, 10, 5, 10);
											// CLOB items may also wrap over several lines.
											if (!"0".equals(list_.get(i).getSeqid())&&!"CLOB".equals(list_.get(i).getDataType())) {
												text.setSingleLine(true);
												text.setEllipsize(TruncateAt.END);
											}
											// The font size passed here is always "18", whatever
											// the item's own size.
											fill(text, s0, s1, s2, s4, s5, s6,
													s7 ,"18");
											if (direction.equals("left")) {
												left.addView(text);
											} else if (direction.equals("right")) {
												left.setVisibility(View.GONE);
												front.setVisibility(View.GONE);
												right.setVisibility(View.VISIBLE);
												right.addView(text);
											}
										}
										// Only seqid 41, 57 and 40 keep the icon, matching the
										// seqids click acts on.
										if (!"41".equals(list_.get(i).getSeqid())&&!"57".equals(list_.get(i).getSeqid())&&!"40".equals(list_.get(i).getSeqid())) {
											imageview.setVisibility(View.GONE);
										}
										telStr += list_.get(i).getSeqid()+ ":"+ list_.get(i).getCname_value()+ ";";
										click(rellay, telStr);
										content.addView(rellay);
									}
							
								}
								
							}
							count++; 
						}
					}


				}
			} else if ("getDetailInformation".equals(methodName)) {
				// Edit reply: setting updateFlag first makes the layout reply forward to
				// TableUpdate for the OP_IDs listed there.
				updateFlag = "true";
				isHide = false;
				list_value = (List<Map<String, Object>>) connMap.get("connList");
				list_map = list_value;
				WebServicesMap servicesParameters = new WebServicesMap();
				servicesParameters.put("Integer", OP_ID);
				// Here the second layout parameter is the user's role id, where the first load
				// sends "3".
				servicesParameters.put("String", n_roleid);
				new CurrencyTask("getTableFormation", servicesParameters, wsh,
								DataDetailPage.this) {
								@Override
								protected Map<String, Object> doInBackground(
										Void... arg0) {
									Map<String, Object> map;
									// Offline the task returns createDefaultMap with no file or
									// network access; online it does the same cache-first lookup
									// as the first load.
									if (!getNetConnectStatus()) {
										map = createDefaultMap();
									} else {
										String fileName;
										String SDCardRoot;
										// 本地xml文件
										File XMLFile=null;
										TableVersionUtil vUtil;
										String tblStr_xml = null;
										List<Map<String, Object>> listMaps=null;

										fileName = "OPID_"+OP_ID;
										vUtil = new TableVersionUtil();
										SDCardRoot= null;
										if (SDCardUtil.checkSDCardPresent()) {
											SDCardRoot = Environment
													.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
										}
										XMLFile = new File(SDCardRoot+MapApps.SD_DOWNLOAD_DATA+fileName);
										if(!XMLFile.exists()){//数据不存在,去网上取
											currencyMap = getInfos();
											if(currencyMessage.arg1==100001){
												return currencyMap;
											}
										}else{//数据存在,读取本地数据
											if(SDCardUtil.checkSDCardPresent()&&SDCardUtil.checkSDCardRead()){
												try{
													tblStr_xml=vUtil.readXMLFile(fileName);
												}catch(Exception ex){

												}
												if(tblStr_xml!=null){//读到数据
													currencyMessage.arg1=100000;
													try{
														JsonService jsonService = new JsonService();
														listMaps = jsonService.JsontoListMaps(tblStr_xml);
													}catch(Exception ex){
													}
													if(listMaps!=null&&listMaps.size()!=0){//有效
														currencyMap.put( "connXML" , tblStr_xml );
														currencyMap.put( "connList" , listMaps );
														currencyMap.put( "methodName" , "getTableFormation" );
													}else{//请求网络
														currencyMap = getInfos();
														if(currencyMessage.arg1==100001){
															return currencyMap;
														}
													}
												}else{
													currencyMap = getInfos();
													if(currencyMessage.arg1==100001){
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
			} else if ("loadSingExaminfoV3".equals(methodName)) {
				// Approval reply: a first row whose bool is "true" counts as success and returns
				// to the review list the user came from; any other value shows the failure toast.
				list1 = (List<Map<String, Object>>) connMap.get("connList");
				if (list1 != null && list1.size()>=1) {
					if (list1.get(0).get("bool").toString().equals("true")) {
						Toast.makeText(DataDetailPage.this, "审核成功！", Toast.LENGTH_LONG).show();
						if (getIntent().getAction()!=null&&getIntent().getAction().equals("guanjiaShenHeZhuangTai")) {
							Intent intent1 = new Intent(DataDetailPage.this,GuanJiaShenHeZhuangTaiActivity.class);
							startActivity(intent1);
						}else {
							Intent intent1 = new Intent(DataDetailPage.this,ShenHeZhuangTaiActivity.class);
							startActivity(intent1);	
						}
						finish();
					}else {
						Toast.makeText(DataDetailPage.this, "审核失败！", Toast.LENGTH_LONG).show();
					}
				}
				
			} else if ("getTouchAroundStatus".equals(methodName)) {
				// Appointment reply: an N_YTID in the first row means success; otherwise the
				// status text is shown if present, else a failure toast.
				list_touziren = (List<Map<String, Object>>) connMap.get("connList");
				System.out.println("============list_touziren====="+list_touziren);
				if(list_touziren!=null&& !list_touziren.equals("")&&!list_touziren.equals("null")){
					boolean yuetanhy = false;
					if(list_touziren.get(0).get("N_YTID")!=null){
						yuetanhy = true;
					}
					if(yuetanhy){
						Toast.makeText(DataDetailPage.this, "约谈成功！", 1000).show();
					}else{
						if(list_touziren.get(0).get("status")!=null){
							Toast.makeText(DataDetailPage.this, 
									list_touziren.get(0).get("status").toString(), 1000).show();
						}else{
							Toast.makeText(DataDetailPage.this, "约谈失败！", 1000).show();
						}
					}
				}
				
			}else if(("getManagerMsg".equals(methodName))){
				// Manager status reply: N_SQZTID of the first row picks the status text. "2" and
				// "4" also show the edit button, and "4" adds the reason V_SHSBYY; other values
				// leave the text empty but visible.
				List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("==========list==>>>>"+list);
				if(list!=null){
					// A non-null list must hold at least one row.
					Map<String, String> bean = list.get(0);
					String N_SQZTID = bean.get("N_SQZTID");
					String V_SHSBYY = bean.get("V_SHSBYY");
					if (StrUtils.isNotNull(N_SQZTID)) {
						tv_shgjshzt.setVisibility(View.VISIBLE);
						if (N_SQZTID.equals("2")) {
							maintop_btn_right.setVisibility(View.VISIBLE);
							tv_shgjshzt.setText("您的商户管家信息正在等待审核中");
						}else if (N_SQZTID.equals("3")) {
							tv_shgjshzt.setText("您已经正式成为商户管家");
						}else if (N_SQZTID.equals("4")) {
							maintop_btn_right.setVisibility(View.VISIBLE);
							tv_shgjshzt.setText("您的商户管家信息未通过审核,原因:"+V_SHSBYY);
						}
					}
					
				} 
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
		}

		@Override
		public void netWorkError(Context context, String methodName) {
		}

		@Override
		public void getDataError(Context context, String methodName) {
			if ("getDetailInformation_new".equals(methodName)) {
			} if ("getTableFormation".equals(methodName)) {
			} if ("deleteEntityList".equals(methodName)) {
			}

		}
	};
	private String picname;
	private RelativeLayout layout_yuetan;
	private Button yuetan,maintop_btn_right;
	private MyDialog yuetandialog;
	private TextView tv_guanbi;
	private EditText et_edit;
	private Button btn_fasong;
	private TextView tv_name;
	private String telnumber;
	private Bitmap defaultBmp;
	private AlertDialog dialog;

	/**
	 * Attaches a tap handler to a body row. telStr holds seqid:value entries split by semicolons,
	 * and each entry's seqid picks the action.
	 */
	private void click(RelativeLayout layout, final String telStr) {
		final String[] item = telStr.split(";");
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < item.length; i++) {
					// seqid 41 or 57: the text after the first colon is the phone text. If it
					// holds a space, colon, semicolon, comma or 、, checked in that order, extract
					// lists the parts; otherwise the dialer opens with it directly.
					if ("41".equals(item[i].split(":")[0].toString()) || "57".equals(item[i].split(":")[0].toString())) {
						telnumber = item[i].trim().split(":")[1].toString();
						if(telnumber.contains(" ")){
							extract(" ");
						}else if(telnumber.contains(":")){
							extract(":");
						}else if(telnumber.contains(";")){
							extract(";");
						}else if(telnumber.contains(",")){
							extract(",");
						}else if(telnumber.contains("、")){
							extract("、");
						}else{
							Intent intent = new Intent("android.intent.action.DIAL",
									Uri.parse("tel:" + telnumber));
							startActivity(intent);
						}						
					}
					
					// seqid 40 opens the map screen with list_map. A mapType of "google" picks
					// GoogleMapLabel, any other value MapLabel. The progress indicator is shown
					// before leaving.
					if("40".equals(item[i].split(":")[0].toString())){
						
						ProgressUtil.show(DataDetailPage.this, R.string.loading);
						if ("google".equals(UtilTool.getString(DataDetailPage.this,"mapType"))) {
							Intent intentmap1 = new Intent(DataDetailPage.this,
									GoogleMapLabel.class);
							bundle = new Bundle();
							ArrayList bundlelist = new ArrayList();
							bundlelist.add(list_map);
							bundle.putParcelableArrayList("list_mapapp", bundlelist);
							bundle.putString("OP_ID", OP_ID + "");
							bundle.putString("tableName", tableName);
							bundle.putString("top_button", "false");
							intentmap1.putExtras(bundle);
							startActivity(intentmap1);
						}else{
							Intent intentmap1 = new Intent(DataDetailPage.this,
									MapLabel.class);
							bundle = new Bundle();
							ArrayList bundlelist = new ArrayList();
							bundlelist.add(list_map);
							bundle.putParcelableArrayList("list_mapapp", bundlelist);
							bundle.putString("OP_ID", OP_ID + "");
							bundle.putString("tableName", tableName);
							bundle.putString("top_button", "false");
							intentmap1.putExtras(bundle);
							startActivity(intentmap1);
						}
					}
					
					// seqid 78 opens GoodsDetailsActivity for this record with V_HYYCTP set to
					// V_INTRO.
					if("78".equals(item[i].split(":")[0].toString())){
						Intent intent1 = new Intent(DataDetailPage.this,
								GoodsDetailsActivity.class);
						intent1.putExtra("OP_ID", OP_ID+"");
						intent1.putExtra("V_HYYCTP", "V_INTRO");
						intent1.putExtra("FID", FID);
						startActivity(intent1);
					}
				}
			}
		});

	}

	/**
	 * Copies item k into the shared fields that fill and the row code read, and starts a new sb.
	 * s3 is used only to set direction.
	 */
	@SuppressWarnings("unused")
	private void judge(int k, List<ItemBean> list_) {
		sb = new StringBuilder();
		ItemBean item = list_.get(k);
		s0 = item.getCname();
		s1 = item.getCname_value();
		s2 = item.getTblisshowcolunmname();
		String s3 = item.getTbllocation();
		s4 = item.getColumnColor();
		s5 = item.getLeftAttachInfo();
		s6 = item.getRightAttachInfo();
		s7 = item.getIsBold();
		s8 = item.getFontSize();
		s9 = item.getSeqid();
		SW_STYLE = item.getSw_style();

		if ("0".equals(s3)) {
			direction = "left";
		} else if ("1".equals(s3)) {
			direction = "right";
		}
	}

	/**
	 * Builds the display text from label s0, value s1, prefix s5 and suffix s6, then applies color
	 * s4, bold flag s7 and size s8. s9 and SW_STYLE are read from the fields judge set, not passed
	 * in.
	 */
	private void fill(TextView textview, String s0, String s1,
			String s2, String s4, String s5, String s6, String s7,String s8) {
		String s = "";
		// When value or label is empty or "null", or the value is the 请选择 placeholder, s stays
		// empty and the text view is left untouched.
		if (!"".equals(s1) && !"".equals(s0) && !"null".equals(s1)
				&& !"请选择".equals(s1) && !"null".equals(s0)) {
			// s2 "0" leaves the label out: prefix "(", value "20" and suffix ")" give (20).
			if ("0".equals(s2)) { // 删除列名
				if ("".equals(s5) && "".equals(s6)) {
					s = this.sb.append(s1).toString();
				} else if ("".equals(s5) && !"".equals(s6)) {
					s = this.sb.append(s1).append(s6).toString();
				} else if (!"".equals(s5) && "".equals(s6)) {
					s = this.sb.append(s5).append(s1).toString();
				} else if (!"".equals(s5) && !"".equals(s6)) {
					s = this.sb.append(s5).append(s1).append(s6).toString();
				}
			} else if ("1".equals(s2)) { // 显示列名
				// s2 "1" puts the label first, with ": " between label and value only when there
				// is no prefix. Label Price and value 20 give Price: 20, while prefix = gives
				// Price=20. Any other s2 leaves s empty.
				if ("".equals(s5) && "".equals(s6)) {
					s = sb.append(s0).append(": ").append(s1).toString();
				} else if ("".equals(s5) && !"".equals(s6)) {
					s = sb.append(s0).append(": ").append(s1).append(s6)
							.toString();
				} else if (!"".equals(s5) && "".equals(s6)) {
					s = sb.append(s0).append(s5).append(s1).toString();
				} else if (!"".equals(s5) && !"".equals(s6)) {
					s = sb.append(s0).append(s5).append(s1).append(s6)
							.toString();
				}
			}
		}
		
		if (s == null || "".equals(s)) {
		} else {
		    // seqid 65 shows the part after the first colon, so Price: 20 shows 20 with a leading
		    // space, drawn struck through. Color, bold and size go to yuanjia, which the caller
		    // must already have looked up.
		    if(s9.equals("65")){
		    	textview.setPadding(0, 0, 0, 2);
		    	textview.setText(s.split(":")[1]);
		    	textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		    	if (!"null".equals(s4) && s4!=null) {
		    		// The color is hex s4 with FF in front for full alpha. FF0000 becomes
		    		// FFFF0000, whose low 32 bits are opaque red, -65536. s4 must be valid hex.
		    		BigInteger bigInteger2 = new BigInteger("FF"+s4,16);
		    		int bigint = bigInteger2.intValue();
					yuanjia.setTextColor(bigint);
				}
		    	TextPaint tp = yuanjia.getPaint();
		    	if ("0".equals(s7)) {
		    		tp.setFakeBoldText(false);
		    	} else if ("1".equals(s7)) {
		    		tp.setFakeBoldText(true);
		    	}
		    	if (!"null".equals(s8) && s8!=null) {
					yuanjia.setTextSize(Float.parseFloat(s8));
				}
		    }else{
		    	// SW_STYLE "3" lets the text wrap and turns @ separators into 、, dropping one
		    	// trailing 、: a@b@ becomes a、b.
		    	if (SW_STYLE.equals("3")) {
					textview.setSingleLine(false);	
					s = s.replace("@", "、");
					if (s.endsWith("、")) {
						s = s.substring(0, s.length()-1);
					}
		    	}
				// seqid 78 keeps the part before && in each @@ piece: x&&1@@y&&2 becomes xy.
				if (s9.equals("78")) {
					String[] gg = s.split("@@");
					String hh = "";
					for (int i=0;i<gg.length;i++) {
						hh+=gg[i].split("&&")[0];
					}
					s=hh;
				}
				// Text containing 单间公寓 keeps only what follows the first ": ", so it must contain
				// that separator.
				if(s.contains("单间公寓")){
					s = s.split(": ")[1];
				}
		    	textview.setText(s);		    	
				if (!"null".equals(s4) && s4!=null) {
					BigInteger bigInteger2 = new BigInteger("FF"+s4,16);
					int bigint = bigInteger2.intValue();
					textview.setTextColor(bigint);
				}
				
				TextPaint tp = textview.getPaint();
				
				if ("0".equals(s7)) {
					tp.setFakeBoldText(false);
				} else if ("1".equals(s7)) {
					tp.setFakeBoldText(true);
				}
				
				if (!"null".equals(s8) && s8!=null) {
					// The size is cut to a whole number, so 14.5 gives 14 sp.
					textview.setTextSize((int)Float.parseFloat(s8));
				}
				
		    }
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets up the views, reads the caller's extras and starts the values request that drives
		// the rest of the page through wsh.
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.datadetailpage_main); // 布局方式
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        width = dm.widthPixels;
        height = dm.heightPixels; 
		// Registers with MapApps; onDestroy removes it again.
		MapApps.addActivity(this);
		mInflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		asyncImageLoader = new AsyncImageLoader();
		BitmapDrawable bd = (BitmapDrawable)getResources().getDrawable(R.drawable.nopic);
	    defaultBmp = bd.getBitmap();
	  //审核驳回
        layout_shehebohui = (RelativeLayout) findViewById(R.id.layout_shehebohui);
		btn_shenhe = (Button) findViewById(R.id.btn_shenhe);
		btn_bohui = (Button) findViewById(R.id.btn_bohui);
		btn_shenhe.setOnClickListener(this); 
		btn_bohui.setOnClickListener(this);
	//分享
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		
		relative_layout =  (RelativeLayout) findViewById(R.id.relative_layout);
		textView_top = (TextView) findViewById(R.id.xiugaitext);
		

		
		maintop_btn_right = (Button) findViewById(R.id.btn_detailupdate);
		maintop_btn_right.setOnClickListener(this);
		maintop_btn_right.setText("修改");
		
		// Stored user values; n_roleid is replaced below for the review actions.
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		sjshzt = UtilTool.getUserStr(this, "SJSHZT");
		lssj_qyid = UtilTool.getUserStr(this, "LSSJ_QYID");
		// findView runs before the extras are read, so its checks on path, OP_ID and
		// fendianqiye_flag see the field defaults: empty, 0 and null.
		findView(); // 初始化
		bundle = intent.getExtras();
		// Extras are read only when an action is set and it is none of the three review actions,
		// which get FID and OP_ID below. The OP_ID extra must be a numeric string.
		if (intent.getAction()!=null&&!intent.getAction().equals("ShenHeZhuangTai")&&!this.getIntent().getAction().equals("chongxinshenhe")&&!this.getIntent().getAction().equals("guanjiaShenHeZhuangTai")) {		
			OP_ID = Integer.parseInt(bundle.getString("OP_ID"));
			FID = bundle.getString("FID");
			top_title = bundle.getString("top_title");
			layerCode = bundle.getString("layerCode");
			tableName = bundle.getString("tableName");
			path = bundle.getString("picture");
			if(path!=null && !"".equals(path)&& !"null".equals(path)){
				catelist.setTag(path);
				ImgUtil.img(path, catelist);
			}
			shangJiaName=bundle.getString("shangJiaName");
			fendianqiye_flag=bundle.getString("fendianqiye_flag");
			bohui = bundle.getString("tv_bohuiyuanying");
			shenhenews = bundle.getString("shenhenews");

			// collect_list_item normally wraps the row list as its first element; if that element
			// cannot be cast, the wrapper itself is used.
			ArrayList arraylist = new ArrayList();
			arraylist = bundle.getParcelableArrayList("collect_list_item");
			if (arraylist!=null&&arraylist.size()>0) {
				try {
					list_map = (List<Map<String, Object>>) arraylist
							.get(0);
				} catch (Exception ex) {
					list_map =(List<Map<String, Object>>) arraylist;
				}
			}
		} 
		// Each action sets the page title, and some also show or hide the edit button after the
		// choices made in findView.
		if(intent.getAction()!=null&&intent.getAction().equals("caidan")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("商品详情");
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("detial")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("店铺详情");	
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("qiye")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("资质信息");
			/*
			 * 审核被驳回
			 */
			if (StrUtils.isNotNull(bohui)) {
				// qiye shows the rejection panel when a reason was passed.
				rel_shenghe.setVisibility(View.VISIBLE);
				tv_bohuiyuanying.setText(bohui);
			}
				
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("xiangmu")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("我的项目");
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("huiyi")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("我的会议");
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("touziren")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("我的投资人");	
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("Maptouziren")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("我的投资人");
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("fuhuaqi")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("我的孵化器");	
			
		}else if(intent.getAction()!=null&&intent.getAction().equals("dalei")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("大类信息");	
		}else if(intent.getAction()!=null&&intent.getAction().equals("fangyuan")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("房源信息");	
		}else if(intent.getAction()!=null&&intent.getAction().equals("xuexiao")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("学校信息");	
		}else if(intent.getAction()!=null&&intent.getAction().equals("ruanjian")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("软件信息");
		}else if(intent.getAction()!=null&&intent.getAction().equals("news")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("新闻信息");
			// news hides the edit button when shenhenews is set.
			if (StrUtils.isNotNull(shenhenews)) {
				maintop_btn_right.setVisibility(View.GONE);
			}
		}else if(intent.getAction()!=null&&intent.getAction().equals("recruit")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("招募信息");
		}else if(intent.getAction()!=null&&intent.getAction().equals("company")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("企业信息");
		}else if(intent.getAction()!=null&&intent.getAction().equals("guanjia")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("商户管家信息");
			// guanjia also requests the manager's review status.
			getManagerMsg();
		}else if(intent.getAction()!=null&&intent.getAction().equals("dayinji")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("打印机信息");
			maintop_btn_right.setVisibility(View.VISIBLE);
		}else if(intent.getAction()!=null&&intent.getAction().equals("tuihuo")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("退货原因");
			maintop_btn_right.setVisibility(View.GONE);
		}else if(intent.getAction()!=null&&intent.getAction().equals("tuihuodizhi")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("退货地址");
			maintop_btn_right.setVisibility(View.VISIBLE);
		}else if(intent.getAction()!=null&&intent.getAction().equals("coujiang")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("广告抽奖信息");
			maintop_btn_right.setVisibility(View.VISIBLE);
		}else if(intent.getAction()!=null&&intent.getAction().equals("rule")){
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("会员设置");
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		// 初始化数据
		if (intent.getAction()!=null&&intent.getAction().equals("ShenHeZhuangTai")) {
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("资质信息");
			// Review actions take the id from lssj_qyid and the role from n_roleid, with OP_ID 20,
			// or 188 for guanjiaShenHeZhuangTai.
			FID = intent.getStringExtra("lssj_qyid");
			n_roleid = intent.getStringExtra("n_roleid");
			OP_ID=20;	
		}else if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("chongxinshenhe")) {
			FID = intent.getStringExtra("lssj_qyid");
			n_roleid = intent.getStringExtra("n_roleid");
			OP_ID=20;
		}else if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("guanjiaShenHeZhuangTai")) {
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("商户管家信息");
			FID = intent.getStringExtra("lssj_qyid");
			n_roleid = intent.getStringExtra("n_roleid");
			OP_ID=188;
		}
		// The progress indicator stays up for the request; offline it is hidden again and the
		// network prompt opens instead.
		ProgressUtil.show(this, R.string.loading);
		// Parameters in order: FID, OP_ID, "3" and 150.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", FID);
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", "3");
		servicesParameters.put("Integer", 150);		
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDetailInformation_new", servicesParameters, wsh,
					DataDetailPage.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intente = new Intent(DataDetailPage.this,
					NetworkPromptActivity.class);
			startActivity(intente);
		}

	}
	
	/**
	 * Builds the scrolling content: inflates the list container and the cateshow1 page into
	 * main_tab_container, wires up the appointment dialog and the thumbnail, and decides whether
	 * the edit button shows.
	 */
	private void findView() {
		top_lay = (RelativeLayout) this.findViewById(R.id.main);
		mLinearLayout = (LinearLayout) this.findViewById(R.id.main_tab_container);
		mLinearLayout.removeAllViews();
		ScrollView linearlayout = (ScrollView) mInflater
				.inflate(R.layout.linearlayoutforlist, null);
		linearLayoutForList = (LinearLayoutForList) linearlayout
				.findViewById(R.id.linearLayoutForList);
		mLinearLayout.addView(linearlayout);
		ScrollView cateshow = (ScrollView)mInflater.inflate(R.layout.cateshow1, null);
		imagelist =(FrameLayout) cateshow.findViewById(R.id.imagelist);
		number = (TextView) cateshow.findViewById(R.id.number);
		catelist = (ImageView) cateshow.findViewById(R.id.image);
		coast = (LinearLayout) cateshow.findViewById(R.id.coast);
		name1 = (TextView) cateshow.findViewById(R.id.name);
		rel_shenghe = (RelativeLayout) cateshow.findViewById(R.id.rel_shenghe);
		tv_bohuiyuanying = (TextView) cateshow.findViewById(R.id.tv_bohuiyuanying);
		tv_shgjshzt = (TextView) cateshow.findViewById(R.id.tv_shgjshzt);
		
		// detial swaps in the cateshow layout. Only the fields reassigned here point into it;
		// name1, rel_shenghe, tv_bohuiyuanying and tv_shgjshzt keep their references into
		// cateshow1, which is not added.
		if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("detial")) {
			cateshow = (ScrollView)mInflater.inflate(R.layout.cateshow, null);
			imagelist =(FrameLayout) cateshow.findViewById(R.id.imagelist);
			cate = (TextView) cateshow.findViewById(R.id.cate);
			hotel = (TextView) cateshow.findViewById(R.id.hotel);
			round = (TextView) cateshow.findViewById(R.id.round);
			number = (TextView) cateshow.findViewById(R.id.number);
			sights = (TextView) cateshow.findViewById(R.id.sights);
			catelist = (ImageView) cateshow.findViewById(R.id.image);
			coast = (LinearLayout) cateshow.findViewById(R.id.coast);
		}
		if (getIntent().getStringExtra("showdetailFlag")!=null) {
			imagelist.setVisibility(View.GONE);
		}
		mLinearLayout.addView(cateshow);

		// Appointment dialog: its close text dismisses it, and its send button reaches
		// getTouchAround through onClick.
		yuetandialog = MyDialog.createDialog(DataDetailPage.this, R.layout.yuetan_dialog);
		tv_guanbi = (TextView) yuetandialog.findViewById(R.id.tv_guanbi);
		head_imgs = (ImageView) yuetandialog.findViewById(R.id.head_imgs);
		tv_name = (TextView) yuetandialog.findViewById(R.id.tv_name);
		et_edit = (EditText) yuetandialog.findViewById(R.id.et_edit);
		btn_fasong = (Button) yuetandialog.findViewById(R.id.btn_fasong);
		btn_fasong.setOnClickListener(this);
		tv_guanbi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (yuetandialog.isShowing()) {
					yuetandialog.dismiss();
				}
				
			}
		});
		layout_yuetan = (RelativeLayout) findViewById(R.id.layout_yuetan);
		/**
		 * 约谈
		 */
		yuetan = (Button) findViewById(R.id.yuetan);
		yuetan.setOnClickListener(this);
		
		if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("Maptouziren")) {
			layout_yuetan.setVisibility(View.VISIBLE);
		}
		
		// Shows the thumbnail and saves it through FileCache on a background thread; a null bitmap
		// or an IOException skips the save. Without a path the nopic image is used.
		if(path!=null && !"".equals(path)&& !"null".equals(path)){
			catelist.setTag(path);
	        ImgUtil.img(path, catelist);
  
		// 在后台线程下载并保存
		new Thread() {
			public void run() {
				FileCache f = new FileCache();
				try {
					Bitmap bm = f.getBitmapNet(path);
					if (bm!=null) {
						f.savaBmpData(path, bm);
					}
				} catch (IOException e) {
				}
			}
		}.start();
		}else{
			catelist.setImageResource(R.drawable.nopic);
		}
		// Tapping the thumbnail closes the page.
		catelist.setOnClickListener(new SkipImageListener());
		
		backLL = (ImageView) findViewById(R.id.maintop_detail);
		backLL.setVisibility(View.VISIBLE);
		backLL.setOnTouchListener(this);

		// sheng_lay is inflated once and reused by the seqid 65 and 68 rows.
		sheng_lay = (RelativeLayout) mInflater.inflate(R.layout.sheng_lay,
				null);
		// The edit button checks below run in order, and a later matching check overrides an
		// earlier one.
		if (n_roleid!=null&&(n_roleid.equals("3")||n_roleid.equals("4")||n_roleid.equals("JHXT_GISGLY")||n_roleid.equals("5")||n_roleid.equals("6"))) {
			if (OP_ID == MapApps.int_OP_ID_value_20) {
				maintop_btn_right.setVisibility(View.VISIBLE);
			}else {
				maintop_btn_right.setVisibility(View.GONE);		
			}
		}

		// Shows the edit button only when the stored SJSHZT is 审核通过; the action checks after this
		// can still change it.
		if (UtilTool.getUserStr(DataDetailPage.this,"SJSHZT").equals("审核通过")) {
			maintop_btn_right.setVisibility(View.VISIBLE);		
		} else {
			maintop_btn_right.setVisibility(View.GONE);
		}
		
		if (getIntent().getAction()!=null&&(this.getIntent().getAction().equals("caidan")||this.getIntent().getAction().equals("detial"))) {
			maintop_btn_right.setVisibility(View.GONE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("qiye")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("huiyi")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("touziren")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("dalei")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("xuexiao")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("fangyuan")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}

		// Review entries hide the image. The approve and reject bar shows unless the list
		// activity's static isClick is set.
		if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("ShenHeZhuangTai")) {
			maintop_btn_right.setVisibility(View.GONE);
			imagelist.setVisibility(View.GONE);
			if (ShenHeZhuangTaiActivity.isClick ) {
				layout_shehebohui.setVisibility(View.GONE);
			}else {
				layout_shehebohui.setVisibility(View.VISIBLE);
			}
		}
		if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("guanjiaShenHeZhuangTai")) {
			maintop_btn_right.setVisibility(View.GONE);
			imagelist.setVisibility(View.GONE);
			if (GuanJiaShenHeZhuangTaiActivity.isClick ) {
				layout_shehebohui.setVisibility(View.GONE);
			}else {
				layout_shehebohui.setVisibility(View.VISIBLE);
			}
		}
		if (this.getIntent().getAction()!=null&&this.getIntent().getAction().equals("chongxinshenhe")) {
			layout_shehebohui.setVisibility(View.GONE);
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("ruanjian")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("news")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("recruit")) {
			iv_share.setVisibility(View.VISIBLE);
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if(getIntent().getAction()!=null&&this.getIntent().getAction().equals("company")){
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		if (getIntent().getAction()!=null&&this.getIntent().getAction().equals("rule")) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
		
		// A fendianqiye_flag of "true" hides the edit button, after every other check.
		if (StrUtils.isNotNull(fendianqiye_flag)) {
			if (fendianqiye_flag.equals("true")) {
				maintop_btn_right.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) { 
		// Dispatches clicks by view id; views without a case are ignored.
		switch (v.getId()) {
		case R.id.maintop_detail:
			finish();
			break;
		case R.id.iv_share:
			if (GetNetWork.getDecideNetwork(this)) {
				// The share popup takes shangJiaName, which holds the extra's value until
				// rendering finds a seqid "2" item.
				ShareUtils.initSharePopupWindow_new(relative_layout,DataDetailPage.this,shangJiaName,MapApps.share_path_new,"",user_id,FID,OP_ID+"");
			} else {
				Toast.makeText(DataDetailPage.this, "请确认网络连接正常！",Toast.LENGTH_SHORT).show();
			}
			break;
		// Edit: the getDetailInformation reply sets updateFlag and leads on to TableUpdate.
		case R.id.btn_detailupdate://修改
			ProgressUtil.show(DataDetailPage.this, R.string.loading);
			getData();
			break;
			
		case R.id.yuetan:
			
			yuetandialog.show();
			break;
			
		case R.id.btn_shenhe://审核
			// Approves FID, passing null as the role parameter.
			examinePass(FID, null);
			break;
		case R.id.btn_bohui://驳回
			// Reject opens ShenHeBoHui with the OP_ID and id, then closes this page.
			Intent intent3 = new Intent(DataDetailPage.this,ShenHeBoHui.class);
			intent3.putExtra("OP_ID", OP_ID+"");
			intent3.putExtra("lssj_qyid", FID);
			startActivity(intent3);
			finish();
			break;	

		case R.id.item_frist_moreimage:// 更多图片
			Intent intent = new Intent(DataDetailPage.this,
					MoreImage.class);
			bundle = new Bundle();
			bundle.putString("OP_ID", OP_ID + "");
			bundle.putString("FID", FID);
			// The clicked view must carry a tag; its text is passed on to MoreImage.
			bundle.putString("text", v.getTag().toString());
			if (adapter!=null) {
				ArrayList array = new ArrayList();
				array.add(adapter.getString());
				array.add(adapter.getURL());
				bundle.putParcelableArrayList("listSmallImgUrl", array);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.maintop_button_right:
			// getData only starts an asynchronous request, so list_map keeps its current value
			// while the intents below are built.
			if (null == list_map) {
				getData();
			}
			ProgressUtil.show(DataDetailPage.this, R.string.loading);
			if ("google".equals(UtilTool.getString(DataDetailPage.this,"mapType"))) {
				Intent intentmap1 = new Intent(DataDetailPage.this,
						GoogleMapLabel.class);
				bundle = new Bundle();
				ArrayList bundlelist = new ArrayList();
				bundlelist.add(list_map);
				bundle.putParcelableArrayList("list_mapapp", bundlelist);
				bundle.putString("OP_ID", OP_ID + "");
				bundle.putString("tableName", tableName);
				bundle.putString("top_button", "false");
				intentmap1.putExtras(bundle);
				startActivity(intentmap1);
			}else{
				Intent intentmap1 = new Intent(DataDetailPage.this,
						MapLabel.class);
				bundle = new Bundle();
				ArrayList bundlelist = new ArrayList();
				bundlelist.add(list_map);
				bundle.putParcelableArrayList("list_mapapp", bundlelist);
				bundle.putString("OP_ID", OP_ID + "");
				bundle.putString("tableName", tableName);
				bundle.putString("top_button", "false");
				intentmap1.putExtras(bundle);
				startActivity(intentmap1);
			}
			break;
			
		case R.id.btn_fasong:
			/*
			 * 点击约谈
			 */
			if (yuetandialog.isShowing()) {
				yuetandialog.dismiss();
			}
			getTouchAround();
			break;
		default:
			break;
		}

	}

	/**
	 * Asks getManagerMsg for user_id with a null second parameter; the reply fills tv_shgjshzt.
	 */
	private synchronized void getManagerMsg() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", null);
		
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getManagerMsg", servicesParameters, wsh,
					DataDetailPage.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intente = new Intent(DataDetailPage.this,
					NetworkPromptActivity.class);
			startActivity(intente);
		}
	}
	
	/**
	 * Sends an appointment request: the fixed "110", the typed message, OP_ID, "1", the user's
	 * dept_id and FID.
	 */
	private synchronized void getTouchAround() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", "110");
		servicesParameters.put("String", et_edit.getText().toString().trim());
		servicesParameters.put("String", OP_ID + "");
		servicesParameters.put("String", "1");
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", FID);
		
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getTouchAroundStatus", servicesParameters, wsh,
					DataDetailPage.this) {
			}.execute();
		} else {
			Intent intenta = new Intent(DataDetailPage.this, NetworkPromptActivity.class);
			startActivity(intenta);
		}
	}
	
	/**
	 * Sends the approval for the given id through loadSingExaminfoV3; the reply is handled in wsh.
	 */
	private synchronized void examinePass(String lssj_qyid, String n_roleid) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", lssj_qyid);
		servicesParameters.put("String", n_roleid);
		
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("loadSingExaminfoV3", servicesParameters, wsh,
					DataDetailPage.this) {
			}.execute();
		} else {
			Intent intenta = new Intent(DataDetailPage.this, NetworkPromptActivity.class);
			startActivity(intenta);
		}
	}
	
	/**
	 * Requests getDetailInformation_souBao for FID with MapApps.int_OP_ID_value_20, the role id
	 * and 150, showing progress first.
	 */
	private synchronized void getDataxindian() {
		ProgressUtil.show(DataDetailPage.this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", FID);
		servicesParameters.put("Integer", MapApps.int_OP_ID_value_20);
		servicesParameters.put("String", n_roleid);
		servicesParameters.put("Integer", 150);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDetailInformation_souBao", servicesParameters,
					wsh, DataDetailPage.this) {
			}.execute();
		} else {
			Intent intenta = new Intent(DataDetailPage.this,
					NetworkPromptActivity.class);
			startActivity(intenta);
		}
	}
	
	/**
	 * Requests the values as onCreate does, but with n_roleid as the third parameter and the
	 * method getDetailInformation, which the handler takes as the edit path.
	 */
	private synchronized void getData() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", FID);
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", n_roleid);
		servicesParameters.put("Integer", 150);
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDetailInformation", servicesParameters,
					wsh, DataDetailPage.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intenta = new Intent(DataDetailPage.this, NetworkPromptActivity.class);
			startActivity(intenta);
		}
	}

	// 按键监听事件的响应,监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without repeat and menu are consumed by returning true; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Returns gprswin when Wi-Fi is connected, or failing that mobile data, and gprsfail
	 * otherwise.
	 */
	public String getDecideNetwork() {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		State gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		String lianjie = "";
		if (State.CONNECTED == gprs) {
			String isconect = "gprswin";
			lianjie += isconect;
		} else {
			gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
			if (State.CONNECTED == gprs) {
				String isconect = "gprswin";
				lianjie += isconect;
			} else {
				String isconect = "gprsfail";
				lianjie += isconect;
			}
		}
		return lianjie;
	}

	class SkipImageListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	/**
	 * Offers one dial entry per part of telnumber split on str, which is read as a regex; 123 456
	 * split on a space gives two entries.
	 */
	private void extract(final String str){
        final String[] telNumberlist = telnumber.split(str);
        CharSequence[] items = new CharSequence[telNumberlist.length];
        for (int i=0;i<telNumberlist.length;i++) {
	           sb = new StringBuilder();
	           String tt = sb.append("拨打电话：").append(telNumberlist[i]).toString();
	           items[i] = tt;
        }
        dialog = new AlertDialog.Builder(DataDetailPage.this).setTitle("商家电话").setItems(items,
        		new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Removes every non-digit, the prompt label included, so 拨打电话：123 dials
						// 123.
						String s = items[item].toString();
				        String regEx="[^0-9]";// 去掉非数字字符
				        Pattern p = Pattern.compile(regEx);
				        String str1 = p.matcher(s).replaceAll("").trim().toString();
				        Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+str1));
				        startActivity(intent);
					}
        }).setNegativeButton("取消",null).create();
        dialog.show();
	}
	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns true, consuming every touch on the view, and finishes when the finger lifts.
		switch (view.getId()) {
		case R.id.maintop_detail:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				finish();				
			}
			break;
		}
		return true;
	}
	
	class SkipCateListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
		
		}
	}
	class SkipRoundListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		
		}
	}
	class SkipSightsListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			
		}
	}
	class SkipHotelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		
		}
	}

	/**
	 * Opens the Login screen.
	 */
	class SkipLoginListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent intentlogin = new Intent(DataDetailPage.this, Login.class);
			startActivity(intentlogin);
		}
	}
	class SkipBackListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	class SkipShareListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
		}
	}


	@Override
	protected void onDestroy() {
		// Removes this activity from MapApps, pairing with addActivity in onCreate.
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
