package app.util;

import android.content.Context;

import app.log.Logger;

import java.util.Map;

/**
 * Game events; no analytics SDK is named by the code, so each report goes to the log.
 */
public class EventReporter {

    public static void report(Context context) {
        Logger.debug("report start:" + context.getPackageName());
    }

    public static void reportBegin(String missionId) {
        Logger.debug("report begin:" + missionId);
    }

    public static void reportCompleted(String missionId) {
        Logger.debug("report completed:" + missionId);
    }

    public static void reportFailed(String missionId, String isStop) {
        Logger.debug("report failed:" + missionId + ",isStop=" + isStop);
    }

    public static void reportEvent(String eventName, Map<String, Object> params) {
        Logger.debug("report event:" + eventName + params);
    }
}
