package com.dalridor.travel;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Each tap flips infoExpanded and shows or hides the info panel, with a right arrow for hidden and
 * a down arrow for shown.
 */
class InfoToggleClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	InfoToggleClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.infoExpanded) {
			fragment.personInfoLayout.setVisibility(View.INVISIBLE);
			fragment.infoExpanded = false;
			fragment.arrowIcon.setImageResource(R.drawable.icon_arrow_right);
		}else {
			fragment.personInfoLayout.setVisibility(View.VISIBLE);
			fragment.infoExpanded = true;
			fragment.arrowIcon.setImageResource(R.drawable.icon_arrow_down);
		}
	}
}
