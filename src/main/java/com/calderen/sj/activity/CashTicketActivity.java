/*
 * Lists cash tickets for the user's department from a web service, page by page. Staff can filter
 * the list by a ticket code they type or scan, and can redeem a ticket after confirming in a
 * dialog. getCashTicketList and cancelCashTicket build parameter maps and pass them to setData,
 * which runs a CurrencyTask; its result comes back to the wsh callbacks, keyed by the method name.
 * The shared page counter rises on load-more and falls again on errors or empty pages, and page 0
 * replaces the list while later pages append to it. The adapter reads the same list the activity
 * fills, and views are redrawn through the ADAPTER_REFUSH message.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.gs.DataBean.CashTicketBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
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
 * 现金券
 */
public class CashTicketActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener  {
	private EditText ed_input; // 输入现金劵

	/**
	 * page is the zero-based page index sent to the service and count is the page size; onRefresh
	 * and a new search reset page to 0, onLoadMore increments it, and the failure callbacks step
	 * it back.
	 */
	private int page = 0, count = 20; // 初始部分参数defult=0
	private CashTicketAdapter adapter;
	/**
	 * Message code whose handling stops both XListView loading indicators and redraws the adapter.
	 */
	private final int ADAPTER_REFUSH = 123;
	private XListView cashticket_xlv;
	private String user_id,dept_id,n_roleid="";
	private RelativeLayout relat_nodata; // 没有数据时候
	private TextView tv_cashqueding;
	private ImageView cash_saoyisao;
	/**
	 * Ticket-code filter sent with every list query; it stays null until the user searches or a
	 * scan returns a code.
	 */
	private String inputdate=null;
	/**
	 * This same list object is handed to the adapter, so rows added or removed here appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CashTicketBean> list = new ArrayList<CashTicketBean>();
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case ADAPTER_REFUSH:
				cashticket_xlv.stopLoadMore();
				cashticket_xlv.stopRefresh();;
				// The adapter is null until the first non-empty page has been loaded.
				if (adapter != null) { 
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashticket);
		// Must run before getCashTicketList, because dept_id is one of the query parameters.
		getUser_2();
		findview();
		getCashTicketList();
	}

	private void findview() {
		findViewById(R.id.cashticket_back).setOnClickListener(this);  // 返回
		ed_input=(EditText) findViewById(R.id.ed_input);
		tv_cashqueding=(TextView) findViewById(R.id.tv_cashqueding);
		tv_cashqueding.setOnClickListener(this);
		cash_saoyisao=(ImageView) findViewById(R.id.cash_saoyisao);
		cash_saoyisao.setOnClickListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		cashticket_xlv = (XListView) findViewById(R.id.cashticket_xlv);
		cashticket_xlv.setPullLoadEnable(true);
		cashticket_xlv.setPullRefreshEnable(true);
		cashticket_xlv.setXListViewListener(this);
		cashticket_xlv.setHeadViewVisible(true);
		cashticket_xlv.setIsHasData(true);
		cashticket_xlv.setOnItemClickListener(this);
		cashticket_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with the last visible position at count minus 2, load-more
				// and the footer are turned back on.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					cashticket_xlv.setPullLoadEnable(true);
					cashticket_xlv.setFootViewVisible(true);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every item fits on screen (more than 2 in total), the footer is hidden and
				// has-data is set false, so a short list shows no load-more.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						cashticket_xlv.setFootViewVisible(false);
						cashticket_xlv.setIsHasData(false);
					}
				}
			}
		});
	}
	


	// 得到User_id
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID"); 
		dept_id = UtilTool.getUserStr(this, "DEPT_ID"); 
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		System.out.println("========dept_id====>>>"+dept_id);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * 获取现金券列表
	 */
	private void getCashTicketList(){
		// Only the offline branch of setData hides this progress indicator here.
		ProgressUtil.show(this, "");
		WebServicesMap servicesParameters = new WebServicesMap();  // 设置属性
		// Six positional values: page, page size, a null slot, department, ticket-code filter and
		// a final null slot.
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", null);
		servicesParameters.put("String", dept_id);    
		servicesParameters.put("String", inputdate);    // 券码
		servicesParameters.put("String", null);
		setData(servicesParameters, "getCashTicketList");
		
	}
	
