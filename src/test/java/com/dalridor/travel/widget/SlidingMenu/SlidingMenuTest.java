/*
 * Puts a FrameLayout holding a 200 by 200 view into a plain activity and wraps it in a SlidingMenu
 * configured as the main screen does. Synthetic touch strokes then drag the drawer. Each drag ends
 * by idling the main looper for 500 ms so the drawer's movement finishes before positions are
 * read. contentLeft measures how far the content sits from the menu's left edge: 0 when shut, the
 * open width when shown.
 */
package com.dalridor.travel.widget.SlidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalridor.travel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The side drawer, configured as the main screen does, in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {
	private Activity activity;
	private SlidingMenu menu;
	private FrameLayout content;
	private View map;

	@Before
	public void attach() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = new FrameLayout(activity);
		map = new View(activity);
		// The view covers the top-left 200 by 200 pixels, so a stroke at y 100 starts on it and
		// one at y 300 starts below it.
		content.addView(map, new FrameLayout.LayoutParams(200, 200));
		activity.setContentView(content);
		menu = new SlidingMenu(activity);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.sliding_menu_menu);
		settle();
	}

	private static void settle() {
		// 500 ms of virtual time on the main looper is what these tests allow for the drawer to
		// come to rest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Down at fromX, moves in steps to toX, up; then lets the drawer settle. */
	private void drag(int fromX, int toX, int y) {
		// Every event shares one timestamp; only the x position changes between them.
		long now = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int step = 1; step <= 5; step++) {
			// Integer division splits the stroke into fifths, so the last move lands exactly on
			// toX; from 20 to 180 the moves go to 52, 84, 116, 148 and 180.
			menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, y, 0));
		}
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
		settle();
	}

	private int contentLeft() {
		int[] location = new int[2];
		content.getLocationInWindow(location);
		int[] own = new int[2];
		menu.getLocationInWindow(own);
		// Both locations are in window coordinates, so the difference is the content's offset
		// inside the menu.
		return location[0] - own[0];
	}

	@Test
	public void dragsOpenAndShutAndShowsOnCall() {
		assertNotNull(activity.findViewById(R.id.menu_frame));
		// The open width is the menu's width less the behind offset, the space the content slides
		// right by.
		int open = menu.getWidth() - activity.getResources().getDimensionPixelOffset(R.dimen.slidingmenu_offset);
		assertTrue(open > 0);

		// The stroke covers 50 + open / 2 pixels, more than half the open width, so the drawer
		// settles open.
		drag(250, 300 + open / 2, 300);
		assertTrue(menu.isMenuShowing());
		assertEquals(open, contentLeft());
		// A tap on the content in sight closes the menu.
		drag(menu.getWidth() - 10, menu.getWidth() - 10, 300);
		assertFalse(menu.isMenuShowing());
		assertEquals(0, contentLeft());

		menu.showMenu();
		settle();
		assertEquals(open, contentLeft());
		// A stroke from near the right edge back to x 20 pushes the content shut.
		drag(menu.getWidth() - 10, 20, 300);
		assertFalse(menu.isMenuShowing());
		assertEquals(0, contentLeft());
	}

	@Test
	public void ignoredViewDoesNotDrag() {
		menu.addIgnoredView(map);
		// This stroke starts on the ignored view, so the drawer stays shut; the same stroke at y
		// 300 misses the view and opens the drawer.
		drag(20, 180, 100);
		assertFalse(menu.isMenuShowing());
		assertEquals(0, contentLeft());

		drag(20, 180, 300);
		assertTrue(menu.isMenuShowing());
	}
}
