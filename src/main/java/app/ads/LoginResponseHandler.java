/*
 * Parses the login reply and, when code is 0, copies uid, flag, prov and city from its data object
 * into the shared AdConfigManager.userData. Failed requests are only logged.
 */
package app.ads;

import app.log.Logger;
import app.net.Callback;
import app.util.StringUtil;
import org.json.JSONObject;

class LoginResponseHandler extends Callback {
    @Override
    public void onFailure(okhttp3.Call call, Exception e) {
        Logger.debug(StringUtil.newBuilder("login-onResponse:").append(e.toString()).toString());
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        if (body != null) {
            try {
                JSONObject result = new JSONObject(body);
                Logger.debug("login-onResponse:" + result.toString());
                int code = result.getInt("code");
                if (code == 0) {
                    // Each field is written before the next is read, so a missing or mistyped key
                    // throws into the silent catch and leaves the earlier fields set.
                    AdConfigManager.userData.uid = result.getJSONObject("data").getString("uid");
                    AdConfigManager.userData.flag = result.getJSONObject("data").getInt("flag");
                    AdConfigManager.userData.prov = result.getJSONObject("data").getString("prov");
                    AdConfigManager.userData.city = result.getJSONObject("data").getString("city");
                }
            } catch (Exception e) {
            }
        }
    }
}
