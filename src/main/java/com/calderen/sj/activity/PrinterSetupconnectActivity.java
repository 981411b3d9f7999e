/*
 * Lists the printers of the user's department, fetched from the web service, and lets the user add
 * a printer, open one to choose its dish categories, edit it, or delete it. Each onResume calls
 * getSjPrintList, and its reply comes back into the shared handler wsh. wsh branches on the method
 * name to rebuild the adapter, remove a deleted row, or drive the table-form load. The row list,
 * the long-pressed position pos and delRow are fields shared by the list listeners, the long-press
 * dialog and wsh, so dialog actions work on the row pressed last. For the form, a
 * getDetailInformation reply starts getTableFormation, which reads its layout from a cached file
 * when it can, and that reply opens TableUpdate.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrinterSetupconnectActivity extends Activity implements
		OnClickListener {

	private ImageView dyj_back;
	private ListView dyj_list;
	private Button btn_add_dyj;
	private String user_id;
	private String dept_id;
	private String n_roleid;
	/**
	 * Starts empty. Each getSjPrintList reply replaces it with the server's list, and the adapter
	 * is built on that same object.
	 */
	private List<Map<String, String>> list =  new ArrayList<Map<String,String>>();
	private PrinterAdapter adapter;
	/**
	 * Field values from a getDetailInformation reply, later paired with list_table to build the
	 * update form.
	 */
	private List<Map<String, Object>> list_value;
	/**
	 * Form layout from a getTableFormation reply, merged with list_value before TableUpdate opens.
	 */
	private List<Map<String, Object>> list_table;

	private TextView tv_caidanupdate, tv_quxiao, tv_shanchuzhonglei,tv_xiugaidayinji ;
	private MyDialog dialog;
	/**
	 * Position of the last long-pressed row. The dialog actions read it.
	 */
	private int pos;
	/** Row whose delete request was sent last; the delete reply removes this row. */
	private Map<String, String> delRow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.printersetup_activity);
		// Init runs first so that dept_id is already set when onResume sends it to the service.
		Init();
		findview();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the list after the add, category or edit screens started from
		// here return.
		getSjPrintList();
	}
	
	private void findview() {
		dyj_back = (ImageView) findViewById(R.id.dyj_back);
		dyj_list = (ListView) findViewById(R.id.dyj_list);
		btn_add_dyj = (Button) findViewById(R.id.btn_add_dyj);
		btn_add_dyj.setOnClickListener(this);
		dyj_back.setOnClickListener(this);
		dyj_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {

				// A plain tap goes straight to category selection for that printer.
				IntentActivity(postion);

			}
		});
		dyj_list.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				pos = arg2;
				initDialog();

				// Returning true consumes the long press, so the tap listener does not also fire.
				return true;
			}
		});
	}

	/**
	 * The row must hold non-null N_PRINTID, v_caileiname and DEPT_ID, since each is read with
	 * toString. DEPT_ID is passed under the key dept_idfwy.
	 */
	private void IntentActivity(int postion){
		Intent szzh = new Intent(PrinterSetupconnectActivity.this,
				SelectCaiLeiActivity.class);
		
		Bundle bundles = new Bundle();
		bundles.putString("N_PRINTID", list.get(postion).get("N_PRINTID").toString());
		bundles.putString("v_caileiname", list.get(postion).get("v_caileiname").toString());
		bundles.putString("dept_idfwy", list.get(postion).get("DEPT_ID").toString());
		szzh.putExtras(bundles);
		
		
		startActivity(szzh);
	}
	
	private void Init() {
		user_id = UtilTool.getUserStr(PrinterSetupconnectActivity.this,
				"USER_ID");
		dept_id = UtilTool.getUserStr(PrinterSetupconnectActivity.this,
				"DEPT_ID");
		 n_roleid = UtilTool.getUserStr(PrinterSetupconnectActivity.this,
				"N_ROLEID");		
	}

	
	
	
	
	/**
	 * Builds a new dialog on every long press and wires its four actions. Each action dismisses
	 * the dialog first, then works on the row at pos.
	 */
	private void initDialog() {
		
		dialog = MyDialog.createDialog(PrinterSetupconnectActivity.this,
				R.layout.xiugaicanchu_dialog);
		tv_caidanupdate = (TextView) dialog.findViewById(R.id.tv_caidanupdate);
		tv_shanchuzhonglei = (TextView) dialog.findViewById(R.id.tv_shanchuzhonglei);
		tv_xiugaidayinji = (TextView) dialog
				.findViewById(R.id.tv_xiugaidayinji);
		
		
		tv_xiugaidayinji.setVisibility(View.VISIBLE);
		// The edit action opens DataDetailPage on this printer's record in APP_PRINT_INFORMATION
		// under operation 190, with action "dayinji".
		tv_xiugaidayinji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Intent intent3 = new Intent(PrinterSetupconnectActivity.this,
						DataDetailPage.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("OP_ID", "190");
				bundle3.putString("FID", list.get(pos).get("N_PRINTID").toString());
				bundle3.putString("tableName", "APP_PRINT_INFORMATION");
				bundle3.putString("layerCode", "false");
				bundle3.putString("showdetailFlag", "yes");
				bundle3.putString("myself_flag", "true");

				intent3.putExtras(bundle3);
				intent3.setAction("dayinji");
				startActivity(intent3);
			}
		});
		
		// The dialog layout's two labels are replaced with printer wording: choose categories, and
		// delete the IP address.
		tv_caidanupdate.setText("选择打印菜类");
		tv_shanchuzhonglei.setText("删除IP地址");
		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
		
		

		
		tv_caidanupdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				IntentActivity(pos);
			}
		});

		
		tv_shanchuzhonglei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// The row is saved before the request goes out because another long press can
				// change pos before the reply arrives.
				delRow = list.get(pos);
				WebServicesMap servicesParameters = new WebServicesMap();
				// Parameters are added in this order: the printer id, the operation id 190, then
				// null.
				servicesParameters.put("String", list.get(pos).get("N_PRINTID").toString());
				servicesParameters.put("String", "190");
				servicesParameters.put("String", null);

				// Without a network the progress indicator is hidden and the prompt screen opens,
				// so no delete reply will come.
				if (GetNetWork.getDecideNetwork(PrinterSetupconnectActivity.this)) {
					new CurrencyTask("getStatusByDeletePj", servicesParameters,
							wsh, PrinterSetupconnectActivity.this) {
					}.execute();
				} else {
					ProgressUtil.hide();
					Intent intent = new Intent(PrinterSetupconnectActivity.this,
							NetworkPromptActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		
		tv_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});	
		if (dialog != null) {
			dialog.show();
		}
		
	}

	
	
	@Override
	public void onClick(View v) {
		// Back closes the screen. Add opens TableAdd for a new APP_PRINT_INFORMATION record with
		// the action "printer".
		switch (v.getId()) {
		case R.id.dyj_back:
			this.finish();
			break;
		case R.id.btn_add_dyj:
			Intent intent = new Intent(PrinterSetupconnectActivity.this, TableAdd.class);
			intent.putExtra("OP_ID", "190");
			intent.putExtra("tableName", "APP_PRINT_INFORMATION");
			intent.putExtra("layerCode", "false");
			intent.setAction("printer");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Shows the progress indicator, then asks the service for the printers of dept_id. The reply
	 * arrives in wsh under the name getSjPrintList. Without a network the indicator is hidden and
	 * a prompt screen opens instead.
	 */
	private synchronized void getSjPrintList() {
		ProgressUtil.show(this, "正在加载，请稍候...");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", null);

		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getSjPrintList", servicesParameters, wsh, this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Receives every service reply started from this screen and routes it by methodName. Each task
	 * is given this handler and the activity.
	 */
	WebServicesHandler wsh = new WebServicesHandler(
			PrinterSetupconnectActivity.this) {

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			// The addCaiType2 branch only reads the reply list and changes nothing on screen.
			if ("addCaiType2".equals(methodName)) {
				List<Map<String, Object>> lt_c_new = (List<Map<String, Object>>) connMap
						.get("connList");
			} else if ("getSjPrintList".equals(methodName)) {//获取打印机信息
				list = (List<Map<String, String>>) connMap.get("connList");
				
				System.out.println("======list_====>>>"+String.valueOf(list));
				
				// When the reply list is null, the old adapter stays in place and the screen keeps
				// its previous rows.
				if (list != null
						&& !list.equals("")
						&& !list.equals("null")) {
					adapter = new PrinterAdapter(context, list);
					dyj_list.setAdapter(adapter);
				}
			} else if ("getStatusByDeletePj".equals(methodName)) {
				List<Map<String, Object>> list_delete = (List<Map<String, Object>>) connMap
						.get("connList");
				if (list_delete != null
						&& !list_delete.equals("")
						&& !list_delete.equals("null")) {
					// The delete counts as done only when the first entry's text contains "true".
					// Removing the deleted row also removes it from list, since both names refer
					// to one object.
					if (list_delete.get(0).toString().contains("true")) {
						adapter.list.remove(delRow);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(PrinterSetupconnectActivity.this, "删除失败！", 1000).show();
					}
				}
			} else if ("getDetailInformation".equals(methodName)) {// 获取表单信息
				isHide = false;
				// Kept for the getTableFormation branch, which pairs it with the form layout.
				list_value = (List<Map<String, Object>>) connMap
						.get("connList");

				String n_roleid = UtilTool.getUserStr(
						PrinterSetupconnectActivity.this, "N_ROLEID");
				WebServicesMap servicesParameters = new WebServicesMap();
				servicesParameters.put("Integer", 190);
				servicesParameters.put("String", n_roleid);
				// Starts the form-layout request for operation 190 with the user's role id. Its
				// doInBackground is replaced so that it tries a cached copy first.
				new CurrencyTask("getTableFormation", servicesParameters, wsh,
						PrinterSetupconnectActivity.this) {
					@Override
					protected Map<String, Object> doInBackground(Void... params) {

						// Without a connection, the task's default map is returned.
						if (!getNetConnectStatus()) {
							return createDefaultMap();
						} else {
							String fileName = "OPID_190";
							TableVersionUtil vUtil = new TableVersionUtil();
							String SDCardRoot = null;
							// 判断是否有sd卡
							if (SDCardUtil.checkSDCardPresent()) {
								// 获得sd卡目录
								SDCardRoot = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath();
							}
							// The cache file OPID_190 sits under the SD download folder. The
							// getTableFormation branch writes it after a reply when no file
							// exists.
							File XMLFile = new File(SDCardRoot
									+ MapApps.SD_DOWNLOAD_DATA + fileName);

							String tblStr_xml = null;
							List<Map<String, Object>> listMaps = null;
							// With no cached file, the code falls back to the service call. When
							// getInfos leaves arg1 at 100001, its map is returned unchanged.
							if (!XMLFile.exists()) {
								currencyMap = getInfos();
								if (currencyMessage.arg1 == 100001) {
									// 如果没有 json 直接返回
									return currencyMap;
								}
							} else {
								// 判断sd卡是否可读写
								if (SDCardUtil.checkSDCardPresent()
										&& SDCardUtil.checkSDCardRead()) {
									// 1.读取xml，解析json
									try {
										tblStr_xml = vUtil.readXMLFile(fileName);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Once the cached text is read, arg1 is set to 100000 and the
									// JSON is parsed into a list of maps.
									if (tblStr_xml != null) {
										currencyMessage.arg1 = 100000;
										try {
											JsonService js = new JsonService();
											// 将xml里的解析成集合
											listMaps = JsonService
													.JsontoListMaps(tblStr_xml);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// A cache that is empty or fails to parse falls back to
										// the service call, as does a file that could not be read.
										if (listMaps == null
												|| listMaps.size() == 0) {
											// 如果有json，解析失败，也进行联网请求
											currencyMap = getInfos();
											if (currencyMessage.arg1 == 100001) {
												// 如果没有 json 直接返回
												return currencyMap;
											}
										} else {
											// 将xml里的解析成功的数据封装返回执行
											currencyMap
													.put("connXML",
															tblStr_xml);
											// With connXML above, these keys give the cached
											// result the same shape as a service reply, so
											// successGetInfos handles both the same way.
											currencyMap
													.put("connList",
															listMaps);
											currencyMap
													.put("methodName",
															"getTableFormation");
										}
									} else {
										// 如果没有xml,也进行联网请求
										currencyMap = getInfos();
										if (currencyMessage.arg1 == 100001) {
											// 如果没有 json 直接返回
											return currencyMap;
										}
									}
								}
							}
						}

						return currencyMap;
					}
				}.execute();
			} else if ("getTableFormation".equals(methodName)) {// 获取表单数据
				isHide = true;
				String sstrXMl = (String) connMap
						.get("connXML");
				TableVersionUtil vUtil = new TableVersionUtil();
				String fileName = "OPID_190";
				String SDCardRoot = "";
				if (SDCardUtil.checkSDCardPresent()) {
					SDCardRoot = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
				}
				File XMLFile = new File(SDCardRoot + MapApps.SD_DOWNLOAD_DATA
						+ fileName);
				// The layout is written only when no cache file exists yet, so an existing cached
				// copy is left as it is.
				if (!XMLFile.exists()) {
					try {
						vUtil.saveTableStr(fileName, sstrXMl);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				list_table = (List<Map<String, Object>>) connMap
						.get("connList");
				// Merges the layout with the values. An empty result shows a toast and stays on
				// this screen.
				List<Map<String, Object>> data = DealData.getData_T_V(list_table,
						list_value);
				if (data.size() == 0) {
					Toast.makeText(PrinterSetupconnectActivity.this,
							"暂无数据", Toast.LENGTH_SHORT).show();

				} else {
					// 跳转activity，显示表单
					Intent intent = new Intent(
							PrinterSetupconnectActivity.this,
							TableUpdate.class);
					Bundle bundle = new Bundle();
					// Both lists travel in one parcelable list under list_map: values first, then
					// layout.
					ArrayList bundlelist = new ArrayList();
					bundlelist.add(list_value);
					bundlelist.add(list_table);
					bundle.putParcelableArrayList("list_map", bundlelist);
					// 传FID
					bundle.putString("FID", list.get(pos).get("N_PRINTID").toString());
					// 传OP_ID
					bundle.putString("OP_ID", "190");
					// 传表名
					bundle.putString("tableName", "APP_PRINT_INFORMATION");
					bundle.putString("layerCode", "false");
					intent.putExtras(bundle);
					startActivity(intent);
					// This screen finishes once the form has been started.
					PrinterSetupconnectActivity.this.finish();
				}

			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// The no-data, network-error and data-error replies only log or do nothing, so the
			// list stays as it is.
			System.out.println("=============noInfos=========");
		}

		@Override
		public void netWorkError(Context context, String methodName) {
		}

		@Override
		public void getDataError(Context context, String methodName) {
		}
	};

	/**
	 * Binds printer rows to dayinjiitem views and reuses the holder stored in each recycled view's
	 * tag.
	 */
	class PrinterAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		/**
		 * Public so that the delete reply can remove a row through the adapter.
		 */
		public List<Map<String, String>> list;

		private Context context;

		public PrinterAdapter(Context context, List<Map<String, String>> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list != null && list.size() != 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = (LinearLayout) inflater.inflate(
						R.layout.dayinjiitem, null);

				viewHolder.tv_PRINTNAME = (TextView) convertView
						.findViewById(R.id.tv_PRINTNAME);
				viewHolder.tv_ip = (TextView) convertView.findViewById(R.id.tv_ip);
				viewHolder.tv_port = (TextView) convertView
						.findViewById(R.id.tv_port);
				viewHolder.tv_caileiname = (TextView) convertView
						.findViewById(R.id.tv_caileiname);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// A missing name, IP or port shows as empty text. IP and port get their labels as
			// prefixes.
			String V_PRINTNAME = list.get(position).get("V_PRINTNAME");
			// 打印名称
			if (StrUtils.isNotNull(V_PRINTNAME)) {
				viewHolder.tv_PRINTNAME.setText(V_PRINTNAME);
			} else {
				viewHolder.tv_PRINTNAME.setText("");
			}

			String V_IP = list.get(position).get("V_IP");
			// IP
			if (StrUtils.isNotNull(V_IP)) {
				viewHolder.tv_ip.setText("IP:" + V_IP);
				
			} else {
				viewHolder.tv_ip.setText("");
			}
			// 端口
			String V_PORT = list.get(position).get("V_PORT");
			if (StrUtils.isNotNull(V_PORT)) {
				viewHolder.tv_port.setText("端口:" + V_PORT);
			} else {
				viewHolder.tv_port.setText("");
			}
			// 菜类名
			String v_caileiname = list.get(position).get("v_caileiname");

			// Worked example: "1@Hot#2@Cold" splits on "#" into two entries. The part after "@" in
			// each is kept, which gives "Hot、Cold、". The last character is then cut, giving
			// "Hot、Cold". Each entry needs an "@".
			if (StrUtils.isNotNull(v_caileiname)) {
				String clname = "";
				String[] cailei = v_caileiname.split("#");
				for (int i = 0; i < cailei.length; i++) {
					String[] cai = cailei[i].split("@");
					clname= clname + cai[1]+"、";
				}
				String Str = clname.substring(0, clname.length() - 1);
				viewHolder.tv_caileiname.setText(Str);
			} else {
				viewHolder.tv_caileiname.setText("");
			}
			return convertView;

		}

	}
	
	
	
	/**
	 * Holds the four text views of one row and is stored in that row view's tag.
	 */
	class ViewHolder {
		TextView  tv_PRINTNAME; //打印机名称
		TextView tv_ip;// ip
		 TextView  tv_port; // 端口
		  TextView tv_caileiname; //选择的菜类名称
	}
}
