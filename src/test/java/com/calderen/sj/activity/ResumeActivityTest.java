/*
 * Tests the application records screen and the resume preview it opens. Each record has a phase,
 * and the tab labels show a count for each phase. Actions on the preview change a record's N_PHASE
 * in TBL_ZP_JOB_RECORD, which is checked by reading the test database after idle().
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calderen.sj.ServerTest;
import com.gs.Fragment.MainXiaoXi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 职位记录 (MainBoCui 打开 ResumeActivity): 各阶段的应聘记录; 点一条看简历 (MyCVPreviewActivity) */
public class ResumeActivityTest extends ServerTest {

	/**
	 * Returns the label of the i-th tab, which carries its count in brackets.
	 */
	private static String tab(ResumeActivity page, int i) {
		return ((RadioButton) ((RadioGroup) page.findViewById(R.id.rg_nav_content)).getChildAt(i)).getText().toString();
	}

	@Test
	public void showsApplicationsByPhaseAndFiltersByPeriod() {
		loginAs("2", "2", "3", "demo");
		ResumeActivity page = Robolectric.buildActivity(ResumeActivity.class, new Intent(app, ResumeActivity.class))
				.setup().get();
		idle();
		assertEquals("待确认(2)", tab(page, 0));
		assertEquals("已拒绝(1)", tab(page, 5));
		MainXiaoXi first = null;
		// The phase list lives in the MainXiaoXi fragment whose "state" argument is 1; if none
		// matches, first stays null and the next line fails.
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainXiaoXi && f.getArguments().getInt("state") == 1) {
				first = (MainXiaoXi) f;
			}
		}
		ListView list = (ListView) first.getView().findViewById(R.id.mainxiaoxi_xlv);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.performItemClick(null, 1, 1);
		Intent cv = shadowOf(page).getNextStartedActivity();
		assertEquals(MyCVPreviewActivity.class.getName(), cv.getComponent().getClassName());
		// The row passes the applicant's user id, the record's FID and its state to the preview.
		assertEquals("101", cv.getStringExtra("id"));
		assertEquals("1", cv.getStringExtra("fid"));
		assertEquals(1, cv.getIntExtra("state", 0));

		// 最近一周: 十天前的那份不算
		page.findViewById(R.id.tv_select_date).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(2)).setChecked(true);
		// Confirming the chosen period reloads the counts; one pending record falls outside the
		// period, so 2 becomes 1.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("待确认(1)", tab(page, 0));
		assertEquals("已入职(0)", tab(page, 3));
	}

	/**
	 * Logs in, then opens the preview straight from an intent with an empty image, the applicant
	 * id, the phase state and the record FID.
	 */
	private MyCVPreviewActivity openCv(String fid, String userId, int state) {
		loginAs("2", "2", "3", "demo");
		Intent intent = new Intent(app, MyCVPreviewActivity.class);
		intent.putExtra("img", "");
		intent.putExtra("id", userId);
		intent.putExtra("state", state);
		intent.putExtra("fid", fid);
		MyCVPreviewActivity cv = Robolectric.buildActivity(MyCVPreviewActivity.class, intent).setup().get();
		idle();
		return cv;
	}

	@Test
	public void readsAResumeAndPassesTheApplicant() throws Exception {
		MyCVPreviewActivity cv = openCv("1", "101", 1);
		ExpandableListView elv = (ExpandableListView) cv.findViewById(R.id.cvp_elv);
		// One group with two children is expected for this applicant.
		assertEquals(1, elv.getExpandableListAdapter().getGroupCount());
		assertEquals("个人资料", ((com.gs.DataBean.CVPreviewBean) elv.getExpandableListAdapter().getGroup(0)).getName());
		assertEquals(2, elv.getExpandableListAdapter().getChildrenCount(0));
		// 照片: 点击看大图
		((android.view.ViewGroup) elv.getExpandableListAdapter().getGroupView(0, true, null, elv)).getChildAt(1)
				.performClick();
		// The click on the group's second child starts ViewPagerActivity for the large picture.
		idle();
		Intent big = shadowOf(cv).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), big.getComponent().getClassName());

		cv.findViewById(R.id.cvp_ok).performClick();
		idle();
		// Accepting opens a popup of two stock phrases. Choosing the first and confirming sets the
		// record to phase 2 with that phrase as its interview note.
		android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		ListView phrases = (ListView) pop.findViewById(R.id.lv_PopupWindow);
		assertEquals(2, phrases.getAdapter().getCount());
		phrases.performItemClick(null, 0, 0);
		pop.findViewById(R.id.mycv_ok).performClick();
		idle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = server.query("SELECT N_PHASE, V_INTERVIEW FROM TBL_ZP_JOB_RECORD WHERE FID = 1").get(0);
		assertEquals("2", String.valueOf(row.get("N_PHASE")));
		assertEquals("请于明天上午10点到店面试", row.get("V_INTERVIEW"));
	}

	@Test
	public void failsAnApplicantWithANoteAndMovesAnotherOn() throws Exception {
		MyCVPreviewActivity cv = openCv("2", "102", 1);
		// Rejecting opens a popup whose confirm refuses an empty note with a toast; a filled-in
		// note is stored and the record moves to phase 6.
		cv.findViewById(R.id.cvp_dontok).performClick();
		idle();
		android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.mycv_ok).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.mcy_content)).setText("经验不足");
		pop.findViewById(R.id.mycv_ok).performClick();
		idle();
		assertEquals("经验不足", server.query("SELECT V_INTERVIEW FROM TBL_ZP_JOB_RECORD WHERE FID = 2 AND N_PHASE = 6")
				.get(0).get("V_INTERVIEW"));

		// 已接受的: 面试完成
		MyCVPreviewActivity next = openCv("3", "103", 2);
		// For a phase 2 record, confirming the dialog opened by this button moves the record to
		// phase 3.
		next.findViewById(R.id.cvp_dialog).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mycv_queding).performClick();
		idle();
		assertEquals(1, server.query("SELECT * FROM TBL_ZP_JOB_RECORD WHERE FID = 3 AND N_PHASE = 3").size());
	}
}
