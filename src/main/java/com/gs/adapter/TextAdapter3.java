/*
 * Dropdown adapter that keeps its own copy of the rows it is given, so appending through
 * setListItems never changes the caller's list.
 */
package com.gs.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;

/**
 * 下拉列表适配器, 每行显示 FKVALUE; 列表是传入列表的副本, setListItems 追加到后面
 */
public class TextAdapter3 extends TextAdapter2 {

	public TextAdapter3(Context context, List<Map<String, Object>> listItems) {
		// Copying here keeps the caller's list untouched by later appends, and keeps the adapter's
		// rows unchanged if the caller later edits its own list.
		super(context, new ArrayList<Map<String, Object>>(listItems));
	}

	/** 追加, 不刷新 */
	public void setListItems(List<Map<String, Object>> listItems1) {
		// The caller must call notifyDataSetChanged afterwards for the new rows to show.
		listItems.addAll(listItems1);
	}
}
