package com.calderen.sj.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import com.gs.model.ItemBean;
import com.gs.util.DateFormateUtil;
import com.gs.util.StrUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnTouchListener {

	private String latitude = ""; // 纬度

	private String longitude = ""; // 经度

	private List<Map<String, Object>> list_table;

	private List<ItemBean> listItemBeans;

	public static List<Map<String, Object>> list_downlist = null;

	public static List<Map<String, Object>> list_SW = new ArrayList<Map<String, Object>>();

	private SharedPreferences settings;

	private String TBL_NAME = null;

	private String name_loacl = "";

	private EditText e1 = null;

	private String city_idString = "";

	private String rmsqId = "";

	private String xian_idString = "";

	private String msStr = "";

	private static String selectedItem1, selectedItem2, selectedItem3, selectedItem4;

	private Date date1;

	private Date date2;

	private Date date3;

	private String user_id = "";

	private String FID = "";

	public String getinsert_sql1_tableLayout_oracle(TableLayout tableLayout, List<ItemBean> listItemBeans, List<Map<String, Object>> list_downlist, int OP_ID, String dept_id, List<Map<String, Object>> list_table) {
		Map<String, String> downListMap = new HashMap<String, String>();
		String insert_sql1 = "insert into " + TBL_NAME + "(";
		String strField = "insert into " + TBL_NAME + " (";
		String insert_sql1_K = "(", insert_sql1_value = "", insert_sql1_values = "", insert_sql1_V = "", strValue = "";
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
			Date date3 = new Date(System.currentTimeMillis()); // 获取当前时间
			SimpleDateFormat dfff = new SimpleDateFormat("yyyy-MM-dd"); // 定义日期格式
			String fff = dfff.format(date3);
			try {
				date3 = dfff.parse(fff);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			if (date1.getTime() > date2.getTime() || date3.getTime() > date2.getTime()) {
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
				insert_sql1_value += " '" + fuwuStr + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + fuwuStr + "',";
			} else if (listItemBeans.get(i).getSeqid().equals("41")) {
				// 联系方式
				LinearLayout phone = (LinearLayout) ((ViewGroup) view_tl.getChildAt(1)).getChildAt(0);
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
				insert_sql1_value += " '" + phoneStr + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + phoneStr + "',";
				strField += listItemBeans.get(i).getEname() + ",";
				strValue += phoneStr + ",";
			} else if (listItemBeans.get(i).getSeqid().equals("60")) {
				// 各按钮的文字以“至”连接
				LinearLayout phone = (LinearLayout) (ViewGroup) view_tl.getChildAt(1);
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
				String phoneStr = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
				phoneStr = phoneStr.replace(",", "，");
				String pk_ename = listItemBeans.get(i).getEname();
				insert_sql1 += pk_ename + ",";
				insert_sql1_value += " '" + phoneStr + "',";
				insert_sql1_K += pk_ename + ",";
				insert_sql1_V += " '" + phoneStr + "',";
			} else if (!listItemBeans.get(i).getSeqid().equals("78")) {
				if (!"".equals(((EditText) view_tl.getChildAt(1)).getText().toString().trim()) && ((EditText) view_tl.getChildAt(1)).getText().toString().trim() != null) {
					insert_sql1 += listItemBeans.get(i).getEname() + ",";
					strField += listItemBeans.get(i).getEname() + ",";
					insert_sql1_K += listItemBeans.get(i).getEname() + ",";
					String valueedit = ((EditText) view_tl.getChildAt(1)).getText().toString().trim();
					valueedit = valueedit.replace(",", "，");
					insert_sql1_value += "'" + valueedit + "',";
					insert_sql1_values += "'" + valueedit + "',";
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

		if (OP_ID == 188) {
			insert_sql1 += "USER_ID,";
			insert_sql1_value += " " + user_id + ",";
			insert_sql1_K += "USER_ID,";
			insert_sql1_V += " " + user_id + ",";
		}
		insert_sql1 = insert_sql1.substring(0, insert_sql1.length() - 1);
		String insert_sql = insert_sql1;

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
		String[] insertFields = strField.substring(strField.indexOf("(") + 1, strField.indexOf(")")).split(",");
		String[] insertValues = strField.split("values")[1].trim().substring(1, strField.split("values")[1].trim().length() - 1).split(",");
		// 缓存本次添加的主要信息
		SharedPreferences.Editor editor = settings.edit();
		for (int j = 2; j < insertValues.length; j++) {
			String value = insertValues[j];
			if ("sysdate".equals(value)) {// 如果是时间
			} else {
				editor.putString(OP_ID + "_" + insertFields[j].trim(), insertValues[j].replace("'", "").trim());
				editor.commit();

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

}
