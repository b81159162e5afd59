/*
 * Follows app start-up the way the launcher would: the manifest's launcher activity is looked up
 * and started, and whatever it starts next is built by hand from the recorded intent. Whether the
 * guide pages appear depends on the GuidePage flag in SharedPrefs. The first test expects
 * finishing the guide to set that flag, and the second sets it beforehand.
 */
package com.dalridor.travel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.accident.VideoNavigationFragment;
import com.dalridor.travel.database.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the manifest's launcher, the first run's guide, the splash of later runs, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	/** Starts the activity the launcher finds for the app, as the home screen would. */
	private static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Takes the first activity that answers MAIN with LAUNCHER in this package, so the test
		// follows whatever class the manifest names.
		String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		// Passing the MAIN intent gives the activity the same intent a real launch would.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
	}

	/**
	 * Asserts that the next started activity is of the expected class and returns its intent so
	 * the caller can build that activity.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void firstRunGuidesThroughFourPagesToTheMainScreenOnTheDriveTab() throws Exception {
		Activity guide = launch();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_page);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumping to the last page and idling lays out its view. The loop then clicks any page
		// that has a listener, since the child index of the last page is not fixed.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.hasOnClickListeners()) {
				page.performClick();
			}
		}
		assertTrue(guide.isFinishing());
		// Finishing the guide stores the flag that later runs check.
		assertTrue(SharedPrefs.getBoolean("GuidePage", false));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The main screen opens on the drive tab, with its message button not clickable.
		assertTrue(main.getFragmentManager().findFragmentById(R.id.layout_main_replace) instanceof VideoNavigationFragment);
		assertFalse(main.findViewById(R.id.btn_main_msg).isClickable());
	}

	@Test
	public void laterRunsOpenTheSplashThenTheMainScreen() throws Exception {
		SharedPrefs.save("GuidePage", true);
		Activity guide = launch();
		assertTrue(guide.isFinishing());

		Activity splash = Robolectric.buildActivity(SplshActivity.class, next(guide, SplshActivity.class)).setup().get();
		// After one second the splash is still showing; after a second more it has started the
		// main screen and finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		next(splash, MainActivity.class);
		assertTrue(splash.isFinishing());
	}
}
