package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.MyTable_Register;
import com.gs.util.StrUtils;
import com.gs.util.T;
import com.gs.util.UtilTool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableAdd extends Activity implements View.OnClickListener,View.OnTouchListener, AdapterView.OnItemSelectedListener{
	private Intent intent;
    private EditText tableLayout_et;
	private String layerCode = "";
	private TableLayout tableLayout;
	private String local_file_name = null;
	private List<Map<String, Object>> list_table;//当前页面对象的联动关系集合
	private String user_name = "";
	private String dept_id = "";
	private int OP_ID = 0;//模块标识
	private String title_bstype;
	private RelativeLayout rel_zhuohaoxinxi;//堂食模块
	private LinearLayout rel_zhifuerweima;//付款模快
	private TextView tableLayout_tv;
    private List<ItemBean> listItemBeans_add;
    private List<ItemBean> listItemBeans_new;
	private Spinner tableLayout_spinner;
	private List<ItemBean> listItemBeans;
	private LinearLayout linearLayout;
	private TableRow tableRow_style;
	/**
	 * These fields are static, so every instance of this activity shares them.
	 */
	private static String selectedItem1,selectedItem2,selectedItem3,selectedItem4;
	private int hour3, minute3,hour4,minute4;
	private String insert_sql ="";
	/** 当前页面对象的联动集合 **/
	public static List<Map<String, Object>> list_downlist = null;
	private List<String> listItems = new ArrayList<String>();
    /**
     * hour2 starts at 24, but choosing the placeholder later sets it to 0.
     */
    private int  hour1 = 0, minute1 = 0, hour2 = 24, minute2 = 0;
    private Boolean ISShangHuLeiXing=false;
    private HashMap<String, Object> type_leixing=new HashMap<String, Object>();
	/*TableLayout第几行索引值*/
	private int index=-1;
	
   /**当前ID、上级ID*/
    String val1=null;
	String val2=null;
	/**请求默认值时使用的当前ID、上级ID*/
	String val3=null;
	String val4=null;
	int val5=0;
	String field="";
	String issue="";
	private Boolean ISspfl=false;
	String ival="false";
	
	
	
	/* 下拉框选中的事件 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id){
		String isinherit;
		String listrelation;
		switch (adapterView.getId()) {

		    /*营业时间1*/
			case R.id.yysj1_btn:
				selectedItem1 = (String) adapterView.getSelectedItem();
				// A value other than the placeholder must be in "H:M" form. For example, "08:30"
				// gives hour 8 and minute 30. The placeholder resets both to 0.
				if (!selectedItem1.equals("请选择")) {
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
					issue=adapterView.getItemAtPosition( position).toString();
					
				    Map<String, Object> item=(Map<String, Object>)((Adapter)adapterView.getAdapter()).getItem(position);
					adapterView.setTag(item);
					/*TableLayout第几行索引值*/
					if(view!=null){
						
					// The row index comes from the tag on the view three parents up. When view is
					// null, index keeps the value from the previous selection.
					index=(Integer) ((View)view.getParent().getParent().getParent()).getTag(R.id.tag_first);
					}
					/*当前行对应的字段*/
					ItemBean itemBean=listItemBeans.get(index);
					
					field=itemBean.getFIELD_ID()+"";
					/* 获取是否联动字段 */
					isinherit=itemBean.getIsinherit();
					listrelation=itemBean.getListrelation();
					itemBean.getSeqid();
					if (StrUtils.isNotNull(field)&&field.equals("53")) {
						// This is a substring test, so a value such as "12" or "137" also shows
						// both panels.
						if (issue.contains("2") || issue.contains("37")) {
							rel_zhuohaoxinxi.setVisibility(View.VISIBLE);
							rel_zhifuerweima.setVisibility(View.VISIBLE);
						} else {
							rel_zhuohaoxinxi.setVisibility(View.GONE);
							rel_zhifuerweima.setVisibility(View.GONE);
						}
					}
					
					// ISspfl becomes true on the first real choice and is never reset here.
					if(!issue.contains("请选择")){
						ISspfl=true;
					}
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
							// insert_sql is taken from the current rows before removeAllViews,
							// because it reads the views being discarded.
							insert_sql =getinsert_sql1_tableLayout_oracle(tableLayout,listItemBeans,list_downlist,OP_ID,dept_id,list_table);
							UtilTool.storeString(TableAdd.this, "TYPE_LEIXING", "2");
							//判断选中的值重新赋值tableLayout
							listItemBeans_add=new ArrayList<ItemBean>();
							// The personal layout keeps every bean except those whose
							// isUpdateimportant is "3".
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
			            	// Coordinates from the intent are used only when both are non-empty.
			            	// Otherwise the stored G_longitude and G_latitude are used.
			            	if(getIntent().getStringExtra("latitude")!=null && !"".equals(getIntent().getStringExtra("latitude")) && getIntent().getStringExtra("longitude")!=null && !"".equals(getIntent().getStringExtra("longitude"))){
			            		xpoint_add =  getIntent().getStringExtra("longitude");
				    			ypoint_add =  getIntent().getStringExtra("latitude");
			            	}else{
				    			xpoint_add = UtilTool.getString(TableAdd.this, "G_longitude");
				    			ypoint_add = UtilTool.getString(TableAdd.this, "G_latitude");
			            	} 
							// Rows are matched to beans by position. The loop stops at the end of
							// the bean list or at the first PICTURE row. Seqid 5 gets longitude
							// and seqid 6 gets latitude, written into the EditText at child 1.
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

					if("1".equals(listrelation)){

						//获取上级字段编号
						field_id=itemBean.getListrelationfield();//父字段
					}
				}
				String val1_no=((Map<String, Object>)adapterView.getTag()).get("PKID").toString().trim();
				val1=val1_no;
				/*循环查询当前选中的下拉字段是不是上级字段，如果是则取出值*/
				for (int i = 0; i < listItemBeans.size(); i++) {
					ItemBean itemBean2=listItemBeans.get(i);
					String fieds = itemBean2.getFIELD_ID()+"";
				// A dropdown parent yields the PKID saved on its spinner and ends the search. A
				// text parent yields its trimmed text, and the loop goes on.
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
					WebServicesMap servicesParameter1 = new WebServicesMap();
					servicesParameter1.put("Integer", OP_ID);
					// field is FIELD_ID plus "", so a null FIELD_ID gives "null" and parseInt
					// throws here. The field must be numeric.
					servicesParameter1.put("Integer", Integer.parseInt(field));
					servicesParameter1.put("String", val1);
					servicesParameter1.put("String", val2);
					
					ival="true";
					val3=val1;
					val4=val2;
					val5=Integer.parseInt(field);
					// With no network, an error screen opens and no request is sent.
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
	
	
	
}
