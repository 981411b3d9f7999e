/*
 * Shows an applicant's résumé as an expandable list and lets the user move the applicant's hiring
 * status through web-service calls. onCreate reads img, id, state and fid from the intent, builds
 * five table descriptors, then requests getAllDetailInfo. Its reply in wsh stores the whole record
 * in list, may request picture data through getDetailInformation_new, and starts a chain of
 * getTableFormation requests, one per descriptor, counted by tablenum. After the fifth reply, the
 * tables that still have rows go to the adapter and every group is expanded. Status buttons open a
 * popup or dialog whose confirm button sends updateJobStatus with fid, issta and optional text; a
 * "true" mark returns result code 4321 and finishes.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.CVPreviewBean;
import com.gs.adapter.MyCVPreviewAdapter;
import com.gs.adapter.TextAdapterpop;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCVPreviewActivity extends Activity implements OnClickListener {

	private LinearLayout layout_pop;
	private ExpandableListView cvp_elv;
	private LinearLayout cvp_lldialog;
	private TextView cvp_dialog;
	private TextView cvp_cenner;
	private TextView cvp_yilizhi;

	/**
	 * Options split on "#" from the getInviteStatusMsg reply; a tapped row's position indexes this
	 * array to fill et.
	 */
	private String[] date_list;

	private List<Map<String, String>> list_pop;
	/**
	 * Whole getAllDetailInfo reply. Element 0 is a map keyed by each descriptor's mapname, and
	 * every getTableFormation reply reads it again, so it must be set before the table chain
	 * starts.
	 */
	private List<Map<String, Object>> list;
	private TextAdapterpop pop_adapter;
	private PopupWindow pop;
	private int width;
	private int height;
	private ListView lv_PopupWindow;
	private String fid;
	private String id;
	private PopupWindow pop_new;
	private String img;
	private EditText et;
	private MyDialog dialog;
	private TextView tv_context;
	/**
	 * Status code stored by the last DialogShow or DialogShow_new call and sent as the second
	 * updateJobStatus parameter.
	 */
	private int issta;
	private TextView mycv_queding;
	private TextView mycv_quxiao;
	private MyDialog dialog_new;
	/**
	 * Progress state from the intent, 0 when absent. A value of 1 shows the pass/fail buttons, and
	 * 2 to 5 configure cvp_lldialog in findView.
	 */
	private int state;
	private String DEPT_ID;
	/**
	 * Filled by getCvBeans in a fixed order of five entries; tablenum - 1 indexes into it while
	 * the chain runs.
	 */
	private	ArrayList<CVPreviewBean> cvBeans = new ArrayList<CVPreviewBean>();
	private	ArrayList<CVPreviewBean> cvBeansnew = new ArrayList<CVPreviewBean>();// 有数据、需要显示的表
	/**
	 * Maps a descriptor's op_id to the rows built for that table; the adapter receives it together
	 * with cvBeansnew.
	 */
	private HashMap<String, List<ItemBean>> child = new HashMap<String, List<ItemBean>>();
	private MyCVPreviewAdapter adapter;
	/**
	 * Number of getTableFormation requests issued so far. getListTable increments it before each
	 * request, so the reply handler reads descriptor tablenum - 1; reaching 5 ends the chain.
	 */
	private int tablenum = 0;
	private String N_RESUME;// 简历主键编号
	/**
	 * Maps a picture suffix to the list of paths carrying that suffix; filled from the
	 * getDetailInformation_new reply and handed to the adapter.
	 */
	private Map<String, Object> pp=new HashMap<String, Object>();
	private List<String> picUrls=new ArrayList<String>();//图片
	/**
	 * Callbacks for every request made through setParam, told apart by methodName.
	 */
	private	WebServicesHandler wsh=new WebServicesHandler(MyCVPreviewActivity.this) {
		
		@Override
		public void successGetInfos(Context ctx,
				Map<String, Object> connMap, String methodName) {
			if("getAllDetailInfo".equals(methodName)){//得到各详细信息
				list = (List<Map<String, Object>>) connMap.get("connList");//得到所有信息
				System.out.println("ccc====getAllDetailInfo==="+list);
				List<Map<String, Object>> list_value=(List<Map<String, Object>>) list.get(0).get("RESUME");//得到简历信息
				if(list_value.get(0).containsKey("N_RESUME")){//判断是否包含N_RESUME改值
					N_RESUME = (String) list_value.get(0).get("N_RESUME");//简历主键编号
					// The picture request runs alongside the table chain started below; its reply
					// fills pp and picUrls.
					getDetailInformation_new();//请求简历表的其他信息
				}
				// First call moves tablenum from 0 to 1 and requests the format of the first
				// descriptor.
				getListTable();//加载相应表格的数据
			}else if("getTableFormation".equals(methodName)){
				List<Map<String, Object>> list_table = (List<Map<String, Object>>) connMap.get("connList");//所需表的信息(表名:表式,字段名:字段值)
				//根据cvBeans中的mapname（原数组得数据）得到相应得json数据，如：RESUME、EXPERIENCE、EDUCATION、SUFFER、PURPOSE
				List<Map<String, Object>> list_value=(List<Map<String, Object>>) list.get(0).get(cvBeans.get(tablenum - 1).getMapname());//所需表的值（list-集合--集合+map类型）
				if (list_value != null&&list_table!=null&&list_value.size()>0) {//判断是否为空，不为空加载
					List<ItemBean> itemBeans=DealData.getData_T_V_CVP(list_table, list_value);
					// The list is stored before pruning, and the same list object is pruned below,
					// so child ends up holding the rows that have values.
					child.put(cvBeans.get(tablenum - 1).getOp_id(), itemBeans);
					for (int i = 0; i < itemBeans.size(); i++) {//去除内容为空的条目
						ItemBean itemBean=itemBeans.get(i);
						System.out.println("ccc"+itemBean.getCname()+":"+itemBean.getCname_value());
						if(!StrUtils.isNotNull(itemBean.getCname_value())){
							itemBeans.remove(itemBean);
							// Stepping back checks the element that shifted into slot i; removing
							// index 2 moves the old index 3 to index 2.
							i--;
						} 
					}
					// A table is listed only if at least one row has a value, so empty tables
					// never become groups.
					if (itemBeans != null && itemBeans.size() > 0) {
						cvBeansnew.add(cvBeans.get(tablenum - 1));//记录有数据的表
					}
				}
				// Five is the number of descriptors in cvBeans; below it, the next table is
				// requested.
				if (tablenum >= 5) {//判断是否完成
					adapter = new MyCVPreviewAdapter(MyCVPreviewActivity.this,
							cvBeansnew, child,img,pp,handler);//适配器（数据、图片地址）(集合传过去)
					cvp_elv.setAdapter(adapter);
					int group = adapter.getGroupCount();
					// Expands every group so all tables show at once.
					for (int i = group - 1; i >= 0; i--) {
						cvp_elv.expandGroup(i, false);
					}
					cvp_elv
							.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

								@Override
								public boolean onGroupClick(
										ExpandableListView parent, View v,
										int groupPosition, long id) {
									// Returning true consumes group clicks, so groups cannot be
									// collapsed.
									return true;
								}
							});
					cvp_elv.setSelector(new ColorDrawable(0));
					cvp_elv.setGroupIndicator(null);
				} else {
					getListTable();//继续加载各个表格的数据
				}
			}else if(methodName.equals("updateJobStatus")){
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("ccc" + list);
				// The first entry's "mark" must equal "true"; anything else shows the failure
				// toast and keeps the screen open.
				if ("true".equals(list.get(0).get("mark"))) {//如果修改状态成功
					Toast.makeText(MyCVPreviewActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					Intent data=new Intent();
					data.putExtra("state", true);
					// Tells the caller through result code 4321 that the status changed.
					setResult(4321, data);
					MyCVPreviewActivity.this.finish();
				} else {
					Toast.makeText(MyCVPreviewActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}
			else if(methodName.equals("getInviteStatusMsg")){//得到底部弹出框
				list_pop = (List<Map<String, String>>) connMap.get("connList");
				if(list_pop!=null){
					String date = list_pop.get(0).get("name");
					// For example, "a#b#c" gives three selectable rows.
					date_list = date.split("#");
					pop_adapter = new TextAdapterpop(ctx,
							date_list);
					lv_PopupWindow.setAdapter(pop_adapter);
				}
			}else if("getDetailInformation_new".equals(methodName)){
				List<Map<String, String>> list_new = (List<Map<String, String>>) connMap.get("connList");
				Map<String, String> map=list_new.get(0);
				String FORMERPICNAME = map.get("FORMERPICNAME");//图片存储信息
				
				// The value holds entries separated by "###", each "path@suffix". For example,
				// "p1@jpg###p2@png###p3@jpg" gives picUrls [p1, p2, p3] and pp {jpg: [p1, p3],
				// png: [p2]}. Entries without a second '@' piece are skipped.
				if(StrUtils.isNotNull(FORMERPICNAME)&&FORMERPICNAME.contains("@")){//如果有图片
					// Cleared first so a repeated reply does not duplicate paths.
					if(pp!=null){//清空
						pp.clear();
						picUrls.clear();
					}
					String FORMERPICNAME1[]=FORMERPICNAME.split("###");//分割条目数据
					for (int i = 0; i < FORMERPICNAME1.length; i++) {//循环收集
						String info[]=FORMERPICNAME1[i].split("@");//分割图片路径和后缀名
						if(info.length>1){
							picUrls.add(info[0]);//存放图片路径、
							ArrayList<Object> mm=new ArrayList<Object>();//集合记录更换图片路径信息
							if(pp.containsKey(info[1])){//判断图片类型是否存在，不存在为null
								mm=(ArrayList<Object>) pp.get(info[1]);
							}
							mm.add(info[0]);
							pp.put(info[1], (Object)mm);
						}
					}
				}
				
			}
		
		}
		
		@Override
		public void noInfos(Context ctx, String methodName) {
			System.out.println("ccc======noInfos=");
		}
		
		@Override
		public void netWorkError(Context ctx, String methodName) {
			
		}
		
		@Override
		public void getDataError(Context ctx, String methodName) {
			
		}
	};
	private int popwidth;

	/**
	 * Passed to the adapter; message 998 opens the picture viewer.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 998:// 点击查看大图
				Intent in_pic = new Intent(MyCVPreviewActivity.this,
						ViewPagerActivity.class);
				Bundle bu = new Bundle();
				ArrayList arr = new ArrayList();
				// The whole picUrls list is added as one element, so "listBigImgUrl" holds a
				// single entry that is the list, shown from position "0".
				arr.add(picUrls);//将更换图片路径加入  
				bu.putParcelableArrayList("listBigImgUrl", arr);
				bu.putString("position", "0");
				in_pic.putExtras(bu);
				MyCVPreviewActivity.this.startActivity(in_pic);
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: state is read before findView, which branches on it, and cvBeans is
		// filled before getData, whose reply indexes it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cvpreview);
		img = getIntent().getStringExtra("img");// 图片地址
		id = getIntent().getStringExtra("id");// 应聘者ID
		state = getIntent().getIntExtra("state", 0);//应聘者进度状态
		fid = getIntent().getStringExtra("fid");
		findView();//绑定控件
		getCvBeans();//初始化各表对象
		getUser_2();//得到部门ID
		getData();//获取数据
	}

	private void findView() {//绑定控件
		findViewById(R.id.cvpreview_back).setOnClickListener(this);//后退
		layout_pop = (LinearLayout) findViewById(R.id.layout_pop);
		cvp_elv = (ExpandableListView) findViewById(R.id.cvp_elv);
		cvp_lldialog = (LinearLayout) findViewById(R.id.cvp_lldialog);
		cvp_dialog = (TextView) findViewById(R.id.cvp_dialog);
		cvp_cenner = (TextView) findViewById(R.id.cvp_cenner);
		cvp_yilizhi = (TextView) findViewById(R.id.cvp_yilizhi);
		cvp_dialog.setOnClickListener(this);
		cvp_cenner.setOnClickListener(this);
		cvp_yilizhi.setOnClickListener(this);
		// State 1 shows the pass/fail buttons; any other state hides them.
		if (state == 1) {//显示面试通过/不通过按钮
			findViewById(R.id.cvp_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.cvp_ok).setOnClickListener(this);
			findViewById(R.id.cvp_dontok).setOnClickListener(this);
		} else {
			findViewById(R.id.cvp_ll).setVisibility(View.GONE);
		}
		if (state == 2) {//面试完成、入职
			cvp_lldialog.setVisibility(View.VISIBLE);
			cvp_dialog.setText("面试完成");
			cvp_cenner.setText("未面试");
			cvp_yilizhi.setVisibility(View.GONE);
		} else if (state == 3) {
			cvp_lldialog.setVisibility(View.VISIBLE);
			cvp_dialog.setText("正式入职");
			cvp_cenner.setText("未入职");
			cvp_yilizhi.setVisibility(View.GONE);
		} else if (state == 4) {//转正、离职
			cvp_lldialog.setVisibility(View.VISIBLE);
			cvp_dialog.setText("已转正");
			cvp_cenner.setText("未转正");
			cvp_yilizhi.setVisibility(View.GONE);
		} else if (state == 5) {
			cvp_lldialog.setVisibility(View.VISIBLE);
			cvp_yilizhi.setVisibility(View.VISIBLE);
			cvp_dialog.setVisibility(View.GONE);
			cvp_cenner.setVisibility(View.GONE);
			cvp_yilizhi.setText("已离职");
		}
	}

    /**
     * 实例化应聘者各表对象
     */
    private void getCvBeans(){
		cvBeans.add(new CVPreviewBean("个人资料", "172", "TBL_ZP_RESUME", "RESUME"));
		cvBeans.add(new CVPreviewBean("项目经验", "178", "TBL_ZP_PROJECT_EXPERIENCE", "EXPERIENCE"));
		cvBeans.add(new CVPreviewBean("教育经历", "175", "TBL_ZP_EDUCATION_BACKGROUND", "EDUCATION"));
		cvBeans.add(new CVPreviewBean("工作/实习经历", "177", "TBL_ZP_SUFFER", "SUFFER"));
		cvBeans.add(new CVPreviewBean("求职意图", "173", "TBL_ZP_PURPOSE", "PURPOSE"));
	}

	private void getUser_2() {
		DEPT_ID = UtilTool.getUserStr(this,"DEPT_ID");
    }
	
	private void getDetailInformation_new(){//得到图片数据
		WebServicesMap map=new WebServicesMap();
		map.put("String", N_RESUME);//简历主键编号
		map.put("Integer", 172);//简历操作表
		map.put("String", "JHXT_GISGLY");//表空间
		map.put("Integer", 150);//简历主版面
		setParam("getDetailInformation_new", map);
	}
    /**
     * 获取接口数据
     */
	private void getData() {
		ProgressUtil.show(this, "请稍候");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", id);//应聘者id
		setParam("getAllDetailInfo", servicesParameters);
	}

	/**
	 * 得到地址底部消息
	 * @param tittle 标签
	 */
	private void getInvitestatusMsg(String tittle) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", DEPT_ID);//单位ID
		servicesParameters.put("String", null);//内容
		servicesParameters.put("String", tittle);//标签
		servicesParameters.put("Integer", 179);//招聘管理表
		setParam("getInviteStatusMsg", servicesParameters);
	}
	/**
	 * 设置请求数据
	 * @param MethodNames (调用的Webservices接口)
	 * @param servicesParameters
	 */
	private void setParam(String MethodNames, WebServicesMap servicesParameters) {
		// When offline no task runs and a prompt screen opens instead, so none of the wsh
		// callbacks fire for that call.
		if (GetNetWork.getDecideNetwork(this)) {
			// The task runs asynchronously and reports back to wsh with MethodNames.
			CurrencyTask task = new CurrencyTask(MethodNames,servicesParameters, wsh, this) {};
			task.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private void showPop() {
		// Built on first use and reused afterwards.
		if(pop==null){
			initPop();
		}
		pop.showAtLocation(layout_pop, Gravity.BOTTOM, 0, 0);
	}

	private void initPop() {
		popwidth = getWidthAndHeight();
		View view = getLayoutInflater().inflate(R.layout.mycvp_moren, null);
		pop = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
				popwidth);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setAnimationStyle(R.style.AnimBottom);// 设置动画
		pop.setFocusable(true);
		lv_PopupWindow = (ListView) view.findViewById(R.id.lv_PopupWindow);
		lv_PopupWindow.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against an empty option list; the tapped position indexes date_list
				// directly.
				if (date_list.length > 0) {
					et.setText(date_list[position]);
				}
			}
		});
	}

	public void backgroundAlpha(float bgalpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgalpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Stores screen width and height in fields and returns a quarter of the height; a
	 * 1920-pixel-high screen gives 480.
	 */
	private int getWidthAndHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;// 宽
		height = dm.heightPixels;// 高
		return height / 4;
	}
	 /**
     * 得到相应数据
     */
    private void getListTable(){
		// Incremented before indexing, so the first call fetches cvBeans[0] with op_id "172".
		tablenum++;
		getTable(cvBeans.get(tablenum - 1).getOp_id());
	}
    /**
     * 调用Webservices接口，获取表格式
     * @param op_id
     */
	private void getTable(String op_id) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", op_id);//接口操作ID
		servicesParameters.put("String", "JHXT_GISGLY");//表空间
		setParam("getTableFormation", servicesParameters);
	}
	// 弹出对话框
	private void DialogShow_new(String tittle, int isstate) {
		// Created once and reused; only the text and issta change on later calls.
		if (dialog_new == null) {
			dialog_new = MyDialog.createDialog(MyCVPreviewActivity.this,
					R.layout.mycvpreview_dialog);// 填入布局文件
			dialog_new.findViewById(R.id.mycv_queding).setOnClickListener(this);
			dialog_new.findViewById(R.id.mycv_quxiao).setOnClickListener(this);
		}
		issta = isstate;
		TextView tv = (TextView) dialog_new.findViewById(R.id.tv_context);
		tv.setText(tittle);
		dialog_new.show();
	}
	// 弹出对话框
		private void DialogShow(String tittle, int isstate) {
			// Refreshes the height field, which sizes this popup to the full screen height; a new
			// popup is built on every call.
			popwidth = getWidthAndHeight();
			View view = getLayoutInflater().inflate(R.layout.mycv_dialog, null);
			pop_new = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
					height);
			pop_new.setBackgroundDrawable(new ColorDrawable(0));
			pop_new.setAnimationStyle(R.style.AnimBottom);// 设置动画
			pop_new.setFocusable(true);
			issta = isstate;
			TextView tv = (TextView) view.findViewById(R.id.mcy_tittle);
			tv.setText(tittle);
			view.findViewById(R.id.mycv_ok).setOnClickListener(this);
			view.findViewById(R.id.mycv_cancel).setOnClickListener(this);
			et = (EditText) view.findViewById(R.id.mcy_content);

			pop_new.showAtLocation(layout_pop, Gravity.BOTTOM, 0, 0);
			// Reassigns lv_PopupWindow to this popup's list, so the getInviteStatusMsg reply that
			// follows fills these options.
			lv_PopupWindow = (ListView) view.findViewById(R.id.lv_PopupWindow);
			lv_PopupWindow.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (date_list.length > 0) {
						et.setText(date_list[position]);
					}
				}
			});
		}
	//输入内容
	private void setContent() {
		// Sends only non-empty text; parameters are fid, issta and the entered text.
		if(StrUtils.isNotNull(et.getText().toString())){
			WebServicesMap servicesParameters = new WebServicesMap();
			servicesParameters.put("String", fid);
			servicesParameters.put("String", issta + "");
			servicesParameters.put("String", et.getText().toString() + "");
			setParam("updateJobStatus", servicesParameters);
		}else{
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Same request as setContent but with empty text, used by the confirmation dialog.
	 */
	private void setContent_new() {
			WebServicesMap servicesParameters = new WebServicesMap();
			servicesParameters.put("String", fid);
			servicesParameters.put("String", issta + "");
			servicesParameters.put("String", "");
			setParam("updateJobStatus", servicesParameters);
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cvpreview_back:// 后退按钮
			finish();// 后退
			break;
		case R.id.cvp_ok:// 通过
			// The popup is shown before the options are requested, so lv_PopupWindow points at its
			// list when the reply arrives.
			DialogShow("输入面试信息面试", 2);
			getInvitestatusMsg("1765");
			break;
		case R.id.cvp_dontok:// 不通过
			DialogShow("输入应聘者不合适的理由", 6);
			getInvitestatusMsg("1770");
			break;
		case R.id.cvp_dialog:
			// Maps the current state to the next status code: 2 gives 3, 3 gives 4, 4 gives 5, and
			// any other state keeps 3.
			int states=3;
			if (state == 2) {
				states=3;
			} else if (state == 3) {
				states=4;
			} else if (state == 4) {
				states=5;
			}
			DialogShow_new("您确认此应聘者已经"+cvp_dialog.getText()+"吗?", states);
			break;
		case R.id.cvp_cenner:
			// Sends status 7 right away, with no confirmation step.
			WebServicesMap servicesParameters = new WebServicesMap();
			servicesParameters.put("String", fid);
			servicesParameters.put("String", 7 + "");
			servicesParameters.put("String", "");
			setParam("updateJobStatus", servicesParameters);
			break;
		case R.id.cvp_yilizhi:
			// Same request as cvp_cenner, for the state 5 button.
			WebServicesMap map = new WebServicesMap();
			map.put("String", fid);
			map.put("String", 7 + "");
			map.put("String", "");
			setParam("updateJobStatus", map);
			break;
		case R.id.mycv_cancel:// 取消
			pop_new.dismiss();
			break;
		case R.id.mycv_ok:// 确定
			// Submits the popup's text together with the issta chosen when the popup opened.
			setContent();
			break;
		case R.id.mycv_quxiao:// 取消
			dialog_new.dismiss();
			break;
		case R.id.mycv_queding:// 确定
			// Submits issta chosen by DialogShow_new with empty text.
			setContent_new();
			break;
		}
	}
}
