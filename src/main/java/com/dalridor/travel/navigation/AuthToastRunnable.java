package com.dalridor.travel.navigation;

import android.widget.Toast;

class AuthToastRunnable implements Runnable {
    final NaviInitCallback listener;

    AuthToastRunnable(NaviInitCallback listener) {
        this.listener = listener;
    }

    /**
     * authMessage is read when this runs, so the latest stored text is shown.
     */
    public void run() {
        Toast.makeText(this.listener.activity, this.listener.activity.authMessage, Toast.LENGTH_LONG).show();
    }
}
