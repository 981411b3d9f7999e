/*
 * Sets the inherited DataListPage fields: OP_ID from MapApps.int_OP_ID_value_117, table TBL_CYFHQ,
 * detail action "fuhuaqi".
 */
package com.calderen.sj.activity;

/**
 * 我的孵化器: 孵化器(OP_ID 117)的列表
 */
public class MyFuHuaQiActivity extends DataListPage {
	@Override
	protected void initExtras() {
		OP_ID = MapApps.int_OP_ID_value_117 + "";
		tableName = "TBL_CYFHQ";
		layerCode = "false";
		title = "我的孵化器";
		detailAction = "fuhuaqi";
	}
}
