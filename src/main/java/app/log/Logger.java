package app.log;

import android.util.Log;

import app.util.StringUtil;

public class Logger {

    /**
     * Static fields overwritten on every log call; debug and error hold the class lock while they
     * use them, so threads do not mix callers.
     */
    static String methodName;
    static int lineNumber;
    static String tag;

    private static String buildMessage(String msg) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(methodName).append("(").append(tag).append(":").append(lineNumber).append(")").append(msg);
        return buffer.toString();
    }

    private static void captureCaller(StackTraceElement[] stackTrace) {
        // stackTrace[1] is the method that called debug or error; stackTrace[0] is the logging
        // method itself.
        tag = StringUtil.newBuilder("APPLOG-").append(stackTrace[1].getFileName()).toString();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
    }

    public static synchronized void debug(String msg) {
        captureCaller(new Throwable().getStackTrace());
        Log.d(tag, buildMessage(msg));
    }

    // Logs in chunks of 2000 characters, at most 100 chunks
    public static synchronized void error(String msg) {
        captureCaller(new Throwable().getStackTrace());
        int maxLen = 2000;
        // A null msg throws NullPointerException.
        int len = msg.length();
        int start = 0, end = 0;
        for (int i = 0; i < 100; i++) {
            // A 4500-character message logs [0,2000) under tag+0, [2000,4000) under tag+1, and the
            // rest under tag.
            if (len <= maxLen) {
                Log.e(tag, buildMessage(msg.substring(start, len)));
                break;
            } else {
                end = maxLen;
                Log.e(tag + i, buildMessage(msg.substring(start, end)));
                start = end;
                maxLen += 2000;
            }
        }
    }
}
