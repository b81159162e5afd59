package com.dalridor.travel.widget.SlidingMenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Side drawer. The activity's content (the above view) slides aside to uncover the menu (the behind
 * view) lying under it, leaving the behind offset of the content in sight. A sideways drag past the
 * touch slop moves the content and, on release, it settles the way it was last moved; a tap on the
 * content while the menu shows closes it. The uncovered menu is darkened by the fade degree the
 * more it is covered, and the shadow lies along the content's edge.
 */
public class SlidingMenu extends ViewGroup {

	/** Modes: the menu lies at the left or at the right of the content. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/** Touch mode of the content: a drag anywhere on it opens the menu (with other modes it doesn't). */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** attachToActivity: the whole window, title included, slides; or only the content view. */
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	/**
	 * Milliseconds for a settle, whatever distance is left to travel.
	 */
	private static final int ANIMATION_DURATION = 250;

	private final FrameLayout behindView;
	private final FrameLayout aboveView;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final int touchSlop;
	private final Paint fadePaint = new Paint();

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int behindOffset;
	private float fadeDegree;

	/** How far the menu is open: 0 closed, 1 open. */
	private float openFraction;
	private boolean menuShowing;
	private ValueAnimator animator;

	private float downX;
	private float downY;
	private float lastX;
	private float lastMove;
	private boolean dragging;
	private boolean gestureIgnored;

	public SlidingMenu(Activity activity) {
		super(activity);
		behindView = new FrameLayout(activity);
		// Hidden while closed: setOpenFraction shows it only while the fraction is above 0, so a
		// closed menu neither draws nor takes touches.
		behindView.setVisibility(View.INVISIBLE);
		aboveView = new FrameLayout(activity);
		addView(behindView);
		// Added last so the content draws over the menu and is offered touches first.
		addView(aboveView);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		fadePaint.setColor(Color.BLACK);
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelOffset(resId);
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
		invalidate();
	}

	/**
	 * Puts the drawer in the activity: the view that held its content (or, sliding the window, the
	 * decor's) now holds the drawer, and that content becomes the above view, on the window's
	 * background so the menu doesn't show through it.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW ? activity.getWindow().getDecorView()
				: activity.findViewById(android.R.id.content));
		View content = parent.getChildAt(0);
		parent.removeView(content);
		aboveView.addView(content);
		TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		aboveView.setBackgroundResource(attributes.getResourceId(0, 0));
		attributes.recycle();
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the layout into the behind view. */
	public void setMenu(int layoutId) {
		behindView.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behindView, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		settle(true);
	}

	public void showContent() {
		settle(false);
	}

	/** Touches that start on this view don't drag the drawer. */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	private int behindWidth() {
		// The distance the content travels to open. A width of 1080 with an offset of 240 gives
		// 840; it is clamped to 0 when the offset exceeds the width.
		return Math.max(0, getWidth() - behindOffset);
	}

	/** 1 when the content moves right to open (menu at the left), -1 otherwise. */
	private int side() {
		return mode == LEFT ? 1 : -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// Same width as behindWidth(), so a fully open menu ends exactly at the content's edge.
		behindView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
		aboveView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// At the right, the menu starts after the offset, so its right edge meets this view's
		// right edge.
		int left = mode == LEFT ? 0 : behindOffset;
		behindView.layout(left, 0, left + behindView.getMeasuredWidth(), b - t);
		aboveView.layout(0, 0, r - l, b - t);
		// Re-applies the translation because behindWidth() changes with size; an open menu stays
		// fully open after a resize.
		setOpenFraction(openFraction);
	}

