/*
 * Builds the date wheel in a bare LinearLayout and checks that getTime returns the chosen type,
 * then "@@", then the date cut to that type's precision: type 1 gives the day, 3 the month, 0 the
 * year.
 */
package com.gs.SelectTime;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelMainTest {

	@Test
	public void theReturnedTextFollowsTheChosenType() {
		LinearLayout view = new LinearLayout(RuntimeEnvironment.getApplication());
		WheelMain wheel = new WheelMain(view);
		// The month argument 1 shows as 02, so months are passed zero-based.
		wheel.initDateTimePicker_TIME(2026, 1, 28, 0, 0);
		assertEquals("1@@2026-02-28", wheel.getTime());
		((RadioButton) view.findViewById(3)).performClick();
		assertEquals("3@@2026-02", wheel.getTime());
		((RadioButton) view.findViewById(4)).performClick();
		assertEquals("0@@2026", wheel.getTime());
	}
}
