/*
 * Shows a guide tip on the activity's window. show() lets GuideOverlayView put up its layer, then
 * adds the custom view to the decor view at the target's screen position plus the offsets; hide()
 * takes both off again. The Builder gathers the settings and copies them into a new GuideView in
 * build(). With showOnce, a flag in SharedPrefs keyed by the target's id stops later shows.
 */
package com.dalridor.travel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalridor.travel.database.SharedPrefs;

/**
 * A tip over the screen: GuideOverlayView's dim layer with its hole around the target view, and a
 * custom view placed beside the target. With showOnce it appears only the first time for that target.
 */
public class GuideView extends GuideOverlayView {

	public enum Direction {
		BOTTOM
	}

	public enum Shape {
		CIRCULAR, ELLIPSE
	}

	public interface OnClickCallback {
		void onClickedGuideView();
	}

	private View targetView;
	private View customGuideView;
	private int offsetX;
	private int offsetY;
	private boolean showOnce;
	private Direction direction;

	GuideView(Context context, View targetView) {
		super(context, targetView);
		this.targetView = targetView;
	}

	/**
	 * Targets that share an id share one flag, so a tip shown for one is skipped for the other.
	 */
	private String shownKey() {
		return "guide_view_shown_" + targetView.getId();
	}

	public void show() {
		// The flag is read before anything is added, so a second show() of a showOnce tip does
		// nothing at all.
		if (showOnce && SharedPrefs.getBoolean(shownKey(), false)) {
			return;
		}
		super.show();
		if (customGuideView != null) {
			int[] location = new int[2];
			targetView.getLocationOnScreen(location);
			// A custom view without layout params is wrapped to its content; otherwise its own
			// width and height are kept.
			ViewGroup.LayoutParams custom = customGuideView.getLayoutParams();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					custom == null ? ViewGroup.LayoutParams.WRAP_CONTENT : custom.width,
					custom == null ? ViewGroup.LayoutParams.WRAP_CONTENT : custom.height);
			params.leftMargin = location[0] + offsetX;
			// With BOTTOM the view starts just under the target; with no direction it starts level
			// with the target's top. A target at y 300 and 80 tall, with offsetY 10, gives a top
			// margin of 390.
			params.topMargin = location[1] + (direction == Direction.BOTTOM ? targetView.getHeight() : 0) + offsetY;
			decorView().addView(customGuideView, params);
		}
		if (showOnce) {
			SharedPrefs.save(shownKey(), true);
		}
	}

	public void hide() {
		decorView().removeView(customGuideView);
		decorView().removeView(this);
	}

	private ViewGroup decorView() {
		// The context must be an Activity, as the views go on its window's decor view.
		return (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
	}

	public static class Builder {
		private final Context context;
		private View targetView;
		private View customGuideView;
		private int offsetX;
		private int offsetY;
		private boolean showOnce;
		private Direction direction;
		private Shape shape;
		private Integer bgColor;
		private OnClickCallback callback;

		private Builder(Context context) {
			this.context = context;
		}

		public static Builder newInstance(Context context) {
			return new Builder(context);
		}

		public Builder setTargetView(View targetView) {
			this.targetView = targetView;
			return this;
		}

		public Builder setCustomGuideView(View customGuideView) {
			this.customGuideView = customGuideView;
			return this;
		}

		public Builder setOffset(int offsetX, int offsetY) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			return this;
		}

		public Builder showOnce(boolean showOnce) {
			this.showOnce = showOnce;
			return this;
		}

		public Builder setDirction(Direction direction) {
			this.direction = direction;
			return this;
		}

		public Builder setShape(Shape shape) {
			this.shape = shape;
			return this;
		}

		public Builder setBgColor(int bgColor) {
			this.bgColor = bgColor;
			return this;
		}

		public Builder setOnclickListener(OnClickCallback callback) {
			this.callback = callback;
			return this;
		}

		public GuideView build() {
			GuideView guideView = new GuideView(context, targetView);
			guideView.customGuideView = customGuideView;
			guideView.offsetX = offsetX;
			guideView.offsetY = offsetY;
			guideView.showOnce = showOnce;
			guideView.direction = direction;
			guideView.shape = shape;
			// bgColor stays null unless set, so the overlay keeps its own colour.
			if (bgColor != null) {
				guideView.bgColor = bgColor;
			}
			if (callback != null) {
				final OnClickCallback clickCallback = callback;
				guideView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCallback.onClickedGuideView();
					}
				});
			}
			return guideView;
		}
	}
}
