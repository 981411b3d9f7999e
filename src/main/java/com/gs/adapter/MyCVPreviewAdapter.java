/*
 * Expandable list for a résumé preview. Each group is a CVPreviewBean, and its children are the
 * ItemBeans that child stores under the group's getOp_id(). Group headers are rebuilt on every
 * call, and the first one also shows the applicant photo loaded by ImgUtil.imgHead. Child rows
 * reuse convertView and show "name：value". A tap on the photo sends message 998 to handler only
 * when pp has entries; no rows are selectable.
 */
package com.gs.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.DataBean.CVPreviewBean;
import com.gs.model.ItemBean;
import com.gs.util.ImgUtil;

/**
 * 简历预览: 组为简历各表(CVPreviewBean), 子项为该表的 "名称：值"。
 * 第一组标题带应聘者照片 img; 有简历图片(pp 不为空)时点照片发 998 给 handler 查看大图
 */
public class MyCVPreviewAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<CVPreviewBean> groups;
	/**
	 * Every group's op_id must be a key here, because the child counts call size() on the lookup
	 * result.
	 */
	private HashMap<String, List<ItemBean>> child;
	private String img;
	private Map<String, Object> pp;
	private Handler handler;

	public MyCVPreviewAdapter(Context context, ArrayList<CVPreviewBean> groups,
			HashMap<String, List<ItemBean>> child, String img, Map<String, Object> pp, Handler handler) {
		this.context = context;
		this.groups = groups;
		this.child = child;
		this.img = img;
		this.pp = pp;
		this.handler = handler;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groups.get(groupPosition).getOp_id()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groups.get(groupPosition).getOp_id()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The header is built fresh and convertView is ignored, so the first group always gets its
		// own photo and listener.
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		layout.setBackgroundColor(0xffeeeeee);
		TextView title = new TextView(context);
		title.setTextSize(17);
		title.setTextColor(Color.BLACK);
		title.setText(groups.get(groupPosition).getName());
		layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (groupPosition == 0) {
			// The photo is a 60 dp square, converted to pixels with the screen density.
			int size = (int) (60 * context.getResources().getDisplayMetrics().density);
			ImageView photo = new ImageView(context);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImgUtil.imgHead(img, photo);
			photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// pp must be non-null; when it is empty, taps on the photo do nothing.
					if (!pp.isEmpty()) {
						handler.sendEmptyMessage(998);// 点击查看大图
					}
				}
			});
			layout.addView(photo, new LinearLayout.LayoutParams(size, size));
		}
		return layout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ItemBean item = (ItemBean) getChild(groupPosition, childPosition);
		// Only child views are recycled, and they come from this method, so the cast holds.
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		textView.setPadding(40, 12, 20, 12);
		textView.setTextSize(15);
		textView.setTextColor(Color.DKGRAY);
		textView.setText(item.getCname() + "：" + item.getCname_value());
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
