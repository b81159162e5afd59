package com.dalridor.travel.ui.widget.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.dalridor.travel.ui.photoview.PhotoView;

/**
 * A picture that can be dragged and zoomed, not below a minimum scale of the size it was first
 * shown at; reset() shows it that way again.
 */
public class GestureImageView extends PhotoView {
	private float minScale;
	private float[] values = new float[9];
	/**
	 * The scale the picture had under its earlier scale type; minScale is measured against it.
	 */
	private float fitScale;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enable();
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	/** Back to the size and place the scale type gives. */
	public void reset() {
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		// Captured only while another scale type still rules, that is for the first matrix after
		// showing or after reset().
		if (getScaleType() != ScaleType.MATRIX) {
			getImageMatrix().getValues(values);
			fitScale = values[Matrix.MSCALE_X];
		}
		matrix.getValues(values);
		// Matrices below fitScale * minScale are dropped: fit 0.5 with minScale 0.8 rejects scales
		// under 0.4. Until setMinScale runs, minScale is 0 and any scale passes.
		if (values[Matrix.MSCALE_X] >= fitScale * minScale) {
			super.setImageMatrix(matrix);
		}
	}
}
