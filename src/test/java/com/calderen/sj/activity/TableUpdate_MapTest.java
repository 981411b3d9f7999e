/*
 * Checks TableUpdate_Map, the map screen that moves house 1 of TBL_ZF_HOUSE. A test taps the Baidu
 * map, reads the reverse-geocoded address, submits, and compares the stored X_POINT/Y_POINT with
 * bd09_To_Gps84 applied to the tapped point, to within 1e-9. Positions saved as
 * G_latitude/G_longitude before open() are in place while the screen sets up; the last test saves
 * none and expects the submit to be refused.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.calderen.sj.ServerTest;
import com.gs.baidu.util.Gps;
import com.gs.baidu.util.tools;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class TableUpdate_MapTest extends ServerTest {

	/** FangYuanActivity 的编辑按钮所发 */
	private TableUpdate_Map open() {
		// The extras name the table, its id column N_HOUSEID, the coordinate columns X_POINT and
		// Y_POINT, and the current coordinates; FID "1" matches the house the assertions query.
		loginAs("2", "2", "3", "demo");
		Intent intent = new Intent(app, TableUpdate_Map.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FID", "1");
		intent.putExtra("OP_ID", "142");
		intent.putExtra("tableName", "TBL_ZF_HOUSE");
		intent.putExtra("layerCode", "false");
		intent.putExtra("Data_Flag", "true");
		intent.putExtra("picture", "");
		intent.putExtra("title", "");
		intent.putExtra("tbl_id_ename", "N_HOUSEID");
		intent.putExtra("x", "X_POINT");
		intent.putExtra("y", "Y_POINT");
		intent.putExtra("latitude", "39.92");
		intent.putExtra("longitude", "116.41");
		TableUpdate_Map screen = Robolectric.buildActivity(TableUpdate_Map.class, intent).setup().get();
		idle();
		return screen;
	}

	@Test
	public void aTapOnTheMapMovesTheHouseOnTheServer() throws Exception {
		// 定位服务存的位置
		UtilTool.storeString(app, "G_latitude", "39.9087");
		UtilTool.storeString(app, "G_longitude", "116.3975");
		TableUpdate_Map screen = open();

		// The tap is given in map coordinates; the server receives the converted point, not these
		// raw values.
		LatLng tap = new LatLng(39.916443, 116.410117);
		BaiduMap map = ((MapView) screen.findViewById(R.id.map_View)).getMap();
		// 第一次点击进入修改, 第二次点击选定位置
		map.performMapClick(tap);
		map.performMapClick(tap);
		idle();
		// 反查的地点
		assertEquals("北京市东城区东长安街", ((EditText) screen.findViewById(R.id.et_map)).getText().toString());
		screen.findViewById(R.id.tv_tijiao).performClick();
		idle();

		assertEquals("坐标修改成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> house = server.query("SELECT X_POINT, Y_POINT FROM TBL_ZF_HOUSE WHERE N_HOUSEID = 1").get(0);
		// The expected values come from the same conversion, so the check does not depend on its
		// formula.
		Gps gps = tools.bd09_To_Gps84(tap.latitude, tap.longitude);
		// X_POINT holds the longitude and Y_POINT the latitude, both stored as text and parsed
		// before the comparison.
		assertEquals(gps.getWgLon(), Double.parseDouble((String) house.get("X_POINT")), 1e-9);
		assertEquals(gps.getWgLat(), Double.parseDouble((String) house.get("Y_POINT")), 1e-9);
		// A successful submit starts FangYuanActivity.
		assertEquals(FangYuanActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** 先用手势缩放地图再点一下: 存的是点的位置 */
	@Test
	public void aTapAfterZoomingSavesTheTappedPoint() throws Exception {
		UtilTool.storeString(app, "G_latitude", "39.9087");
		UtilTool.storeString(app, "G_longitude", "116.3975");
		TableUpdate_Map screen = open();
		BaiduMap map = ((MapView) screen.findViewById(R.id.map_View)).getMap();
		// After the zoom, a single tap is enough to set the point; the first test needed two.
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
		LatLng tap = new LatLng(39.909830, 116.439741);
		map.performMapClick(tap);
		idle();
		assertEquals("北京市东城区毛家湾胡同甲13号", ((EditText) screen.findViewById(R.id.et_map)).getText().toString());
		screen.findViewById(R.id.tv_tijiao).performClick();
		idle();
		Map<String, Object> house = server.query("SELECT X_POINT, Y_POINT FROM TBL_ZF_HOUSE WHERE N_HOUSEID = 1").get(0);
		Gps gps = tools.bd09_To_Gps84(tap.latitude, tap.longitude);
		assertEquals(gps.getWgLon(), Double.parseDouble((String) house.get("X_POINT")), 1e-9);
		assertEquals(gps.getWgLat(), Double.parseDouble((String) house.get("Y_POINT")), 1e-9);
	}

	@Test
	public void withoutAPositionNothingIsSent() throws Exception {
		// Submits without tapping the map, after no position was stored.
		open().findViewById(R.id.tv_tijiao).performClick();
		idle();
		assertEquals("当前没有定位到坐标", ShadowToast.getTextOfLatestToast());
		// X_POINT still holds the seeded value, so nothing reached the server.
		assertEquals("116.41", server.query("SELECT X_POINT FROM TBL_ZF_HOUSE WHERE N_HOUSEID = 1").get(0).get("X_POINT"));
	}
}
