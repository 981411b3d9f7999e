/*
 * Opens the detail page for one house record the way the list does, with the extras set in open(),
 * after giving the record two pictures joined by #. One test finds the record's text and picture
 * strip in the view tree through find(). It then checks that tapping the strip opens the big-image
 * pager with both paths. The other test follows the edit button into the update form, changes two
 * fields found by their labels and saves them to the server.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 房源 (OP 142) 详情: 由 FangYuanActivity 的列表打开; 修改按钮 → TableUpdate */
public class DataDetailPageTest extends ServerTest {

	private DataDetailPage open() throws Exception {
		loginAs("2", "2", "3", "demo");
		// The picture column holds paths separated by #; the page shows one thumbnail for each
		// path.
		server.query("UPDATE TBL_ZF_HOUSE SET V_PICTURE = 'img/h1.jpg#img/h2.jpg' WHERE N_HOUSEID = 1");
		Bundle bundle = new Bundle();
		bundle.putString("OP_ID", "142");
		bundle.putString("FID", "1");
		bundle.putString("tableName", "TBL_ZF_HOUSE");
		bundle.putString("layerCode", "false");
		bundle.putString("showdetailFlag", "yes");
		bundle.putString("myself_flag", "true");
		Intent intent = new Intent(app, DataDetailPage.class).putExtras(bundle).setAction("fangyuan");
		DataDetailPage page = Robolectric.buildActivity(DataDetailPage.class, intent).setup().get();
		idle();
		return page;
	}

	/** 视图树中文字为 text 的 TextView */
	static TextView find(View v, String text) {
		// Searches depth-first, and the first TextView whose text contains the probe wins, so a
		// short probe can match a longer label. Returns null when nothing matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void showsRecordAndItsPictures() throws Exception {
		DataDetailPage page = open();
		View root = page.getWindow().getDecorView();
		assertNotNull(find(root, "演示路一居室"));
		assertNotNull(find(root, "北京市东城区演示路8号"));
		// 图片组: 标题 + 一行图片, 点图片看大图
		TextView group = find(root, "房源图片");
		// The strip is reached by position: the second child of the title's parent, then its first
		// child. This follows the layout the page builds.
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) group.getParent()).getChildAt(1)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		strip.performClick();
		Intent big = shadowOf(page).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), big.getComponent().getClassName());
		// The extra is a list whose first element is the list of image paths, in stored order.
		List<?> urls = (List<?>) big.getExtras().getParcelableArrayList("listBigImgUrl").get(0);
		assertEquals("[img/h1.jpg, img/h2.jpg]", urls.toString());
	}

	@Test
	public void editsRecordOnServer() throws Exception {
		DataDetailPage page = open();
		page.findViewById(R.id.btn_detailupdate).performClick();
		idle();
		Intent edit = shadowOf(page).getNextStartedActivity();
		assertEquals(TableUpdate.class.getName(), edit.getComponent().getClassName());
		assertEquals("1", edit.getStringExtra("FID"));

		TableUpdate update = Robolectric.buildActivity(TableUpdate.class, edit).setup().get();
		idle();
		TableLayout tl = (TableLayout) update.findViewById(R.id.tableupdate_table);
		EditText title = null, rent = null;
		// Rows are matched by label prefix. A label that is missing leaves its field null, and the
		// test then fails when it uses that field.
		for (int i = 0; i < tl.getChildCount(); i++) {
			if (tl.getChildAt(i) instanceof TableRow) {
				TableRow row = (TableRow) tl.getChildAt(i);
				String label = ((TextView) row.getChildAt(0)).getText().toString();
				if (label.startsWith("标题")) {
					title = (EditText) row.getChildAt(1);
				} else if (label.startsWith("租金")) {
					rent = (EditText) row.getChildAt(1);
				}
			}
		}
		assertEquals("演示路一居室", title.getText().toString());
		title.setText("演示路一居室(已装修)");
		rent.setText("3800");
		update.findViewById(R.id.tableupdate_save).performClick();
		idle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Title and rent are saved, and N_LEASETYPE stays 2.
		assertEquals("演示路一居室(已装修)/3800/2", server.query(
				"SELECT V_TITLE || '/' || N_RENT || '/' || N_LEASETYPE S FROM TBL_ZF_HOUSE WHERE N_HOUSEID = 1")
				.get(0).get("S"));
	}
}
