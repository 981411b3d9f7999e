/*
 * Sets the inherited DataListPage fields: OP_ID from MapApps.int_OP_ID_value_105, table TBL_CYHY,
 * detail action "huiyi".
 */
package com.calderen.sj.activity;

/**
 * 我的会议: 会议(OP_ID 105)的列表
 */
public class MyHuiYiActivity extends DataListPage {
	@Override
	protected void initExtras() {
		OP_ID = MapApps.int_OP_ID_value_105 + "";
		tableName = "TBL_CYHY";
		layerCode = "false";
		title = "我的会议";
		detailAction = "huiyi";
	}
}
