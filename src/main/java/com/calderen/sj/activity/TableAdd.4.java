package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.gs.adapter.ImgAdapter;
import com.gs.adapter.TextAdapter3;
import com.gs.json.JsonService;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.GetNetWork;
import com.gs.util.MenuManager;
import com.gs.util.MyTable_Register;
import com.gs.util.Rotate_utils;
import com.gs.util.T;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 该类表格编辑界面
 *
 */
public class TableAdd extends Activity implements OnItemSelectedListener, OnClickListener, OnTouchListener {

	private Intent intent;
	private int OP_ID = 0;

	public static List<Map<String, Object>> list_downlist = null;
	private List<Map<String, Object>> listItems_downlist = null;
	private List<Map<String, Object>> list_table;

	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private Spinner spinner4;
	private int hour1 = 0;
	private int minute1 = 0;
	private int hour2 = 24;
	private int minute2 = 0;
	private int hour3;
	private int minute3;
	private int hour4;
	private int minute4;
	private List<ItemBean> listItemBeans;

	private Spinner spinner_downlist;
	private TextAdapter3 textAdapter_downlist3;
	private int index = -1;
	private Gallery gallery = null;
	private ImgAdapter imgAdapter = null;
	private Bitmap fitBitMap = null;

	private LinearLayout linear_xiangji;
	private LinearLayout linear_xiangce;
	private LinearLayout linear_xiugai;
	private LinearLayout linear_quxiao;
	private PopupWindow pop;
	private TableLayout tableLayout;
	private int listfieldnetWork = 0;
	private String y1 = "";
	private String y2 = "";
	
	private boolean onTouchFlag = false;
	
	String val2 = null;
	String field = "";

	private String currentClickPicName = "图片";
	private LinearLayout currentShowPicGallery = null;
	
	//用户的id
	private String user_id = "";
	private String dept_id = "";
	private Boolean ISShangHuLeiXing = false;
	

