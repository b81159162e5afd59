/*
 * Runs the main navigation screen and the guide screen it starts. The planned route is read back
 * from the shared BNRouteGuideManager instance, not from the intent.
 */
package com.dalridor.travel.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.dalridor.travel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Baidu navigation: the engine starts, a button plans the drive in its coordinates, guidance ends on back. */
@RunWith(RobolectricTestRunner.class)
public class BNMainActivityTest {

	@Test
	public void aButtonGuidesAlongTheDriveInItsCoordinatesUntilBack() {
		BNMainActivity main = Robolectric.buildActivity(BNMainActivity.class).setup().get();
		// Engine start is reported through the main looper, so the looper is drained before the
		// toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("百度导航引擎初始化成功"));

		main.findViewById(R.id.btn_gcj02).performClick();
		// The looper is drained again, so the started guide intent and the planned route are in
		// place before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(BNGuideActivity.class.getName(), guide.getComponent().getClassName());
		// The first route node is the start, expected in GCJ02 at latitude 39.90923 to within
		// 1e-6.
		BNRoutePlanNode start = BNRouteGuideManager.getInstance().getRoute().get(0);
		assertEquals(BNRoutePlanNode.CoordinateType.GCJ02, start.getCoordinateType());
		assertEquals(39.90923, start.getLatitude(), 1e-6);

		BNGuideActivity guideActivity = Robolectric.buildActivity(BNGuideActivity.class, guide).setup().get();
		// The guide screen's first content child is a text view naming the start and the end of
		// the route.
		TextView guideView = (TextView) ((ViewGroup) guideActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("天安门 → 北京西站", guideView.getText().toString());
		guideActivity.onBackPressed();
		assertTrue(guideActivity.isFinishing());
	}
}
