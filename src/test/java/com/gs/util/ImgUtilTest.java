/*
 * Uploads an 8×8 bitmap twice for field V_PICTURE with id "1", first with "update" and then with
 * "insert", then checks the stored field and fetches the second file by URL.
 */
package com.gs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.MapApps;

import org.junit.Test;

public class ImgUtilTest extends ServerTest {

	@Test
	public void anUploadedPictureIsRecordedOnItsRecordAndCanBeFetched() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		assertTrue(ImgUtil.uploadFile_ApacheClient(app, 142, "V_PICTURE", "1", "update", "/sdcard/house1.jpg",
				MapApps.PC_IMGURL2, bitmap));
		assertTrue(ImgUtil.uploadFile_ApacheClient(app, 142, "V_PICTURE", "1", "insert", "/sdcard/house2.jpg",
				MapApps.PC_IMGURL2, bitmap));
		// update sets the first path and insert appends the second after '#', giving
		// "img/house1.jpg#img/house2.jpg".
		assertEquals("img/house1.jpg#img/house2.jpg",
				server.query("SELECT V_PICTURE FROM TBL_ZF_HOUSE WHERE N_HOUSEID = 1").get(0).get("V_PICTURE"));
		assertNotNull(ImgUtil.downloadImageByUrl_ApacheClient(MapApps.getServerUrl(app) + "img/house2.jpg", null));
	}
}