	private void setOpenFraction(float fraction) {
		openFraction = Math.max(0, Math.min(1, fraction));
		// Fraction 0.5, width 840, menu at the right: the content moves by -420.
		aboveView.setTranslationX(side() * openFraction * behindWidth());
		behindView.setVisibility(openFraction > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	/** Slides the content to the open or the closed end. */
	private void settle(boolean open) {
		// Set at once, before the animation ends, so touch handling already sees the state being
		// settled to.
		menuShowing = open;
		if (animator != null) {
			// Keeps two animators from driving the fraction at the same time.
			animator.cancel();
		}
		// Starts from the current fraction, so a settle during a drag or another settle carries on
		// without a jump.
		animator = ValueAnimator.ofFloat(openFraction, open ? 1 : 0);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpenFraction((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/** The x where the content's inner edge (the one along the menu) now lies. */
	private float contentEdge() {
		// With the menu at the right, the translation is negative. Width 1080 and translation -840
		// put the edge at 240.
		return mode == LEFT ? aboveView.getTranslationX() : getWidth() + aboveView.getTranslationX();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Drawn just before the content, so the dimming and shadow cover only the uncovered menu
		// and the content paints over the rest.
		if (child == aboveView && openFraction > 0) {
			int edge = (int) contentEdge();
			int uncoveredLeft = mode == LEFT ? 0 : edge;
			int uncoveredRight = mode == LEFT ? edge : getWidth();
			// Fade degree 0.5 at fraction 0.2 gives alpha 255 × 0.5 × 0.8 = 102; a fully open menu
			// gets no dimming.
			fadePaint.setAlpha((int) (255 * fadeDegree * (1 - openFraction)));
			canvas.drawRect(uncoveredLeft, 0, uncoveredRight, getHeight(), fadePaint);
			if (shadowDrawable != null) {
				// The shadow lies outside the content, on the menu's side of the edge.
				int shadowLeft = mode == LEFT ? edge - shadowWidth : edge;
				shadowDrawable.setBounds(shadowLeft, 0, shadowLeft + shadowWidth, getHeight());
				shadowDrawable.draw(canvas);
			}
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	private boolean isOnContent(float x) {
		// True on the content's side of its inner edge. Closed with the menu at the left, the edge
		// is 0, so every x counts.
		return mode == LEFT ? x >= contentEdge() : x <= contentEdge();
	}

	private boolean isOnIgnoredView(MotionEvent event) {
		int[] own = new int[2];
		getLocationInWindow(own);
		int[] location = new int[2];
		Rect bounds = new Rect();
		for (View view : ignoredViews) {
			if (!view.isShown()) {
				continue;
			}
			view.getLocationInWindow(location);
			// Window positions are made relative to this view, because event coordinates are
			// relative to it.
			bounds.set(location[0] - own[0], location[1] - own[1],
					location[0] - own[0] + view.getWidth(), location[1] - own[1] + view.getHeight());
			if (bounds.contains((int) event.getX(), (int) event.getY())) {
				return true;
			}
		}
		return false;
	}

	/** Starts dragging once a move past the slop, more sideways than up or down, goes the way the drawer can go. */
	private boolean checkDragStart(MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		// A closed menu can only be dragged open, and an open one only closed.
		boolean towardsOpen = side() * dx > 0;
		// Measured from the down point, so slow moves add up until they pass the slop.
		if (!gestureIgnored && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && towardsOpen != menuShowing) {
			dragging = true;
			// The drag starts from here, so the slop distance already covered does not make the
			// content jump.
			lastX = event.getX();
			if (animator != null) {
				animator.cancel();
			}
			// From here on, parents such as scrolling containers can't take the gesture away.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Per-gesture state is reset on every down.
			lastMove = 0;
			dragging = false;
			// With the menu closed, only the fullscreen touch mode lets a drag start on the
			// content.
			gestureIgnored = isOnIgnoredView(event) || (!menuShowing && touchModeAbove != TOUCHMODE_FULLSCREEN);
			// While the menu shows, the content's part in sight takes no touches of its own.
			return !gestureIgnored && menuShowing && isOnContent(downX);
		case MotionEvent.ACTION_MOVE:
			return checkDragStart(event);
		default:
			// Up and cancel are taken from children only during a drag.
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claims the gesture when no child did, so the following moves come here.
			return !gestureIgnored;
		case MotionEvent.ACTION_MOVE:
			if (dragging || checkDragStart(event)) {
				lastMove = event.getX() - lastX;
				lastX = event.getX();
				// With behindWidth 840 and the menu at the left, an 84 px move to the right adds
				// 0.1. The divisor of at least 1 keeps a zero width from dividing by zero.
				setOpenFraction(openFraction + side() * lastMove / Math.max(1, behindWidth()));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// The way the last move went decides. Only if it was zero does the position
				// decide: 0.6 opens and 0.4 closes.
				settle(lastMove != 0 ? side() * lastMove > 0 : openFraction > 0.5f);
			} else if (menuShowing && isOnContent(event.getX())) {
				showContent();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// A drag never changes menuShowing, so a cancel returns the drawer to where the
				// gesture began.
				settle(menuShowing);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
