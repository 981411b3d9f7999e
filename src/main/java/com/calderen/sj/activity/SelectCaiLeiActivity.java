/*
 * Lets the user choose entries from a grid for the N_PRINTID passed in, and saves that choice on
 * the server. onCreate first reads the user id from stored user data. It then reads the extras
 * (N_PRINTID, the department id and the entries already chosen) and requests the list of entries.
 * The reply reaches wsh, which marks the entries already chosen and fills the grid. Each tap flips
 * an entry's "type" between "1" and "2". Submit sends the PKIDs marked "2" with N_PRINTID and
 * closes the screen when the server answers true.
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
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCaiLeiActivity extends Activity implements View.OnClickListener{
	private String user_id,dept_id,role_id;
	private ImageView iv_stn_back;
	private RelativeLayout btn_addzh;
	/**
	 * Entries from the getDownListInfo reply. Each map carries a PKID plus a "type" that this
	 * activity adds: "1" means not chosen and "2" means chosen.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Entries chosen before this screen opened, parsed from the v_caileiname extra. Each map holds
	 * "zhid" and "zhname", and only "zhid" is matched against PKID.
	 */
	private List<Map<String, String>> zhuohao = new ArrayList<Map<String, String>>();
	
	private GridView gv_szh;
	private ZhuoHaoGVAdapter adapter;
	private String N_PRINTID,v_caileiname;
	private TextView tv_tijiao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcailei);
		// Keep this order: user_id, dept_id and zhuohao must be set before SelectZhongLei sends
		// them and before its reply is matched against zhuohao.
		Init();
		findview();
		IntentDate();
		SelectZhongLei();
	}
	
	private void IntentDate() {
		// The intent must carry extras, because getString is called on the returned bundle without
		// a check.
		Bundle bundle = getIntent().getExtras();
		N_PRINTID = bundle.getString("N_PRINTID");
		v_caileiname = bundle.getString("v_caileiname");
		dept_id = bundle.getString("dept_idfwy");
		// Selected entries arrive as "id@name#id@name#..."
		if(StrUtils.isNotNull(v_caileiname)){
			if(zhuohao!=null){
				zhuohao.clear();
			}
			// For example, "3@A#5@B#" splits into "3@A" and "5@B", since String.split drops the
			// trailing empty piece. That yields maps with zhid 3 and 5. Each kept piece must
			// contain "@" followed by a name, because sk[1] is read.
			String[] desk = v_caileiname.split("#");
			for(int i=0;i<desk.length;i++){
				// Pieces that StrUtils.isNotNull rejects, such as one left by a leading "#", are
				// skipped.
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

	private void Init() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		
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
				// Asks the grid to redraw so the new state shows.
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
			Intent zhuohao = new Intent(SelectCaiLeiActivity.this,CaiDanTianJiaZhongLei.class);
			Bundle bundles = new Bundle();
			bundles.putString("Zhonglei_dept_id", dept_id);
			zhuohao.putExtras(bundles);
			startActivity(zhuohao);
			break;
		case R.id.tv_tijiao:
			String inid="";
			// Joins the PKIDs of entries marked "2", each followed by "@". With PKIDs 3, 4 and 5
			// marked "2", "1" and "2", this gives "3@5@". If nothing is chosen, an empty string is
			// sent.
			for(int i=0;i<list.size();i++){
				if(list.get(i).get("type").equals("2")){
					inid = inid+list.get(i).get("PKID")+"@";
				}
			}
			savePrintCaiTypeRelation(inid);
			break;
		}
		
	}
	
	
	
	private synchronized void SelectZhongLei(){
		WebServicesMap servicesParameters_down = new WebServicesMap();
		servicesParameters_down.put("Integer",115);
		servicesParameters_down.put("String",user_id);
		servicesParameters_down.put("String",dept_id);
		servicesParameters_down.put("String",null);
		servicesParameters_down.put("String",null);
		// With no network, no request is made and NetworkPromptActivity opens instead. Otherwise
		// the reply returns through wsh under the method name "getDownListInfo".
		if(GetNetWork.getDecideNetwork(SelectCaiLeiActivity.this)){
			CurrencyTask ctask_reordertime = new CurrencyTask("getDownListInfo", servicesParameters_down, wsh,
					SelectCaiLeiActivity.this) {
			};
			ctask_reordertime.execute();
		}else{
			Intent intent = new Intent(SelectCaiLeiActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	private synchronized void savePrintCaiTypeRelation(String inid){
		WebServicesMap servicesParameters_down = new WebServicesMap();
		// Sends N_PRINTID with the "@"-joined PKID string built in onClick.
		servicesParameters_down.put("String",N_PRINTID);
		servicesParameters_down.put("String",inid);
		servicesParameters_down.put("String",null);
		if(GetNetWork.getDecideNetwork(SelectCaiLeiActivity.this)){
			CurrencyTask ctask_reordertime = new CurrencyTask("savePrintCaiTypeRelation", servicesParameters_down, wsh,
					SelectCaiLeiActivity.this) {
			};
			ctask_reordertime.execute();
		}else{
			Intent intent = new Intent(SelectCaiLeiActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Handles the replies to every request started here, branching on methodName. noInfos only
	 * logs, and network or data errors leave the screen unchanged.
	 */
	WebServicesHandler wsh = new WebServicesHandler(SelectCaiLeiActivity.this) {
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
				System.out.println("===========list+++++>>>"+mlist);
				if (mlist == null || mlist.equals("") || mlist.equals("null")) {
					return;
				}
				// The field now refers to the reply's list, so onItemClick and onClick read and
				// change these maps.
				list = mlist;
				// Mark entries that were already selected
				int size = list.size();
				// Every entry starts as "1" and becomes "2" once its PKID equals some zhid. With
				// zhids 3 and 5 and PKIDs 3, 4 and 5, the types become "2", "1" and "2". The match
				// is exact string equality.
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
				// Each reply builds a new adapter over the updated list.
				adapter = new ZhuoHaoGVAdapter(list,context);
				gv_szh.setAdapter(adapter);
			} else if("savePrintCaiTypeRelation".equals(methodName)){
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list_tj = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("===========list_tj===>>>>"+list_tj);
				if (list_tj == null || list_tj.equals("") || list_tj.equals("null")) {
					return;
				}
				// The save counts as successful when the text of the first row contains "true",
				// and the screen then closes. Otherwise a busy message appears and the user can
				// submit again.
				if(list_tj.get(0).toString().contains("true")){
					finish();
				}else{
					Toast.makeText(SelectCaiLeiActivity.this, "系统繁忙，稍后再试！", 1000).show();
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
