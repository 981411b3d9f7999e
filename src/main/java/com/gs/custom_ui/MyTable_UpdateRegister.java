/*
 * Builds an editable form as rows of a TableLayout from a list of ItemBean field descriptions. For
 * each field it picks a text box, spinner, button or composite widget from its downlist type,
 * seqid, data type and caption. Layout params are copied from the template views given to the
 * constructor, and the hosting Context is cast to OnClickListener, OnItemSelectedListener and
 * OnTouchListener, so buttons and spinners report straight to it. Text watchers publish validation
 * results in public static flags, and a changed phone number is checked by a web service whose
 * handler sets isExistPhone. createRow returns a map of province, city and county codes gathered
 * while it builds the region spinners.
 */
package com.gs.custom_ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.TextAdapter2;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.Constant;
import com.gs.util.DBManager;
import com.gs.util.GetNetWork;
import com.gs.util.MyTable_Register;
import com.gs.util.ProgressUtil;
import com.gs.util.SouBaoDBManager;
import com.gs.util.StrUtils;
import com.gs.util.T;
import com.gs.util.UtilTool;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.TableUpdate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用表格Ui布局
 */
public class MyTable_UpdateRegister {
	private  TableLayout tableLayout;
	private  TableRow tableRow_style;
	private LinearLayout linearLayout;
	/**
	 * Static, so it is shared by the static setAdapter, the web-service handler and every
	 * instance, and each construction replaces it.
	 */
	private static Context context;
	private  TextView tableLayout_tv;
	private EditText tableLayout_et;
	private List<ItemBean> list;
	private Spinner tableLayout_spinner;
	private List<ItemBean> listSSX = new ArrayList<ItemBean>();//省市县列表
	private  String code;
	private  String sheng;
	private  String shi;
	private  String xian;
	/**
	 * Static: the last EditText clicked or focused through setTextNullListener, exposed by
	 * getCurrentEt and read by the text and key listeners of every field.
	 */
	private static EditText currentEt;
	private EditText phone;
	/**
	 * These static flags carry validation results from the watchers in setTextNullListener to
	 * other code; they start out true (or false for isExistPhone) and keep their last value across
	 * instances.
	 */
	public static boolean isUser = true;
	public static boolean isPhone = true;
	public static boolean isPassword = true;
	public static boolean isExistPhone = false;///是否已经注册
	/**
	 * Reset to true after every seqid-less type-2 row; the region-spinner branch sets it false so
	 * that row does not also get the plain EditText.
	 */
	private boolean flag = true;
	/**
	 * The first text seen by the phone field (id 234), captured once through isGetPhoneStr; when
	 * the field later holds this same text, no remote lookup is made.
	 */
	private String phoneStr;
	private int op_id;
	private String layerCode;
	/**
	 * Set to true once any phone field (caption 手机号, length 11) is built, and never reset here.
	 */
	public static boolean isSonghuoren = false;
	/**
	 * Accumulates the pCode, cCode and xCode entries written by createRow; the same map instance
	 * is returned on every call.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * 需要传的参数如下
	 * @param tableLayout
	 * @param tableRow
	 * @param linearLayout
	 * @param context
	 * @param tableLayout_tv
	 * @param tableLayout_et
	 * @param list
	 * @param tableLayout_spinner
	 * @param op_id
	 * @param layerCode
	 */
	public MyTable_UpdateRegister(TableLayout tableLayout,TableRow tableRow,LinearLayout linearLayout,
			Context context,TextView tableLayout_tv,
			EditText tableLayout_et,List<ItemBean> list,Spinner tableLayout_spinner,
			int op_id,String layerCode)
	{
		// Only references are stored; the template views supply LayoutParams to every generated
		// row, label, spinner and edit text.
		this.tableLayout = tableLayout;
		this.tableRow_style = tableRow;
		this.linearLayout = linearLayout;
		// Writing through this assigns the static field, so earlier instances now see this Context
		// too.
		this.context = context;
		this.tableLayout_tv = tableLayout_tv;
		this.tableLayout_et = tableLayout_et;
		this.list = list;		
		this.tableLayout_spinner = tableLayout_spinner;
		this.op_id = op_id;
		this.layerCode = layerCode;
	}
	
	/**
	 * 加载下拉列表
	 */
	public static void setAdapter(Spinner spinner, List<Map<String, Object>> list) {
		// Uses the static context, so the adapter is tied to the most recently constructed
		// instance's Context.
		TextAdapter2 adapter = new TextAdapter2(context, list);
		adapter.notifyDataSetChanged();
		spinner.setAdapter(adapter);
	}
	
