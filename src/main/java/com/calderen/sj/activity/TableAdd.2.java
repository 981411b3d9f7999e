package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.gs.adapter.TextAdapter3;
import com.gs.baidu.util.BaiduServiceUtil;
import com.gs.db.DBUtils;
import com.gs.json.JsonService;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.DBManager;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.MenuManager;
import com.gs.util.MyTable_Register;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.T;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that builds a data-entry form from the field list the server returns for OP_ID. It
 * pre-fills coordinates and default values, and after a save it moves to the next screen chosen by
 * OP_ID. Every web reply goes through handler_tbl.
 */
public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener, View.OnTouchListener {


	/**
	 * Static, so it holds whatever dropdown list arrived last for any instance of this screen. It
	 * is replaced, not merged, on every getDownListInfo reply.
	 */
	public static List<Map<String, Object>> list_downlist = null;


	private String Sw_style, Sw_styles;
	private AlertDialog dialog;
	private Button btn_pay_save;

	private ImageView iv_pay_cancel;
	private CheckBox hdfk_rb, wszf_rb, wszf_wx_rb, ylzf_rb,
			yezf_rb;
	// payid 线
	private LinearLayout layout_xian, layout_xian1,
			layout_xian2, layout_xian3;

	private String YouHuiGuangGao;

	private LinearLayout linearLayout;

	private String title_bstype;

	private BaiduServiceUtil baiduServiceUtil;

	private List<Map<String, Object>> list;
	private TableLayout tableLayout;

	private List<Map<String, Object>> list_table;

	private TextView tableLayout_tv;
	private EditText tableLayout_et;
	private Spinner tableLayout_spinner;

	private TableRow tableRow_style;
	private Spinner spinner_downlist;
	private TextAdapter3 textAdapter_downlist3;

	private LinearLayout inflate;
	private List<ItemBean> listItemBeans, listItemBeans_new;
	private String flag_inhert;
	private List<Map<String, Object>> listzhifu;

	private String seqid;

	/**
	 * Kept as the text "true" or "false". The offline getDefaultValue fallback runs only while
	 * this is "true".
	 */
	String ival = "false";
	private String latitude = "";
	private String longitude = "";
	private int OP_ID = 0;
	private String OP_ID_PK = "";
	private String TBL_NAME = null;
	private String address = "";
	private List<Map<String, Object>> listms = null;
	private boolean IScheckzhifu = false;
	/**
	 * These three maps are keyed by a field's getSort() value and hold a province, city or
	 * district code for that field.
	 */
	public Map<String, String> pCode = new HashMap<>();
	public Map<String, String> cCode = new HashMap<>();
	public Map<String, String> xCode = new HashMap<>();
	private String layerCode = "";
	private String pic_NAME = null;
	private String fid = "0";
	private String province = null;
	private String city = null;
	private String district = null;
	private String local_file_name = null;
	/**
	 * Field id used by the offline dropdown fallback in netWorkError, together with dept_id, y1
	 * and y2.
	 */
	private int listfieldnetWork = 0;
	private List<Map<String, Object>> listMaps_network = null;
	private String y1 = "";
	private String y2 = "";

	String val3 = null;

	String val4 = null;

	int val5 = 0;

	String field = "";

	private ArrayList<String> list_agek = new ArrayList();

	private Bitmap bm_js = null;

	private String CATEGORY = "";
	private String CATEGORY_NAME = "";
	private String user_id = "";
	private String dept_id = "";
	private String n_roleid = "";
	private String user_name = "";
	private String FID = "";
	private List<Map<String, Object>> lists = new ArrayList<>();
	private Boolean ISShangHuLeiXing = false;
	private HashMap<String, Object> type_leixing = new HashMap<>();
	private String V_Spxx = null;


	private  Intent intent;

	private   String s;



	/**
	 * One handler serves every web call on this screen and branches on methodName. It is also
	 * handed to MyTable_Register, so calls started from form widgets return here too.
	 */
	WebServicesHandler handler_tbl = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {

			String s = (String) connMap.get("connXML");

			if ("getTableFormation".equals(methodName)) {
				/**保存 动态表格 信息**/
				
				String  sstrXMl = (String) connMap.get("connXML");//返回 数据（xml格式）
				TableVersionUtil vUtil = new TableVersionUtil();
	    	
	    		// The cached copy is named OPID_<OP_ID>. It is written only when no such file
	    		// exists yet, so an existing file for this OP_ID is kept unchanged.
	    		String  fileName = "OPID_"+OP_ID;
	    		
	      		// With no SD card the prefix stays "", so the path starts directly with
	      		// MapApps.SD_DOWNLOAD_DATA.
	      		String sDStateString = "";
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
					listItemBeans = DealData.getData(list_table, OP_ID);

					// This refers to the same list object, not a copy, so changes through either
					// name show in both.
					listItemBeans_new = listItemBeans;

					System.out.println("=========list_table=====>>>>>"
							+ list_table);
					// Every field with Sw_style "3" or "4" triggers its own getDownListInfo
					// request. If getFIELD_ID() is not numeric (including null, which becomes
					// "null"), parseInt throws NumberFormatException.
					for (int i = 0; i < listItemBeans.size(); i++) {

						Sw_style = listItemBeans.get(i).getSw_style();
						if (Sw_style != null && !"".equals(Sw_style)
								&& !"null".equals(Sw_style)) {

							if (Sw_style.equals("3") || Sw_style.equals("4")) {

								// Nothing in this handler clears Sw_styles. Once any field had
								// style 3 or 4, the form-building block below is skipped for this
								// reply and for later getTableFormation replies.
								Sw_styles = Sw_style;

								String field = listItemBeans.get(i)
										.getFIELD_ID() + "";
								ProgressUtil.show(TableAdd.this,
										R.string.loading);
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
					// The form is built only when no field needed a dropdown request.
					if (Sw_styles == null || "".equals(Sw_styles)
							|| "null".equals(Sw_styles)) {

						// When several PICTURE fields exist, the last one's ename wins.
						for (int i = 0; i < listItemBeans.size(); i++) {

							// 是否 使用相机拍照
							if ("PICTURE".equals(listItemBeans.get(i)
									.getDataType())) {

								pic_NAME = listItemBeans.get(i).getEname();

							}

						}
						// Old rows are removed first so that a repeated reply does not stack a
						// second copy of the form.
						tableLayout.removeAllViews();

						// The two calls differ only in the inherit flag passed as true or false.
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

				
					     // Both values default to "" when the keys are absent.
					     longitude = share.getString("longitude", "");// 经度
						latitude = share.getString("latitude", "");// 纬度


						// 下面是当前界面的的省市区
						province = UtilTool.getString(TableAdd.this, "province");
						city = UtilTool.getString(TableAdd.this, "city");
						district = UtilTool.getString(TableAdd.this, "district");

						String shenshiqu = province + "," + city + ","
								+ district;
						
						
						// A stored value of "4.9E-324" counts as no coordinate. Otherwise the
						// seqid 5 and 6 fields are cleared here and then filled again by one of
						// the two branches below.
						if (latitude != null
								&& longitude != null
								&& !"4.9E-324".equals(latitude)
								&& !"4.9E-324".equals(longitude)) {

							// Table rows line up index by index with listItemBeans. Scanning stops
							// at the first PICTURE field or when the beans run out, so rows after
							// a PICTURE field are never touched. Child 1 of each row is its input
							// widget.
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
							
					 // Without passed coordinates, the stored G_longitude and G_latitude are used.
					 // If either is null, the concatenation below shows the text "null".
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
				
				// This flag marks the pending reply as the payment-method list. It is cleared
				// first so the next getDownListInfo reply takes the dropdown path.
				if(IScheckzhifu){
					IScheckzhifu = false;

					listzhifu = (List<Map<String, Object>>) connMap
							.get("connList");
					if (listzhifu == null || listzhifu.equals("") || listzhifu.equals("null")) {
						return;
					} else {

						LayoutInflater inflater = LayoutInflater.from(TableAdd.this);

						// A new dialog is inflated on each such reply. The save button and the
						// cancel icon both report to this activity's onClick.
						inflate = (LinearLayout) inflater.inflate(
								R.layout.pay_dialog_zhifu, null);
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

						// Each entry's FKVALUE is matched by substring, and only the first
						// matching branch applies per entry. An entry without FKVALUE throws on
						// toString. Options that never match keep their layout visibility.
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

				
				// Seqid "84" marks a request for age-range options. The reply goes to list_agek
				// and the popup, and the dropdown spinner is left alone.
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
					
					// Seqid is cleared only when options arrived. After an empty reply the next
					// getDownListInfo reply also lands in this branch.
					if(list_agek.size()>0){
						
						PopShowAge();
						seqid="";
						
					}
					
					return;
				}
				
						// textAdapter_downlist3 and spinner_downlist must already be set when this
						// reply arrives, or these calls throw.
						list_downlist = null;
						list_downlist = (List<Map<String, Object>>) connMap
								.get("connList");
						
						// PKID→FKVALUE pairs are added to type_leixing, the same map given to
						// MyTable_Register. A repeated PKID overwrites its earlier value.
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


				List<Map<String, Object>> returnInfoList = (List<Map<String, Object>>) connMap
						.get("connList");
				
				
				System.out.println("========returninfoList===>>>"+returnInfoList);

				
				// V_Spxx ends up as the ename of the last seqid "78" field. It is passed to every
				// image upload below. A bean with a null seqid throws here.
				for (int i = 0; i < listItemBeans.size(); i++) {

					if (listItemBeans.get(i).getSeqid().equals("78")) {
						V_Spxx = listItemBeans.get(i).getEname();
					}

				}

				// Because methodName is "insertEntitySql_SouBao", fid and s read the same value:
				// the id returned by the save, or "false" on failure. This local fid hides the
				// field of the same name.
				String fid = returnInfoList.get(0)
						.get("insertEntitySql_SouBao").toString();
				 TableAdd.this.s = returnInfoList.get(0)
						.get(methodName).toString();
				// The unboxing throws if RETURN_VALUE_IMG is missing. -1 and 1 both count as a
				// full success. 0 means the record was saved but the image upload failed. Only 1
				// also resets FID_J and img_fail_flag.
				int value_img = (Integer) connMap
						.get("RETURN_VALUE_IMG");

				if ("false".equals(TableAdd.this.s)) {

					Toast.makeText(TableAdd.this, "保存信息失败", Toast.LENGTH_LONG)
							.show();
					// Returning here keeps the form open, and this path skips the length flag
					// reset below.
					return;

				} else if (value_img == -1) {
					Toast.makeText(TableAdd.this, "保存信息成功",
							Toast.LENGTH_LONG).show();

					// OP_ID 20 with role "3" or "5", and OP_ID 188, send a register push. OP_ID 1
					// records that the user now has a shop.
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

									// Both length flags are reset after every save outcome that
									// reaches here, and also in noInfos, netWorkError and
									// getDataError.
									MyTable_Register.length11_flag = false;
									MyTable_Register.length40_flag = false;
								
				// A non-empty FID, except for OP_ID 20, always opens GoodsShow2. This also happens
				// when value_img was 0 or some other value.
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

					if(OP_ID== MapApps.int_OP_ID_value_20){
						//为注册会员类型的时候，直接返回注册的 id。
						UtilTool.storeUser(context, "LSSJ_QYID", TableAdd.this.s);
					
									finish();
					}
					
					else if (OP_ID == 33) {

						// Result code 321 tells the caller that an OP_ID 33 record was added.
						setResult(321);

						finish();

					}
					
					// 创建支付单临时回调得到的ID
					else if (OP_ID == 193) {

						// For OP_ID 193 the returned id is kept as payID.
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

									// On upload success, getDataMS is called and its
									// updateProductImages reply decides where to go next.
									getDataMS();

								} else {
									Intent intent = new Intent(TableAdd.this,
											CaiDanLieBiao.class);
									intent.putExtra("N_MBID",
											getIntent().getStringExtra("N_MBID"));// 返回菜单时使用;
									intent.putExtra("topTip",
											getIntent().getStringExtra("topTip"));// 顶上提示
									// Result code 789 returns the caller's N_MBID and topTip so it
									// can show the same menu again.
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
								// Unlike the other upload loops, OP_ID 142 sends bm_js for every
								// file instead of the cached bitmap for each URL.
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

							// For OP_ID 157, 159 and 160 the screen finishes right after
							// getDataMS, whatever the upload result was.
							getDataMS();

						}

						if (OP_ID == 160) {

							// For OP_ID 160 the returned id is stored as N_COMPANYID.
							UtilTool.storeUser(TableAdd.this, "N_COMPANYID", TableAdd.this.s);
						}

						finish();

					} else if (OP_ID == 159) {
						lists = DBUtils.selectAllms("miaoshu", TableAdd.this);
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
						// With action "yhq", the coupon load runs only when YouHuiGuangGao is "4".
						// The screen finishes either way.
						if (StrUtils.isNotNull(YouHuiGuangGao)
								&& YouHuiGuangGao.equals("4")) {
							lodaYHQ(TableAdd.this.s);
						}
						
						finish();
						return;
					}

					else {

						// Every other case goes to the list page with action "TableAdd".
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

				// Each default entry (ename, value, downCnameValue) is applied to the row whose
				// bean has the same ename. A missing key throws on toString.
				List<Map<String, Object>> jc_list = (List<Map<String, Object>>) connMap
						.get("connList");
				for (int k = 0; k < jc_list.size(); k++) {

					Map<String, Object> mapk = jc_list.get(k);

					String jc_ename = mapk.get("ename").toString();
					String jc_value = mapk.get("value").toString();
					String jc_cname = mapk.get("downCnameValue").toString();

					// The screen skips to the next default rather than stopping, so an empty form
					// simply ignores all defaults.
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

						// Texts "null" become "". Only the first pass changes anything, because
						// the variables are reused across rows.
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

							// Dropdown fields of type "1" get a one-item adapter, with the display
							// name as FKVALUE and the code as PKID.
							if ("1".equals(listItemBeans.get(i)
									.getDownlistType())) {

								LinearLayout ll = (LinearLayout) view_tl
										.getChildAt(1);
								Spinner spinner = (Spinner) ll.getChildAt(0);

								// A missing spinner skips only this row.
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
								// Seqid "13" and "14" fields never receive defaults.
								if (!listItemBeans.get(i).getSeqid()
										.equals("13")
										&& !listItemBeans.get(i).getSeqid()
												.equals("14")) {
									// Address fields (seqid 8–11) whose input is a LinearLayout
									// receive the name that DBManager looks up from the code.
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

										// DATE fields keep their own value. Other fields get the
										// raw value as text.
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

				int value_img = (Integer) connMap
						.get("RETURN_VALUE_IMG");

				// Any value other than -1 counts as success here.
				if (value_img != -1) {// 成功

					UtilTool.storeString(TableAdd.this, "FID_J", "0");
					UtilTool.storeString(TableAdd.this, "img_fail_flag", null);
					// 清空前面结果

					Toast.makeText(TableAdd.this, "保存信息成功", Toast.LENGTH_LONG)
							.show();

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
				
				listms =   (List<Map<String, Object>>) connMap
					.get("connList");
				
				if(listms == null || listms.equals("")|| listms.equals("null")) {
					return;
				} else {

					// Local description rows are deleted only after the server confirms with
					// "true". After that, routing depends on OP_ID.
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

		@Override
		public void noInfos(Context context, String methodName) {

			if ("getTableFormation".equals(methodName)) {

			} else if ("getDownListInfo".equals(methodName)) {
				// With no data, the spinner shows the placeholder rows from T.getNo() instead of
				// staying on an old list.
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
				
				// The offline defaults are applied only once. ival, val3 and val5 are reset before
				// use, so a repeated error does not apply them again.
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
				// Any other call gets only the generic network error message.
				Toast.makeText(TableAdd.this, R.string.netWorkError,
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void getDataError(Context context, String methodName) {
			// The generic error message is shown for every call, including uploadImg, which then
			// shows a second message.
			Toast.makeText(TableAdd.this, R.string.getDataError,Toast.LENGTH_LONG)
					.show();

			// 图片失败 文件失败
			if ("uploadImg".equals(methodName)) {

				int value_img = (Integer) connMap
						.get("RETURN_VALUE_IMG");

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

					// When a save reports a data error, the screen still leaves as after a save.
					// The list page additionally gets "poblic" set to "true".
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

}
