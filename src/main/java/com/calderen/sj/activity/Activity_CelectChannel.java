/*
 * Lets the user pick which channels of type 3 to show and saves the whole channel selection to the
 * server. onCreate takes the channel list from the intent extras, keeps the non-type-3 channels
 * aside as an '@'-joined string and leaves only type-3 channels in the list the adapter shows.
 * Tapping a row flips its hasRel flag and redraws. Submit joins the checked channels with the kept
 * ones and sends them through saveDaLeiCodeXX, whose handler finishes the screen when the server
 * answers with true.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.My_SelfBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//选择频道
public class Activity_CelectChannel extends Activity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	private ListView lv_channel;
	private ImageView channel_back;
	private TextView channel_tijiao;

	private String user_id;
	private String dept_id;
	/**
	 * '@'-terminated list of N_PDSX codes of channels whose type is not 3; it starts empty so the
	 * appends in onCreate build on it, and it is appended whole on submit.
	 */
	private String n_pdsx="";
	
	//已经选中的大类
	private ArrayList<My_SelfBean> myBeans;
	//所有大类，无选中状态
	private List<Map<String, Object>> listDaLei;
	
	private ChannelAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectchannel);
		
		lv_channel=(ListView) findViewById(R.id.lv_channel);
		channel_tijiao=(TextView) findViewById(R.id.channel_tijiao);
		channel_back=(ImageView) findViewById(R.id.channel_back);
		lv_channel.setOnItemClickListener(this);
		getUser_2();
		setListener();
		 // The intent must carry a My_SelfBean list under "myBeans"; the same list object later
		 // backs the adapter, so edits to adapter.beans are edits to it.
		 myBeans = (ArrayList<My_SelfBean>) getIntent().getExtras().getSerializable("myBeans");
		 //记录类型不为3的频道
		 for (int i =0;i<myBeans.size();i++) {
			 My_SelfBean bean=myBeans.get(i);
			 if(!bean.getN_pdlxid().equals("3")){
				 // Example: types 1, 3, 2 with codes a, b, c give "a@c@" here and leave only b in
				 // the list below.
				 n_pdsx+=bean.getN_PDSX()+"@";
			 }
		}
		//列表中只保留类型为3的频道
		for (int j =0;j<myBeans.size();j++) {
			 My_SelfBean bean=myBeans.get(j);
			 if(!bean.getN_pdlxid().equals("3")){
				 myBeans.remove(j); 
				 // Steps back after a removal because the next element has shifted into slot j and
				 // would otherwise be skipped.
				 j--;
			 }
		}
		
		adapter = new ChannelAdapter(this, myBeans);
		lv_channel.setAdapter(adapter);
	}
	
	private void getUser_2() {
		user_id = UtilTool.getUserStr(Activity_CelectChannel.this, "USER_ID");
		dept_id = UtilTool.getUserStr(Activity_CelectChannel.this, "DEPT_ID");
	}
	

	private void setListener() {
		channel_back.setOnClickListener(this);
		channel_tijiao.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.channel_back:
			finish();
			break;
		// Submit only proceeds when StrUtils.isNotNull accepts the stored user id; checked codes
		// come first, then the kept non-type-3 codes.
		case R.id.channel_tijiao:
			//提交
			if(StrUtils.isNotNull(user_id)) {
				String n_mainid="";
				
				//当前勾选情况
				for(int i =0;i<adapter.beans.size();i++){
					if(adapter.beans.get(i).getHasRel().equals("true")){
						n_mainid+=adapter.beans.get(i).getN_PDSX()+"@";
					}
				}
				
				//补充原有的商户情况
				n_mainid+=this.n_pdsx;
				// Continuing the example with b checked: "b@" plus "a@c@" gives "b@a@c@", trimmed
				// to "b@a@c"; if both parts are empty, the empty string is sent as is.
				if(StrUtils.isNotNull(n_mainid)){
					//除去最后一个"@"
					n_mainid=n_mainid.substring(0,n_mainid.length()-1);
				}
				System.out.println("=====n_mainid======>>"+n_mainid);
				saveDaLeiCodeXX(n_mainid);
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// The flag is kept as the strings "true" and "false"; notifyDataSetChanged shows the
		// change, making getView pick the matching check image.
		if(adapter.beans.get(position).getHasRel().equals("true")){
			//取消选中
			adapter.beans.get(position).setHasRel("false");
		}else{
			//选中
			adapter.beans.get(position).setHasRel("true");
		}
		
		adapter.notifyDataSetChanged();
	}
	
	public class ChannelAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		public ArrayList<My_SelfBean> beans;
		private Context context;
		
		public ChannelAdapter(Context context, ArrayList<My_SelfBean> beans) {
			this.beans = beans;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return beans != null ? beans.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Rows are recycled: a new view is inflated and its child views cached in a ViewHolder
			// tag only when no old view is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.select_channel_item, null);
				holder.im_touxiang = (ImageView) convertView.findViewById(R.id.im_touxiang);
				holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_channel);
				holder.cb_channel = (ImageView) convertView.findViewById(R.id.cb_channel);
				holder.linear_channel = (LinearLayout) convertView.findViewById(R.id.linear_channel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			My_SelfBean bean = beans.get(position);
			//设置控件内容
			holder.im_touxiang.setImageResource(bean.getImageview());
			holder.tv_channel.setText(bean.getTitle());
			if (bean.getHasRel().equals("true")) {
				holder.cb_channel.setImageResource(R.drawable.selector);
			}else{
				holder.cb_channel.setImageResource(R.drawable.noselector);
			}
			
			return convertView;
		}
		class ViewHolder {
			
			ImageView im_touxiang;
			TextView tv_channel;
			ImageView cb_channel;
			LinearLayout linear_channel;
		}
	}
	
	/**
	 * 修改商户的信息
	 */
	public void saveDaLeiCodeXX(String n_mainid) {
		// Parameters go in the order user id, joined channel codes, then null, all under the key
		// "String".
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", n_mainid);
		servicesParameters.put("String", null);
		// Without a network the request is skipped and the network prompt screen opens instead.
		if (GetNetWork.getDecideNetwork(this)) {// 是否有网络
			new CurrencyTask("saveMyFunctions",
					servicesParameters, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this,
					NetworkPromptActivity.class);// 没网时提示
			startActivity(intent);
		}
	}
	 private WebServicesHandler wsh = new WebServicesHandler(this) {//将this当做构造参数（共有类）
			@Override
			public void successGetInfos(final Context context,
					Map<String, Object> connMap, String APP) {
				if ("saveMyFunctions".equals(APP)) {
		    		List<Map<String, Object>> connList = (List<Map<String, Object>>) connMap
		    				.get("connList");
		    		Map<String, Object> connMap1 = connList.get(0);
		    		// Only the first map of connList is checked, by whether its text form contains
		    		// "true"; any other answer leaves the screen open with a busy toast.
		    		if (connMap1.toString().contains("true")) {
		    			Activity_CelectChannel.this.finish();
		    		}else{
		    			Toast.makeText(Activity_CelectChannel.this, "系统繁忙，稍后再试。", Toast.LENGTH_LONG).show();
		    		}
		    	}
			}
			// Network, data and empty-result failures do nothing, so the screen stays open without
			// a message.
			@Override
			public void netWorkError(Context context, String APP) {}
			@Override
			public void getDataError(Context context, String APP) {}
			@Override
			public void noInfos(Context context, String APP) {}
		};
}
