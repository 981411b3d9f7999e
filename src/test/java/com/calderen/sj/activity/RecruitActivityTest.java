/*
 * Checks the job-posting screens for the seeded store user and for a branch user. The first test
 * follows the posting list through detail, add, map view, map move and delete, reading each
 * started intent from the shadow in order. The second seeds extra postings to test paging. The
 * third creates a branch user, reaches the list from the main tab grid and copies a posting.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 招聘职位 (OP 159): MainBoCui 的招聘打开 RecruitActivity; 分店用户的 "拷贝" 打开 CopyRecruitActivity */
public class RecruitActivityTest extends ServerTest {

	/**
	 * Counts only data rows by taking the header and footer views off the adapter's count.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsOpensAddsShowsMovesAndDeletesPostings() throws Exception {
		loginAs("2", "2", "3", "demo");
		RecruitActivity page = Robolectric.buildActivity(RecruitActivity.class, new Intent(app, RecruitActivity.class))
				.setup().get();
		idle();
		ListView list = (ListView) page.findViewById(R.id.recruit_xlv_recruit);
		assertEquals(2, rows(list));
		// The copy button stays hidden for this user.
		assertEquals(View.GONE, page.findViewById(R.id.tv_kaobei).getVisibility());

		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(DataDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("recruit", detail.getAction());
		assertEquals("1", detail.getStringExtra("FID"));

		page.findViewById(R.id.recruit_btn_add).performClick();
		Intent add = shadowOf(page).getNextStartedActivity();
		assertEquals(TableAdd.class.getName(), add.getComponent().getClassName());
		assertEquals("159", add.getStringExtra("OP_ID"));
		assertEquals("TBL_ZP_RECRUIT", add.getStringExtra("tableName"));

		// A fresh row view for position 1 carries the map and move buttons for FID 1.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.fangyuan_button_map).performClick();
		Intent map = shadowOf(page).getNextStartedActivity();
		assertEquals(MapLabel.class.getName(), map.getComponent().getClassName());
		assertEquals("159", map.getStringExtra("OP_ID"));
		// The map intent goes straight to MapLabel, which must place one marker for the posting.
		MapLabel label = Robolectric.buildActivity(MapLabel.class, map).setup().get();
		assertEquals(1, ((MapView) label.findViewById(R.id.maplabel_map)).getMap().overlays.size());
		row.findViewById(R.id.updateBtn_fangyaun).performClick();
		Intent move = shadowOf(page).getNextStartedActivity();
		assertEquals(TableUpdate_Map.class.getName(), move.getComponent().getClassName());
		assertEquals("1", move.getStringExtra("FID"));
		// The move intent carries the posting's FID and its current longitude to TableUpdate_Map.
		assertEquals("116.41", move.getStringExtra("longitude"));

		// Position 2 is the second posting, FID 2; after it is deleted, one row is left.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.del_btn).performClick();
		idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.query("SELECT * FROM TBL_ZP_RECRUIT WHERE FID = 2").size());
		assertEquals(1, rows(list));
	}

	@Test
	public void pagesOnThroughPostings() throws Exception {
		loginAs("2", "2", "3", "demo");
		// SYSTEM_RANGE(1, 11) adds FIDs 11 to 21 for department 2, which makes 13 postings
		// together with the two seeded ones.
		server.query("INSERT INTO TBL_ZP_RECRUIT (FID, DEPT_ID, V_RECRUIT_THEME) SELECT X + 10, 2, '招聘学徒' FROM SYSTEM_RANGE(1, 11)");
		RecruitActivity page = Robolectric.buildActivity(RecruitActivity.class, new Intent(app, RecruitActivity.class))
				.setup().get();
		idle();
		ListView list = (ListView) page.findViewById(R.id.recruit_xlv_recruit);
		// Only a first page of 10 is loaded at start.
		assertEquals(10, rows(list));
		page.onLoadMore();
		idle();
		// onLoadMore fetches the remaining 3, giving 13.
		assertEquals(13, rows(list));
	}

	/** 分店 (部门 3) 的用户 (角色 4, 有招聘职位信息的功能): 我的 → 招募职位信息 → 拷贝总店的职位 */
	@Test
	public void aBranchUserCopiesAnotherCompanysPosting() throws Exception {
		server.query("INSERT INTO USER_USERS (USER_ID, USER_NAME, V_PASSWORD, DEPT_ID, N_ROLEID) VALUES (4, 'fendian', '123456', 3, '4')");
		server.query("INSERT INTO USER_FUNCTION VALUES (4, 16)");
		loginAs("4", "3", "4", "fendian");
		// The static login flag is set by hand before the main tab activity is built.
		Splashy_New.is_login = true;
		MainTabActivity_NEW main = Robolectric.buildActivity(MainTabActivity_NEW.class).setup().get();
		idle();
		GridView grid = (GridView) main.findViewById(R.id.gv_mycontent);
		// The tile is found by its title text, not by a fixed position.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if ("招募职位信息".equals(((TextView) tile.findViewById(R.id.tv_title)).getText().toString())) {
				grid.performItemClick(tile, i, i);
			}
		}
		RecruitActivity recruit = Robolectric.buildActivity(RecruitActivity.class,
				GoodsManageTest.next(main, RecruitActivity.class)).setup().get();
		// For this branch user the copy button is shown.
		assertEquals(View.VISIBLE, recruit.findViewById(R.id.tv_kaobei).getVisibility());
		recruit.findViewById(R.id.tv_kaobei).performClick();
		Intent open = shadowOf(recruit).getNextStartedActivity();
		CopyRecruitActivity page = Robolectric.buildActivity(CopyRecruitActivity.class, open).setup().get();
		idle();
		ListView list = (ListView) page.findViewById(R.id.recruit_xlv_recruit);
		assertEquals(3, rows(list));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// Long-clicking the first posting and choosing copy adds it under department 3, which is
		// checked by its theme.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_kbzpzwxx).performClick();
		idle();
		assertEquals("拷贝成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.query("SELECT * FROM TBL_ZP_RECRUIT WHERE DEPT_ID = 3 AND V_RECRUIT_THEME = ?",
				"招聘服务员").size());
	}
}
