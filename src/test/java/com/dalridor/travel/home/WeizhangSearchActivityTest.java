/*
 * Drives the traffic-violation query screen against the stub server, along with the result screen
 * it opens. Tests put violations on the server, fill the three query fields through query(), and
 * read the rows the result screen's list builds. Others check the missing-field guard and the SOS
 * button's delayed wave animations, with no request made.
 */
package com.dalridor.travel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeizhangSearchActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	/** Queries with the fields given and opens the result screen the reply leads to. */
	private ConsultResultActivity query(String plate, String engine, String vehicle) throws Exception {
		final WeizhangSearchActivity search = Robolectric.buildActivity(WeizhangSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_plate_num)).setText(plate);
		((EditText) search.findViewById(R.id.et_engine_num)).setText(engine);
		((EditText) search.findViewById(R.id.et_vehicle_num)).setText(vehicle);
		search.findViewById(R.id.tv_consult).performClick();
		// The reply comes after the click returns, so the test waits until an intent is queued.
		// Its plateNum extra is checked before the result screen is built from that same intent.
		StubServerRule.await(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent result = shadowOf(search).getNextStartedActivity();
		assertEquals(plate, result.getStringExtra("plateNum"));
		return Robolectric.buildActivity(ConsultResultActivity.class, result).setup().get();
	}

	@Test
	public void showsTheRecordsHeldForThePlate() throws Exception {
		// Only the first violation belongs to the queried plate, so the result list must hold one
		// row. Its fine of 200 and its 6 points show as "-200元" and "-6分".
		rule.server.carshot.addViolation("京A12345", "2015-06-01 08:30:00", "长安街", "闯红灯", 6, 200);
		rule.server.carshot.addViolation("京B00001", "2015-06-02 09:00:00", "西单", "违停", 0, 100);
		ConsultResultActivity result = query("京A12345", "E123456", "LVS1234567890");

		ListView records = (ListView) result.findViewById(R.id.lv_result);
		assertEquals(1, records.getAdapter().getCount());
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("闯红灯", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("-200元", ((TextView) row.findViewById(R.id.tv_fine_money)).getText().toString());
		assertEquals("-6分", ((TextView) row.findViewById(R.id.tv_fine_goal)).getText().toString());
		// With records present, the empty-state text is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, result.findViewById(R.id.tv_no_data).getVisibility());
	}

	@Test
	public void plateWithoutRecordsShowsNoData() throws Exception {
		ConsultResultActivity result = query("京C54321", "E1", "V1");
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_data).getVisibility());
	}

	@Test
	public void aQuickReleaseOfSosLeavesNoWaveRunning() {
		WeizhangSearchActivity search = Robolectric.buildActivity(WeizhangSearchActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// Down and up carry the same time, so the button is released at once, before any wave has
		// begun.
		search.sosView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		search.sosView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// the clock runs past both delayed wave starts, frames aside (the waves repeat endlessly)
		ShadowChoreographer.setPaused(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		// Neither wave view has an animation once the delays are past, so the quick release left
		// no wave attached.
		assertNull(search.wave2View.getAnimation());
		assertNull(search.wave3View.getAnimation());
	}

	@Test
	public void everyFieldIsRequired() throws Exception {
		// Only the plate and engine fields are filled. The empty vehicle field must bring up the
		// need-info toast.
		WeizhangSearchActivity search = Robolectric.buildActivity(WeizhangSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_plate_num)).setText("京A12345");
		((EditText) search.findViewById(R.id.et_engine_num)).setText("E123456");
		search.findViewById(R.id.tv_consult).performClick();

		assertEquals(search.getString(R.string.weizhang_need_info), ShadowToast.getTextOfLatestToast());
		// The pause gives a request time to be answered had one been sent. No started activity
		// afterwards means no query went out.
		Thread.sleep(200);
		StubServerRule.await(() -> true);
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