	/**
	 * 核销 现金券
	 * @param   N_AWARDID    中奖品记录的标识  
	 */
	private void cancelCashTicket(String N_AWARDID){
		ProgressUtil.show(this, "");
		WebServicesMap servicesParameters = new WebServicesMap();  // 设置属性
		servicesParameters.put("String", N_AWARDID);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", null);
		setData(servicesParameters, "cancelCashTicket");
		
	}
	
	/**
	 * Offline, the user is sent to NetworkPromptActivity and this activity finishes, so no request
	 * is sent.
	 */
	private void setData(WebServicesMap servicesParameters,String MethodNames) {
		if (GetNetWork.getDecideNetwork(this)) {
			// wsh receives the result, and MethodNames comes back as its s argument, which the
			// callbacks use to tell a list query from a redemption.
			new CurrencyTask(MethodNames,servicesParameters, wsh, this){}.execute();
		} else {
			ProgressUtil.hide();;
			Intent intent=new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This checks the result code 9999, not the request code; the scanned N_AWARDID becomes
		// the filter, is shown in the input box, and a fresh query starts at page 0.
		if(resultCode==9999&&data!=null){//返回数据不为空
			  inputdate=data.getStringExtra("N_AWARDID");  // 接收数据
			  ed_input.setText(inputdate);
			  page=0;
			  getCashTicketList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashticket_back:
			finish();
			break;
		case R.id.cash_saoyisao: // 扫一扫
			Intent Skip=new Intent(this, SaoYiSao.class);
			startActivityForResult(Skip, 9999);
			break;
		case R.id.tv_cashqueding:  //确定
			// inputdate is assigned before the check, so a blank entry still replaces the stored
			// filter used by later refresh and load-more calls, even though no query is sent now.
			inputdate=ed_input.getText().toString().trim();
			if(StrUtils.isNotNull(inputdate)){
				page=0;
				getCashTicketList();
			}else{
			   Toast.makeText(this, "券码不能为空！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_hexiao: //核销
			// The tag is the row position set in getView; it picks the ticket the confirm dialog
			// will redeem.
			index=(Integer) v.getTag();
			Show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page=0;
		getCashTicketList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getCashTicketList();
	}

	/**
	 * 核销现金券确认框
	 */	
	private int index;
	private void Show() {
		final MyDialog is_pay_ment = MyDialog.createDialog(this,R.layout.public_payment);
		TextView payment_cannel = (TextView) is_pay_ment.findViewById(R.id.public_cannel);
		TextView payment_yes = (TextView) is_pay_ment.findViewById(R.id.public_yes);
		
		TextView tv_text=(TextView) is_pay_ment.findViewById(R.id.tv_publictext);
		tv_text.setText("您确定要核销此现金券码？");
		payment_yes.setOnClickListener(new View.OnClickListener() {     //确认
			@Override
			public void onClick(View v) {
				// The bean is read when the user confirms, not when the dialog opens.
				CashTicketBean bean = list.get(index); 
				cancelCashTicket(bean.getN_awardid());  // 核销 现金券
				is_pay_ment.cancel();
			}
		});
		payment_cannel.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				is_pay_ment.cancel();
			}
		});
		// The dialog is shown only if it is not already showing, and any exception from show is
		// ignored.
		if(is_pay_ment!=null&&!is_pay_ment.isShowing()){
			try {
				is_pay_ment.show();
			} catch (Exception e) {

			}
		}
	}
	 private WebServicesHandler wsh = new WebServicesHandler(this) {

		public void getDataError(Context ctx, String s) {
			System.out.println("=======getDataError");
			// A failed load-more rolls the page back so the next attempt asks for the same page,
			// e.g. page 2 fails, page becomes 1, and the next load-more requests 2 again.
			if ("getCashTicketList".equals(s) && page != 0) {
				page=page-1;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		};

		public void noInfos(Context ctx, String s) {
			System.out.println("======noInfos");
			// This runs for either request; past page 0 it steps the page back, while on page 0
			// the no-data layout replaces the list.
			if (page != 0) { // 如果没有更多数据
				page=page-1;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				relat_nodata.setVisibility(View.VISIBLE);
				cashticket_xlv.setVisibility(View.GONE);
			}
		};

		public void netWorkError(android.content.Context ctx, String s) {
			System.out.println("=======netWorkError");
			if ("getCashTicketList".equals(s) && page != 0) {
				page=page-1;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		};

		public void successGetInfos(Context ctx,java.util.Map<String, Object> conn,
				String s) {
			if ("getCashTicketList".equals(s)) {  // 查询
				List<Map<String, String>> list = (List<Map<String, String>>) conn.get("connList");
				System.out.println("zzz====="+list);
				// A first row with the key getCashTicketList marks an empty result; on page 0 the
				// no-data view is shown, and on later pages only the indicators stop, with page
				// left unchanged.
				if (list.get(0).containsKey("getCashTicketList")&&page==0) {
					relat_nodata.setVisibility(View.VISIBLE);
					cashticket_xlv.setVisibility(View.GONE);
				} else if ((list.get(0).containsKey("getCashTicketList"))) {
					cashticket_xlv.stopLoadMore();
					cashticket_xlv.stopRefresh();
				} else {
					// getBean fills or appends to the list, then adapterDeal creates the adapter
					// or schedules a redraw.
					getBean(list);
					adapterDeal();
					relat_nodata.setVisibility(View.GONE);
					cashticket_xlv.setVisibility(View.VISIBLE);
				}
			}else if("cancelCashTicket".equals(s)){  // 核销
				List<Map<String, String>> lists = (List<Map<String, String>>) conn.get("connList");
				System.out.println("zzz======lists====>>>"+lists);
				// Success is detected by "true" appearing anywhere in the string form of the first
				// returned row.
				if(lists.get(0).toString().contains("true")){
					// Removing the row shifts later positions down; their tags are updated the
					// next time getView binds them.
					list.remove(index);
					handler.sendEmptyMessage(ADAPTER_REFUSH);
				     Toast.makeText(CashTicketActivity.this, "核销成功！", Toast.LENGTH_LONG).show();
				}else{
					 Toast.makeText(CashTicketActivity.this, "核销失败！", Toast.LENGTH_LONG).show();
				}
			}
		};
	};

	
	/**
	 * Turns server rows into CashTicketBean objects, passing the field values in the order the
	 * constructor takes them; page 0 clears the list first, so a refresh replaces it and later
	 * pages append.
	 */
	private void getBean(List<Map<String, String>> lists) {
		String DEPT_ID, user_name, d_gqsj, user_id, N_ZJJE, d_zjsj, N_AWARDID, sjname
		, n_past, sjid,picname,n_zjlxid,quanma;
		if (page == 0) {
			list.clear();
		}
		for (int i = 0; i < lists.size(); i++) {
			Map<String, String> map = lists.get(i);
			DEPT_ID=map.get("DEPT_ID");
			user_name=map.get("user_name");
			d_gqsj=map.get("D_GQSJ");
			user_id=map.get("USER_ID");
			N_ZJJE=map.get("N_ZJJE");
			d_zjsj=map.get("D_ZJSJ");
			N_AWARDID=map.get("N_AWARDID");
			sjname=map.get("sjName");
			n_past=map.get("N_PAST");
			sjid=map.get("sjId");
			picname=map.get("PICNAME");
			n_zjlxid=map.get("N_ZJLXID");
			quanma=map.get("quanma");
			CashTicketBean bean=new CashTicketBean(
					DEPT_ID, user_name, d_gqsj, user_id, N_ZJJE, d_zjsj, 
					N_AWARDID, sjname, n_past, sjid, picname, n_zjlxid, quanma);
			list.add(bean);
		}
	}

	/**
	 * The adapter is created and attached once; after that, new data only triggers an
	 * ADAPTER_REFUSH redraw.
	 */
	private void adapterDeal() {
		if (adapter == null) {
			adapter = new CashTicketAdapter(list, this);
			cashticket_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
		
	}

	/**
	 * Binds each CashTicketBean to a cashticket_item row and reuses inflated views through
	 * ViewHolder.
	 */
	class CashTicketAdapter extends BaseAdapter {
		private ArrayList<CashTicketBean> listMap = new ArrayList<CashTicketBean>();
		private Context context;

		public CashTicketAdapter(ArrayList<CashTicketBean> listMap, Context context) {
			this.context = context;
			this.listMap =listMap;
		}

		@Override
		public int getCount() {
			return listMap != null ? listMap.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listMap.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cashticket_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);
				viewHolder.tv_cash1 = (TextView) convertView.findViewById(R.id.tv_cash1);
				viewHolder.tv_cash2=(TextView) convertView.findViewById(R.id.tv_cash2);
				viewHolder.tv_cash3=(TextView) convertView.findViewById(R.id.tv_cash3);
				viewHolder.tv_cash4=(TextView) convertView.findViewById(R.id.tv_cash4);
				viewHolder.tv_cash5=(TextView) convertView.findViewById(R.id.tv_cash5);
				viewHolder.tv_hexiao=(TextView) convertView.findViewById(R.id.tv_hexiao);
				
				viewHolder.linear_cashticket=(LinearLayout) convertView.findViewById(R.id.linear_cashticket);
				viewHolder.cash_image=(ImageView) convertView.findViewById(R.id.cash_image);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Tag and listener are set on every bind, because recycled views would otherwise keep
			// an old position.
			viewHolder.tv_hexiao.setTag(position);
			// context is this activity, which implements OnClickListener, so the redeem click
			// arrives in onClick.
			viewHolder.tv_hexiao.setOnClickListener((View.OnClickListener) context);
			CashTicketBean bean = listMap.get(position);
			viewHolder.tv_cash.setText("券码:"+bean.getQuanma());
			viewHolder.tv_cash1.setText(bean.getSjname());
			viewHolder.tv_cash2.setText("中奖用户:"+bean.getUser_name());
			viewHolder.tv_cash3.setText("有效日期:"+datesplit(bean.getD_gqsj()));
			viewHolder.tv_cash4.setText("¥"+bean.getN_zjje());
			viewHolder.tv_cash5.setText("现金券");
			// Backgrounds cycle through five drawables by position, e.g. position 7 gives 7 % 5 =
			// 2, which selects yhj_3.
			if(position%5==0){
				viewHolder.linear_cashticket.setBackgroundResource(R.drawable.yhj_1);
			}else if(position%5==1){
				viewHolder.linear_cashticket.setBackgroundResource(R.drawable.yhj_2);
			}else if(position%5==2){
				viewHolder.linear_cashticket.setBackgroundResource(R.drawable.yhj_3);
			}else if(position%5==3){
				viewHolder.linear_cashticket.setBackgroundResource(R.drawable.yhj_4);
			}else if(position%5==4){
				viewHolder.linear_cashticket.setBackgroundResource(R.drawable.yhj_lan);
			}
			ImgUtil.img(bean.getPicname(), viewHolder.cash_image);
			return convertView;
		}

		class ViewHolder {
			TextView tv_cash,tv_cash1,tv_cash2,tv_cash3,tv_cash4,tv_cash5,tv_hexiao;
			LinearLayout linear_cashticket;
			ImageView cash_image;
		}
	}

	
	/**
	 * Returns the text before the first space, e.g. "X Y" gives "X"; when StrUtils.isNotNull
	 * rejects the value, it returns "".
	 */
	private String datesplit(String data){
		String string="";
		if(StrUtils.isNotNull(data)){
			String date[] = data.split(" ");
			string=date[0];	
		}
		return string;
	}
}
