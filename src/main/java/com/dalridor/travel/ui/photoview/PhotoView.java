package com.dalridor.travel.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalridor.travel.upload.ImageZoomTouchListener;

/**
 * An ImageView that, once enabled, follows one finger to drag and two to zoom. The picture keeps
 * the place its scale type gave it until the first gesture moves it.
 */
public class PhotoView extends ImageView {
	private ImageZoomTouchListener zoomListener;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Turns drag and zoom on. */
	public void enable() {
		zoomListener = new ImageZoomTouchListener(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until enable() runs, touches go to the plain ImageView, so the picture neither drags nor
		// zooms.
		if (zoomListener != null) {
			return zoomListener.onTouch(this, event);
		}
		return super.onTouchEvent(event);
	}

	/** A matrix set on the picture places it from now on, whatever the scale type was. */
	@Override
	public void setImageMatrix(Matrix matrix) {
		// ImageView applies its own matrix only under the MATRIX scale type, so it is switched
		// before the matrix is set.
		if (getScaleType() != ScaleType.MATRIX) {
			super.setScaleType(ScaleType.MATRIX);
		}
		super.setImageMatrix(matrix);
	}
}
