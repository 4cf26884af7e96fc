/*
 * Reads the version-config reply and sets AdConfigManager.switchOpen to true only when code is 0
 * and both the switch and tickSwProtErrOnoff values are 1. Nothing here sets it back to false, and
 * a failed request, missing key or bad body leaves it unchanged.
 */
package app.ads;

import app.net.Callback;
import org.json.JSONObject;

class SwitchConfigHandler extends Callback {

    @Override
    public void onFailure(okhttp3.Call call, Exception e) {
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        if (body != null) {
            try {
                JSONObject result = new JSONObject(body);
                int code = result.getInt("code");
                if (code == 0) {
                    JSONObject data = result.getJSONObject("data");
                    int enableSwitch = data.getInt("switch");
                    int enableAdConfig = data.getInt("tickSwProtErrOnoff");
                    if (enableSwitch == 1 && enableAdConfig == 1) {
                        AdConfigManager.switchOpen = true;//开关开启
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
