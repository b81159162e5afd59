/*
 * Back-button handler that toggles the main screen's sliding menu: it hides the menu when it is
 * showing and shows it otherwise.
 */
package com.dalridor.travel;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MenuToggleClickListener(MainActivity act){
		activity=act;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.isMenuShowing()){
			activity.hideMenu();
		}
		else{
			activity.showMenu();
		}
	}
}
