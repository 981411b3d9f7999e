/*
 * Shows a merchant's mooncake voucher records, fetched from a web service and filtered by a type
 * that three tab views select. setData sends each request: it runs a CurrencyTask when a network
 * is available, and otherwise opens NetworkPromptActivity and finishes. The handler wsh receives
 * every reply. Rows from "getMoonCakeByBs" become MoonCakeRollBean entries in the shared list,
 * which the inner adapter renders. A message to handler then stops the list's pull indicators and
 * redraws it. A success reply to "updateMonnCakeStatus", sent from the dialog in Show, removes the
 * entry at index.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.MoonCakeRollBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *   商家 卷子
 */
public class MoonCakeRoll_PLActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
    private TextView tv_titletext;
	private TextView tv_yilingqu;//已领取
	private TextView tv_yifahuo;//已发货
	private TextView tv_weilingqu;//未领取
	private RelativeLayout relat_nodata;
	private XListView mooncakeroll_xlv;
	/**
	 * Zero-based page number: at 0, getBean replaces the list instead of appending, and noInfos
	 * shows the empty view instead of stepping the page back.
	 */
	private int page=0;
	private int count =20;
	/**
	 * Message code that handler treats as "stop the XListView's refresh and load indicators, then
	 * redraw the adapter".
	 */
	private final int ADAPTER_REFUSH =123;
	private String user_id;
	private String dept_id;
	/**
	 * Selected tab: "1" from tv_weilingqu, "2" from tv_yilingqu, "3" from tv_yifahuo. getBean
	 * reads it when building beans, and getView reads it for each row's icon and status text.
	 */
	private String type="2";
	private String n_roleid="";
	private LinearLayout linear_ylqdd;
	/**
	 * Taken from the launching intent's "plid" extra and sent as the first request parameter of
	 * getMoonCakeByBs.
	 */
	private String plid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooncakerool);
		Intent intent= getIntent();
		plid=intent.getStringExtra("plid");
		getUser_2();
		findview();
		// Only the first page for the starting type "2" is requested here; onRefresh and onLoadMore
		// do not fetch again, and each tab click requests the first page again.
		getMoonCakeByBs();
	}
	private void findview() {
		findViewById(R.id.mooncakeroll_back).setOnClickListener(this);
		tv_titletext=(TextView) findViewById(R.id.tv_titletext);
		tv_yilingqu=(TextView) findViewById(R.id.tv_yilingqu);
		tv_yifahuo=(TextView) findViewById(R.id.tv_yifahuo);
		tv_weilingqu=(TextView) findViewById(R.id.tv_weilingqu);
		tv_yilingqu.setOnClickListener(this);
		tv_yifahuo.setOnClickListener(this);
		tv_weilingqu.setOnClickListener(this);
		
		relat_nodata=(RelativeLayout) findViewById(R.id.relat_nodata);			
		mooncakeroll_xlv=(XListView) findViewById(R.id.mooncakeroll_xlv);
		linear_ylqdd=(LinearLayout) findViewById(R.id.linear_ylqdd);
		linear_ylqdd.setVisibility(View.GONE);
		
		mooncakeroll_xlv.setPullLoadEnable(true);
		mooncakeroll_xlv.setPullRefreshEnable(true);
		mooncakeroll_xlv.setXListViewListener(this);
		mooncakeroll_xlv.setHeadViewVisible(true);
		mooncakeroll_xlv.setIsHasData(true);
		mooncakeroll_xlv.setOnItemClickListener(this);
		mooncakeroll_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {				
				// When scrolling settles with the last visible position at the view's count minus
				// two, pull-to-load and the footer are turned back on, undoing what onScroll turns
				// off.
				if (view.getLastVisiblePosition() == (view.getCount() - 2)) {
					mooncakeroll_xlv.setPullLoadEnable(true);
					mooncakeroll_xlv.setFootViewVisible(true);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// If every item fits on screen at once (for example 5 visible of 5 total), the
				// footer is hidden and the list is told it has no more data. Lists of two or fewer
				// items are left alone.
				if (totalItemCount > 2 && visibleItemCount==totalItemCount) {	
					mooncakeroll_xlv.setFootViewVisible(false);	
					mooncakeroll_xlv.setIsHasData(false);			
				}
			}
		});
	}
	private void getUser_2() {		
		// Reads the stored user fields. dept_id from here is the first parameter of
		// updateMonnCakeStatus, so this runs before any request in onCreate.
		user_id= UtilTool.getUserStr(this, "USER_ID");
		dept_id= UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid=UtilTool.getUserStr(this, "N_ROLEID");
		System.out.println("========dept_id====>>>"+dept_id);
	}
	@Override
	protected void onResume() {		
		super.onResume();		
	}	
	//获取页面数据
	private void getMoonCakeByBs() {
		// Parameters go in order: plid, then null. The reply reaches wsh.successGetInfos under the
		// method name "getMoonCakeByBs".
		WebServicesMap object =new WebServicesMap();
		object.put("String", plid);
		object.put("String", null);
		setData(object,"getMoonCakeByBs");
	}
	/**
	 * Shared list: getBean fills it, the adapter holds this same reference so notifyDataSetChanged
	 * sees changes, and a successful update reply removes from it.
	 */
	private ArrayList<MoonCakeRollBean> list = new ArrayList<MoonCakeRollBean>();
	/**
	 * Created while the activity is constructed, so its messages run on the main thread. That is
	 * where the list views and the adapter are touched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				mooncakeroll_xlv.stopLoadMore();
				mooncakeroll_xlv.stopRefresh();			
				// adapter is null after a tab click clears it and before the next reply creates a
				// new one.
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
    };
	private MoonCakeRollAdapter adapter;		
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
	
	}

    /*
	*处理接口返回的数据
	*/
	private WebServicesHandler wsh = new WebServicesHandler(this){
		// Both failure callbacks still send ADAPTER_REFUSH, so a pull gesture's spinner stops even
		// though nothing was loaded.
		public void getDataError(Context context,String MethodName) {
			System.out.println("=======getDataError");
			Toast.makeText(MoonCakeRoll_PLActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
		public void netWorkError(Context context,String MethodName) {
			System.out.println("=======netWorkError");
			Toast.makeText(MoonCakeRoll_PLActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
		public void noInfos(Context context,String MethodName) {
			System.out.println("======noInfos");
			// On a later page, the page number steps back so the same page is asked for again. On
			// page 0, the empty view replaces the list.
			if(page != 0){
				page--;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			}else{
					//没获取到数据的时候
					relat_nodata.setVisibility(View.VISIBLE);					
					mooncakeroll_xlv.setVisibility(View.GONE);
				}
		}
		public void successGetInfos(Context context,Map<String, Object> connMap,String MethodName) {
			if("getMoonCakeByBs".equals(MethodName)){	
				List<Map<String, String>> list=(List<Map<String, String>>) connMap.get("connList");
				System.out.println("====="+list);				
			// An empty reply on page 0 shows the no-data view. An empty reply on a later page
			// takes the else branch, adds nothing and only refreshes.
			if (list.size() == 0 && page==0) {
				//没获取到数据的时候
				relat_nodata.setVisibility(View.VISIBLE);				
				mooncakeroll_xlv.setVisibility(View.GONE);
			} else {
				getBean(list);				
				adapterDeal();
				relat_nodata.setVisibility(View.GONE);				
				mooncakeroll_xlv.setVisibility(View.VISIBLE);
			}
		}else if("updateMonnCakeStatus".equals(MethodName)){
			List<Map<String, String>> lists=(List<Map<String, String>>) connMap.get("connList");
			// The update counts as done when the first row's string form contains "true". Only
			// then is the entry at index dropped.
			if(lists.get(0).toString().contains("true")){				
				list.remove(index);
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			}
		}			
		}
	};
	//获取bean
	@SuppressWarnings("unchecked")
	private void getBean(List<Map<String, String>> list2) {
		// Page 0 replaces the current entries, so switching tabs does not mix old and new rows.
		if (page == 0) {
			list.clear();
		}
		for (int i = 0; i < list2.size(); i++) {
			Map<String, String> map=list2.get(i);
			String n_spid=map.get("N_SPID");
			String n_dingdanid=map.get("N_DINGDANID");
			String n_lqztid=map.get("N_LQZTID");
			String v_xxdz=map.get("V_XXDZ");
			String v_shr=map.get("V_SHR");
			String n_caijia=map.get("N_CAIJIA");
			String n_sjhm2=map.get("N_SJHM2");
			String n_ticketid=map.get("N_TICKETID");
			String picname=map.get("PICNAME");
			String d_scsj=map.get("D_SCSJ");
			String v_caiming=map.get("V_CAIMING");
			String v_express=map.get("V_EXPRESS");
			String n_order=map.get("N_ORDER");
			// Unlike the other keys, "n_bs" and "count" are read in lower case.
			String n_bs=map.get("n_bs");
			String count=map.get("count");
			String d_lqsj=map.get("D_LQSJ");//领取时间
			// "1" 收起下拉信息，"2" 展开下拉信息
			String xiala = "1";
			// Rows start expanded ("2") on type "2" or when n_bs is non-empty. For example, type
			// "3" with an empty n_bs gives "1", collapsed.
			if(type.equals("2") || (StrUtils.isNotNull(n_bs))){
				xiala = "2";
			}
			MoonCakeRollBean bean = new MoonCakeRollBean(n_spid, n_dingdanid, n_lqztid, v_xxdz, v_shr,
					n_caijia, n_sjhm2, n_ticketid, picname, d_scsj, v_caiming, v_express, n_order,n_bs,count,d_lqsj,xiala);
			list.add(bean);
		}
	}
	private void adapterDeal() {	
		// The adapter is built only once per adapter reset and is bound to list. Every call still
		// posts ADAPTER_REFUSH so new rows are drawn.
		if(adapter == null){
			adapter = new MoonCakeRollAdapter(list, this);
			mooncakeroll_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);		
	}	
	//月饼卷子的适配器
	class MoonCakeRollAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<MoonCakeRollBean> listMap = new ArrayList<MoonCakeRollBean>();				
		public MoonCakeRollAdapter(ArrayList<MoonCakeRollBean> listMap,	Context context) {
			super();
			this.context = context;
			// Keeps the caller's list itself rather than a copy, so changes made through the
			// activity's list show up on the next notify.
			this.listMap = listMap;
		}
		public int getCount() {
			return listMap != null ? listMap.size() : 0;
		}
		public Object getItem(int position) {
			return listMap.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled view brings its ViewHolder in the tag. Each per-row field must be set on
			// every call, or a reused view shows the previous row's values.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.mooncakeroll_item, null);
				viewHolder = new ViewHolder();
				viewHolder.moonimage=(ImageView) convertView.findViewById(R.id.moonimage);
				viewHolder.tv_spm=(TextView) convertView.findViewById(R.id.tv_spm);
				viewHolder.tv_spm1=(TextView) convertView.findViewById(R.id.tv_spm1);
				viewHolder.tv_spm2=(TextView) convertView.findViewById(R.id.tv_spm2);
				viewHolder.tv_spm3=(TextView) convertView.findViewById(R.id.tv_spm3);			
				viewHolder.iv_yirenling=(ImageView) convertView.findViewById(R.id.iv_yirenling);
				viewHolder.iv_zhankai=(ImageView) convertView.findViewById(R.id.iv_zhankai);
				viewHolder.linear_xiala=(LinearLayout) convertView.findViewById(R.id.linear_xiala);	
				viewHolder.tv_xm=(TextView) convertView.findViewById(R.id.tv_xm);
				viewHolder.tv_dh=(TextView) convertView.findViewById(R.id.tv_dh);
				viewHolder.tv_wlh=(TextView) convertView.findViewById(R.id.tv_wlh);
				viewHolder.tv_dz=(TextView) convertView.findViewById(R.id.tv_dz);
				viewHolder.tv_ckxq = (TextView) convertView.findViewById(R.id.tv_ckxq);
				viewHolder.mooncake_address = (LinearLayout) convertView.findViewById(R.id.mooncake_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final MoonCakeRollBean bean = listMap.get(position);
			//数量Num
			if(StrUtils.isNotNull(bean.getCount())){
				viewHolder.tv_spm1.setText("数量:"+bean.getCount());
			}
			viewHolder.mooncake_address.setPadding(140, 0, 0, 0);
			viewHolder.tv_spm.setText(bean.getV_caiming());
			viewHolder.moonimage.setVisibility(View.VISIBLE);
			ImgUtil.img(bean.getPicname(),viewHolder.moonimage);
			viewHolder.tv_spm2.setText("认领时间:"+DateFormatUtil.DateSplit(bean.getD_lqsj()));	
			// The type chooses the box icon and status line. Type "1" also hides the expand arrow
			// and shows an order-details link text.
			if(type.equals("1")){
				viewHolder.iv_yirenling.setImageResource(R.drawable.box1);
				viewHolder.iv_zhankai.setVisibility(View.GONE);
				viewHolder.tv_spm3.setText("订单详情>>");
			}
			else if(type.equals("2"))
			{
				viewHolder.iv_yirenling.setImageResource(R.drawable.box2);			
				viewHolder.iv_zhankai.setVisibility(View.VISIBLE);				
				viewHolder.tv_spm3.setText("状态:"+bean.getV_shr()+"已认领");	
			}
			else if(type.equals("3"))
			{
				viewHolder.iv_yirenling.setImageResource(R.drawable.box3);					
				viewHolder.iv_zhankai.setVisibility(View.VISIBLE);				
				viewHolder.tv_spm3.setText("状态:"+bean.getV_shr()+"已认领");
			}
			/**
			 * "1" 收起下拉信息，否则展开
			 */
			if(bean.getXiala().equals("1"))
			{
				viewHolder.linear_xiala.setVisibility(View.GONE);
				viewHolder.iv_zhankai.setRotation(0);
			}
			else
			{
				viewHolder.linear_xiala.setVisibility(View.VISIBLE);
				viewHolder.iv_zhankai.setRotation(90);
					
			}
			viewHolder.tv_xm.setText("姓名:"+bean.getV_shr());
			viewHolder.tv_dh.setText("电话:"+bean.getN_sjhm2());
			viewHolder.tv_dz.setText("地址:"+bean.getV_xxdz());			
			// The logistics line appears if either the express name or the order number is
			// non-empty, with the two joined in that order.
			if(StrUtils.isNotNull(bean.getN_order()) || StrUtils.isNotNull(bean.getV_express())){
				viewHolder.tv_wlh.setVisibility(View.VISIBLE);	
				viewHolder.tv_wlh.setText("物流号:"+bean.getV_express()+bean.getN_order());
			}else{
				viewHolder.tv_wlh.setVisibility(View.GONE);
			}
			return convertView;
		}		
		class ViewHolder{		
			private ImageView moonimage;
			private TextView tv_spm;
			private TextView tv_spm1;
			private TextView tv_spm2;
			private TextView tv_spm3;		
			private LinearLayout linear_xiala;
			private ImageView iv_yirenling;
			private ImageView iv_zhankai;		
			private TextView tv_xm;
			private TextView tv_dh;
			private TextView tv_wlh;
			private TextView tv_dz;				
			private TextView tv_shanchu;
			private TextView tv_ckxq;			
			private LinearLayout mooncake_address;
		}
	}
	/**
	 * List position that a successful "updateMonnCakeStatus" reply removes.
	 */
	private int index = 0;
	/**
	 * 订单互动 更新
	 */
	private void updateMonnCakeStatus(String n_ticketid,String  V_EXPRESS ,String N_ORDER,String plid) {
		// Parameter order: dept_id, ticket id, express company, tracking number, plid. The reply
		// is handled in wsh.successGetInfos.
		WebServicesMap object =new WebServicesMap();
		object.put("String",dept_id);
		object.put("String",n_ticketid);
		object.put("String",V_EXPRESS);
		object.put("String",N_ORDER);
		object.put("String",plid);
		setData(object,"updateMonnCakeStatus");
	}
	
	private void setData(final WebServicesMap object,final String MethodNames){		
		// Without a network no task runs and no callback will fire, so the progress indicator is
		// hidden here and the activity closes.
		if (GetNetWork.getDecideNetwork(this)) { 			
			CurrencyTask cwtk= new CurrencyTask(MethodNames,object,wsh,MoonCakeRoll_PLActivity.this){};
			cwtk.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this,NetworkPromptActivity.class);
			startActivity(intent);
			this.finish();
		} 
	 } 
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mooncakeroll_back:		
				finish();
				break;
			case R.id.tv_yilingqu:
				// Each tab sets page to 0 so getBean replaces the list, highlights itself and
				// refetches. This tab and tv_yifahuo also drop the adapter so a new one is
				// created.
				page = 0;
				type = "2";
				adapter =null;
				tv_yilingqu.setTextColor(getResources().getColor(R.color.txt_xzzm));
				tv_yifahuo.setTextColor(Color.BLACK);
				tv_weilingqu.setTextColor(Color.BLACK);
				getMoonCakeByBs();
				break;
			case R.id.tv_yifahuo:
				page = 0;
				type = "3";
				adapter =null;
				tv_yifahuo.setTextColor(getResources().getColor(R.color.txt_xzzm));
				tv_yilingqu.setTextColor(Color.BLACK);
				tv_weilingqu.setTextColor(Color.BLACK);
				getMoonCakeByBs();
				break;
			case R.id.tv_weilingqu:
				page = 0;
				type = "1";
				tv_weilingqu.setTextColor(getResources().getColor(R.color.txt_xzzm));
				tv_yifahuo.setTextColor(Color.BLACK);
				tv_yilingqu.setTextColor(Color.BLACK);
				getMoonCakeByBs();
				break;			
			default:
				break;
			}
	}
	/**
	 * Asks for an express company and a tracking number. Confirming with a non-empty tracking
	 * number sends the update, passing n_bs as the plid parameter, and closes the dialog.
	 */
	private void Show(final String N_TICKETID,final  String n_bs) {		
		final MyDialog is_pay_ment = MyDialog.createDialog(MoonCakeRoll_PLActivity.this, R.layout.mydialog_bjfh);
		TextView payment_cannel = (TextView) is_pay_ment.findViewById(R.id.pay_cannel);
		TextView payment_yes= (TextView) is_pay_ment.findViewById(R.id.pay_yes); 
		final EditText ed_wlgs =(EditText) is_pay_ment.findViewById(R.id.ed_wlgs);
		final EditText ed_kdh =(EditText) is_pay_ment.findViewById(R.id.ed_kdh);
		payment_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					String wlgs=ed_wlgs.getText().toString();
					String kdh=ed_kdh.getText().toString();
					if(StrUtils.isNotNull(kdh)){
						updateMonnCakeStatus(N_TICKETID,wlgs,kdh,n_bs);						
						is_pay_ment.cancel();
					}else{
						Toast.makeText(MoonCakeRoll_PLActivity.this, "数据不能为空！", 1000).show();
					}					
				
			}
		});
		payment_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_pay_ment.cancel();
			}
		});
		if (is_pay_ment != null && !is_pay_ment.isShowing()) {
			// Any exception thrown while showing the dialog is swallowed.
			try {
				is_pay_ment.show();
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
