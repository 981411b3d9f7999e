/*
 * Supplies one-TextView cells from news_gv_item for a list of string maps. Each cell takes one of
 * two styles, chosen by whether its map contains "type". The TextView itself is stored as the view
 * tag for reuse. getViewTypeCount and getItemViewType keep typed and untyped cells apart when
 * views are recycled.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

public class ZhuoHaoGVAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> contents;
	private Context context;

	public ZhuoHaoGVAdapter(List<Map<String, String>> contents, Context context) {
		this.contents = contents;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return contents != null ? contents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values that getItemViewType returns, 0 and 1, because the framework
		// keeps recycled views by that type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps with "type" get 1 and others get 0, so an untyped cell is never given a view
		// coloured for a typed one.
		return contents.get(position).containsKey("type") ? 1 : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView textView = null;
		if (view == null) {
			view = inflater.inflate(R.layout.news_gv_item, null);
			// The TextView is the only child the cell needs, so it serves as the holder in place
			// of a holder class.
			textView = (TextView) view.findViewById(R.id.news_gv_name);
			view.setTag(textView);
		} else {
			textView = (TextView) view.getTag();
		}
		// A row whose "type" is "1" gets black text on the button background. Any other type gets
		// the red styling. In both cases the label comes from FKVALUE. Rows without "type" show
		// zhname (or nothing) in the layout's default colours.
		if (contents.get(position).containsKey("type")) {
			// equals is called on the "type" value, so that value must be non-null; "1" gets the
			// button style and any other value gets the red style.
			if (contents.get(position).get("type").equals("1")) {
				textView.setTextColor(context.getResources().getColor(R.color.black));
				textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.activity_newsgvitem_button));
			} else {
				textView.setTextColor(context.getResources().getColor(R.color.txt_xzzm));
				textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.activity_newsgvitem_red));
			}
			if (StrUtils.isNotNull(contents.get(position).get("FKVALUE"))) {
				textView.setText(contents.get(position).get("FKVALUE"));
			} else {
				textView.setText("");
			}
		} else {
			if (StrUtils.isNotNull(contents.get(position).get("zhname"))) {
				textView.setText(contents.get(position).get("zhname"));
			} else {
				textView.setText("");
			}
		}
		
		return view;
	}

}
