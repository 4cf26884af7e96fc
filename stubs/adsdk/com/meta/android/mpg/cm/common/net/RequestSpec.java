/* STAND-IN for the ad SDK's request description (an ad service, not rebuilt here). */
package com.meta.android.mpg.cm.common.net;

import java.util.Map;

public interface RequestSpec {
    String getUrl();

    String getMethod();

    Map<String, String> getHeaders();

    String getBody();

    int getConnectTimeout();

    int getReadTimeout();
}
