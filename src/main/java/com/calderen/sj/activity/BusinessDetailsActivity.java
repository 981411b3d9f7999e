/*
 * Shows one merchant's detail page, built from two chained web calls. onCreate reads OP_ID, FID
 * and picture from the intent, shows the avatar, caches the image on a background thread, and then
 * requests "getDetailInformation_new". That call's success handler keeps the values and requests
 * "getTableFormation". When the field definitions arrive, DealData merges both lists into
 * ItemBeans, which are grouped by row number, sorted within each row by their sort value, and
 * rendered. The seqid "2" item becomes the title, and each item in rows 2 to 7 becomes its own
 * centred TextView line in business_content; the failure callbacks only print to the console.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.FileCache;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商家详情的页面
 */
public class BusinessDetailsActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout linear_business, business_content;
	private String FID, picture, shangJiaName;
	private List<ItemBean> list;
	private int OP_ID;
	private TextView shangjiamingcheng;
	/**
	 * list_value is filled by the first call and list_table by the second. The merge needs both,
	 * and the chained request order makes sure list_value is set first.
	 */
	private List<Map<String, Object>> list_table = null;
	private List<Map<String, Object>> list_value = null;
	private ImageView shangjia_touxiang;
	private String user_id = "";
	private WebServicesHandler handler = new WebServicesHandler(this) {

		public void successGetInfos(Context context,
				Map<String, Object> connMap, String Methodname) {
			if ("getDetailInformation_new".equals(Methodname)) {
				list_value = (List<Map<String, Object>>) connMap.get("connList");
				getdatatable();
			} else if ("getTableFormation".equals(Methodname)) {
				list_table = (List<Map<String, Object>>) connMap.get("connList");
				// 获取所有的属性
				list = DealData.getData_T_V_New(list_table, list_value, OP_ID);

				// A TreeMap keyed by row number, so both loops below walk the rows in ascending
				// order.
				Map<Integer, List<ItemBean>> mapitem = new TreeMap<Integer, List<ItemBean>>();
				// 没有分行的list
				List<ItemBean> list_norow = new ArrayList<ItemBean>();
				// 最大行号
				int size = 0;
				// A tblrow of null, "null", "" or "0" counts as unassigned. Any other value goes
				// through Integer.parseInt, and size keeps the highest row seen.
				for (int i = 0; i < list.size(); i++) {
					// 按行分组
					if (list.get(i).getTblrow() != null
							&& !"null".equals(list.get(i).getTblrow())
							&& !"".equals(list.get(i).getTblrow())
							&& !"0".equals(list.get(i).getTblrow())) {
						// 分行
						int row = Integer.parseInt(list.get(i).getTblrow());
						if (size < row) {
							size = row;
						}
						if (mapitem.get(row) == null) {
							List<ItemBean> list_ = new ArrayList<ItemBean>();
							list_.add(list.get(i));
							mapitem.put(row, list_);

						} else {
							List<ItemBean> list_ = mapitem.get(row);
							list_.add(list.get(i));
						}
					} else {
						list_norow.add(list.get(i));
					}
				}
				// Each unassigned item gets its own row after the highest one. With a highest row
				// of 3 and two unassigned items they land in rows 4 and 5, so only keys up to 7
				// are shown later.
				for (int i = 0; i < list_norow.size(); i++) {
					List<ItemBean> list = new ArrayList<ItemBean>();
					list.add(list_norow.get(i));
					size = size + 1;
					mapitem.put(size, list);
				}
				// sort属性的排序
				Iterator<Integer> iter_count = mapitem.keySet().iterator();
				while (iter_count.hasNext()) {
					Integer sizes = iter_count.next();
					List<ItemBean> list = mapitem.get(sizes);
					// Pairwise sort on the numeric sort value, swapping items i and j with
					// add/remove pairs. Values 3,1,2 become 1,3,2 at i=0 and then 1,2,3 at i=1.
					for (int i = 0; i < list.size() - 1; i++) {
						for (int j = i + 1; j < list.size(); j++) {
							if (Integer.parseInt(list.get(i).getSort()) > Integer
									.parseInt(list.get(j).getSort())) {
								ItemBean tempInfo = list.get(i);
								ItemBean tempInfo1 = list.get(j);
								list.add(j, tempInfo);
								list.remove(j + 1);
								list.add(i, tempInfo1);
								list.remove(i + 1);
							}
						}
					}
				}

				// 添加处理好的数据
				iter_count = mapitem.keySet().iterator();
				while (iter_count.hasNext()) {
					Integer row_line = iter_count.next();
					List<ItemBean> list = mapitem.get(row_line);
					for (int i = 0; i < list.size(); i++) {
						// 先获取商家名字
						if (list.get(i).getSeqid().equals("2")) { // 商家名称
							shangJiaName = list.get(i).getCname_value();
							shangjiamingcheng.setText(shangJiaName);
						} else {
							// Only rows 2 through 7 are drawn; items in other rows other than the
							// name are skipped.
							if (row_line > 7 || row_line <= 1) {
							} else {
								// 创建个线性布局
								LinearLayout linear = new LinearLayout(context);
								LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								linear.setLayoutParams(layparams);
								linear.setGravity(Gravity.CENTER);
								// 创建TextView
								TextView cname_value = new TextView(context);
								cname_value.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								cname_value.setPadding(0, 2, 0, 2);
								// 需要显示文字
								String isshow = list.get(i)
										.getTblisshowcolunmname();
								String str = "";
								// "0" shows the value alone and "1" shows "cname:value". Any other
								// flag leaves the text empty, but the view is still added.
								if ("0".equals(isshow)) {
									str = list.get(i).getCname_value();
								} else if ("1".equals(isshow)) {
									str = list.get(i).getCname() + ":"
											+ list.get(i).getCname_value();
								}
								cname_value.setTextSize(13);
								cname_value.setText(str);
								linear.addView(cname_value);
								business_content.addView(linear);
							}
						}
					}
				}
			}
		}

		@Override
		public void noInfos(Context context, String MethodName) {
			// All three failure callbacks only log, so the page keeps whatever it already shows.
			System.out.println("ccc===noInfos");
		}

		@Override
		public void netWorkError(Context context, String Methodname) {
			System.out.println("ccc===netWorkError");
		}

		@Override
		public void getDataError(Context context, String Methodname) {
			System.out.println("ccc===getDataError");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessdetails);
		user_id = UtilTool.getUserStr(this,"USER_ID");
		findview();
		IntentBean();
		getdata();
	}

	private void findview() {
		findViewById(R.id.businessdetail_back).setOnClickListener(this);
		shangjiamingcheng = (TextView) findViewById(R.id.shangjiamingcheng);
		business_content = (LinearLayout) findViewById(R.id.business_content);
		linear_business = (LinearLayout) findViewById(R.id.linear_business);
		shangjia_touxiang = (ImageView) findViewById(R.id.shangjia_touxiang);
	}

	/**
	 * 接收传入的选取
	 */
	private void IntentBean() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Integer.parseInt throws NumberFormatException if the "OP_ID" extra is missing or not
		// numeric.
		OP_ID = Integer.parseInt(bundle.getString("OP_ID"));
		FID = bundle.getString("FID");
		picture = bundle.getString("picture");
		// The avatar is shown first. A non-empty picture is also downloaded on a new thread and
		// saved through FileCache, and an IOException there is only printed.
		ImgUtil.imgHead(picture, shangjia_touxiang);
		// A non-empty picture is also downloaded and saved to FileCache, off the main thread.
		// IOException is only logged.
		if (StrUtils.isNotNull(picture)) {//保存图片到内存卡中
			new Thread() {
				public void run() {
					FileCache f = new FileCache();
					try {
						Bitmap bm = FileCache.getBitmapNet(picture);
						if (bm != null) {
							f.savaBmpData(picture, bm);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 获取数据
	 */
	private synchronized void getdata() {
		// Values are put in this sequence: FID, OP_ID, a fixed string and 150. The method is
		// synchronized on the activity, like getdatatable.
		WebServicesMap web = new WebServicesMap();
		web.put("String", FID);
		web.put("Integer", OP_ID);
		web.put("String", "JHXT_GISGLY");
		web.put("Integer", 150);
		setData(web, "getDetailInformation_new");
	}

	/**
	 * 获取所有的字段
	 */
	private synchronized void getdatatable() {
		WebServicesMap web = new WebServicesMap();
		web.put("Integer", OP_ID);
		web.put("String", "JHXT_GISGLY");
		setData(web, "getTableFormation");
	}

	private void setData(final WebServicesMap web, String MethodThree) {
		// Without a network the progress indicator is hidden, the prompt screen opens and this
		// activity finishes, so no partial page is left behind.
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask task = new CurrencyTask(MethodThree, web, handler,
					this) {
			};
			task.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.businessdetail_back:
			finish();
			break;
		default:
			break;
		}
	}

}
