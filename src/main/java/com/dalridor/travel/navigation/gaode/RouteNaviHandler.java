/*
 * Handler bound to a RouteNaviActivity whose handleMessage switches on message.what with no cases,
 * so no message produces any action.
 */
package com.dalridor.travel.navigation.gaode;

import android.os.Handler;
import android.os.Message;

class RouteNaviHandler extends Handler {
    final RouteNaviActivity activity;

    RouteNaviHandler(RouteNaviActivity routeNaviActivity) {
        this.activity = routeNaviActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        }
    }
}
