/*
 * Checks the insurance phone screen. Numbers added to the stub server are grouped by company, with
 * one row per group and an inner list of that group's numbers. Tapping a number starts a call to
 * it.
 */
package com.dalridor.travel.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsuranceNumActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	@Test
	public void listsTheGroupsAndCallsATappedNumber() throws Exception {
		// Three numbers under two companies give two groups, and the first group has two numbers.
		rule.server.carshot.addPhoneNumber("人保财险", "报案电话", "95518", "");
		rule.server.carshot.addPhoneNumber("人保财险", "道路救援", "4001234567", "");
		rule.server.carshot.addPhoneNumber("平安产险", "报案电话", "95512", "");
		InsuranceNumActivity activity = Robolectric.buildActivity(InsuranceNumActivity.class).setup().get();
		final ListView groups = (ListView) activity.findViewById(R.id.lv_phone_class);
		StubServerRule.await(() -> groups.getAdapter().getCount() == 2);

		View group = groups.getAdapter().getView(0, null, groups);
		assertEquals("人保财险", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
		ListView numbers = (ListView) group.findViewById(R.id.lv_phone);
		assertEquals(2, numbers.getAdapter().getCount());
		// Position 1 is the first group's second number, so the call goes to 4001234567.
		numbers.performItemClick(null, 1, 1);

		Intent call = shadowOf(activity).getNextStartedActivity();
		// ACTION_CALL dials directly instead of opening the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
	}
}
