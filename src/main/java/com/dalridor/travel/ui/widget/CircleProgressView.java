/*
 * Draws a progress ring: a full dark track, then a coloured arc from the top, clockwise, over
 * progress percent of the circle, with up to two centred text lines; each setter stores its value
 * and calls invalidate so onDraw repaints.
 */
package com.dalridor.travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100), with two lines of text inside it.
 */
public class CircleProgressView extends View {
	private int progress;
	private String mTxtHint1;
	private String mTxtHint2;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setmTxtHint1(String text) {
		mTxtHint1 = text;
		invalidate();
	}

	public void setmTxtHint2(String text) {
		mTxtHint2 = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the width and the oval is inset by a whole stroke; at width
		// 240 the stroke is 20 and the ring's outer edge stays 10 pixels inside the view.
		float stroke = getWidth() / 12f;
		ringPaint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		ringPaint.setColor(Color.DKGRAY);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		ringPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
		// Starts at -90 degrees, twelve o'clock; progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
		textPaint.setTextSize(getHeight() / 8f);
		if (mTxtHint1 != null) {
			canvas.drawText(mTxtHint1, getWidth() / 2f, getHeight() / 2f, textPaint);
		}
		if (mTxtHint2 != null) {
			canvas.drawText(mTxtHint2, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() * 1.5f, textPaint);
		}
	}
}
