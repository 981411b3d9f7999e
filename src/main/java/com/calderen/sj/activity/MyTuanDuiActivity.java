/*
 * Sets the inherited DataListPage fields: OP_ID from MapApps.int_OP_ID_value_102, table TBL_CYTD,
 * detail action "tuandui".
 */
package com.calderen.sj.activity;

/**
 * 我的团队: 团队(OP_ID 102)的列表
 */
public class MyTuanDuiActivity extends DataListPage {
	@Override
	protected void initExtras() {
		OP_ID = MapApps.int_OP_ID_value_102 + "";
		tableName = "TBL_CYTD";
		layerCode = "false";
		title = "我的团队";
		detailAction = "tuandui";
	}
}
