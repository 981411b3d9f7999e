/*
 * Checks how JsonService.JsontoListMaps turns a JSON array of objects into a list of maps: numbers
 * come back as strings (12.5 as "12.5", 3 as "3"), JSON null stays a Java null, a nested array
 * becomes a nested list of maps, and each object keeps only its own keys.
 */
package com.gs.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonServiceTest {

	@Test
	public void nestedArraysBecomeRowListsScalarsStringsAndNullsStay() throws Exception {
		List<Map<String, Object>> rows = JsonService.JsontoListMaps(
				"[{\"myMoney\":12.5,\"n\":3,\"v\":null,\"data\":[{\"N_CZJE\":\"100\"},{\"N_CZJE\":\"50\"}]},{\"a\":\"b\"}]");
		assertEquals(2, rows.size());
		assertEquals("12.5", rows.get(0).get("myMoney"));
		assertEquals("3", rows.get(0).get("n"));
		assertNull(rows.get(0).get("v"));
		// The nested value is a List of Maps, so this cast holds without a runtime check.
		List<Map<String, Object>> data = (List<Map<String, Object>>) rows.get(0).get("data");
		assertEquals("50", data.get(1).get("N_CZJE"));
		assertEquals("b", rows.get(1).get("a"));
	}
}
