/*
 * Hides its GuideOverlayView by setting it GONE; the view stays in the decor view.
 */
package com.dalridor.travel.ui.widget;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener {
	final GuideOverlayView overlay;
	OverlayDismissListener(GuideOverlayView overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void onClick(View v) {
		overlay.setVisibility(View.GONE);
	}
}
