// Stand-in for the Baidu map SDK: MapView, a plain FrameLayout (no map is drawn) holding the BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xf2, 0xef, 0xe9));
		// 与真 SDK 一样有地图面、徽标、比例尺、缩放按钮四个子视图 (调用方会隐藏后三个)
		for (int i = 0; i < 4; i++) {
			addView(new View(context));
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
		getChildAt(2).setVisibility(show ? VISIBLE : GONE);
	}

	public void showZoomControls(boolean show) {
		getChildAt(3).setVisibility(show ? VISIBLE : GONE);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}
}
