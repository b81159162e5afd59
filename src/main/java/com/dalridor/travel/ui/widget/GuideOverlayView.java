/*
 * Dims the whole screen and leaves a clear hole at the anchor view's place on screen. onDraw fills
 * an offscreen layer with bgColor. It then clears a circle, oval or rectangle around the anchor,
 * and restoring the layer lets what lies beneath show through the hole. show() adds the view to
 * the activity's decor view once. A click sets it GONE through OverlayDismissListener and leaves
 * it attached.
 */
package com.dalridor.travel.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalridor.travel.R;

/**
 * Full-screen dim layer with a clear hole (a rectangle unless a shape is set) cut around the anchor
 * view. Any click hides it.
 */
public class GuideOverlayView  extends ImageView {


	/**
	 * Set by show(), so repeated calls never add the view to the decor view twice.
	 */
	private	boolean shown = false;
	private View anchor;
	private	Context	context;
	/** The dim colour, and the hole's shape (a rectangle when null); GuideView sets them. */
	int bgColor = 0xaa000000;
	GuideView.Shape shape;
	public GuideOverlayView(Context context, View anchor) {
		super(context);
		this.context = context;
		this.anchor = anchor;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setScaleType(ScaleType.CENTER_CROP);
		setBackgroundResource(R.color.transparent);
		setOnClickListener(new OverlayDismissListener(this));
	}
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The offscreen layer means CLEAR erases only the dim colour drawn into it, not the window
		// content underneath.
		int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
		canvas.drawColor(bgColor);
		painter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		int[] location = new int[2];
		// location[0] receives the anchor's on-screen x and location[1] its y.
		anchor.getLocationOnScreen(location);
		painter.setColor(0x00FFFFFF);

		// The hole grows past the anchor: for an anchor at (100,200) sized 50x30, width is 52 and
		// height 32, giving a rectangle from (99,199) to (152,232).
		int height = anchor.getHeight() + 2;
		int width = anchor.getWidth() + 2;
		if (shape == GuideView.Shape.CIRCULAR) {
			// With those numbers the centre is (125,215) and the radius is 26, half the longer
			// side.
			canvas.drawCircle(location[0] - 1 + width / 2f, location[1] - 1 + height / 2f, Math.max(width, height) / 2f, painter);
		} else if (shape == GuideView.Shape.ELLIPSE) {
			canvas.drawOval(new RectF(location[0] - 1, location[1] - 1, width + location[0], location[1] + height), painter);
		} else {
			canvas.drawRect(location[0] - 1, location[1] - 1, width + location[0], location[1] + height, painter);
		}
		// Resetting the mode stops the paint from clearing anything later.
		painter.setXfermode(null);
		canvas.restoreToCount(layerId);
	}
	
	public void show() {
		if (!shown) {
			((FrameLayout)((Activity) context).getWindow().getDecorView()).addView(this);
			shown = true;
		}
	}
}
