/*
 * Walks through the app the way a user would. It starts the splash activity, lets 1.5 s of
 * main-looper time pass, and then keeps building whichever activity the current one last started,
 * saving a PNG of each screen. On the login screen it fills in the demo credentials and taps
 * login. On the tab screen it taps each of the four tabs, saves one image per tab, and stops. The
 * walk also ends when no started activity has a component.
 */
package com.calderen.sj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calderen.sj.activity.Login;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.Splashy_New;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 启动演示 (不是测试, CI 不运行): 替身服务器 + Robolectric 里的应用, 从启动页开始, 像 Android 一样打开
 * 每个被启动的页面; 以 demo 登录, 依次显示四个页签, 每一屏存为 target/tour-*.png。
 * 运行: mvn -B test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour extends ServerTest {

	private int shot = 0;

	@Test
	public void tour() throws Exception {
		Activity a = Robolectric.buildActivity(Splashy_New.class).setup().get();
		save(a, "");
		// idleFor advances the main-looper clock by 1.5 s and runs every post that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next;
		// An intent without a component, such as an implicit one, ends the walk because there is
		// no class to build.
		while ((next = shadowOf(a).getNextStartedActivity()) != null && next.getComponent() != null) {
			// The intent is passed to the built activity so that it sees its extras.
			a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			idle();
			save(a, "");
			if (a instanceof Login) {
				((EditText) a.findViewById(R.id.login_et_user)).setText("demo");
				((EditText) a.findViewById(R.id.login_et_psw)).setText("123456");
				// The activity that the login click starts is picked up on the next pass of the
				// loop.
				a.findViewById(R.id.login_btn).performClick();
				idle();
			} else if (a instanceof MainTabActivity_NEW) {
				int[] tabs = { R.id.radio_one, R.id.radio_two, R.id.radio_three, R.id.radio_four };
				for (int i = 0; i < tabs.length; i++) {
					a.findViewById(tabs[i]).performClick();
					idle();
					save(a, "-tab" + (i + 1));
				}
				// break ends the walk after the tab screen, even if it started further activities.
				break;
			}
		}
	}

	/** 把整个窗口画进位图, 存为 PNG */
	private void save(Activity a, String suffix) throws Exception {
		View decor = a.getWindow().getDecorView();
		int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
		// Measuring and laying out the decor at the full display size gives it a size to draw at.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		// shot increments first, so files are numbered from 1 in the order taken, for example
		// tour-1-Splashy_New.png; the target folder must already exist.
		File f = new File("target", "tour-" + (++shot) + "-" + a.getClass().getSimpleName() + suffix + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The quality value 100 is ignored for PNG, which is lossless.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + f);
	}
}