	/**
	 * 标记下拉列表
	 * @param position
	 * @return
	 */
	public int getItemViewType(int position) {
		// Returns 1 only when downlistType equals "1", which sends the field down the spinner
		// branch of createRow; any other value, including null, gives 2.
		return ("1".equals(list.get(position).getDownlistType()) ? 1 : 2);
	}
	
	
	/**
	 * 设置EditText的非空及格式校验监听
	 * @param et
	 * @param isnullable 此值用于判断此项是否为空
	 */
	public void setTextNullListener(final EditText et,final String isnullable){
		// Clicking records the box as currentEt, the field the shared empty-checks below inspect.
		et.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentEt = (EditText) arg0;
			}
		});
		
		et.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus an empty required field (isnullable "0") gets an error; a field
				// that is not required gets no error.
				if(hasFocus){
	    			currentEt = (EditText) v;
					if(currentEt.getText().toString().length() == 0){
						if("0".equals(isnullable)){
							currentEt.setError(getErrorInfoStr("此处不能为空"));
						}
					}
					
		    	}
			}
		});
		
		et.addTextChangedListener(new TextWatcher() {	       
	    	@Override
	    	public void onTextChanged(CharSequence s, int start, int before,
	    			int count) {
	    		// Id 234 marks the phone field. Because createRow attaches this watcher before it
	    		// calls setText with the stored value, the first text captured here is that stored
	    		// number.
	    		if(et.getId()==234){
		    		if(s!=null){
		    			if(!isGetPhoneStr){
				    		phoneStr =  s.toString();
		    				isGetPhoneStr = true;
		    			}
		    		}
	    			// Keeps a reference so the web-service handler can show the registered-number
	    			// error on this field.
	    			phone = et;
		    	}
	    	}
	    		    		    	
	    	@Override
	    	public void beforeTextChanged(CharSequence s, int start, int count,
	    			int after) {	    		
	    	}
	    	
	    	@Override
	    	public void afterTextChanged(Editable s) {
	    		// Checks currentEt, the last focused field, not the one being edited; the two can
	    		// differ while setText fills fields during createRow.
	    		if(currentEt != null){
	    			if(currentEt.getText().toString().length() == 0){
	    				if("0".equals(isnullable)){
	    					currentEt.setError(getErrorInfoStr("此处不能为空"));
	    	    		}
	    			}
	    		}
	    		if(et!=null){
		    		// Id 123 is the name field: isUser is true only when the trimmed text is
		    		// non-empty.
		    		if(et.getId()==123){
		    			if(et.getText().toString().trim().length()>0){
		    				isUser = true;
		    			}else{
		    				isUser = false;
		    				et.setError(getErrorInfoStr("此处不能为空"));
		    			}
		    		}   		
		    		
		    		// Id 234 is the phone field. If Constant.strReg_num accepts the text and it
		    		// equals the captured phoneStr, the number is treated as unchanged and
		    		// isExistPhone becomes false; otherwise phonePanDuan asks the server, and the
		    		// answer arrives later in wsh.
		    		if(et.getId()==234){
		    			phone = et;
		    			isPhone = Constant.strReg_num(et.getText().toString().trim());
		    			if(Constant.strReg_num(et.getText().toString().trim())){
		    				isPhone = true;
		    				if(phoneStr.equals(et.getText().toString().trim())){
		    					isExistPhone = false;
		    				}else{
		    					phonePanDuan(et.getText().toString().trim());		    					
		    				}
		    			}else{
		    				// A failed format check leaves isExistPhone at whatever it was last
		    				// set to.
		    				et.setError(getErrorInfoStr("请输入正确手机号"));
		    				isPhone = false;
		    			}
		    		}
		    		
		    		// Id 345 is the password field: fewer than six trimmed characters sets
		    		// isPassword false and shows an error, for example "12345" fails and "123456"
		    		// passes.
		    		if(et.getId()==345){
		    			if(et.getText().toString().trim().length()<6){
		    				et.setError(getErrorInfoStr("密码长度不得小于6位"));
		    				isPassword = false;
		    			}else{
		    				isPassword = true;
		    			}
		    		}
	    		}
	    	}
	    });
		// Returning true consumes the delete key, but only when currentEt is already empty and
		// required; in every other case the key passes through.
		et.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent event) {
				if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
					if(currentEt.getText().toString().length() == 0){
						if("0".equals(isnullable)){
							currentEt.setError(getErrorInfoStr("此处不能为空"));
			    			return true;
			    		}
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * 设置商超价与柏翠价输入框的差价计算监听
	 * @param et
	 */
	public void setEtListenerForAddGoods(EditText et){
		// Id 10065 is the seqid 65 price field. Its watcher reads the seqid 42 field through
		// editText2 and writes the difference into the read-only editText3. The three fields are
		// looked up when the text changes, not when the watcher is built, so createRow may assign
		// them after this call.
		if(et.getId()==10065){
			et.addTextChangedListener(new TextWatcher() {
				DecimalFormat formatVal = new DecimalFormat("##.#");
				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}
				@Override
				public void afterTextChanged(Editable arg0) {
					// Does nothing until createRow has built both other fields; until then edits
					// here do not change editText3.
					if(editText2==null || editText3==null){
						return;
					}
					String str_42 = editText2.getText().toString().trim();
					String str_65 = arg0.toString().trim();
					// If either side is blank, the result is cleared and the hint names the
					// missing side.
					if(str_42.equals("") || str_65.equals("")){
						editText3.setText("");
						if(str_42.equals("") && !str_65.equals("")){
							editText3.setHint("当前还未填写柏翠价");
						}else if(!str_42.equals("") && str_65.equals("")){
							editText3.setHint("当前还未填写商超价");
						}else{
							editText3.setHint("请填写柏翠家及商超价");
						}
						return;
					}
					double d_42;
					double d_65;
					// Text that does not parse as a double clears the result instead of throwing.
					try{
						d_42 = Double.parseDouble(str_42);
						d_65 = Double.parseDouble(str_65);
					}catch(NumberFormatException e){
						editText3.setText("");
						return;
					}
					// Only a non-negative difference is shown. Example: 15 here and 10 in the
					// other field gives 5, formatted by "##.#" as "5"; equal values clear the text
					// and show hint "0"; a smaller value clears it and shows a hint.
					if(d_65 >= d_42){
						if(d_65 == d_42){
							editText3.setText("");
							editText3.setHint("0");
						}else{
							double d_cha = 0;
							d_cha = d_65 - d_42;
							editText3.setText("" + formatVal.format(d_cha));
						}
					}else{
						editText3.setText("");
						editText3.setHint("当前商超价小于柏翠价");
					}
				}
			});
		}
		// Id 10042 is the seqid 42 field. Its watcher mirrors the one above with the roles
		// swapped, so the result is still the seqid 65 value minus this one.
		if(et.getId()==10042){
			et.addTextChangedListener(new TextWatcher() {
				DecimalFormat formatVal = new DecimalFormat("##.#");
				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {
				}
				@Override
				public void afterTextChanged(Editable arg0) {
					if(editText1==null || editText3==null){
						return;
					}
					String str_65 = editText1.getText().toString().trim();
					String str_42 = arg0.toString().trim();
					if(str_42.equals("") || str_65.equals("")){
						editText3.setText("");
						if(str_65.equals("") && !str_42.equals("")){
							editText3.setHint("当前还未填写商超价");
						}else if(!str_65.equals("") && str_42.equals("")){
							editText3.setHint("当前还未填写柏翠价");
						}else{
							editText3.setHint("请填写柏翠家及商超价");
						}
						return;
					}
					double d_65;
					double d_42;
					try{
						d_65 = Double.parseDouble(str_65);
						d_42 = Double.parseDouble(str_42);
					}catch(NumberFormatException e){
						editText3.setText("");
						return;
					}
					if(d_65 >= d_42){
						if(d_65 == d_42){
							editText3.setText("");
							editText3.setHint("0");
						}else{
							double d_cha = 0;
							d_cha = d_65 - d_42;
							editText3.setText("" + formatVal.format(d_cha));
						}
					}else{
						editText3.setText("");
						editText3.setHint("当前柏翠价大于商超价");
					}
				}
			});
		}
	}
	
	/**
	 * 获取下拉列表的数量
	 * @param list
	 * @return
	 */
	public int getDownlistSize(List<ItemBean> list){
		// Counts entries whose downlistType is "1", the same test getItemViewType uses to choose a
		// spinner.
		int dowmlistSize = 0;
		for(int i=0;i<list.size();i++){
			if("1".equals(list.get(i).getDownlistType())){
				dowmlistSize++;
			}
		}
		return dowmlistSize;
	}
	/**
	 * Set by createRow: editText1 holds the seqid 65 field, editText2 the seqid 42 field and
	 * editText3 the disabled seqid 68 result field.
	 */
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	/**
	 * Guards phoneStr so it is captured only once per instance.
	 */
	boolean isGetPhoneStr = false;
	/**
	 * 创建布局
	 * @return
	 */
	public Map<String, Object> createRow(List<ItemBean> list,boolean isCaiDanLieBiao){
		// Picture rows are held back here and appended after all other rows, each followed by its
		// gallery layout.
		ArrayList<TableRow> tableRow_pic = new ArrayList<TableRow>();

		for (int i = 0; i < list.size(); i++) {
			TableRow tableRow = new TableRow(context);
			TextView tv = new TextView(context);
			Spinner spinner = new Spinner(context);
			EditText et = new EditText(context);
			Button btn = new Button(context);
			LinearLayout ll_for_spinner = new LinearLayout(context);

			int type = getItemViewType(i);
			//#####################  设置输入字符数 #####################//
			int length ;
			// A dataLength of zero or less falls back to a 10-character limit for the EditText.
			if(list.get(i).getDataLength() >0){
				length = list.get(i).getDataLength();
			}else{
				length = 10;
			}
			 InputFilter[] filters = {new InputFilter.LengthFilter(length)};
			    et.setFilters(filters);
			  //##########################################################//
			    final TextPaint paint = new TextPaint();
			    // The special ids are assigned only when dataLength is non-zero. Ids 10065, 10042
			    // and 10068 need length 10 plus seqid 65, 42 or 68; ids 123, 234 and 345 need the
			    // exact caption together with length 40, 11 or 40.
			    if(list.get(i).getDataLength()!=0){
					if(list.get(i).getDataLength()==10){
						if(list.get(i).getSeqid().equals("65")){
							et.setId(10065);
							setEtListenerForAddGoods(et);
							editText1 = et;
						}else if(list.get(i).getSeqid().equals("42")){
							et.setId(10042);
							setEtListenerForAddGoods(et);
							editText2 = et;
						}else if(list.get(i).getSeqid().equals("68")){
							et.setId(10068);
							et.setEnabled(false);
							editText3 = et;
						}
					}
					if(list.get(i).getDataLength()==40&&list.get(i).getCname().equals("姓名")){
						et.setId(123);
					}
					if(list.get(i).getDataLength()==11&&list.get(i).getCname().equals("手机号")){
						isSonghuoren = true;
						et.setId(234);
					}
					if(list.get(i).getDataLength()==40&&list.get(i).getCname().equals("默认密码")){
						et.setId(345);
					}
			    }
			    
				  
		    // Entries with seqid "1" produce no row at all.
		    if(!"1".equals(list.get(i).getSeqid())){
		    	switch (type) {
				case 1:
					// type==1显示下拉框
					if (!"2".equals(list.get(i).getSeqid()) && !T.isBlank(list.get(i).getCname())) {
						// The label falls back to 名称: when the caption is empty after trimming;
						// otherwise it is the caption followed by a colon.
						tv.setText(list.get(i).getCname()+":");
					} else if("".equals(list.get(i).getCname().trim())){
						tv.setText("名称:");
					} else {
						tv.setText(list.get(i).getCname()+":");
					}
					tv.setLayoutParams(tableLayout_tv.getLayoutParams());
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(15);
					tv.setEms(5);
					tableRow.addView(tv);
					tableRow.setBackgroundResource(R.drawable.bg_bottom);//设置背景资源
					List<Map<String, Object>> l = new ArrayList<Map<String,Object>>();
					String sw_style=list.get(i).getSw_style();
					// Seqid 54 shows button 987 with the part of the value before the first comma,
					// and only when the value is longer than one character; the click goes to the
					// host Context.
					if(list.get(i).getSeqid().equals("54")){
						if(list.get(i).getCname_value()!=null &&
								!list.get(i).getCname_value().equals("")&&
								!list.get(i).getCname_value().equals("null")){
							String zhifu = list.get(i).getCname_value().toString();
							if(zhifu.length()>1){
								String zhifu1 = zhifu.split(",")[0];
								btn.setText(zhifu1);
							}
						}
						et.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						btn.setId(987);
						btn.setWidth(20);
						btn.setOnClickListener((OnClickListener) context);
						tableRow.addView(btn);
					}else if(list.get(i).getSeqid().equals("84")){
						// Seqid 84 adds button 777 only when the value passes StrUtils.isNotNull;
						// otherwise the row holds only its label.
						if(StrUtils.isNotNull(list.get(i).getCname_value())){
							btn.setText(list.get(i).getCname_value());
							et.setVisibility(View.GONE);
							btn.setVisibility(View.VISIBLE);
							btn.setId(777);
							btn.setGravity(Gravity.CENTER);
							btn.setOnClickListener((OnClickListener) context);
							tableRow.addView(btn);
						}
					}else if(sw_style.equals("3")||sw_style.equals("4")){
						// sw_style 3 or 4 builds a grid of toggle buttons from
						// TableUpdate.list_SW. When that list is null, nothing is added after the
						// label.
						if(TableUpdate.list_SW != null){
							LayoutParams tigong = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							LinearLayout fuwull = new LinearLayout(context);
							fuwull.setOrientation(LinearLayout.VERTICAL);
							fuwull.setLayoutParams(linearLayout.getLayoutParams());
							String N_FACILITYID = list.get(i).getCname_value().toString();
							int size;
							// The number of lines is the ceiling of half the entry count: for
							// example, 5 entries give 3 lines, and the last line holds one button.
							if(TableUpdate.list_SW.size()%2==0){
								 size = TableUpdate.list_SW.size()/2;
							}else{
								 size = TableUpdate.list_SW.size()/2+1;
							}
					for(int m = 0; m < size; m ++) {
						LinearLayout dange = new LinearLayout(context);
						dange.setLayoutParams(tigong);
						//一行放两个
						for(int j = 0; j < 2 ; j ++) {
							if(TableUpdate.list_SW.size() > m*2 +j){
								Button phoneBtn = new Button(context);
								phoneBtn.setLayoutParams(new LayoutParams(240,LayoutParams.WRAP_CONTENT));
								// A button starts selected (type "2", red) when the row's value
								// contains its FKVALUE as a substring; other entries keep whatever
								// type they already hold.
								if(N_FACILITYID.contains(TableUpdate.list_SW.get(m*2 +j).get("FKVALUE").toString())){
									TableUpdate.list_SW.get(m*2 +j).put("type", "2");
									phoneBtn.setBackgroundResource(R.drawable.textview_border_red);
									phoneBtn.setTextColor(context.getResources().getColor(R.color.red));
								}else{
									phoneBtn.setBackgroundResource(R.drawable.textview_border_gray);
									phoneBtn.setTextColor(context.getResources().getColor(R.color.black));
								}
								phoneBtn.setText(TableUpdate.list_SW.get(m*2 +j).get("FKVALUE").toString());
								// A click flips the type of every list_SW entry whose FKVALUE
								// equals the button text, from "1" to "2" or back, and recolours
								// the button; entries with any other type are left alone.
								phoneBtn.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {
										//点击切换选中状态
										for(int k=0;k< TableUpdate.list_SW.size();k++){
											Button gg = (Button)arg0;
											if(gg.getText().equals(TableUpdate.list_SW.get(k).get("FKVALUE").toString())){
												if(TableUpdate.list_SW.get(k).get("type").toString().equals("1")){
													TableUpdate.list_SW.get(k).put("type", "2");
													gg.setTextColor(context.getResources().getColor(R.color.red));
													gg.setBackgroundResource(R.drawable.textview_border_red);
												}else if(TableUpdate.list_SW.get(k).get("type").toString().equals("2")){
													TableUpdate.list_SW.get(k).put("type", "1");
													gg.setTextColor(context.getResources().getColor(R.color.black));
													gg.setBackgroundResource(R.drawable.textview_border_gray);
												}
											}
										}
										
									}
								});
								dange.addView(phoneBtn);
							}
							
						}
						fuwull.addView(dange);
					}
					tableRow.addView(fuwull); 
					}
					}else{
						// For a menu-list form the spinner's entries come only from the row value;
						// otherwise the region logic below applies.
						if (isCaiDanLieBiao){
		                	l.addAll(T.getFirstValue(list.get(i).getCname_value()));
						} else {
							String xiaLastr = null;
							if(list.get(i).getCname_value() != null &&
									!list.get(i).getCname_value().equals("")&&
									!list.get(i).getCname_value().equals("null")){
								xiaLastr = list.get(i).getCname_value().toString();
							}
							// sheng, shi and xian are instance fields that persist across loop
							// iterations, so the seqid 9 lookup sees the province stored by the
							// seqid 8 row, and code keeps the latest level's result.
							if("8".equals(list.get(i).getSeqid())){
								sheng = xiaLastr;
								code = SouBaoDBManager.getSSXcode(context, sheng, shi, xian, 8);
							}
							if("9".equals(list.get(i).getSeqid())){
								shi = xiaLastr;
								code = SouBaoDBManager.getSSXcode(context, sheng, shi, xian, 9);
							}
							if("10".equals(list.get(i).getSeqid())){
								xian = xiaLastr;
								code = SouBaoDBManager.getSSXcode(context, sheng, shi, xian, 10);
							}
							// A usable value puts its entry (with code) into the list; otherwise
							// the T.getChoice placeholder entries are used.
							if(xiaLastr != null && !"null".equals(xiaLastr)){
								l.addAll(T.getFirstValue(xiaLastr,code));
								spinner.setEnabled(true);
							}else{
								l.addAll(T.getChoice());
								spinner.setEnabled(true);
							}							
						}
		                // Every spinner gets id 666, so the host tells them apart by tags: the
		                // default tag holds the first entry, tag_ssDown the listfield and
		                // tag_ssDownFirst the whole entry list.
		                setAdapter(spinner, l);
				      	spinner.setOnItemSelectedListener((OnItemSelectedListener) context);
				      	spinner.setOnTouchListener((OnTouchListener) context);
				      	spinner.setId(666);
				      	spinner.setTag(l.get(0));
				    	spinner.setTag(R.id.tag_ssDown, list.get(i).getListfield());
				    	spinner.setTag(R.id.tag_ssDownFirst, l);
						spinner.setLayoutParams(tableLayout_spinner.getLayoutParams());
						spinner.setBackgroundResource(R.drawable.spinner_style);
						ll_for_spinner.setLayoutParams(linearLayout.getLayoutParams());
						ll_for_spinner.setGravity(Gravity.CENTER);
						ll_for_spinner.addView(spinner);
						tableRow.addView(ll_for_spinner);
					}
					break;
				case 2:
					// Seqid 5 and 6 fields are disabled here; below they are also hidden.
					if("5".equals(list.get(i).getSeqid())||"6".equals(list.get(i).getSeqid())){
						et.setEnabled(false);
					}
					tv.setLayoutParams(tableLayout_tv.getLayoutParams());
					tv.setText(list.get(i).getCname()+":");
					//具体属性设置在below
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(15);
					tv.setEms(6);
					// The listeners are attached before setText below, so loading the stored value
					// already fires the watchers; this is how phoneStr captures the original phone
					// number.
					setTextNullListener(et,list.get(i).getIsnullable());
					if("2".equals(list.get(i).getSeqid())){
						if("".equals(list.get(i).getCname().trim())){
							tv.setText("名称:");
				    	}else{
				    		tv.setText(list.get(i).getCname()+":");
				    	}
						tableRow.addView(tv);
						tableRow.setBackgroundResource(R.drawable.bg_bottom);//设置背景资源
					}else{
			    		tv.setText(list.get(i).getCname()+":");
			    		tableRow.addView(tv);
			    	}
					// The literal text "null" is shown as an empty field.
					et.setText("null".equals(list.get(i).getCname_value())?"":list.get(i).getCname_value());
					et.setBackgroundResource(R.drawable.edit_login);
					et.setLayoutParams(tableLayout_et.getLayoutParams());
					et.setEms(5);
					et.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					if ("NUMBER".equals(list.get(i).getDataType())&&(!list.get(i).getSeqid().equals("8")&&
							!list.get(i).getSeqid().equals("9")&&!list.get(i).getSeqid().equals("10")&&!list.get(i).getSeqid().equals("11"))) {
						// NUMBER fields, except the region seqids 8 to 11, accept only unsigned
						// digits with a decimal point.
						et.setKeyListener(new DigitsKeyListener(false,true));
						tableRow.addView(et);
					}else if ("14".equals(list.get(i).getSeqid())) {
						// Seqid 14 builds a hidden row holding an empty TextView.
						TextView textView = new TextView(context);
						String hh = list.get(i).getCname_value();
						tableRow.setVisibility(View.GONE);
						textView.setTextSize(15);
						textView.setTextColor(Color.BLACK);
						tableRow.addView(textView);
						textView.setPadding(0, 10, 0, 10);
					}else if ("DATE".equals(list.get(i).getDataType())) {
						// DATE fields use button 555, which starts blank or shows a cleaned date;
						// a value containing "sysdate" hides the whole row.
						et.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						String str = list.get(i).getCname_value();
						String timeStr = "";
						if(str != null && str.contains("sysdate")){
							tableRow.setVisibility(View.GONE);
						}else if(str==null || "".equals(str) || "null".equals(str)){
						}else{
							// Only the part before the first space is used. Its pieces, split on
							// "/" first and otherwise on "-", are joined back with "-", so a
							// slash-separated date appears in hyphen form.
							String[] time = list.get(i).getCname_value().split(" ")[0].split("/");
							String[] time1 = list.get(i).getCname_value().split(" ")[0].split("-");
							String[] s1 = new String[0];
							String[] dt = list.get(i).getCname_value().split(" ");
							if(dt.length > 1 && dt[1].split(":").length > 2){
								s1 = dt[1].split(":")[2].split("\\.");
							}
						  if(time.length>1){
							 timeStr = time[0] + "-" + time[1] + "-" + time[2];
						  }else if(time1.length>1){
							 timeStr = time1[0] + "-" + time1[1] + "-" + time1[2];
						  }
						}
						btn.setText(timeStr.trim()); 
						btn.setId(555);
						btn.setOnClickListener((OnClickListener) context);
						tableRow.addView(btn);
					}else if(list.get(i).getSeqid().equals("78")){
						// Seqid 78, PICTURE and MEDIA each swap the EditText for a button with its
						// own id (258, 199 or 888) that reports to the host Context.
						et.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						btn.setId(258);
						btn.setOnClickListener((OnClickListener) context);
						btn.setText("添加描述");
						tableRow.addView(btn);
					}else if ("PICTURE".equals(list.get(i).getDataType())) {
						// Picture rows carry their ename and cname as tags so the gallery added
						// after the loop can copy them.
						et.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						btn.setId(199);
						btn.setOnClickListener((OnClickListener) context);
						btn.setText("编辑图片");
						btn.setTag(list.get(i).getCname());
						tableRow.addView(btn);
						tableRow.setTag(R.id.Ename,	list.get(i).getEname());// en为ename 
						tableRow.setTag(R.id.Cname,	list.get(i).getCname());// cname为cname 
						tableRow_pic.add(tableRow);
					}else if ("MEDIA".equals(list.get(i).getDataType())) {
						et.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						btn.setId(888);
						btn.setOnClickListener((OnClickListener) context);
						btn.setText("上传视频");
						tableRow.addView(btn);
					}else if("13".equals(list.get(i).getSeqid())){
						// Seqids 13 and 19 show the stored value as read-only text with a leading
						// space.
						TextView tv_name = new TextView(context);
						tv_name.setText((" ")+list.get(i).getCname_value());
						tv_name.setTextColor(Color.BLACK);
						tv_name.setTextSize(16);
						btn.setVisibility(View.GONE);
						tableRow.addView(tv_name);	
						tv_name.setPadding(0, 10, 0, 10);
					}else if("19".equals(list.get(i).getSeqid())){
						TextView tv_name = new TextView(context);
						tv_name.setText((" ")+list.get(i).getCname_value());
						tv_name.setTextColor(Color.BLACK);
						tv_name.setTextSize(16);
						et.setVisibility(View.GONE);
						tableRow.addView(tv_name);	
						tv_name.setPadding(0, 10, 0, 10);
					}else if(list.get(i).getSeqid().equals("55")){//营业时间
						// Seqid 55 holds business hours as "start-end" or "start-end/start-end",
						// and four spinners from the yiyeshijian layout show them.
						LinearLayout inflate = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.yiyeshijian, null);
						Spinner btn1 = (Spinner)inflate.findViewById(R.id.yysj1_btn);
						Spinner btn2 = (Spinner)inflate.findViewById(R.id.yysj2_btn);
						Spinner btn3 = (Spinner)inflate.findViewById(R.id.yysj3_btn);
						Spinner btn4 = (Spinner)inflate.findViewById(R.id.yysj4_btn);
						String yysj = list.get(i).getCname_value();
						// A null, blank or "null" value falls back to "9:00-20:00". This gives one
						// segment, so the first two spinners show "9:00" and "20:00" and the last
						// two show 请选择.
						if (yysj == null || TextUtils.isEmpty(yysj.trim()) || "null".equals(yysj.trim())){
							yysj = "9:00-20:00";
						}
						List<String> mItems1 = new ArrayList<String>();
						List<String> mItems2 = new ArrayList<String>();
						List<String> mItems3 = new ArrayList<String>();
						List<String> mItems4 = new ArrayList<String>();
						String[] str = yysj.split("/");
						// Each spinner gets a one-item list, either the parsed time or 请选择, and
						// every parsed time is also saved through UtilTool.storeString under its
						// own key. With three or more slash segments neither branch runs, and all
						// four lists stay empty.
						if (str.length == 1){
							if (!TextUtils.isEmpty(str[0])){
								String[] str1 = str[0].split("-");
								if (str1.length > 0 && !TextUtils.isEmpty(str1[0])){
									mItems1.add(str1[0]);
									UtilTool.storeString(context, "营业上午开始时间", str1[0]);
								} else {
									mItems1.add("请选择");
								}
								if (str1.length > 1 && !TextUtils.isEmpty(str1[1])){
									mItems2.add(str1[1]);
									UtilTool.storeString(context, "营业上午结束时间", str1[1]);
								} else {
									mItems2.add("请选择");
								}
							} else{
								mItems1.add("请选择");
								mItems2.add("请选择");
							}
							mItems3.add("请选择");
							mItems4.add("请选择");
						} else if (str.length == 2){
							if (!TextUtils.isEmpty(str[0])){
								String[] str1 = str[0].split("-");
								if (str1.length > 0 && !TextUtils.isEmpty(str1[0])){
									mItems1.add(str1[0]);
									UtilTool.storeString(context, "营业上午开始时间", str1[0]);
								} else {
									mItems1.add("请选择");
								}
								if (str1.length > 1 && !TextUtils.isEmpty(str1[1])){
									mItems2.add(str1[1]);
									UtilTool.storeString(context, "营业上午结束时间", str1[1]);
								} else {
									mItems2.add("请选择");
								}
							} else{
								mItems1.add("请选择");
								mItems2.add("请选择");
							}
							if (!TextUtils.isEmpty(str[1])){
								String[] str2 = str[1].split("-");
								if (str2.length > 0 && !TextUtils.isEmpty(str2[0])){
									mItems3.add(str2[0]);
									UtilTool.storeString(context, "营业下午开始时间", str2[0]);
								} else {
									mItems3.add("请选择");
								}
								if (str2.length > 1 && !TextUtils.isEmpty(str2[1])){
									mItems4.add(str2[1]);
									UtilTool.storeString(context, "营业下午结束时间", str2[1]);
								} else {
									mItems4.add("请选择");
								}
							} else{
								mItems3.add("请选择");
								mItems4.add("请选择");
							}
						}
						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mItems1);
						btn1.setAdapter(adapter1);
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mItems2);
						btn2.setAdapter(adapter2);
						ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mItems3);
						btn3.setAdapter(adapter3);
						ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mItems4);
						btn4.setAdapter(adapter4);
						// The hour spinners report touches and selections to the host Context.
						btn1.setOnTouchListener((OnTouchListener) context);
						btn2.setOnTouchListener((OnTouchListener) context);
						btn3.setOnTouchListener((OnTouchListener) context);
						btn4.setOnTouchListener((OnTouchListener) context);
						btn1.setOnItemSelectedListener((OnItemSelectedListener) context);
						btn2.setOnItemSelectedListener((OnItemSelectedListener) context);
						btn3.setOnItemSelectedListener((OnItemSelectedListener) context);
						btn4.setOnItemSelectedListener((OnItemSelectedListener) context);
						tableRow.addView(inflate);
					}else if (list.get(i).getSeqid().equals("77")) {//添加服务范畴
						// Seqid 77 gets one EditText per comma-separated part of the value, plus a
						// button that appends a blank box. An empty value still yields one empty
						// box, because splitting "" gives one element.
						final String phoneStr = list.get(i).getCname_value();
						String[] phoness = phoneStr.split(",");
						final LayoutParams phonelp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						LayoutParams phonelp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						LinearLayout phonell = new LinearLayout(context);
						phonell.setOrientation(LinearLayout.VERTICAL);
						final LinearLayout phone = new LinearLayout(context);
						phone.setOrientation(LinearLayout.VERTICAL);
						phonell.setLayoutParams(linearLayout.getLayoutParams());
						phone.setLayoutParams(phonelp);
						Button phoneBtn = new Button(context);
						phoneBtn.setText("添加服务范畴");
						phoneBtn.setLayoutParams(phonelp2);
						phoneBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Boxes added by the button go into the same vertical container as
								// the preloaded ones, so reading that container's children returns
								// all of them in order.
								EditText phoneEt = new EditText(context);	
								phoneEt.setLayoutParams(phonelp);
								phoneEt.setHint("请输入服务");
								phone.addView(phoneEt);
							}
						});
						for (int m = 0; m < phoness.length; m++) {
							EditText phoneEt = new EditText(context);	
							phoneEt.setLayoutParams(phonelp);
							phone.addView(phoneEt);
							phoneEt.setText(phoness[m]);
						}
						phonell.addView(phone);
						phonell.addView(phoneBtn);
						tableRow.addView(phonell);
					} else if (list.get(i).getSeqid().equals("41")) {
						// Seqid 41 works like seqid 77, but its boxes hold phone numbers and its
						// button adds a new number box.
						final String phoneStr = list.get(i).getCname_value();
						String[] phoness = phoneStr.split(",");
						final LayoutParams phonelp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						LayoutParams phonelp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						LinearLayout phonell = new LinearLayout(context);
						phonell.setOrientation(LinearLayout.VERTICAL);
						final LinearLayout phone = new LinearLayout(context);
						phone.setOrientation(LinearLayout.VERTICAL);
						phonell.setLayoutParams(linearLayout.getLayoutParams());
						phone.setLayoutParams(phonelp);
						Button phoneBtn = new Button(context);
						phoneBtn.setText("添加新电话");
						phoneBtn.setLayoutParams(phonelp2);
						phoneBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								EditText phoneEt = new EditText(context);	
								phoneEt.setLayoutParams(phonelp);
								phoneEt.setHint("请输入电话号码");
								phone.addView(phoneEt);
							}
						});
						for (int m = 0; m < phoness.length; m++) {
							EditText phoneEt = new EditText(context);	
							phoneEt.setLayoutParams(phonelp);
							phone.addView(phoneEt);
							phoneEt.setText(phoness[m]);
						}
						phonell.addView(phone);
						phonell.addView(phoneBtn);
						tableRow.addView(phonell);
					} else {
						// When the seqid matches a region seqid from
						// MyTable_Register.getSeqId_SSX, a spinner replaces the EditText, and the
						// match index j selects the lookup level and the map key.
						String[] seqId_SSX = MyTable_Register.getSeqId_SSX();
						for (int j = 0; j < seqId_SSX.length; j++) {
							if(list.get(i).getSeqid()!=null && list.get(i).getSeqid().equals(seqId_SSX[j])){
								if("11".equals(seqId_SSX[j])){
								}
								List<Map<String, Object>> l1 = new ArrayList<Map<String,Object>>();
								if (list.get(i).getCname_value() != null &&
										!list.get(i).getCname_value().toString().equals("") &&
										!list.get(i).getCname_value().toString().equals("null")) {
									// The preceding list entry supplies the code and sort recorded
									// in the map, for example "sort,code" under pCode when j is 1.
									String code = list.get(i-1).getCname_value().toString();
									// The placeholder entries come first and the named entry
									// follows, so whenever a stored value is present, index 1 is
									// the current region.
									l1.addAll(T.getChoice());
									String code_ssx = list.get(i).getCname_value();
									String ssx_name = DBManager.getNameByCode(code_ssx, j, context);
									l1.addAll(T.getFirstValue(ssx_name, code_ssx));
									if (j == 1) {
										map.put("pCode", list.get(i-1).getSort() + "," +code);
									} else if(j == 2){
										map.put("cCode", list.get(i-1).getSort() + "," +code);
									} else if(j == 3){
										map.put("xCode", list.get(i-1).getSort() + "," +code);
									}
								} else {
									l1.addAll(T.getChoice());
								}
								setAdapter(spinner, l1);
								spinner.setOnItemSelectedListener((OnItemSelectedListener) context);
								// Index 1, when present, is selected and used as the default tag;
								// otherwise index 0 is.
								if(l1.size()>1){
									spinner.setSelection(1);
								}else{
									spinner.setSelection(0);
								}
								spinner.setOnTouchListener((OnTouchListener) context);
								spinner.setId(666);
								spinner.setEnabled(true);
								spinner.setTag(R.id.tag_ssDownFirst, l1);
								if(l1.size()>1){
									spinner.setTag(l1.get(1));
								} else {
									spinner.setTag(l1.get(0));
								}
								spinner.setLayoutParams(tableLayout_spinner.getLayoutParams());
								spinner.setBackgroundResource(R.drawable.spinner_style);
								ll_for_spinner.setLayoutParams(linearLayout.getLayoutParams());
								ll_for_spinner.setGravity(Gravity.CENTER);
								ll_for_spinner.addView(spinner);
								tableRow.addView(ll_for_spinner);
								flag = false;
							}
						}
						// Rows already given a region spinner skip the EditText; flag is reset
						// right after so the next row starts fresh.
						if(flag){
							if("5".equals(list.get(i).getSeqid())||"6".equals(list.get(i).getSeqid())){
								et.setEnabled(false);
							}
							tableRow.addView(et);
						}
					}
					flag = true;
					break;
				}
					
		    	// Required fields (isnullable "0") get a red label.
		    	if("0".equals(list.get(i).getIsnullable())){
		    		tv.setTextColor(Color.RED);
		    	}
		    
		    	  if("43".equals(list.get(i).getSeqid())){
		    		  tableRow.setVisibility(View.GONE);
		    	  }
		    	  // Seqid 48 always starts at "100" and is hidden when the stored n_mainid equals
		    	  // "2"; seqids 43, 5 and 6 are always hidden.
		    	  if("48".equals(list.get(i).getSeqid())){
		    		  et.setText("100");
		    		  String n_mainid = UtilTool.getString(context, "n_mainid");
		    		  if(StrUtils.isNotNull(n_mainid)&&n_mainid.equals("2")){
		    		  tableRow.setVisibility(View.GONE);
		    		  }
		    	  }
		    	  
		    	  if("5".equals(list.get(i).getSeqid())){
		    		  tableRow.setVisibility(View.GONE);
		    	  }
		    	  if("6".equals(list.get(i).getSeqid())){
		    		  tableRow.setVisibility(View.GONE);
		    	  }
		      tableRow.setBackgroundResource(R.drawable.bg_bottom);//设置背景资源
		      tableRow.setLayoutParams(tableRow_style.getLayoutParams());//本tablerow的layout 与父类一样
		      tableRow.setGravity(Gravity.CENTER);
		      // tag_first records the field's index in the input list, letting the host map a row
		      // back to its ItemBean.
		      tableRow.setTag(R.id.tag_first, i);
		      // PICTURE rows are skipped here because the loop below appends them.
		      if(!"PICTURE".equals(list.get(i).getDataType())){
		    	  tableLayout.addView(tableRow);
		      }
		    }
		}
		// Each picture row is followed by a freshly inflated gallery layout. Child 1 of the row is
		// the 编辑图片 button, since the label was added first, and the button keeps the gallery in
		// its R.id.btn tag so its click handler can find it.
		for (int i = 0; i < tableRow_pic.size(); i++) {
			tableLayout.addView(tableRow_pic.get(i));
			Button btn = (Button) tableRow_pic.get(i).getChildAt(1);
			LinearLayout galleryLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pub_gallery, null); 
			galleryLayout.setTag(R.id.Ename, tableRow_pic.get(i).getTag(R.id.Ename));
			galleryLayout.setTag(R.id.Cname, tableRow_pic.get(i).getTag(R.id.Cname));
			galleryLayout.setId(R.id.appert);
			tableLayout.addView(galleryLayout);
			btn.setTag(R.id.btn, galleryLayout);
		}
		// Only the region branch writes to the map, so forms without region spinners return it
		// unchanged.
		return map;
	}
	
	/**
	 * Returns the shared currentEt, or null before any field has been clicked or focused.
	 */
	public static EditText getCurrentEt(){
		return currentEt;
	}
	
	/**
	 * Wraps the message in a grey font tag and parses it with Html.fromHtml so setError shows it
	 * as styled text.
	 */
	private CharSequence getErrorInfoStr(String infoStr){
		return Html.fromHtml("<font color="+"#808183>"+infoStr+"</font>");
	}
	
	/**
	 * 判断手机号是否存在
	 * @param tell
	 */
	private synchronized  void phonePanDuan(String tell){
		// Sends the number under the key "String" to the tellIsEmploied web service; the result
		// arrives asynchronously in wsh. Without a network it opens NetworkPromptActivity instead,
		// and isExistPhone keeps its previous value.
		WebServicesMap servicesParameters = new WebServicesMap();//调用webservices的参数
		servicesParameters.put("String", tell);
		if(GetNetWork.getDecideNetwork(context)){			
			new CurrencyTask("tellIsEmploied",servicesParameters,wsh,context){}.execute();
		}else{
			//如果没有联网,打开设置网络提示页
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 判断手机号
	 */
	private WebServicesHandler wsh = new  WebServicesHandler(context){
    	   // Instance initializers like this field's run before the constructor body, so the
    	   // Context passed here is whatever the static field held at that moment. Failures only
    	   // show a toast and leave isExistPhone unchanged.
    	   public void netWorkError(Context mcontext, String methodName) {
    		   Toast.makeText(context, R.string.netWorkError, Toast.LENGTH_SHORT).show();
    	   	}
           public void noInfos(Context mcontext, String methodName) {
        	   // Hides the shared progress indicator before the toast.
        	   ProgressUtil.hide();
        	   Toast.makeText(context, R.string.netWorkError, Toast.LENGTH_SHORT).show();
           }
    	   public void successGetInfos(Context mcontext, Map<String, Object> connMap, String methodName) {
    		   @SuppressWarnings("unchecked")
    		   List<Map<String, Object>> list = (List<Map<String, Object>>)connMap.get("connList"); 
    		   
    		   // Reads the first result map's tellIsEmploied value: "true" sets isExistPhone and
    		   // marks the phone field as already registered, and any other value clears the flag.
    		   if(list.get(0).get("tellIsEmploied").toString().equals("true")){	
    			   isExistPhone = true;  			 
    			   if(phone!=null){
    				   phone.setError(getErrorInfoStr("此号码已注册"));
    			   }
    		   }else{
    			   isExistPhone = false;
    		   }
    	   }
    	   public void getDataError(Context mcontext, String methodName) {
    		   // Data errors also leave the validation flags as they were.
    		   Toast.makeText(context, "网络状态不佳！",Toast.LENGTH_SHORT).show();
    	   	}
       };
}
