/*
 * Lets the user choose entries from a grid and saves them for the user id passed in. onCreate
 * binds the views, then reads the extras (n_powerid, the user, department and role ids, and the
 * entries already chosen). It then shows a loading indicator and requests the list of entries. The
 * reply reaches wsh, which marks the entries already chosen and fills the grid. Taps flip each
 * entry's "type" between "1" and "2". Submit sends the chosen PKIDs with user_id and closes the
 * screen when the answer contains true.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.ZhuoHaoGVAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTableNumberActivity extends Activity implements View.OnClickListener{
	private String user_id,dept_id,role_id;
	private ImageView iv_stn_back;
	private RelativeLayout btn_addzh;
	/**
	 * Entries from the getDownListInfo reply. Each map has a PKID and an added "type": "1" means
	 * not chosen and "2" means chosen.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Entries chosen before this screen opened, parsed from v_desk as maps with "zhid" and
	 * "zhname". Only "zhid" is matched against PKID.
	 */
	private List<Map<String, String>> zhuohao = new ArrayList<Map<String, String>>();
	
	private GridView gv_szh;
	private ZhuoHaoGVAdapter adapter;
	private String n_powerid,v_desk;
	private TextView tv_tijiao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecttablenumber);
		findview();
		// user_id and dept_id come only from these extras, so this call must run before
		// Selectzhuohao sends them.
		IntentDate();
		Selectzhuohao();
	}
	
	private void IntentDate() {
		// getString is called on the returned bundle without a check, so the intent must carry
		// extras.
		Bundle bundle = getIntent().getExtras();
		n_powerid = bundle.getString("n_powerid");
		v_desk = bundle.getString("v_desk");
		user_id = bundle.getString("user_idfwy");
		dept_id = bundle.getString("dept_idfwy");
		role_id = bundle.getString("role_idfwy");
		// Selected tables arrive as "id@name#id@name#..."
		if(StrUtils.isNotNull(v_desk)){
			if(zhuohao!=null){
				zhuohao.clear();
			}
			// For example, "7@T1#9@T2" gives two maps with zhid 7 and 9. Pieces that
			// StrUtils.isNotNull rejects are skipped, and every other piece needs "@" followed by
			// a name, because sk[1] is read.
			String[] desk = v_desk.split("#");
			for(int i=0;i<desk.length;i++){
				if(StrUtils.isNotNull(desk[i])){
					String[] sk = desk[i].split("@");
					Map<String, String> id = new HashMap<String, String>();
					id.put("zhid", sk[0]);
					id.put("zhname", sk[1]);
					zhuohao.add(id);
				}
			}
		}
	}

	private void findview() {
		iv_stn_back = (ImageView) findViewById(R.id.iv_stn_back);
		btn_addzh = (RelativeLayout) findViewById(R.id.btn_addzh);
		gv_szh = (GridView) findViewById(R.id.gv_szh);
		tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
		
		iv_stn_back.setOnClickListener(this);
		btn_addzh.setOnClickListener(this);
		tv_tijiao.setOnClickListener(this);
		gv_szh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Toggle selection state: "1" unselected, "2" selected
				if(list.get(pos).get("type").toString().equals("1")){
					list.get(pos).put("type", "2");
				}else{
					list.get(pos).put("type", "1");
				}
				// Tells the grid the data changed so the toggled entry redraws.
				adapter.notifyDataSetChanged();
			}
			
		});
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_stn_back:
			finish();
			break;
		case R.id.btn_addzh:
			Intent zhuohao = new Intent(SelectTableNumberActivity.this,ZhuoHaoActivity.class);
			Bundle bundles = new Bundle();
			bundles.putString("Zhonglei_dept_id", dept_id);
			zhuohao.putExtras(bundles);
			startActivity(zhuohao);
			break;
		case R.id.tv_tijiao:
			String inid="";
			// Joins the PKIDs marked "2", each followed by "@". With PKIDs 7 and 9 chosen and 8
			// not, this gives "7@9@". If nothing is chosen, an empty string is sent.
			for(int i=0;i<list.size();i++){
				if(list.get(i).get("type").equals("2")){
					inid = inid+list.get(i).get("PKID")+"@";
				}
			}
			saveDeskUserRelation(inid);
			break;
		}
		
	}
	
	
	
	private synchronized void Selectzhuohao(){
		// The loading indicator is shown before the network check, so it appears on both paths.
		ProgressUtil.show(SelectTableNumberActivity.this, R.string.loading);
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("Integer",1831);
		servicesParameters_down.put("String",user_id);
		servicesParameters_down.put("String",dept_id);
		servicesParameters_down.put("String",null);
		servicesParameters_down.put("String",null);
		// Without network, NetworkPromptActivity opens and no request is made. With network, the
		// reply comes back through wsh as "getDownListInfo".
		if(GetNetWork.getDecideNetwork(SelectTableNumberActivity.this)){
			CurrencyTask ctask_reordertime = new CurrencyTask("getDownListInfo", servicesParameters_down, wsh,
					SelectTableNumberActivity.this) {
			};
			ctask_reordertime.execute();
		}else{
			Intent intent = new Intent(SelectTableNumberActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	private synchronized void saveDeskUserRelation(String inid){
		WebServicesMap servicesParameters_down = new WebServicesMap();
		// The save is keyed by the user id taken from the extras, not by n_powerid.
		servicesParameters_down.put("String",user_id);
		servicesParameters_down.put("String",inid);
		servicesParameters_down.put("String",null);
		if(GetNetWork.getDecideNetwork(SelectTableNumberActivity.this)){
			CurrencyTask ctask_reordertime = new CurrencyTask("saveDeskUserRelation", servicesParameters_down, wsh,
					SelectTableNumberActivity.this) {
			};
			ctask_reordertime.execute();
		}else{
			Intent intent = new Intent(SelectTableNumberActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Handles the replies to this screen's requests, branching on methodName. noInfos only logs,
	 * and network or data errors change nothing on screen.
	 */
	WebServicesHandler wsh = new WebServicesHandler(SelectTableNumberActivity.this) {
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("addCaiType2".equals(methodName)) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
						.get("connList");
				if (list.get(0).get("status").equals("success")) {
					Toast.makeText(getBaseContext(), "添加成功", Toast.LENGTH_LONG).show();
				}
			} else if ("getDownListInfo".equals(methodName)) {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> mlist = (List<Map<String, String>>) connMap
				.get("connList");
				if (mlist == null || mlist.equals("") || mlist.equals("null")) {
					return;
				}
				// From here on, onItemClick and onClick work on the maps in the reply.
				list = mlist;
				// Mark tables that were already selected
				int size = list.size();
				// Every entry is reset to "1" and then set to "2" if its PKID equals any zhid. For
				// example, zhids 7 and 9 against PKIDs 7, 8 and 9 give "2", "1" and "2".
				for(int i=0;i<size;i++){
					String PKID = list.get(i).get("PKID").toString();
					list.get(i).put("type", "1");
					for(int j=0;j<zhuohao.size();j++){
						String zhid = zhuohao.get(j).get("zhid").toString();
						if(PKID.equals(zhid)){
							list.get(i).put("type", "2");
							break;
						}
					}
				}
				// A new adapter is built for each reply and attached to the grid.
				adapter = new ZhuoHaoGVAdapter(list,context);
				gv_szh.setAdapter(adapter);
			} else if("saveDeskUserRelation".equals(methodName)){
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list_tj = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("===========list_tj===>>>>"+list_tj);
				if (list_tj == null || list_tj.equals("") || list_tj.equals("null")) {
					return;
				}
				// Success means the first row's text contains "true", and the screen then closes.
				// Otherwise a busy message appears and the user can submit again.
				if(list_tj.get(0).toString().contains("true")){
					finish();
				}else{
					Toast.makeText(SelectTableNumberActivity.this, "系统繁忙，稍后再试！", 1000).show();
				}
			}
		}
		@Override
		public void noInfos(Context context, String methodName) {
			System.out.println("=====noInfos=======");
		}
		@Override
		public void netWorkError(Context context, String methodName) {
		}
		@Override
		public void getDataError(Context context, String methodName) {
		}
	};
}
