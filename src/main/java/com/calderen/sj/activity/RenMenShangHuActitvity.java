/*
 * Shows a searchable list of popular merchants loaded from a web service and hands the tapped
 * merchant's FID and name back to the caller with result code 8888. onCreate reads the region id
 * and coordinates from stored settings, then getdata builds the query and passes it to setData.
 * setData checks the network and runs a CurrencyTask whose callbacks go to the handler wsh. wsh
 * tells requests apart by method name: a list query replaces the adapter, and a transfer reports
 * its outcome. The transfer path runs through dialogShow's password watcher, then tarnsfer, then
 * setData, and it reads beans and pos, which must be filled first.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.gs.DataBean.TramferBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MiMaView;
import com.gs.view.MyDialog;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门商户
 */
public class RenMenShangHuActitvity extends Activity implements OnEditorActionListener, OnClickListener,OnItemClickListener{
	/**
	 * Pull-to-refresh is enabled and pull-to-load-more is disabled in findView, so each query
	 * loads one page of up to 30 rows.
	 */
	private XListView remen_xlv;//listView
	private ReMenAdapter adapter;//热门商户adapter
	/**
	 * Filled by getBean and read by index in dialogShow and tarnsfer. It is separate from list,
	 * which backs the adapter and onItemClick.
	 */
	private ArrayList<TramferBean>beans=new ArrayList<TramferBean>();
	//转账dialog
	private TextView tramsfer_tv_name;//转账对象名字
	private TextView tramsfer_tv_tel;//转账对象电话
	private ImageView transfer_head;//转账对象头像
	private EditText et;
	private EditText tramsfer_goneet;//密码框
	private MiMaView mima;//下划线
	private TextView setpaypass;//设置密码
	private MyDialog dialog;
	/**
	 * Treated as "no payment password" when empty or "0"; any other value counts as a password
	 * being set.
	 */
	private String zf_pwdState;//判断有没有设置支付密码
	
	/**
	 * Sent in the allcount slot of each query. It is reset to 0 by a search, and getBean clears
	 * beans only while it is 0.
	 */
	private int page = 0;//初始页数
	private String user_id;
	
	private EditText ta_entry;//搜索框
	private String dept_id;//地区id
	/**
	 * Parsed from the amount field once the password reaches six characters, then sent as curramt
	 * by tarnsfer.
	 */
	private float money=0f;//交易金额
	private float yue;//余额
	/**
	 * Rows from the last successful list query. onItemClick reads it with its position shifted
	 * down by one.
	 */
	List<Map<String, String>> list ;
	private String G_longitude="";
	private String G_latitude="";
	
	/**
	 * Set by dialogShow so that tarnsfer picks the recipient from the same beans entry the dialog
	 * displayed.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remenshanghu);
		findView();
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		G_longitude=UtilTool.getString(this, "G_longitude");
		G_latitude=UtilTool.getString(this, "G_latitude");
		// First load uses a null keyword, so the search-keyword slot of the query is sent as null.
		getdata(null);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a payment password set in ChagePayPassWordActivity is seen
		// when the user comes back.
		getUser_2();
	}


	/** 初始化各view */
    private void findView() {
    	findViewById(R.id.remen_cancel).setOnClickListener(this);
    	 ta_entry = (EditText) findViewById(R.id.ta_entry);
    	 remen_xlv = (XListView) findViewById(R.id.remen_xlv);
      	 ta_entry.setOnEditorActionListener(this);
      	remen_xlv.setPullLoadEnable(false);
		remen_xlv.setPullRefreshEnable(true);
		remen_xlv.setHeadViewVisible(false);
		remen_xlv.setFootViewVisible(false);
		remen_xlv.setIsHasData(true);
      	remen_xlv.setOnItemClickListener(this);
    }
    
    /**获取用户信息**/
    private void getUser_2() {
    	user_id = UtilTool.getUserStr(this, "USER_ID");
    	zf_pwdState = UtilTool.getUserStr(this, "user_pwd_zf");
	}
    
    
    /**联网查询数据**/
    private void getdata(String text) {
		// Hidden again by each handler callback, or by setData when there is no network.
		ProgressUtil.show(RenMenShangHuActitvity.this, "");//加载框
		// Entries are keyed only by a type name that repeats, so each value is identified by its
		// position. Adding, removing or reordering a put shifts every later argument.
		WebServicesMap servicesParameters = new WebServicesMap();
        servicesParameters.put("Integer", 1);//currentpage：当前页从1开始
        servicesParameters.put("Integer", page);//allcount：总条数
        servicesParameters.put("Integer", 30);//pagesize：页大小
        servicesParameters.put("String", null);//date_time:筛选时间
        servicesParameters.put("String", null);
        servicesParameters.put("String", null);
        servicesParameters.put("String", null);
        servicesParameters.put("String", null);
        servicesParameters.put("String", null);
        servicesParameters.put("String", null);
        servicesParameters.put("String", "1#asc");
        servicesParameters.put("String", "附近不限距离");//请求参数KEY_VALUE
        servicesParameters.put("String", G_longitude);//当前经度
        servicesParameters.put("String", G_latitude);//当前维度 
        servicesParameters.put("String", null);//商家类别
        servicesParameters.put("Integer", 150);//热门商户查询
        servicesParameters.put("String", dept_id);//地区ID
        // Null on first load; a non-empty search term when called from onEditorAction.
        servicesParameters.put("String", text);//搜索关键字
		setData(servicesParameters, "getDataList_dao_lpdc_sousuo");
	}
    
