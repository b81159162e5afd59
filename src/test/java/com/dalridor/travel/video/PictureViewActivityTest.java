/*
 * Tests the picture viewer in two parts. One is the pager built from a clip's comma-separated
 * frame paths, along with its counter. The other is pinch zoom on a single PhotoView, driven by
 * hand-made touch events.
 */
package com.dalridor.travel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.ui.photoview.PhotoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture pager over a clip's frames. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pagesThroughTheClipsFramesFromTheGivenOne() throws Exception {
		EventVideoEntity clip = new EventVideoEntity();
		// The three paths are joined with a trailing comma, yet the pager counts three pages, so
		// the empty piece after the last comma does not become a page.
		clip.videoMorePic = "";
		for (int i = 1; i <= 3; i++) {
			clip.videoMorePic += folder.newFile("clip-" + i + ".jpg").getPath() + ",";
		}
		PictureViewActivity activity = Robolectric.buildActivity(PictureViewActivity.class,
				new Intent().putExtra("video", clip).putExtra("position", 2)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
		TextView counter = (TextView) activity.findViewById(R.id.tv_num);

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", counter.getText().toString());
		assertTrue(pager.getChildAt(0) instanceof PhotoView);

		pager.setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());
		pager.setCurrentItem(0);
		assertEquals("1/3", counter.getText().toString());
	}

	/**
	 * Builds one MotionEvent with one pointer per x value, pointer ids 0, 1 and so on, and every y
	 * at 100, so only the horizontal distance between fingers changes.
	 */
	private static MotionEvent fingers(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPageZoomsWhenTwoFingersSpread() throws Exception {
		PhotoView page = new PhotoView(RuntimeEnvironment.getApplication());
		page.enable();
		page.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Laying the view out at 100 by 100 gives it a size for the image matrix to work with.
		page.layout(0, 0, 100, 100);
		// The first finger is at x 100 and the second at 150, 50 apart; moving the first to 50
		// puts them 100 apart, a ratio of 2, which is the scale checked below.
		page.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
		page.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150));
		page.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 50, 150));

		float[] values = new float[9];
		page.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
	}
}
