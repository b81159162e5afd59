/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help): the cloud input tips. It answers
 * from the places the run registers with PoiSearch.registerPlace (none by default), matched as
 * PoiSearch matches them: each match becomes a tip (the place's id, point, title as the name,
 * snippet as the address). The city of the query is not looked at (the app asks for the whole
 * country). The tips come to the listener on the main thread with CODE_AMAP_SUCCESS, none when
 * nothing matches.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	private final InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtipsAsyn() {
		final List<Tip> tips = new ArrayList<Tip>();
		for (PoiItem place : PoiSearch.placesMatching(query.keyword)) {
			tips.add(new Tip(place.getPoiId(), place.getLatLonPoint(), place.getTitle(), place.getSnippet()));
		}
		final InputtipsListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
				}
			}
		});
	}

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int resultCode);
	}
}
