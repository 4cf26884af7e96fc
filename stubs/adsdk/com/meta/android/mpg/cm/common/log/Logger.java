/* STAND-IN for the ad SDK's logger (an ad service, not rebuilt here): writes to android.util.Log. */
package com.meta.android.mpg.cm.common.log;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String... parts) {
        Log.d(tag, String.join("", parts));
    }
}
