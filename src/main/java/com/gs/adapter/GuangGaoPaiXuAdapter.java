/*
 * Backs a drag-to-reorder list of advertisement maps. The rows are filled in one of four ways,
 * selected by the type string. The data sits in the static lists listMap and mCopyList, so every
 * instance shares it, and each constructor call replaces listMap. A drag controller feeds in state
 * through setInvisiblePosition, showDropItem, setLastFlag and setHeight, and getView uses it to
 * hide the dragged row and slide the rows beyond it by one row height. exchange moves an item
 * within listMap. copyList takes a snapshot into mCopyList, exchangeCopy reorders that snapshot,
 * and pastList writes it back, so copyList has to run before the other two.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuangGaoPaiXuAdapter extends BaseAdapter {

	private static final String TAG = "GuangGaoPaiXuAdapter";
	private Context context;
	/**
	 * -1 means no row is hidden.
	 */
	private int invisilePosition = -1;
	private boolean isChanged = true;
	public static List<Map<String, Object>> listMap;
	/**
	 * Holds the same map references as listMap after copyList; the maps themselves are not
	 * duplicated.
	 */
	public static List<Map<String, Object>> mCopyList = new ArrayList<Map<String, Object>>();
	private boolean ShowItem = false;
	private int height;
	public boolean isHidden;

	private String type;

	public void showDropItem(boolean showItem) {
		ShowItem = showItem;
	}

	public void setInvisiblePosition(int position) {
		invisilePosition = position;
	}

	public GuangGaoPaiXuAdapter(Context context,
			List<Map<String, Object>> listMap, String type) {
		this.context = context;
		GuangGaoPaiXuAdapter.listMap = listMap;
		this.type = type;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so hidden views and
		// running animations never carry over to another position.
		View view = LayoutInflater.from(context).inflate(
				R.layout.ggpx_dl_item, null);

		ImageView ggpx_dl_item_iv = (ImageView) view
				.findViewById(R.id.ggpx_dl_item_iv);// 图标
		TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
		ImageView view1 = (ImageView) view.findViewById(R.id.drag_list_image);
		TextView tv_sjname = (TextView) view.findViewById(R.id.tv_sjname);// 广告名
		TextView tv_sjname2 = (TextView) view.findViewById(R.id.tv_sjname2);// 广告名
		LinearLayout layout_number = (LinearLayout) view.findViewById(R.id.layout_number);// 序号
		LinearLayout layout_image = (LinearLayout) view.findViewById(R.id.layout_image);// 图标
		LinearLayout linear_spzl = (LinearLayout) view.findViewById(R.id.linear_spzl);// 全导航商品种类展示
		TextView tv_shangpinzhonglei = (TextView) view.findViewById(R.id.tv_shangpinzhonglei);// 商品种类
		if (StrUtils.isNotNull(type) && type.equals("1")) {
			// 商品广告
			linear_spzl.setVisibility(View.GONE);
			// Type "1" requires a non-null "commonName", otherwise toString throws
			// NullPointerException.
			tv_sjname.setText(listMap.get(position).get("commonName").toString());
			tv_number.setText(position + 1 + "");
			// Concatenation turns a missing value into "null", which the next check maps to
			// "default".
			String imgUrl = "" + listMap.get(position).get("PICNAME");
			if(imgUrl==null||imgUrl.equals("")||"null".equals(imgUrl)){
				imgUrl="default";
			}
			ImgUtil.img(imgUrl, ggpx_dl_item_iv);
		} else if (StrUtils.isNotNull(type) && type.equals("0")) {
			// 链接广告
			linear_spzl.setVisibility(View.GONE);
			tv_number.setText(position + 1 + "");
			String imgUrl = "" + listMap.get(position).get("PICNAME");
			if(imgUrl==null||imgUrl.equals("")||"null".equals(imgUrl)){
				imgUrl="default";
			}
			ImgUtil.img(imgUrl, ggpx_dl_item_iv);
		} else if (StrUtils.isNotNull(type) && type.equals("2")) {
			layout_number.setVisibility(View.GONE);
			layout_image.setVisibility(View.GONE);
			// Type "2" hides the number and image and requires a non-null "FKVALUE".
			tv_shangpinzhonglei.setText(listMap.get(position).get("FKVALUE").toString());
		} else if (StrUtils.isNotNull(type) && type.equals("3")) {
			// 商品广告
			tv_sjname2.setVisibility(View.VISIBLE);
			String imgUrl = (String) listMap.get(position).get("imgPath1");
			if (StrUtils.isNotNull(imgUrl)) {
				// keep only the first path of a "###"-separated list
				int separator = imgUrl.indexOf("###");
				// Example: for "a.jpg###b.jpg" the separator index is 5, which gives "a.jpg"; a
				// value without "###" is used unchanged.
				if (separator >= 0) {
					imgUrl = imgUrl.substring(0, separator);
				}
			}
			ImgUtil.img(imgUrl, ggpx_dl_item_iv);
			// Fixes the icon at 100 by 100 pixels, replacing the layout parameters from the XML.
			ggpx_dl_item_iv.setLayoutParams(new LinearLayout.LayoutParams(100, 100));

			String v_mainname = (String) listMap.get(position).get("v_mainname");
			tv_sjname.setText(v_mainname);
			tv_sjname.setTextColor(Color.RED);

			String v_queryname = (String) listMap.get(position).get("v_queryname");
			tv_sjname2.setText(v_queryname);
		}
		if (isChanged) {
			// The dragged row stays in the list but is drawn invisible until showDropItem(true) is
			// called.
			if (position == invisilePosition && !ShowItem) {
				view.findViewById(R.id.tv_number).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.drag_list_image).setVisibility(
						View.INVISIBLE);
				view.setVisibility(View.INVISIBLE);
			}
			// lastFlag 1 slides rows after the hidden one up by height, and 0 slides rows before
			// it down. Example: invisible position 2, flag 1 and height 80 move rows 3 and later
			// to y = -80.
			if (lastFlag != -1) {
				if (lastFlag == 1) {
					if (position > invisilePosition) {
						Animation animation = getFromSelfAnimation(0, -height);
						view.startAnimation(animation);
					}
				} else if (lastFlag == 0) {
					if (position < invisilePosition) {
						Animation animation = getFromSelfAnimation(0, height);
						view.startAnimation(animation);
					}
				}
			}
		}
		return view;
	}

	/**
	 * 根据拖动的位置切换item的位置
	 * 
	 * @param startPosition
	 *            拖动item的原始位置
	 * @param endPosition
	 *            拖动时的位置
	 */
	public void exchange(int startPosition, int endPosition) {
		System.out.println(startPosition + "--" + endPosition);
		Object startObject = getItem(startPosition);
		System.out.println(startPosition + "==========" + endPosition);
		Log.d("ON", "startPostion ==== " + startPosition);
		Log.d("ON", "endPosition ==== " + endPosition);
		System.out.println("============startObject==>>>" + startObject);
		// The moved item is inserted before the original is removed. Example, moving down:
		// [A,B,C,D] with (0,2) becomes [A,B,C,A,D], then [B,C,A,D]. Moving up: (3,1) becomes
		// [A,D,B,C,D], then [A,D,B,C]. endPosition must be below size, or the add throws.
		if (startPosition < endPosition) {
			listMap.add(endPosition + 1, (Map<String, Object>) startObject);
			listMap.remove(startPosition);
		} else {
			listMap.add(endPosition, (Map<String, Object>) startObject);
			listMap.remove(startPosition + 1);
		}
		isChanged = true;
	}

	/**
	 * Uses the same insert-then-remove steps as exchange, but on the mCopyList snapshot.
	 */
	public void exchangeCopy(int startPosition, int endPosition) {
		System.out.println(startPosition + "--" + endPosition);
		Object startObject = getCopyItem(startPosition);
		System.out.println(startPosition + "========" + endPosition);
		Log.d("ON", "startPostion ==== " + startPosition);
		Log.d("ON", "endPosition ==== " + endPosition);
		if (startPosition < endPosition) {
			mCopyList.add(endPosition + 1, (Map<String, Object>) startObject);
			mCopyList.remove(startPosition);
		} else {
			mCopyList.add(endPosition, (Map<String, Object>) startObject);
			mCopyList.remove(startPosition + 1);
		}
		isChanged = true;
		System.out.println("=========123456===>>>>");
	}

	public Object getCopyItem(int position) {
		return mCopyList.get(position);
	}

	public int getCount() {
		int i = 0;
		if (listMap.size() > 0) {
			// Reports 0 rows when the first map's string form contains
			// "getFirstPageRunningImageList" at an index above 0, and listMap.size() otherwise. An
			// empty list gives 0, and listMap must not be null.
			int index = listMap.get(0).toString().indexOf("getFirstPageRunningImageList");
			if (index > 0) {
				i = 0;
			} else {
				i = listMap.size();
			}
		}
		return i;
	}

	public Object getItem(int position) {
		return listMap.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void addDragItem(int start, Map<String, Object> obj) {
		Log.i(TAG, "start" + start);
		// Puts obj at index start in place of the existing element, so the list size is unchanged.
		Map<String, Object> map = listMap.get(start);
		listMap.remove(start);
		listMap.add(start, obj);
	}

	public void copyList() {
		mCopyList.clear();
		for (Map<String, Object> str : listMap) {
			mCopyList.add(str);
		}
	}

	public void pastList() {
		listMap.clear();
		for (Map<String, Object> str : mCopyList) {
			listMap.add(str);
		}
	}

	boolean isSameDragDirection = true;

	public void setIsSameDragDirection(boolean value) {
		this.isSameDragDirection = value;
	}

	private int lastFlag = -1;

	public void setLastFlag(int flag) {
		lastFlag = flag;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	private int dragPosition = -1;

	public void setCurrentDragPosition(int position) {
		dragPosition = position;
	}

	/**
	 * Moves the view from its own position to the absolute offset (x, y) over 100 ms, and
	 * fillAfter keeps it there. The second setInterpolator replaces the first, so the accelerate
	 * interpolator is the one used.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.ABSOLUTE,
				x, Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	/**
	 * The mirror of getFromSelfAnimation: the view starts at offset (x, y) and ends at its own
	 * position.
	 */
	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y,
				Animation.RELATIVE_TO_SELF, 0.0f);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}
}
