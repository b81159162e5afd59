/*
 * Checks that choosing a phone contact from the contact list adds it as a guardian on the server
 * and closes the screen.
 */
package com.dalridor.travel.lookafter;

import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
		FakeContactsProvider.rows.clear();
	}

	@Test
	public void picksAContactAsGuardian() throws Exception {
		JSONObject user = rule.signIn("13800000001");
		FakeContactsProvider.add(3, "小李", "13900000003");
		FakeContactsProvider.add(4, "老赵", "13700000004");
		// The provider is registered before the activity is built, because the list is asserted
		// right after setup without waiting.
		Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);

		final SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
		ListView contacts = (ListView) activity.findViewById(R.id.lv_contacts);
		assertEquals(2, contacts.getAdapter().getCount());
		// Rows come out in the order they were added, so position 1 is the second contact.
		assertEquals("老赵", ((TextView) contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.tv_name)).getText());

		// Clicking position 1 adds 老赵, whose number then appears as the first entry of the
		// server's guardian list.
		contacts.performItemClick(null, 1, 1);
		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13700000004", user.getJSONArray("lookafter_list").getJSONObject(0).getString("cellphone"));
	}
}
