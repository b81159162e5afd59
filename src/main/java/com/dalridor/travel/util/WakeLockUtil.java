/*
 * Keeps one shared wake lock that wakes the screen and keeps it bright; it is created on the first
 * acquire and reused afterwards, and release frees it only if held. A separate check reports
 * whether the screen is off through a reflective call.
 */
package com.dalridor.travel.util;

import android.content.Context;
import android.os.PowerManager;

import java.lang.reflect.Method;

public class WakeLockUtil {
    private static PowerManager.WakeLock wakeLock= null;
    @SuppressWarnings("deprecation")
    public static void acquire(Context myContext){

        // The lock is built once with the first context given, so later contexts are ignored.
        if(wakeLock==null){
            PowerManager powerManager=(PowerManager)myContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE,myContext.getPackageName());
        }

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
    public static void release(){
        if(wakeLock!=null&&wakeLock.isHeld()){
            wakeLock.release();
        }
    }

    /**
    * 屏幕当前是否是熄灭状态
    */
    public static boolean isScreenOff(Context ctx) {
        try {
            PowerManager pm = (PowerManager)ctx.getSystemService(Context.POWER_SERVICE);
            Method isScreenOn = PowerManager.class.getMethod("isScreenOn");
            boolean on = (Boolean)isScreenOn.invoke(pm);
            return !on;
        } catch (NoSuchMethodException nme) {
        } catch (Exception e) {
        }
        // Any reflection failure counts as screen on.
        return false;
    }
}
