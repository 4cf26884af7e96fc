/*
 * Small helpers for ad integration: one joins a package name to an action, and one checks whether
 * an action string resolves to an activity on the device.
 */
package com.meta.android.mpg.cm.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.meta.android.mpg.cm.common.log.Logger;

import java.util.List;

import app.util.StringUtil;

public class BusinessUtil {
    public BusinessUtil() {
    }

    public static String join(String packageName, String action) {
        // Returns the empty string when either part is null or empty, otherwise whatever
        // StringUtil.concat makes of the two.
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(action) ? StringUtil.concat(packageName, action) : "";
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                // MATCH_DEFAULT_ONLY limits the query to activities that accept the default
                // category, which startActivity requires for implicit intents. Any exception is
                // treated as not resolvable.
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return resolveInfos != null && !resolveInfos.isEmpty();
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isSupportAdAction(String action, Context context) {
        Logger.getInstance().log("BusinessUtil", "isSupportAdAction action: ", action);
        if (!TextUtils.isEmpty(action) && context != null) {
            Intent intent = new Intent(action);
            // The result is true only if at least one activity matches the action; a null or empty
            // action, or a null context, gives false.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return canResolveIntent(context, intent);
        } else {
            return false;
        }
    }
}
