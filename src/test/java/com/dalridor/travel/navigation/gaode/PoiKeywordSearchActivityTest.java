/*
 * Tests the destination search of PoiKeywordSearchActivity against places registered on PoiSearch
 * by the test itself and cleared after each test. choose opens a fresh screen, types text, lets
 * the tip list fill and clicks its first entry. The test then opens the screen again with nothing
 * typed, and the list shows the places chosen so far.
 */
package com.dalridor.travel.navigation.gaode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalridor.travel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The destination search keeps the places chosen from its tips, newest first. */
@RunWith(RobolectricTestRunner.class)
public class PoiKeywordSearchActivityTest {
	@After
	public void forgetPlaces() {
		// Registered places are static, so they are removed to keep them out of other tests.
		PoiSearch.clearPlaces();
	}

	private static PoiKeywordSearchActivity open() {
		return Robolectric.buildActivity(PoiKeywordSearchActivity.class).setup().get();
	}

	private static void choose(String typed) {
		PoiKeywordSearchActivity search = open();
		((EditText) search.findViewById(R.id.et_search)).setText(typed);
		// Idling lets the text change fill lv_text_tip; without it, position 0 may not exist when
		// the click comes.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) search.findViewById(R.id.lv_text_tip)).performItemClick(0);
	}

	@Test
	public void theHistoryListsTheChosenPlacesNewestFirst() {
		PoiSearch.registerPlace(new PoiItem("B1", new LatLonPoint(39.99, 116.31), "颐和园", "海淀区"));
		PoiSearch.registerPlace(new PoiItem("B2", new LatLonPoint(39.91, 116.39), "故宫", "东城区"));
		PoiSearch.registerPlace(new PoiItem("B3", new LatLonPoint(39.88, 116.41), "天坛", "东城区"));
		// The text need not be the whole name: "颐和" picks 颐和园, as the last assertion shows.
		choose("颐和");
		choose("故宫");
		choose("天坛");

		// The places were chosen in the order 颐和园, 故宫, 天坛, so the history lists them in reverse.
		ListView history = (ListView) open().findViewById(R.id.lv_text_tip);
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("天坛", ((Tip) history.getAdapter().getItem(0)).getName());
		assertEquals("故宫", ((Tip) history.getAdapter().getItem(1)).getName());
		assertEquals("颐和园", ((Tip) history.getAdapter().getItem(2)).getName());
	}
}
