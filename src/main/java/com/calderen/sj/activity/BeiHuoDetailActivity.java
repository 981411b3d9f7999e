/*
 * Shows the goods lines of one shipment passed in through the intent, fetches them from a web
 * service, and lets the user mark the shipment as shipped. onCreate reads the stored user ids,
 * wires the views, takes the shipment id and status from the intent bean, then calls
 * chuhuoDetailFormation. setData either runs a CurrencyTask, whose result comes back through the
 * wsh callbacks keyed by method name, or, when offline, opens a network prompt and closes this
 * screen. Returned rows become beans that also feed the running totals, and the adapter draws them
 * with a totals footer under the last row.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.BeiHuoListBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeiHuoDetailActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private TextView tv_beihuodetail;
	private RelativeLayout rel_biaojichuku;
	private TextView tv_biaojichuku;
	private RelativeLayout relat_nodata;
	private XListView  beihuodetail_xlv;
	private String dept_id;
	private String  n_roleid;
	private String user_id;
	/**
	 * Page index: callbacks compare it with 0 to tell a first load from a later one, and noInfos
	 * steps it back by one. Nothing in this class increments it, so it stays 0.
	 */
	private int page = 0;
	private int count = 20;
	/**
	 * Message code that makes the handler stop the list's refresh and load-more indicators.
	 */
	private final int ADAPTER_REFUSH = 123;
	private ChuKuDetailItemAdapter adapter;
	private ArrayList<BeiHuoListBean> list = new ArrayList<BeiHuoListBean>();
	/**
	 * Shipment id, sent first in both requests. It stays the empty string when the intent carries
	 * no bean.
	 */
	private String N_CHXXID = "";
	/**
	 * Shipment status from the intent bean. Only the value "1" reveals the mark-shipped row.
	 */
	private String N_LQZT;
	/**
	 * Running totals that getBean sums over every row it parses: amount, weight in grams, and
	 * quantity. The last row's footer prints them.
	 */
	private double zongjine = 0;
	private int zongzhongliang = 0;
	private int zongshul = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beihuodetail);
		MapApps.addActivity(this);
		getUser_2();
		findview();
		// Without a bean the title stays unset and the detail request still goes out with an empty
		// shipment id.
		BeiHuoListBean bean = (BeiHuoListBean) getIntent().getSerializableExtra("bean");
		if(bean != null){
			N_CHXXID = bean.getN_CHXXID();
			tv_beihuodetail.setText(bean.getV_SHANGJIANAME());
			N_LQZT = bean.getN_LQZT();
			// The null check comes first so a missing status cannot throw on equals.
			if(StrUtils.isNotNull(N_LQZT) && N_LQZT.equals("1")){
				rel_biaojichuku.setVisibility(View.VISIBLE);
			}
		}
		chuhuoDetailFormation();
	}

	private void findview(){

		findViewById(R.id.beihuodetail_back).setOnClickListener(this);
		tv_beihuodetail = (TextView) findViewById(R.id.tv_beihuodetail);
		rel_biaojichuku = (RelativeLayout) findViewById(R.id.rel_biaojichuku);//标记出库
		tv_biaojichuku = (TextView) findViewById(R.id.tv_biaojichuku);//标记出库
		tv_biaojichuku.setOnClickListener(this);
		relat_nodata   = (RelativeLayout) findViewById(R.id.relat_nodata);
		beihuodetail_xlv = (XListView) findViewById(R.id.beihuodetail_xlv);
		beihuodetail_xlv.setPullLoadEnable(true);
		beihuodetail_xlv.setPullRefreshEnable(true);
		beihuodetail_xlv.setXListViewListener(this);
		beihuodetail_xlv.setHeadViewVisible(true);
		beihuodetail_xlv.setIsHasData(true);
		beihuodetail_xlv.setOnItemClickListener(this);
		beihuodetail_xlv.setOnScrollListener(new  AbsListView.OnScrollListener() {
			//滚动条从不加载的状态 到加载的状态
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When the second-to-last position becomes visible, pulling is re-enabled and the
				// footer shown again, which undoes the hiding done in onScroll.
				if (view.getLastVisiblePosition() == (view.getCount()-2)) {
					beihuodetail_xlv.setPullLoadEnable(true);
					beihuodetail_xlv.setFootViewVisible(true);
				}
			}


			//当前一屏显示的条目超过2的时候，将实际显示的条目和一屏的条目相等的时候功能分页器设置为gone
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// When more than two items exist and all of them fit on one screen (for example 5
				// visible of 5), the load footer is hidden and the list is told there is no more
				// data.
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					//隐藏底部视图
					beihuodetail_xlv.setFootViewVisible(false);
					beihuodetail_xlv.setIsHasData(false);

				}
			}
		});
	}

	/**
	 * Reads three values saved for the logged-in user. Only dept_id is sent in the requests here.
	 */
	private void getUser_2() {
		user_id = UtilTool.getUserStr(BeiHuoDetailActivity.this, "USER_ID");
		dept_id = UtilTool.getUserStr(BeiHuoDetailActivity.this,"DEPT_ID");
		n_roleid = UtilTool.getUserStr(BeiHuoDetailActivity.this,"N_ROLEID");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}



	private void chuhuoDetailFormation(){
		ProgressUtil.show(BeiHuoDetailActivity.this, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		// Parameters are put in this order: shipment id, company id, then an empty picking-list
		// number.
		servicesParameters.put("String", N_CHXXID);//出货信息ID
		servicesParameters.put("String", dept_id);//登录用户所属企业ID
		servicesParameters.put("String",  "");//拣货单编号
		setData(servicesParameters, "chuhuoDetailFormation");
	}

	private void updateChuhuoStatus(){
		ProgressUtil.show(BeiHuoDetailActivity.this, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", N_CHXXID);//出货信息ID
		servicesParameters.put("String", dept_id);//登录用户所属企业ID
		// Sends "2" as the new shipment status, with the same id and company as the detail
		// request.
		servicesParameters.put("String", "2");//出货状态
		servicesParameters.put("String",  "");//拣货单编号
		setData(servicesParameters, "updateChuhuoStatus");
	}

	/**
	 * Runs the named web-service method only when GetNetWork reports a connection. Otherwise it
	 * hides the progress dialog, opens NetworkPromptActivity and finishes, so the user leaves this
	 * screen.
	 */
	private void setData(WebServicesMap servicesParameters, String MethodNames)
	{
		if(GetNetWork.getDecideNetwork(BeiHuoDetailActivity.this))
		{
			new CurrencyTask(MethodNames, servicesParameters, wsh, BeiHuoDetailActivity.this) {
			}.execute();
		}
		else
		{
			ProgressUtil.hide();

			Intent intent = new Intent(BeiHuoDetailActivity.this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(BeiHuoDetailActivity.this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String MethodNames) {

			if ("chuhuoDetailFormation".equals(MethodNames)) {
				List<Map<String, String>> list = (List<Map<String, String>>)
						connMap.get("connList");
				System.out.println("ccc====="+list);
				// A first row holding the key "chuhuoDetailFormation" means no goods. On page 0
				// this swaps in the no-data view; on a later page it only stops the indicators.
				// Any other reply is parsed and shown.
				if(list.get(0).containsKey("chuhuoDetailFormation") && page == 0){
					relat_nodata.setVisibility(View.VISIBLE);
					beihuodetail_xlv.setVisibility(View.GONE);
				}else if(list.get(0).containsKey("chuhuoDetailFormation")){
					beihuodetail_xlv.stopLoadMore();
					beihuodetail_xlv.stopRefresh();
				}else{
					getBean(list);
					adapterDeal();
					relat_nodata.setVisibility(View.GONE);
					beihuodetail_xlv.setVisibility(View.VISIBLE);
				}
			}else if("updateChuhuoStatus".equals(MethodNames)){
				List<Map<String, String>> list = (List<Map<String, String>>)
						connMap.get("connList");
				// The update counts as successful if any value in the first returned row is the
				// string "true".
				if(list.get(0).containsValue("true")){
					Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
					// Hiding the row removes the button, so the same shipment cannot be submitted
					// again from this screen.
					rel_biaojichuku.setVisibility(View.GONE);
				}else{
					Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
				}
			}
		}
		@Override
		public void noInfos(Context context, String MethodNames) {
			System.out.println("======noInfos");
			// With no data on a later page, page is stepped back so that page can be asked for
			// again. On page 0 the no-data view is shown.
			if(page != 0){
				page = page - 1;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			}else{
				relat_nodata.setVisibility(View.VISIBLE);
				beihuodetail_xlv.setVisibility(View.GONE);
			}
		}

		@Override
		public void netWorkError(Context context, String MethodNames) {
			System.out.println("=======netWorkError");
			Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}

		@Override
		public void getDataError(Context context, String MethodNames) {
			System.out.println("=======getDataError");
			Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
	};

	/**
	 * Clears the shared list on page 0, then appends one bean per row. Quantity and weight must be
	 * integer strings for parseInt. For example, n_shul "3", n_caijia "2.5" and N_WEIGHT "500" add
	 * 3 to zongshul, 500 to zongzhongliang and 7.5 to zongjine.
	 */
	private void getBean(List<Map<String, String>> list){
		if(page == 0){
			this.list.clear();
		}

		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			String n_shul = map.get("n_shul");
			String v_caiming = map.get("v_caiming");
			String n_caijia = map.get("n_caijia");
			String N_DINGDANID = map.get("N_DINGDANID");
			String N_SHANGPINID = map.get("N_SHANGPINID");
			String N_CHDID = map.get("N_CHDID");
			String N_WEIGHT = map.get("N_WEIGHT");
			String PICNAME = map.get("PICNAME");
			if(StrUtils.isNotNull(n_shul)){
				zongshul += Integer.parseInt(n_shul);
			}
			if(StrUtils.isNotNull(N_WEIGHT)){
				zongzhongliang += Integer.parseInt(N_WEIGHT);
			}
			if(StrUtils.isNotNull(n_shul) && StrUtils.isNotNull(n_caijia)){
				zongjine += Integer.parseInt(n_shul) * Double.valueOf(n_caijia);
			}
			BeiHuoListBean bean = new BeiHuoListBean(n_shul,v_caiming,n_caijia,N_DINGDANID,N_SHANGPINID,N_CHDID,N_WEIGHT,PICNAME);
			this.list.add(bean);
		}

	}

	/**
	 * Formats grams with a unit. Under 1000 it stays in grams (999 gives "999g"), under a million
	 * it divides by 1000 (1500 gives "1.5kg"), and above that it divides by a million (2500000
	 * gives "2.5t").
	 */
	public String getZhongliang(int zhongliang){
		String str = "";
		if(zhongliang < 1000){
			str = String.valueOf(zhongliang)+"g";
		}else if(zhongliang < 1000000){
			double hhh = (double)zhongliang / 1000;
			str = String.valueOf(hhh) + "kg";
		}else{
			double hhh = (double)zhongliang / 1000000;
			str = String.valueOf(hhh) + "t";
		}
		return str;
	}

	/**
	 * The adapter is built once around this.list itself, so later getBean changes only need the
	 * notify that the queued message triggers.
	 */
	private void adapterDeal() {
		if(adapter == null){
			adapter = new ChuKuDetailItemAdapter(list,BeiHuoDetailActivity.this);
			beihuodetail_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only ADAPTER_REFUSH stops the indicators. Every message, whatever its code,
			// refreshes the adapter once one exists.
			switch (msg.what) {
				case ADAPTER_REFUSH:
					beihuodetail_xlv.stopLoadMore();
					beihuodetail_xlv.stopRefresh();
					break;

				default:
					break;
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	};



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.beihuodetail_back:
				finish();
				break;
			case R.id.tv_biaojichuku:
				updateChuhuoStatus();
				break;
			default:
				break;
		}
	}

	/**
	 * Pull-to-refresh sends no request and only stops the indicators.
	 */
	@Override
	public void onRefresh() {
		beihuodetail_xlv.stopLoadMore();
		beihuodetail_xlv.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		beihuodetail_xlv.stopLoadMore();
		beihuodetail_xlv.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {


	}


	/**
	 * Reads the activity's bean list and totals directly, so it must be notified after getBean
	 * changes them.
	 */
	class ChuKuDetailItemAdapter extends BaseAdapter {

		private ArrayList<BeiHuoListBean> listMap = new ArrayList<>();

		private Context context;

		public ChuKuDetailItemAdapter(ArrayList<BeiHuoListBean> listMap,Context context) {
			this.context = context;
			this.listMap = listMap;
		}

		@Override
		public int getCount() {
			return listMap != null ? listMap.size():0;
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

			ViewHolder viewHolder;
			// A recycled row reuses the ViewHolder stored in its tag instead of looking up each
			// child view again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.selfmentioncount_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
				viewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
				viewHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
				viewHolder.tv_content6 = (TextView) convertView.findViewById(R.id.tv_content6);
				viewHolder.tv_content7 = (TextView) convertView.findViewById(R.id.tv_content7);
				viewHolder.rel_content7 = (RelativeLayout) convertView.findViewById(R.id.rel_content7);
				viewHolder.selfmention_image = (ImageView) convertView.findViewById(R.id.selfmention_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final BeiHuoListBean bean = listMap.get(position);
			viewHolder.tv_content.setText(bean.getV_caiming());
			viewHolder.tv_content1.setText("价格：" + bean.getN_caijia() + "元");
			viewHolder.tv_content2.setText("数量：" + bean.getN_shul());
			if(StrUtils.isNotNull(bean.getN_WEIGHT())){
				// Weight is parsed as whole grams for getZhongliang. An empty weight clears the
				// text so a recycled row does not show an old value.
				int weight = Integer.parseInt(bean.getN_WEIGHT());
				viewHolder.tv_content3.setText("重量："+getZhongliang(weight));
			}else{
				viewHolder.tv_content3.setText("");
			}
			String picname = bean.getPICNAME();
			ImgUtil.img(picname, viewHolder.selfmention_image,R.drawable.ririxianmoren);
			// the totals row is shown only under the last item
			if((listMap.size()-1) == position){
				viewHolder.rel_content7.setVisibility(View.VISIBLE);
				// The amount is printed with two decimals, so a zongjine of 7.5 shows as "7.50".
				viewHolder.tv_content7.setText("共重："+getZhongliang(zongzhongliang)+"     总计："+zongshul+"     总金额："+String.format("%.2f",zongjine));
			}else{
				viewHolder.rel_content7.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_content;
			TextView tv_content1;
			TextView tv_content2;
			TextView tv_content3;
			TextView tv_content6;
			TextView tv_content7;
			RelativeLayout rel_content7;
			ImageView selfmention_image;
		}
	}
}
