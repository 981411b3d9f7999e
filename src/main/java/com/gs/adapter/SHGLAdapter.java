/*
 * Feeds an expandable list in which each group is a string key from the parent list and its
 * children are the ShenHeBean items stored under that same key in the child map, so each key in
 * the list needs a list in the map. Group rows show the key with its child count. Child rows show
 * name and time plus buttons whose clicks become Messages for the supplied Handler. The type
 * string picks the child button layout: "3" shows one of two toggle buttons chosen by the item's
 * N_SFYX flag, and any other value shows a numbered button.
 */
package com.gs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gs.DataBean.ShenHeBean;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 审核管理界面数据适配器
 */
public class SHGLAdapter extends BaseExpandableListAdapter {
	private Context				context;
	private Map<Object, List<ShenHeBean>>					child;		
	private List<String>			parent;
	private String type;
	private LayoutInflater		inflater;
	private Handler handler;

	public SHGLAdapter(Context context, List<String> parent, Map<Object, List<ShenHeBean>> child, String type, Handler handler) {
		this.context = context;
		this.parent = parent;
		this.child = child;
		this.type = type;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	// 此作用就是把父子对象从data中获取出来
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Groups are addressed by position in the parent list, and that key then indexes the child
		// map; getChildView, getChildrenCount and getGroupView resolve items the same way.
		String key = parent.get(groupPosition);
		final ShenHeBean child_item = child.get(key).get(childPosition);
		return child_item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parentView) {
		// A new holder is built on each call but is replaced by the stored one when a recycled
		// view is passed in, since that holder is read back from the tag.
		Viewholder_child viewholder_child = new Viewholder_child();// 恢复convertView原先绑定的数据
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shzt_lv_item, null);
			convertView.setId(12344321);
			viewholder_child.name = (TextView) convertView.findViewById(R.id.shzt_item_child_tv);
			viewholder_child.time = (TextView) convertView.findViewById(R.id.shzt_item_chile_tv_time);
			viewholder_child.isShangJia = (Button) convertView.findViewById(R.id.shzt_item_child_btn);
			viewholder_child.isShangJia_r = (Button) convertView.findViewById(R.id.shzt_item_child_btn_r);
			viewholder_child.leibiao = (Button) convertView.findViewById(R.id.shzt_item_chile_tv_shop);
			convertView.setTag(viewholder_child);
		} else {
			viewholder_child = (Viewholder_child) convertView.getTag();
		}
		// Group and child positions are written on every bind, not only on inflation, because a
		// recycled row may now show a different item.
		convertView.setTag(R.id.shzt_item_chile_tv_time, groupPosition);
		convertView.setTag(R.id.shzt_item_chile_tv_shop, childPosition);
		
		String key = parent.get(groupPosition);
		final ShenHeBean child_item = child.get(key).get(childPosition);
		String stname = child_item.getName();
		viewholder_child.name.setText(stname);
		viewholder_child.time.setText(child_item.getD_SQSJ());
		// The list button posts message 4321 through the handler's queue, with the item id
		// followed by a space under "data1".
		viewholder_child.leibiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 4321;
				Bundle data = new Bundle();
				data.putString("data1", child_item.getId().toString() + " ");
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		// Visibility is set on both branches every time, so a recycled row never keeps the button
		// state of its previous item. N_SFYX "0" shows the right-hand button and any other value
		// shows the left one.
		if (type.equals("3")) {
			if (child_item.getN_SFYX().equals("0")) {
				// 下架
				viewholder_child.isShangJia.setVisibility(View.GONE);
				viewholder_child.isShangJia_r.setVisibility(View.VISIBLE);
			} else {
				// 上架
				viewholder_child.isShangJia.setVisibility(View.VISIBLE);
				viewholder_child.isShangJia_r.setVisibility(View.GONE);
			}
			// One listener serves both buttons and packs group, child and id as "g#c#id", e.g.
			// "1#4#87" for the fifth child of the second group. handleMessage runs the handler's
			// code directly on the click thread instead of queueing the message.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 1234;
					Bundle data = new Bundle();
					data.putString("ids", groupPosition + "#" + childPosition + "#"
							+ child_item.getId());
					msg.setData(data);
					handler.handleMessage(msg);
				}
			};
			viewholder_child.isShangJia.setOnClickListener(listener);
			viewholder_child.isShangJia_r.setOnClickListener(listener);
		} else {
			// Outside type "3" the right-hand button shows the 1-based child number, e.g. "3" for
			// childPosition 2.
			viewholder_child.isShangJia_r.setText((childPosition + 1) + "");
			viewholder_child.isShangJia_r.setVisibility(View.VISIBLE);
			viewholder_child.isShangJia.setVisibility(View.GONE);
		}
		// The buttons are made non-focusable so they do not take focus from the row, which lets
		// the list still receive row clicks.
		viewholder_child.isShangJia.setFocusable(false);
		viewholder_child.isShangJia_r.setFocusable(false);
		viewholder_child.leibiao.setFocusable(false);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = parent.get(groupPosition);
		int count = child.get(key).size();
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parent == null ? 0 : parent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView) {
		Viewholder_parent view_parent = new Viewholder_parent();// 恢复convertView原先绑定的数据
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shzt_lv_item_fenlei, null);
			view_parent.dalei = (TextView) convertView.findViewById(R.id.shzt_item_tv_dalei);
			convertView.setTag(view_parent);
		} else {
			view_parent = (Viewholder_parent) convertView.getTag();
		}
		// The header shows the key followed by its child count in brackets, e.g. "Pending (3)" for
		// a key with three items.
		view_parent.dalei.setText(parent.get(groupPosition) + " (" + child.get(parent.get(groupPosition)).size() + ")");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class Viewholder_parent {
		TextView dalei;
	}
	

	class Viewholder_child {
		TextView name;
		TextView time;
		Button isShangJia;
		Button isShangJia_r;
		Button leibiao;
	}

}
