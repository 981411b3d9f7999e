/*
 * Ordered parameter list kept as two parallel lists; put appends to both so their indices always
 * match, and duplicate types are allowed.
 */
package com.gs.task;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用服务端方法的参数: 按顺序排列的(类型, 值)对, 同一类型可重复
 */
public class WebServicesMap {

	private List<String> types = new ArrayList<String>();
	private List<Object> values = new ArrayList<Object>();

	public void put(String type, Object value) {
		types.add(type);
		values.add(value);
	}

	public List<String> getTypes() {
		// These are the live lists, not copies; adding to one without the other would break
		// CurrencyTask's index-based loop.
		return types;
	}

	public List<Object> getValues() {
		return values;
	}
}
