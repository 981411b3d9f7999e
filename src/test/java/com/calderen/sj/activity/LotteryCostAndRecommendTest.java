/*
 * Uses WalletTest's start, rows and next helpers to open screens and read their list rows. One
 * test, as the platform admin, checks the per-merchant lottery cost list and the text of its first
 * row. The other, as the demo shop, checks the recommended list and its applicant count before and
 * after choosing a shorter period, then follows the branch total link and reads the branch's bean.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.rows;
import static com.calderen.sj.activity.WalletTest.start;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.DataBean.BranchExpenditureBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 商家抽奖费用; 我推荐入职的人员与奖励 (按时间段), 分店合计 */
public class LotteryCostAndRecommendTest extends ServerTest {

	@Test
	public void eachMerchantsLotteryCostsAreListed() {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		MerchantLotteryFeeActivity a = start(MerchantLotteryFeeActivity.class);
		assertEquals(2, rows(a, R.id.merchantlottery_xlv).getCount());
		// getView with a null parent builds the row only so its text can be read.
		TextView cost = rows(a, R.id.merchantlottery_xlv).getView(0, null, null).findViewById(R.id.tv_merchant1);
		assertEquals("抽奖费用:0.5元", cost.getText().toString());
	}

	@Test
	public void recommendationsAndBranchTotalsFollowThePeriod() {
		loginAs("2", "2", "3", "demo");
		RecommendedActivity a = start(RecommendedActivity.class);
		assertEquals(3, rows(a, R.id.xv_recommended).getCount());
		assertEquals("应聘者(3)", ((TextView) a.findViewById(R.id.tv_yingpinzhe)).getText().toString());
		// 选 "最近一周" (截止今天)
		a.findViewById(R.id.tv_select_date).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The choice with id 2 is clicked, then the positive button applies it; the list and the
		// applicant count both drop from 3 to 1.
		d.findViewById(2).performClick();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, rows(a, R.id.xv_recommended).getCount());
		assertEquals("应聘者(1)", ((TextView) a.findViewById(R.id.tv_yingpinzhe)).getText().toString());

		a.findViewById(R.id.tv_BranchExpenditure).performClick();
		Intent in = next(a, BranchExpenditureActivity.class);
		assertEquals("2", in.getStringExtra("type"));
		BranchExpenditureActivity b = start(BranchExpenditureActivity.class, in);
		assertEquals(1, rows(b, R.id.xv_branchexpenditure).getCount());
		BranchExpenditureBean branch = (BranchExpenditureBean) rows(b, R.id.xv_branchexpenditure).getItem(0);
		assertEquals("演示餐厅分店", branch.getDept_name());
		// Branch totals are held as strings, so the sum 5 is compared as "5".
		assertEquals("5", branch.getSummoney());
	}
}