	 /**
	 * 获取数据
	 * 
	 * @param servicesParameters
	 * @param MethodNames
	 */
	 private void setData(WebServicesMap servicesParameters, String MethodNames) {
			// Without a network, no request is sent. The progress box is hidden,
			// NetworkPromptActivity opens and this activity finishes.
			boolean wifi = GetNetWork.getDecideNetwork(this);
			if (wifi) {
				// MethodNames travels with the task and comes back in wsh's callbacks, where it
				// chooses the result branch.
				new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
				}.execute();
			} else {
				ProgressUtil.hide();
				Intent intent = new Intent(this, NetworkPromptActivity.class);
				startActivity(intent);
				this.finish();
			}
		}

		/**
		 * Shared by the list query and the transfer. Every callback except a transfer result hides
		 * the progress box.
		 */
		private WebServicesHandler wsh = new WebServicesHandler(this) {
			@Override
			public void netWorkError(Context context, String methodName) {
				ProgressUtil.hide();
				System.err.println("zzz===" + "netWorkError");
			}

			@Override
			public void noInfos(Context context, String methodName) {
				ProgressUtil.hide();
				System.err.println("zzz===" + "noInfos");
			}

			@SuppressWarnings("unchecked")
			@Override
			public void successGetInfos(Context context, 
					Map<String, Object> connMap, String methodNpostioname) {
				if ("getDataList_dao_lpdc_sousuo".equals(methodNpostioname)) {
					ProgressUtil.hide();
					List<Map<String, String>> result = (List<Map<String, String>>) connMap.get("connList");
					// A first row whose text contains the method name is treated as no data, so
					// the previous adapter stays on screen.
					if(!result.get(0).toString().contains("getDataList_dao_lpdc_sousuo")){
						list = result;
						System.err.println("zzz===" + list);
						// A new adapter is built per result, so a search replaces the whole list
						// rather than appending to it.
						adapter = new ReMenAdapter(RenMenShangHuActitvity.this,list);
						remen_xlv.setAdapter(adapter);
					}
				}else if("transferMoneyToOther".equals(methodNpostioname)){//转账
					List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
					System.err.println("zzz===" + list);
					// Only "success" dismisses the dialog. The wrong-password flag is shown as
					// given, anything else shows a generic failure, and both failure branches
					// clear the password box.
					String flag=list.get(0).get("flag");
					if(StrUtils.isNotNull(flag)&&"success".equals(flag)){
						Toast.makeText(RenMenShangHuActitvity.this, "转账成功", Toast.LENGTH_LONG).show();
						dialog.dismiss();
					}else if (StrUtils.isNotNull(flag)&&"支付密码有误".equals(flag)) {
						Toast.makeText(RenMenShangHuActitvity.this, ""+flag, Toast.LENGTH_LONG).show();
						tramsfer_goneet.setText("");
					}else{
						Toast.makeText(RenMenShangHuActitvity.this, "转账失败，请重试", Toast.LENGTH_LONG).show();
						tramsfer_goneet.setText("");
					}
				}
			}

			@Override
			public void getDataError(Context context, String methodName) {
				ProgressUtil.hide();
				System.err.println("zzz===" + "getDataError");
			}
		};
		
		/**
		 * Maps raw rows into TramferBean objects and appends them to beans, so rows accumulate
		 * unless page is 0.
		 */
		private void getBean(List<Map<String, String>> list) {
			if (page == 0) {
				beans.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> map = list.get(i);
				String user_name = map.get("user_name");//转账对象名字
				String user_id=map.get("user_id");//转账对象ID
				String dept_id=map.get("dept_id");//地区ID
				String n_tel=map.get("n_tel");//电话号码
				String PICNAME=map.get("PICNAME");//转账对象头像地址
				TramferBean bean = new TramferBean(user_name,user_id,dept_id,n_tel,PICNAME);
				beans.add(bean);
			}
		}
		
	  /**
	   * Renders the raw result maps directly; each row shows an avatar and the trimmed FNAME.
	   */
	  public class ReMenAdapter extends BaseAdapter {
			
			private List<Map<String, String>> beans; 
			private LayoutInflater inflater;
			/**
			 * 构造方法
			 * @param context
			 * @param beans
			 */
			public ReMenAdapter(Context context, List<Map<String, String>> beans) {
				this.beans = beans; 
				inflater = LayoutInflater.from(context);
			}
			@Override
			public int getCount() {
				// A null list yields zero rows instead of failing.
				return beans != null ? beans.size() : 0;
			} 
			@Override
			public Object getItem(int i) {
				return beans.get(i);
			}
			@Override
			public long getItemId(int i) {
				return i;
			}
			@Override
			public View getView(int i, View view, ViewGroup viewgroup) {
				ViewHolder holder = null;
				// A row is inflated only when no recycled view is passed in; the holder stored in
				// the tag caches the two lookups.
				if (view == null) {
					holder=new ViewHolder();
					view = inflater.inflate(R.layout.remen_item, null);
					holder.remen_touxiang = (ImageView) view.findViewById(R.id.remen_touxiang);
					holder.tv_remenname = (TextView) view.findViewById(R.id.tv_remenname);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				String name = beans.get(i).get("FNAME").toString();
				if(StrUtils.isNotNull(name)){
					// Keeps the text between the first ':' and the first '#'. For "a:Shop#1",
					// indexOf(":") is 1 and indexOf("#") is 6, so substring(2, 6) gives "Shop".
					name = name.substring(name.indexOf(":")+1, name.indexOf("#"));
					holder.tv_remenname.setText(name);
				}
				ImgUtil.img(beans.get(i).get("PICNAME").toString(),holder.remen_touxiang);//头像loadImage
				return view;
			}
			class ViewHolder {
				ImageView remen_touxiang;
				TextView tv_remenname;
			}
		}


		/**输入dialog**/
		  private void dialogShow(int postion) {
			  // The dialog and its listeners are built on the first call only; later calls just
			  // refill the fields. The set/change password label is therefore chosen from
			  // zf_pwdState at first creation.
			  if (dialog==null) {
					dialog=MyDialog.createDialog(this, R.layout.tramsfer_dialog);//dialog
					et=(EditText) dialog.findViewById(R.id.tramsfer_et);
					tramsfer_tv_name = (TextView) dialog.findViewById(R.id.tramsfer_tv_name);
					tramsfer_tv_tel = (TextView) dialog.findViewById(R.id.tramsfer_tv_tel);
					tramsfer_goneet=(EditText) dialog.findViewById(R.id.tramsfer_goneet);//密码框
					transfer_head= (ImageView) dialog.findViewById(R.id.transfer_head);//转账对象头像
					setpaypass = (TextView) dialog.findViewById(R.id.setpaypass);
					setpaypass.setOnClickListener(this);
					TextView tv_quxiaodialog = (TextView) dialog.findViewById(R.id.tv_quxiaodialog);
					tv_quxiaodialog.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					if (StrUtils.isNotNull(zf_pwdState)&&!"0".equals(zf_pwdState)) {
						setpaypass.setText("修改支付密码");
					}else {
						setpaypass.setText("设置支付密码");
					}
					dialog.findViewById(R.id.forgetpass).setOnClickListener(this);//忘记密码
					mima=(MiMaView) dialog.findViewById(R.id.tramsfer_mima);
					mima.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// If a password is set, tapping the dots focuses the hidden password
							// field and forces the keyboard. Otherwise it opens
							// ChagePayPassWordActivity with state 0 to create one.
							if (StrUtils.isNotNull(zf_pwdState)&&!"0".equals(zf_pwdState)) {
								tramsfer_goneet.requestFocus();
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.showSoftInput(tramsfer_goneet, InputMethodManager.SHOW_FORCED);
								tramsfer_goneet.setText("");
							}else {
								Intent paypass=new Intent(RenMenShangHuActitvity.this,ChagePayPassWordActivity.class);
								paypass.putExtra("state", 0);
								startActivity(paypass);
							}
						}
					});
					tramsfer_goneet.addTextChangedListener(new TextWatcher() {//监听密码框
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
							// Each change redraws the dots. At six characters with an amount
							// entered, the transfer runs only if yue is strictly greater than the
							// amount and the amount is nonzero. With yue 100, "50" transfers,
							// while "100" shows the insufficient-balance message.
							int i=s.length();//输入长度
							mima.setNumCrile(i);
							if(StrUtils.isNotNull(et.getText().toString())){
								if(i==6){
									money=Float.valueOf(et.getText().toString());//输入金额
									if(yue>money){
										if(money!=0){
											tarnsfer();
											 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
										        if (imm != null) {
										            imm.hideSoftInputFromWindow(tramsfer_goneet.getWindowToken(), 0);
										           }
										}else {
											Toast.makeText(RenMenShangHuActitvity.this, "请先输入金额！", Toast.LENGTH_LONG).show();
											tramsfer_goneet.setText("");
										}
									}else{
										Toast.makeText(RenMenShangHuActitvity.this, "抱歉，您当前余额不足", Toast.LENGTH_LONG).show();
										tramsfer_goneet.setText("");
									}
								}
							}else {
								Toast.makeText(RenMenShangHuActitvity.this, "请先输入金额！", Toast.LENGTH_LONG).show();
								tramsfer_goneet.setText("");
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
				}
					 // %.0f rounds the balance to whole yuan, so 12.6 shows as 13.
					 et.setHint("最多"+String.format("%.0f",yue)+"元");//转账总金额
					// Clearing the box and the dots means each opening starts with no password
					// entered.
					tramsfer_goneet.setText("");
					mima.setNumCrile(0);//密码框清空
					// Saved for tarnsfer, which runs later from the watcher and has no position of
					// its own.
					pos=postion;
					TramferBean bean=beans.get(postion);
					ImgUtil.imgHead(bean.getPICNAME(),transfer_head);//设置图片
					tramsfer_tv_name.setText(bean.getUser_name());//设置对象名字
					tramsfer_tv_tel.setText(bean.getN_tel());//电话
					dialog.show();
			}
		  
		  /**转账**/
		  private void tarnsfer() {
			    // The arguments are payer id, recipient id, amount as a float, a null start
			    // amount, and the payment password, in that order. The handler's
			    // transferMoneyToOther branch receives the result.
			    ProgressUtil.show(this, "");
			    WebServicesMap servicesParameters = new WebServicesMap();
			    servicesParameters.put("String", user_id);//up_id:付款人ID
			    String uid=beans.get(pos).getUser_id();
			    servicesParameters.put("String", uid);//down_id:接收收款的人OR商户
		        servicesParameters.put("float", money);//curramt:转帐金额
		        servicesParameters.put("String", null);//yes_curramt:每笔的消费起始金额
		        servicesParameters.put("String", tramsfer_goneet.getText().toString());//dto_trade_pwd:付款人支付密码
		        setData(servicesParameters, "transferMoneyToOther");
			  }


		@Override
		public boolean onEditorAction(TextView v, int actionid, KeyEvent event) {
			boolean flag = false;
			// Fires on the Enter key or the IME search action. The event is consumed even for an
			// empty keyword, but only a non-empty keyword starts a query.
			if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionid == EditorInfo.IME_ACTION_SEARCH) {
				String string = ta_entry.getText().toString();
				if(StrUtils.isNotNull(string)){
					// The search starts again from page 0.
					page = 0;
					getdata(string);
				}
				flag = true;
			}
			return flag;
		}


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.remen_cancel:
				finish();
				break;
			case R.id.setpaypass://设置支付密码
				Intent pay = new Intent(RenMenShangHuActitvity.this,ChagePayPassWordActivity.class);
          	  	// Sends state 1 when a password already exists (change it) and 0 otherwise (create
          	  	// it).
          	  	if (StrUtils.isNotNull(zf_pwdState)&&!"0".equals(zf_pwdState)) {//判断有没设置支付密码
          	  		pay.putExtra("state", 1);
				}
          	  	else {
					pay.putExtra("state", 0);
				}
          	  	startActivity(pay);
				break;
			case R.id.forgetpass://忘记密码
				Intent paypass=new Intent(RenMenShangHuActitvity.this,ForgetPswActivity.class);
				// ForgetPswActivity is always opened with state 1.
				paypass.putExtra("state", 1);
				startActivity(paypass);
				
				break;
			default:
				break;
			}
			
		}

		@Override
		public void onItemClick(AdapterView<?> antion, View view, int postion,
				long id) {
			// Position 1 maps to the first entry of list, so every tapped position is shifted down
			// by one before lookup.
			if (list!=null) {
				String FID = list.get(postion-1).get("FID").toString();
				String name = list.get(postion-1).get("FNAME").toString();
				// The name gets the same ':'…'#' trimming as the row label, so the caller receives
				// the displayed name.
				if(StrUtils.isNotNull(name))
					name=name.substring(name.indexOf(":")+1,name.indexOf("#"));
				Intent gg = new Intent();
				gg.putExtra("FID", FID);
				gg.putExtra("name", name);
				// The caller receives FID and name under result code 8888, then this activity
				// closes.
				setResult(8888,gg);
				finish();
			}
			
		}

}
