/*
 * Checks that initialising the POS SDK off its device reports exactly one error message and no
 * success callback.
 */
package cn.zenvavan.pos.sdk.impl;

import static org.junit.Assert.assertEquals;

import com.calderen.sj.ServerTest;

import cn.zenvavan.pos.sdk.Weipos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WeiposImplTest extends ServerTest {

	@Test
	public void withoutThePosDeviceInitReportsTheError() {
		final List<String> said = new ArrayList<String>();
		WeiposImpl.as().init(app, new Weipos.OnInitListener() {
			@Override
			public void onInitOk() {
				said.add("ok");
			}

			@Override
			public void onError(String message) {
				said.add(message);
			}
		});
		// idle runs the queued main-looper work, so a callback posted there reaches said before
		// the assertion.
		idle();
		// Comparing the list's toString checks both that only one callback fired and that its text
		// is exact.
		assertEquals("[设备类型不正确，初始化失败]", said.toString());
	}
}
