/*
 * Runs the clip list screen over two stored clips, one shared and one not. Its menu's
 * delete-unshared entry should leave only the shared row and remove the other clip's video file.
 */
package com.dalridor.travel.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.EventVideoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The event clip list screen: its stored rows, and its edit menu's bulk delete. */
@RunWith(RobolectricTestRunner.class)
public class VedioListActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsTheStoredClipsAndItsMenuDeletesTheUnshared() throws Exception {
		VideoActionsTest clips = new VideoActionsTest();
		// storeClip writes into the helper's folder field, and the helper instance's own rule
		// never runs, so this test hands over its own rule-managed folder.
		clips.folder = folder;
		clips.storeClip(1000000L, true, true);
		EventVideoEntity unshared = clips.storeClip(2000000L, false, true);
		VedioListActivity activity = Robolectric.buildActivity(VedioListActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lv_vedio_short);
		StubServerRule.await(() -> list.getCount() == 2);

		activity.findViewById(R.id.head_right).performClick();
		// The menu opens as a popup window, and its delete-unshared item asks for confirmation in
		// an alert dialog.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_del_unshare).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
		StubServerRule.await(() -> list.getCount() == 1);

		assertTrue(((EventVideoEntity) list.getItemAtPosition(0)).isShared);
		assertFalse(new File(unshared.savedPath).exists());
	}
}
