/*
 * Turns lists of column maps into lists of order address beans and invoice beans. Each method
 * walks the input in order, copies fixed keys into a new bean through its setters, and returns a
 * new ArrayList of the same length.
 */
package com.gs.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListToBeanUtil {

	/**
	 * Maps each row by key name, and several keys differ from the setter names: proName goes to
	 * Order_proName, custName to Order_CusName, particularAddr to Order_dz, and so on. An empty
	 * input gives an empty list. A null input throws NullPointerException at size().
	 */
	public static List<OrderAddressBean> getOrder_addressBean(
			List<Map<String, Object>> list_data) {
		List<OrderAddressBean> list = new ArrayList<OrderAddressBean>();
		for(int i=0;i<list_data.size();i++){
			OrderAddressBean oBean = new OrderAddressBean();
			// A missing key yields null in the bean. A value that is not a String throws
			// ClassCastException and aborts the whole conversion.
			oBean.setAddrId((String)list_data.get(i).get("addrId"));
			oBean.setOrder_proName((String)list_data.get(i).get("proName"));
			oBean.setOrder_cityName((String)list_data.get(i).get("cityName"));
			oBean.setOrder_countryName((String)list_data.get(i).get("countryName"));
			oBean.setOrder_CusName((String)list_data.get(i).get("custName"));
			oBean.setOrder_dz((String)list_data.get(i).get("particularAddr"));
			oBean.setOrder_tel((String)list_data.get(i).get("telNum"));
			oBean.setOrder_yb((String)list_data.get(i).get("postCode"));
			oBean.setOrder_PhoneNum((String)list_data.get(i).get("phoneNum"));
			oBean.setDefoultAddr((String)list_data.get(i).get("defoultAddr"));
			list.add(oBean);
		}
		return list;
	}

	/**
	 * The map keys here are the same as the field names, for example n_fpiaoid goes to
	 * setN_fpiaoid. The same cast rule applies: each value must be a String or null.
	 */
	public static List<OrderFpxxBean> getOrder_FpxxBean(
			List<Map<String, Object>> list_data) {
		List<OrderFpxxBean> list = new ArrayList<OrderFpxxBean>();
		for(int i=0;i<list_data.size();i++){
			OrderFpxxBean oBean = new OrderFpxxBean();
			oBean.setN_fpiaoid((String)list_data.get(i).get("n_fpiaoid"));
			oBean.setV_dwmc((String)list_data.get(i).get("v_dwmc"));
			oBean.setV_fplxname((String)list_data.get(i).get("v_fplxname"));
			oBean.setV_fpnrname((String)list_data.get(i).get("v_fpnrname"));
			oBean.setV_fpttname((String)list_data.get(i).get("v_fpttname"));
			list.add(oBean);
		}
		return list;
	}

	

}