	/**
	 * 
	 * 初始化拍照对话框控件；
	 */
	private void initPop() {
		View view = getLayoutInflater().inflate(R.layout.popwindowphoto, null);
		pop = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		// The leading zeros make this an octal literal that is still 0, a fully transparent color.
		// A background drawable is what lets the popup close on an outside touch.
		pop.setBackgroundDrawable(new ColorDrawable(0000000000));
		pop.setAnimationStyle(R.style.AnimBottom);
		pop.setFocusable(true);
		linear_xiangji = (LinearLayout) view.findViewById(R.id.linear_xiangji);
		linear_xiangce = (LinearLayout) view.findViewById(R.id.linear_xiangce);
		linear_xiugai = (LinearLayout) view.findViewById(R.id.linear_xiugai);
		linear_quxiao = (LinearLayout) view.findViewById(R.id.linear_quxiao);
		// 8 is the value of View.GONE.
		linear_xiugai.setVisibility(8);
		linear_xiangji.setOnClickListener(this);
		linear_xiangce.setOnClickListener(this);
		linear_xiugai.setOnClickListener(this);
		linear_quxiao.setOnClickListener(this);

	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case 666:
			// 下拉框：按下记录点击，拖动则取消
			if (event .getAction() == MotionEvent.ACTION_DOWN){
				onTouchFlag = true;
			}
			// Focus leaves the field being edited before the dropdown takes over.
			if (MyTable_Register.getCurrentEt() != null)
				MyTable_Register.getCurrentEt().clearFocus();
			if (event .getAction() == MotionEvent.ACTION_MOVE){
				onTouchFlag = false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner_downlist = (Spinner) view;
				// The row index is read from the tag of the spinner's grandparent, so the spinner
				// must stay exactly two levels below the view tagged with tag_first.
				index = (Integer) ((View) view.getParent().getParent()).getTag(R.id.tag_first);
				ItemBean itemBean = listItemBeans.get(index);
				String listfield = itemBean.getListfield();
				String field = itemBean.getFIELD_ID() + "";
				String listrelation = itemBean.getListrelation();
				String listrelationfield = null;
				String seqid = itemBean.getSeqid();
				String val2 = null;
				
				if (listfield.equals("1368")){
					ISShangHuLeiXing = true;
				}

				// 上级字段必须先有选择值
				if (itemBean.getListrelationfield() != null) {
					listrelationfield = itemBean.getListrelationfield();

					for (int i = 0; i < listItemBeans.size(); i++) {
						ItemBean item = listItemBeans.get(i);
						if (listrelationfield != null
								&& listrelationfield.equals(item.getFIELD_ID() + "")) {
							// Row i of tableLayout must match listItemBeans.get(i). The value
							// widget sits at child 0 of the row's second child, and its tag
							// carries the selected entry's PKID.
							TableRow tab = (TableRow) tableLayout.getChildAt(i);
							LinearLayout linear_valu = (LinearLayout) tab.getChildAt(1);
							Map<String, Object> map = (Map<String, Object>) linear_valu.getChildAt(0).getTag();
							val2 = map.get("PKID").toString().trim();
							String name = item.getCname();
							if ("".equals(name.trim())) {
								name = "请先选择其他数据";
							} else {
								name = "请先选择<" + name + ">";
							}
							if ("".equals(val2) || val2 == null) {
								Toast.makeText(TableAdd.this, name, 2).show();
								return true;
							}
						}
					}

				}

				// 依次重置所有下级下拉框
				String val = field;
				// One forward pass resets a chain of dependent spinners. After a child is reset,
				// its own FIELD_ID becomes the parent to look for. With fields 10 → 11 → 12 listed
				// in that order, both 11 and 12 go back to position 0. If 12 were listed before
				// 11, it would be missed.
				for (int i = 0; i < listItemBeans.size(); i++) {
					ItemBean item = listItemBeans.get(i);
					if (val.equals(item.getListrelationfield())) {
						TableRow tab = (TableRow) tableLayout.getChildAt(i);
						LinearLayout linear_valu = (LinearLayout) tab.getChildAt(1);
						Spinner spinner = (Spinner) (linear_valu.getChildAt(0));
						spinner.setSelection(0);
						val = item.getFIELD_ID() + "";
					}
				}

				int count = spinner_downlist.getAdapter().getCount();
				listItems_downlist = (List<Map<String, Object>>) view.getTag(R.id.tag_ssDownFirst);
				// The list stored under tag_ssDownFirst must hold at least one entry, because
				// get(0) fails on an empty list.
				String name = listItems_downlist.get(0).get("FKVALUE").toString().trim();
				//如果第一级不是请选择的下拉，那么它就认为已经是下级的哪些下拉
				if (!"请选择".equals(name)) {
					
					listItems_downlist = null;
					listItems_downlist = new ArrayList<Map<String, Object>>();
					listItems_downlist.addAll(T.getChoice());
				}
				textAdapter_downlist3 = null;
				textAdapter_downlist3 = new TextAdapter3(TableAdd.this, listItems_downlist);
				textAdapter_downlist3.notifyDataSetChanged();
				spinner_downlist.setAdapter(textAdapter_downlist3);

				SharedPreferences preferences = null;
				if (list_table != null) {
					
					// listItemBeans is rebuilt on every touch, so index stays meaningful only
					// while list_table keeps the same row order.
					listItemBeans = DealData.getData(list_table, OP_ID);
					preferences = getSharedPreferences(MapApps.IP_Info, Context.MODE_PRIVATE);
					String deptId = preferences.getString("DEPT_ID", "null");
					try {
						list_downlist = null;
						JsonService jService = new JsonService();
						// Any failure here, including a non-numeric listfield, leaves
						// list_downlist null instead of ending the touch handling.
						list_downlist = jService.JsontoListMaps(MenuManager.getMeNU(TableAdd.this,
								Integer.parseInt(listfield), dept_id, listrelationfield, val2));
					} catch (Exception e) {
						list_downlist = null;
						e.printStackTrace();
					}
					WebServicesMap properties_down = new WebServicesMap();
					properties_down.put("Integer", Integer.parseInt(field));
					properties_down.put("String", user_id);
					properties_down.put("String", dept_id);
					properties_down.put("String", listrelationfield);
					properties_down.put("String", val2);
					// These are kept in fields because CurrencyTask runs asynchronously, so the
					// values stay available after this method has returned.
					listfieldnetWork = Integer.parseInt(listfield);
					y1 = listrelationfield;
					y2 = val2;
					if (GetNetWork.getDecideNetwork(TableAdd.this)) {
						new CurrencyTask("getDownListInfo", properties_down, handler_tbl, TableAdd.this) {
						}.execute();
					} else {
						Intent i = new Intent(TableAdd.this, NetworkPromptActivity.class);
						startActivity(i);
					}
				} else {
					Toast.makeText(TableAdd.this, "暂无数据", 2).show();
				}

				// 有上级字段时再加载一次
				if(listrelationfield != null && !"".equals(listrelationfield)) {
					listItems_downlist = (List<Map<String, Object>>) view.getTag(R.id.tag_ssDownFirst);
					name = listItems_downlist.get(0).get("FKVALUE").toString().trim();
					//如果第一级不是请选择的下拉，那么它就认为已经是下级的哪些下拉
					if (!"请选择".equals(name)) {
						
						listItems_downlist = null;
						listItems_downlist = new ArrayList<Map<String, Object>>();
						listItems_downlist.addAll(T.getChoice());
					}
					textAdapter_downlist3 = null;
					textAdapter_downlist3 = new TextAdapter3(TableAdd.this, listItems_downlist);
					textAdapter_downlist3.notifyDataSetChanged();
					spinner_downlist.setAdapter(textAdapter_downlist3);

					if (list_table != null) {
						
						listItemBeans = DealData.getData(list_table, OP_ID);
						preferences = getSharedPreferences(MapApps.IP_Info, Context.MODE_PRIVATE);
						String deptId = preferences.getString("DEPT_ID", "null");
						try {
							list_downlist = null;
							JsonService jService = new JsonService();
							list_downlist = jService.JsontoListMaps(MenuManager.getMeNU(TableAdd.this,
									Integer.parseInt(listfield), dept_id, listrelationfield, val2));
						} catch (Exception e) {
							list_downlist = null;
							e.printStackTrace();
						}
						WebServicesMap properties_down = new WebServicesMap();
						properties_down.put("Integer", Integer.parseInt(field));
						properties_down.put("String", user_id);
						properties_down.put("String", dept_id);
						properties_down.put("String", listrelationfield);
						properties_down.put("String", val2);
						listfieldnetWork = Integer.parseInt(listfield);
						y1 = listrelationfield;
						y2 = val2;
						if (GetNetWork.getDecideNetwork(TableAdd.this)) {
							new CurrencyTask("getDownListInfo", properties_down, handler_tbl, TableAdd.this) {
							}.execute();
						} else {
							Intent i = new Intent(TableAdd.this, NetworkPromptActivity.class);
							startActivity(i);
						}
					} else {
						Toast.makeText(TableAdd.this, "暂无数据", 2).show();
					}

				}
			}
			break;
		case R.id.button_zheng:
			//点击旋转图片
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.img_zheng_close_new);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.img_zheng_new);
				final View pressed = view;
				// The 100 ms timer runs the rotation after the pressed background has been swapped
				// back. Its onFinish runs on the main thread, so views can be changed directly.
				new CountDownTimer(100, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						// The button's plain tag is the image path, used as the BitmapCache key.
						// tag_view holds the current bitmap, and tag_del holds the ImageView
						// showing it.
						String path = pressed.getTag().toString();
						fitBitMap = (Bitmap) pressed.getTag(R.id.tag_view);
						fitBitMap = Rotate_utils.rotateBitmap(fitBitMap, 90);
						pressed.setTag(R.id.tag_view, fitBitMap);
						//同步更新button_zheng上的tag_view
						View buttonZheng = (View)pressed.getTag(R.id.button_zheng);
						buttonZheng.setTag(R.id.tag_view, fitBitMap);
						
						ImageView imageView = (ImageView) pressed.getTag(R.id.tag_del);
						imageView.setImageBitmap(fitBitMap);  //把这个bitmap 塞进adapter生成的动态view控件中
						// Replacing the cache entry under the same path keeps later cache lookups
						// in step with the rotated image.
						BitmapCache.getInstance().addCacheBitmap(path, fitBitMap);
						Animation mRotate_pic_no = AnimationUtils.loadAnimation(TableAdd.this, R.anim.rotate_zheng);
						imageView.startAnimation(mRotate_pic_no);
					}
				}.start();

			}
			break;
		case R.id.button_fan:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.img_fan_close_new);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.img_fan_new);
				final View pressed = view;
				new CountDownTimer(100, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						String path = pressed.getTag().toString();
						fitBitMap = (Bitmap) pressed.getTag(R.id.tag_view);
						fitBitMap = Rotate_utils.rotateBitmap(fitBitMap, -90);
						pressed.setTag(R.id.tag_view, fitBitMap);
						
						//同步更新button_fan上的tag_view
						View buttonFan = (View)pressed.getTag(R.id.button_fan);
						buttonFan.setTag(R.id.tag_view, fitBitMap);
						
						ImageView imageView = (ImageView) pressed.getTag(R.id.tag_del);
						imageView.setImageBitmap(fitBitMap);
						BitmapCache.getInstance().addCacheBitmap(path, fitBitMap);
						Animation mRotate_pic_no = AnimationUtils.loadAnimation(TableAdd.this, R.anim.rotate_fan);
						imageView.startAnimation(mRotate_pic_no);
					}
				}.start();

			}
			break;
		case R.id.pub_imgdel_del:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.img_del_close_new);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.img_del_new);
				final View pressed = view;
				new CountDownTimer(100, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onFinish() {
						// The int cast makes remove(int) delete by position rather than search for
						// an Integer object. tag_del must hold the image's position in the
						// container's URL list.
						int _index = (Integer) pressed.getTag(R.id.tag_del);
						currentShowPicGallery = (LinearLayout) pressed.getTag(R.id.tag_view);
						List<String> mImgUrl = (List<String>) currentShowPicGallery.getTag();
						mImgUrl.remove(_index);
						// With no images left, the container is hidden and its tag cleared, so no
						// empty URL list stays attached to it.
						if(mImgUrl.size() == 0) {
							currentShowPicGallery.setVisibility(View.GONE);
							currentShowPicGallery.setTag(null);
						}else {
							// Positions shift after a removal, so a new adapter is built from the
							// shortened list.
							Gallery gallery = (Gallery) currentShowPicGallery.findViewById(
									R.id.pub_gallery_gallery);
							ImgAdapter _imgAdapter = new ImgAdapter(TableAdd.this, 
									mImgUrl, currentShowPicGallery);
							gallery.setAdapter(_imgAdapter);
							TextView picText = (TextView) currentShowPicGallery.findViewById(R.id.pub_gallery_textview);
							picText.setText("您已选择 " + mImgUrl.size() + " 张<" + currentClickPicName + 
									">," + MapApps.MOST);
						}
					}
				}.start();

			}
			break;
		case R.id.yysj1_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner1 = (Spinner) view;

				// Each slot's list is bounded below by the previous slot's time and above by the
				// next slot's time. An hour of 0 counts as unset, so the bound falls back to
				// 24:00. For example, with hour2 = 0 the first slot offers 0:00 to 24:00.
				if (hour2 != 0) {
					initSpinnertime(spinner1, 0, 0, hour2, minute2);
				} else {
					initSpinnertime(spinner1, 0, 0, 24, 0);
				}
			}

			break;

		case R.id.yysj2_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner2 = (Spinner) view;

				if (hour3 != 0) {
					initSpinnertime(spinner2, hour1, minute1, hour3, minute3);
				} else {
					initSpinnertime(spinner2, hour1, minute1, 24, 0);
				}

				// When the earlier slot is still on "请选择" or already at 24, initSpinnertimeData
				// overrides the range just set.
				if (spinner1.getSelectedItem().equals("请选择") || hour1 == 24) {
					initSpinnertimeData(spinner2);
				}
			}

			break;
		case R.id.yysj3_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner3 = (Spinner) view;

				if (hour4 != 0) {
					initSpinnertime(spinner3, hour2, minute2, hour4, minute4);
				} else {
					initSpinnertime(spinner3, hour2, minute2, 24, 0);
				}

				if (spinner2.getSelectedItem().equals("请选择") || hour2 == 24) {
					initSpinnertimeData(spinner3);
				}
			}
			break;
		case R.id.yysj4_btn:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				spinner4 = (Spinner) view;
				initSpinnertime(spinner4, hour3, minute3, 24, 0);
				if (spinner3.getSelectedItem().equals("请选择") || hour3 == 24) {
					initSpinnertimeData(spinner4);
				}
			}
			break;

		default:
			break;
		}
		// Returning false lets the view's own handling run after these branches, so a touched
		// spinner still opens its dropdown with the adapter set above. Only the early return for a
		// missing parent value consumes the event and keeps the dropdown closed.
		return false;
	}

}
