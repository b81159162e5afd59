package com.dalridor.travel.navigation;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final BNMainActivity activity;
    private final String message;

    ToastRunnable(BNMainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Toast needs a looper thread, so run this on the UI thread.
     */
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
