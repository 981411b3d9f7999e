/*
 * Turns server JSON text into Java collections for CurrencyTask's connList. Parsing recurses
 * through toList and toMap, and every leaf ends up as a String or null. The top level must be an
 * array of objects; anything else throws JSONException to the caller.
 */
package com.gs.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回的 JSON 解析: 对象数组 → List<Map<String, Object>>;
 * 对象 → Map, 嵌套的对象数组 → List<Map<String, Object>>, 其他值 → String, JSON null → null
 */
public class JsonService {

	public static List<Map<String, Object>> JsontoListMaps(String json) throws JSONException {
		return toList(new JSONArray(json));
	}

	private static List<Map<String, Object>> toList(JSONArray array) throws JSONException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws if an element is not an object, so "[1,2]" fails while "[]"
			// gives an empty list.
			list.add(toMap(array.getJSONObject(i)));
		}
		return list;
	}

	private static Map<String, Object> toMap(JSONObject object) throws JSONException {
		// A linked map keeps the keys in the order the JSONObject iterates them.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = object.get(key);
			// The null test must come first, because JSONObject.NULL would otherwise fall through
			// to toString.
			if (value == JSONObject.NULL) {
				map.put(key, null);
			} else if (value instanceof JSONArray) {
				// A nested array goes through toList, so an array of plain values inside an object
				// also throws.
				map.put(key, toList((JSONArray) value));
			} else if (value instanceof JSONObject) {
				map.put(key, toMap((JSONObject) value));
			} else {
				// Numbers and booleans become text. For example, {"a":1,"b":null,"c":[{"d":true}]}
				// becomes a="1", b=null, c=[{d="true"}].
				map.put(key, value.toString());
			}
		}
		return map;
	}
}
