/*
 * Builds MapLabel the way the house list's map button does, with one row wrapped inside the
 * "list_mapapp" extra, and checks the map and the title. The expected marker position comes from
 * the same coordinate conversion the app uses, so the test covers where the marker is placed, not
 * the conversion itself.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.calderen.sj.ServerTest;
import com.gs.baidu.util.tools;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapLabelTest extends ServerTest {

	@Test
	public void aHouseIsShownAtItsPoint() {
		loginAs("2", "2", "3", "demo");
		// FangYuanActivity 的地图按钮所发: 点击的那一行 (列表应答的键)
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("FID", "1");
		row.put("FNAME", "标题:演示路一居室#");
		row.put("X_POINT", "116.41");
		row.put("Y_POINT", "39.92");
		List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
		array.add(row);
		// The bundle holds a list whose single element is the list of rows, so MapLabel receives
		// the rows nested one level deep.
		ArrayList bundlelist = new ArrayList();
		bundlelist.add(array);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("list_mapapp", bundlelist);
		bundle.putString("top_button", "true");
		bundle.putString("OP_ID", "142");
		bundle.putString("tableName", "TBL_ZF_HOUSE");
		Intent intent = new Intent(app, MapLabel.class).putExtras(bundle);
		MapLabel screen = Robolectric.buildActivity(MapLabel.class, intent).setup().get();

		List overlays = ((MapView) screen.findViewById(R.id.maplabel_map)).getMap().overlays;
		assertEquals(1, overlays.size());
		// Y_POINT is passed first and X_POINT second, and only the latitude is compared, within
		// 1e-9.
		assertEquals(tools.getGSPfromBaiDu("39.92", "116.41").latitude, ((Marker) overlays.get(0)).getPosition().latitude, 1e-9);
		// The title is expected to show the FNAME text without its leading label and trailing '#'.
		assertEquals("演示路一居室", ((TextView) screen.findViewById(R.id.maplabel_title)).getText().toString());
	}
}
