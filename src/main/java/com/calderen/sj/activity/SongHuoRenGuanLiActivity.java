/*
 * Shows a list of user records fetched through the getSender_list web call and lets the user add,
 * open, edit or delete them. onResume calls loadData, and every web call reports back to the
 * shared handler wsh, which branches on the method name and updates list and the adapter on
 * success. Editing is a two-step chain: a long press stores the row index in pos, update requests
 * getDetailInformation, and its success starts getTableFormation, whose success merges the field
 * layout with the saved row values and opens TableUpdate. Delete also reads pos, so both dialog
 * actions act on the last long-pressed row.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.SHRListAdapter;
import com.gs.json.JsonService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.calderen.sj.R;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SongHuoRenGuanLiActivity extends Activity{
	
	private LinearLayout back;
	private ListView shr_list;
	private TextView nodatda_warn;
	private SHRListAdapter adapter;
	private Button top_right;
	private Button update,delete,tuijieshangpin;
	private TextView tv_songhuoren;
	/**
	 * Field layout rows from the getTableFormation result, merged with list_value before
	 * TableUpdate is opened.
	 */
	private List<Map<String, Object>> list_table = new ArrayList<Map<String,Object>>();
	/**
	 * Values of the row being edited, saved by the getDetailInformation result and read later by
	 * the getTableFormation result, so the first call has to finish before the second result is
	 * handled.
	 */
	private List<Map<String, Object>> list_value = new ArrayList<Map<String,Object>>();
	public static int pos; // 长按事件所对应项
	public static int pos_short;
	/**
	 * Rows shown by the adapter; each getSender_list result replaces this list, and a confirmed
	 * delete shrinks it by one.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	
	/*** 菜单操作dialog **/
	private MyDialog dialog;
	private boolean long_short_bool = false;
	/**
	 * Read once in initView. A short tap opens SelectTableNumberActivity only when it equals "2",
	 * and it is handed to the adapter on each refresh.
	 */
	private String n_mainid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.songhuoren_guanli_activity);
		// Role and department ids are read once here; loadData sends deptId and update sends
		// n_roleid.
		n_roleid = UtilTool.getUserStr(SongHuoRenGuanLiActivity.this, "N_ROLEID");
		deptId=UtilTool.getUserStr(SongHuoRenGuanLiActivity.this,"DEPT_ID");
		initView();
	}
	private TextView title;
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here fetches the list again every time the activity returns to the foreground,
		// so rows added or edited on the add and edit screens appear without a manual refresh.
		loadData();
	}
	private ImageView songhuoren_back;
	private void initView() {
		title = (TextView) findViewById(R.id.center_title);
		back = (LinearLayout) findViewById(R.id.top_back_left);
		top_right = (Button) findViewById(R.id.btn_add_songhuoren);
		tv_songhuoren = (TextView) findViewById(R.id.tv_songhuoren);
		n_mainid = UtilTool.getString(SongHuoRenGuanLiActivity.this, "n_mainid");
		
		top_right.setVisibility(View.VISIBLE);
		top_right.setBackgroundDrawable(null);
		nodatda_warn = (TextView) findViewById(R.id.nodata_warn);
		shr_list = (ListView) findViewById(R.id.shr_list);

		// Later refreshes go through notifyData with the current list, because a getSender_list
		// result assigns a new list object rather than filling the old one.
		adapter = new SHRListAdapter(SongHuoRenGuanLiActivity.this, list, handler, n_mainid);
		shr_list.setAdapter(adapter);
		
		// One dialog instance is reused for every long press; the third button is hidden, leaving
		// only edit and delete.
		dialog = MyDialog.createDialog(SongHuoRenGuanLiActivity.this, R.layout.caidanliebiao_caozuo);
		update = (Button) dialog.findViewById(R.id.xiugaimingcheng);
		delete = (Button) dialog.findViewById(R.id.shanchucitiao);
		tuijieshangpin = (Button) dialog.findViewById(R.id.tuijieshangpin);
		
		tuijieshangpin.setVisibility(View.GONE);
		
		songhuoren_back = (ImageView) findViewById(R.id.songhuoren_back);
		songhuoren_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		setClick();
	}

	private void setClick() {
		back.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View arg0) {
				SongHuoRenGuanLiActivity.this.finish();
			}
		});
				
		top_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SongHuoRenGuanLiActivity.this,TableAdd.class);
				intent.putExtra("OP_ID", "90");
				intent.putExtra("tableName", "USER_USERS");
				intent.putExtra("layerCode", "false");
				intent.setAction("yhq");
				startActivity(intent);
			}
		});

		shr_list.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// The index is kept in a static field because the dialog buttons and the delete
				// result read it later, not at the time of the press.
				pos = position;
				dialog.show();
				return true;
			}
		});
		shr_list.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				// Taps do nothing unless n_mainid is set and equals "2". In that case the row's
				// n_powerid, v_desk, user_id, dept_id and role_id are passed on, each through
				// toString, so all five keys must be present in the row.
				if(StrUtils.isNotNull(n_mainid)){
					if(n_mainid.equals("2")){
						
						Intent selectIntent = new Intent(SongHuoRenGuanLiActivity.this,SelectTableNumberActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("n_powerid", list.get(postion).get("n_powerid").toString());
						bundle.putString("v_desk", list.get(postion).get("v_desk").toString());
						bundle.putString("user_idfwy", list.get(postion).get("user_id").toString());
						bundle.putString("dept_idfwy", list.get(postion).get("dept_id").toString());
						bundle.putString("role_idfwy", list.get(postion).get("role_id").toString());
						selectIntent.putExtras(bundle);
						startActivity(selectIntent);
						
					}
				}
			}
		});

		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				update(pos);

			}
		});

		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// The dialog is closed first, then the row's user_id is sent for deletion; the row
				// itself is removed only when the server result confirms it.
				delYHQ(list.get(pos).get("user_id").toString());
			}

		});
	}

	/** 修改记录 **/
	private void update(int position) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		ProgressUtil.show(SongHuoRenGuanLiActivity.this, R.string.loading);

		// Entries are put with a type tag as key, in sequence: the row's user_id, operation 90,
		// the role id and 150.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", list.get(position).get("user_id").toString());
		servicesParameters.put("Integer", 90);
		servicesParameters.put("String", n_roleid);
		servicesParameters.put("Integer", 150);
		// 判断网络状态
		if (GetNetWork.getDecideNetwork(SongHuoRenGuanLiActivity.this)) {

			new CurrencyTask("getDetailInformation", servicesParameters, wsh, SongHuoRenGuanLiActivity.this) {

			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(SongHuoRenGuanLiActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	/** 刷新数据 **/
	private synchronized void loadData() {

		ProgressUtil.show(SongHuoRenGuanLiActivity.this, R.string.loading);
		WebServicesMap param = new WebServicesMap();

		param.put("String", "55");//操作ID
		param.put("String", deptId);//部门Id
		param.put("String", "10");//角色部门标志
		if (GetNetWork.getDecideNetwork(SongHuoRenGuanLiActivity.this)) {
			new CurrencyTask("getSender_list", param, wsh, SongHuoRenGuanLiActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(SongHuoRenGuanLiActivity.this,NetworkPromptActivity.class);
			startActivity(intent);
		}
		
	}

	WebServicesHandler wsh = new WebServicesHandler(SongHuoRenGuanLiActivity.this) {

		@Override
		public void successGetInfos(Context context,Map<String, Object> connMap, String methodName) {
			if("deleteSender".equals(methodName)){
				del_list.clear();
				del_list = (List<Map<String, Object>>) connMap.get("connList");
				// Success is signalled by the string "true" in n_shrzt_flag of the first returned
				// row. Any other value shows the failure toast and leaves the list unchanged.
				if("true".equals(del_list.get(0).get("n_shrzt_flag"))){
					Toast.makeText(SongHuoRenGuanLiActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
					
					list.remove(pos);
					// The local removal is followed by notifyData, so the view drops the row
					// without fetching the list again.
					adapter.notifyData(list,handler, n_mainid);
					
				}else{
					Toast.makeText(SongHuoRenGuanLiActivity.this,"删除失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}else if("getSender_list".equals(methodName)){
				list.clear();
				list = (List<Map<String, Object>>) connMap.get("connList");
				
				System.out.println("==========list+=SongHuorenm=>>>>"+String.valueOf(list));
				
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if(list!=null){
					int size = list.size();
					for(int i=0;i<size;i++){
						// Every row starts with type "1", the state that handler message 55
						// toggles to "2" and back.
						list.get(i).put("type", "1");
					}
					
					shr_list.setVisibility(View.VISIBLE);
					nodatda_warn.setVisibility(View.GONE);
					
					adapter.notifyData(list,handler, n_mainid);
				}
				
			}else if ("getDetailInformation".equals(methodName)) {
				isHide = false;

				list_value = (List<Map<String, Object>>) connMap.get("connList");

				String n_roleid = UtilTool.getUserStr(SongHuoRenGuanLiActivity.this, "N_ROLEID");
				WebServicesMap servicesParameters = new WebServicesMap();
				// Only operation 90 and the role id are sent for the layout, so the same layout is
				// requested whichever row is being edited.
				servicesParameters.put("Integer", 90);
				servicesParameters.put("String", n_roleid);

				new CurrencyTask("getTableFormation", servicesParameters, wsh,
						SongHuoRenGuanLiActivity.this) {
					@Override
					protected Map<String, Object> doInBackground(Void... params) {
						Map<String, Object> map;
						// Before asking the server, the task looks for a cached layout named
						// OPID_90 under the download directory. Without a connection it returns
						// createDefaultMap. If the file is missing, can't be read or parses to no
						// rows, it falls back to getInfos and returns at once when arg1 is 100001.
						// When the cache parses to, say, three rows, the map carries the raw text,
						// those three rows and methodName getTableFormation, with arg1 set to
						// 100000, so the result has the same shape as a server reply.
						if (!getNetConnectStatus()) {
							map = createDefaultMap();
						} else {
							String fileName = "OPID_" + 90;
							TableVersionUtil vUtil = new TableVersionUtil();
							String SDCardRoot = null;
							if (SDCardUtil.checkSDCardPresent()) {
								SDCardRoot = Environment.getExternalStorageDirectory()
										.getAbsolutePath();
							}
							
							File XMLFile = new File(
									SDCardRoot + MapApps.SD_DOWNLOAD_DATA + fileName);
							String tblStr_xml = null;
							List<Map<String, Object>> listMaps = null;
							if (!XMLFile.exists()) {
								currencyMap = getInfos();
								if (currencyMessage.arg1 == 100001) {
									return currencyMap;
								}
							} else if (SDCardUtil.checkSDCardPresent()
									&& SDCardUtil.checkSDCardRead()) {
								try {
									tblStr_xml = vUtil.readXMLFile(fileName);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(tblStr_xml != null) {
									currencyMessage.arg1 = 100000; // 设置成功标志  
									
									//在返回之前把tblStr_XML转换成list集合，判断list是否为空，为空去网络获取
									try {
										new JsonService();
										listMaps = JsonService.JsontoListMaps(tblStr_xml);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (listMaps == null || listMaps.size() == 0) {//当listMaps为空时去网络获取数据
										currencyMap = getInfos();
										if (currencyMessage.arg1 == 100001) {
											return currencyMap;
										}
									} else {
										currencyMap.put("connXML", tblStr_xml);
										currencyMap.put("connList", listMaps);
										currencyMap.put("methodName", "getTableFormation");
									}
								} else {
									currencyMap = getInfos();
									if (currencyMessage.arg1 == 100001) {
										return currencyMap;
									}
								}
							}
							map = currencyMap;
						}
						return map;

					}}.execute();

			} else if ("getTableFormation".equals(methodName)) {
				isHide = true;

				String sstrXMl = (String) connMap.get("connXML");// 字符串形式的xml

				String fileName = "OPID_" + 90;
				TableVersionUtil vUtil = new TableVersionUtil();
				String SDCardRoot = "";
				if (SDCardUtil.checkSDCardPresent()) {
					SDCardRoot = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
				}
				File XMLFile = new File(SDCardRoot + MapApps.SD_DOWNLOAD_DATA
						+ fileName);
				// The layout is written to the cache only when no file exists yet. The first fetch
				// therefore creates OPID_90, and later edits read it in doInBackground instead of
				// calling getInfos.
				if (!XMLFile.exists()) {
					try {
						vUtil.saveTableStr(fileName, sstrXMl);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}


				list_table = (List<Map<String, Object>>) connMap.get("connList");

				// DealData.getData_T_V combines the layout rows with the row values. An empty
				// result only shows the no-data toast, and no screen is opened.
				List<Map<String, Object>> list_items = DealData.getData_T_V(list_table,list_value);
				if (list_items.size() == 0) {
				
					Toast.makeText(SongHuoRenGuanLiActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();

				} 
				else {
					Intent tableIntent = new Intent(SongHuoRenGuanLiActivity.this, TableUpdate.class);
					Bundle bundle = new Bundle();
					// Both lists travel inside one list under the key list_map, values first and
					// layout second.
					ArrayList bundlelist = new ArrayList();
					bundlelist.add(list_value);
					bundlelist.add(list_table);
					bundle.putParcelableArrayList("list_map", bundlelist);
					
					// While long_short_bool is false, the record id comes from the long-pressed
					// row at pos. Otherwise it comes from pos_short, and the flag is reset to
					// false.
					if(!long_short_bool){
						bundle.putString("FID", list.get(pos).get(
						"user_id").toString());
					}else{
						bundle.putString("FID", list.get(pos_short).get(
						"user_id").toString());
						long_short_bool = false;
					}
					bundle.putString("OP_ID", "90");// 操作权限
					bundle.putString("picture", "");// 检测是否存在图片
					bundle.putString("tableName", "USER_USERS");
					bundle.putString("layerCode", "false");
					tableIntent.putExtras(bundle);
					tableIntent.setAction("yhq");
					startActivity(tableIntent);
				}
			}

			
		}

	
		@Override
		public void noInfos(Context context, String methodName) {
			isHide = true;
			// An empty getSender_list result hides the list and shows the no-data warning; for
			// other methods with no data only isHide changes.
			if("getSender_list".equals(methodName)){
				shr_list.setVisibility(View.GONE);
				nodatda_warn.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void netWorkError(Context context, String methodName) {
			isHide = true;
		}
		
		@Override
		public void getDataError(Context context, String methodName) {
			isHide = true;
			// A data error also closes the menu dialog if it is still open.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};
	
	/**
	 * Sends the record id, operation 90 and an empty third value to deleteSender. The result
	 * arrives in wsh, which removes the row at pos only when the server confirms.
	 */
	private synchronized void delYHQ(String ID) {
		ProgressUtil.show(SongHuoRenGuanLiActivity.this, "正在删除，请稍候...");
		
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", ID);
		servicesParameters.put("String", "90");//操作ID
		servicesParameters.put("String", "");
		
		if (GetNetWork.getDecideNetwork(SongHuoRenGuanLiActivity.this)) {
			new CurrencyTask("deleteSender", servicesParameters, wsh,SongHuoRenGuanLiActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(SongHuoRenGuanLiActivity.this,NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	private List<Map<String, Object>> del_list = new ArrayList<Map<String,Object>>();
	private String n_roleid = "";
	private String deptId;
	
	/**
	 * Messages with what 55 carry a row index in arg1 and flip that row's type between "1" and
	 * "2". Every message, whatever its what, ends with notifyDataSetChanged, so the rows redraw.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			
			case 55:

				// This local pos shadows the static long-press index, so toggling a row never
				// changes which row the dialog acts on.
				int pos = msg.arg1;
				if (list.get(pos).get("type")
						.toString().equals("1")) {
					list.get(pos).put("type", "2");
				} else {
					list.get(pos).put("type", "1");
				}
				break;
			}
			adapter.notifyDataSetChanged();
		};
	};
	
	/*** 密码加密 **/
	public static String JiaoMiPWD(String sourceStr) {
		// Returns the MD5 digest of the string's bytes, encoded in the platform default charset,
		// as 32 lowercase hex characters, two per digest byte. It returns null if MD5 is
		// unavailable, and a null argument throws NullPointerException.
		String resultStr = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte tmp[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// The byte is widened to an int with sign extension, so the mask keeps only the
				// high nibble. For byte 0xA3 (-93), >>> 4 gives 0x0FFFFFFA and & 0xf gives 10, so
				// 'a' is written; the low nibble then adds '3', giving "a3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultStr = new String(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultStr;
	}
	
}
