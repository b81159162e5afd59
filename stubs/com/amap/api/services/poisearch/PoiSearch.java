/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch): the cloud place search. It
 * answers from the places the run registers with registerPlace (none by default): a place matches
 * a keyword its title or snippet contains (ignoring case). The city and category of a query are
 * not looked at (the app searches the whole country). The answer, one page of the matches, comes
 * to the listener on the main thread with CODE_AMAP_SUCCESS, an empty page when nothing matches.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
	private static final List<PoiItem> places = new ArrayList<PoiItem>();

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	/** Makes a place known to the stand-in searches (this one and Inputtips). */
	public static synchronized void registerPlace(PoiItem place) {
		places.add(place);
	}

	/** Forgets every registered place. */
	public static synchronized void clearPlaces() {
		places.clear();
	}

	/** The registered places whose title or snippet contains the keyword, in the order registered. */
	public static synchronized List<PoiItem> placesMatching(String keyword) {
		String wanted = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem place : places) {
			if (!wanted.isEmpty() && (contains(place.getTitle(), wanted) || contains(place.getSnippet(), wanted))) {
				found.add(place);
			}
		}
		return found;
	}

	private static boolean contains(String text, String wanted) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(wanted);
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		List<PoiItem> found = placesMatching(query.keyword);
		int first = Math.min(found.size(), query.pageNum * query.pageSize);
		int end = Math.min(found.size(), first + query.pageSize);
		final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(found.subList(first, end)));
		final OnPoiSearchListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
				}
			}
		});
	}

	public static class Query {
		final String keyword;
		final String category;
		final String city;
		int pageSize = 20;
		int pageNum;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** Pages count from 0. */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof Query)) {
				return false;
			}
			Query query = (Query) other;
			return equal(keyword, query.keyword) && equal(category, query.category) && equal(city, query.city)
					&& pageSize == query.pageSize && pageNum == query.pageNum;
		}

		private static boolean equal(String a, String b) {
			return a == null ? b == null : a.equals(b);
		}

		@Override
		public int hashCode() {
			return (keyword == null ? 0 : keyword.hashCode()) * 31 + pageNum;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int resultCode);

		void onPoiItemSearched(PoiItem item, int resultCode);
	}
}
