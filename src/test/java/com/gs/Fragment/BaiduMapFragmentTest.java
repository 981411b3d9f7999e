/*
 * Robolectric test of the map tab. After login it opens the main tab activity, switches to the map
 * and reads the markers from BaiduMap's overlays, keyed by order id. It then runs the location
 * service the tab starts and waits for the own-position marker, which is drawn on a background
 * thread. Next it inserts an order and broadcasts a refresh. Finally it clicks a marker and checks
 * the details screen that opens.
 */
package com.gs.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.DingDanXingQing;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.R;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.TreeMap;

public class BaiduMapFragmentTest extends ServerTest {

	/** 地图上的标注: 订单号 → 标注; 自己的位置记为 "own" */
	private Map<String, Marker> markers(BaiduMap map) {
		// A TreeMap keeps the keys sorted, so keySet().toString() is stable. Digits sort before
		// letters, which puts own last, as in [1001, 1003, own].
		Map<String, Marker> m = new TreeMap<String, Marker>();
		for (Overlay o : map.overlays) {
			// Overlays without extra info are skipped. Any overlay whose extra info lacks ddid is
			// keyed as own, and every kept overlay is cast to Marker.
			if (o.getExtraInfo() != null) {
				m.put(o.getExtraInfo().containsKey("ddid") ? o.getExtraInfo().getString("ddid") : "own", (Marker) o);
			}
		}
		return m;
	}

	/** 自己的位置在后台线程里生成标注 */
	private void waitForOwnMarker(BaiduMap map) throws InterruptedException {
		// Tries up to 200 rounds of idle plus a 10 ms sleep (about 2 seconds). On timeout it
		// returns without error, and the next assertion fails instead.
		for (int i = 0; i < 200 && !markers(map).containsKey("own"); i++) {
			idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void theMapTabShowsTheOrdersAndTheMerchant_aMarkerOpensItsOrder() throws Exception {
		loginAs("2", "2", "3", "demo");
		// Login 所存: 登录后地图页签重新加载
		UtilTool.storeString(app, "login_click_map", "true");
		MainTabActivity_NEW main = Robolectric.buildActivity(MainTabActivity_NEW.class).setup().get();
		main.findViewById(R.id.radio_one).performClick();
		idle();
		BaiduMap map = ((MapView) main.findViewById(R.id.map)).getMap();
		// 待处理的 1001 与已接单的 1003 有买家坐标
		assertEquals("[1001, 1003]", markers(map).keySet().toString());
		// Order 1001 is drawn at z-index 1.
		assertEquals(1, markers(map).get("1001").getZIndex());

		// 订单到后启动定位服务, 它存下位置并通知地图画出自己的位置
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GoogleLocationService.class.getName(), service.getComponent().getClassName());
		// startCommand calls onStartCommand with flags 0 and startId 1.
		Robolectric.buildService(GoogleLocationService.class, service).create().startCommand(0, 1);
		waitForOwnMarker(map);
		assertEquals("[1001, 1003, own]", markers(map).keySet().toString());

		// 推送的新订单: 广播 com.refresh.do (Refresh=update) 让地图重新加载
		server.query("INSERT INTO INI_DINGDAN (N_DINGDANID, DEPT_ID_SJ, N_DDZTID, X_POINT, Y_POINT) VALUES (1099, 2, 1, '116.40', '39.93')");
		main.sendBroadcast(new Intent("com.refresh.do").putExtra("Refresh", "update"));
		idle();
		// Waits for own again before the keys are compared after the reload.
		waitForOwnMarker(map);
		assertEquals("[1001, 1003, 1099, own]", markers(map).keySet().toString());

		// The marker's ddid extra becomes the ddid string extra sent to DingDanXingQing.
		map.performMarkerClick(markers(map).get("1003"));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DingDanXingQing.class.getName(), next.getComponent().getClassName());
		assertEquals("1003", next.getStringExtra("ddid"));
	}
}
