/*
 * Checks that the system-message screen lists what the stub server holds and closes from its
 * header icon. Both messages are put on the server before the activity is built, because the list
 * is filled from the server's reply.
 */
package com.dalridor.travel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class SysPushMsgActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	@Test
	public void listsTheServersMessages() throws Exception {
		rule.server.carshot.addSysMessage("系统升级", "今晚零点起暂停服务一小时");
		rule.server.carshot.addSysMessage("新功能", "可以标记路况了");
		SysPushMsgActivity activity = Robolectric.buildActivity(SysPushMsgActivity.class).setup().get();
		final ListView messages = (ListView) activity.findViewById(R.id.lv_messages);
		// The adapter fills only after the reply arrives, so the test waits for the count.
		// Position 1 holding the second message shows that the server's order is kept.
		StubServerRule.await(() -> messages.getAdapter().getCount() == 2);

		TextView content = (TextView) messages.getAdapter().getView(1, null, messages).findViewById(R.id.tv_msg_desc);
		assertEquals("可以标记路况了", content.getText().toString());
		activity.findViewById(R.id.iv_message_box).performClick();
		assertTrue(activity.isFinishing());
	}
}
