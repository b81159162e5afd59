/*
 * Keeps the screen on and bright through one static wake lock shared by the whole process, created
 * lazily on the first acquire and reused afterwards. Both acquire and release check isHeld, so
 * repeated acquires hold the lock once and a single release frees it. isScreenOff asks
 * PowerManager whether the screen is on.
 */
package com.dalridor.travel.video.recording;

import android.content.Context;
import android.os.PowerManager;

import java.lang.reflect.Method;

public class WakeLockHelper {
    static private PowerManager.WakeLock wakeLock = null;

    static public void acquire(Context context) {
        if (wakeLock == null) {  
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);  
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; ON_AFTER_RELEASE keeps it
            // lit briefly after release.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, context.getPackageName());  
        }

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();  
        }
    }

    static public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    static public boolean isScreenOff(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Looked up by reflection; any failure reports the screen as on.
            Method m = PowerManager.class.getMethod("isScreenOn");
            return !(Boolean) m.invoke(pm);
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
