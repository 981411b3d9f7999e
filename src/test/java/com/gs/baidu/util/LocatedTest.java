/*
 * Starts the location service with a position supplied through system properties, then checks the
 * values it stores through UtilTool and the refresh broadcast it sends.
 */
package com.gs.baidu.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LocatedTest extends ServerTest {

	@After
	public void clearPosition() {
		// System properties are shared by the whole JVM, so they are cleared after each test to
		// keep this position out of later tests.
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lon");
	}

	@Test
	public void theLocationServiceStoresTheDevicePosition() {
		System.setProperty("stub.location.lat", "31.2304");
		System.setProperty("stub.location.lon", "121.4737");
		// startCommand(0, 1) passes no flags and start id 1; idle then runs the work the service
		// posted before the stored strings are read.
		Robolectric.buildService(Located.class).create().startCommand(0, 1);
		idle();
		assertEquals("31.2304", UtilTool.getString(app, "G_latitude"));
		assertEquals("121.4737", UtilTool.getString(app, "G_longitude"));
		assertEquals("北京市东城区", UtilTool.getString(app, "G_address"));
		assertEquals("北京市", UtilTool.getString(app, "city"));
		assertEquals("东城区", UtilTool.getString(app, "district"));
		assertEquals("true", UtilTool.getString(app, "isLocation"));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is checked, so broadcasts sent earlier during startup don't
		// affect the test.
		assertEquals("com.refresh.do", sent.get(sent.size() - 1).getAction());
		assertEquals("Position", sent.get(sent.size() - 1).getStringExtra("Refresh"));
	}
}
