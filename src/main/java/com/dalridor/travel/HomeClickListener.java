/*
 * Lets the side menu switch to tab 1 by calling the message tab's click listener, which selects
 * that tab.
 */
package com.dalridor.travel;

class HomeClickListener implements MainActivity.HomeClickCallback {
	final MainActivity activity;
	
	HomeClickListener(MainActivity act){
		activity=act;
	}

	@Override
	public void callHomeClick() {
		activity.msgTab.callOnClick();
	}
}
