/*
 * Receives the self-defined config reply and copies each keyName/keyValue pair of its data array
 * into the manager's params map. It then applies the whole map through loadConfig. A non-zero code
 * or a failed request leaves params untouched and skips loadConfig.
 */
package app.ads;

import app.net.Callback;
import org.json.JSONArray;
import org.json.JSONObject;

class AdConfigHandler extends Callback {
    final AdConfigManager config;

    AdConfigHandler(AdConfigManager adConfigManager) {
        this.config = adConfigManager;
    }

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
                    JSONArray array = result.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        String key = data.getString("keyName");
                        Object value = data.get("keyValue");
                        // Values keep their JSON types, such as text or number. A repeated keyName
                        // overwrites the earlier one, and an exception partway through keeps the
                        // pairs already stored but skips loadConfig.
                        config.params.put(key, value);
                    }
                    AdConfigManager.loadConfig(config);
                }
            } catch (Exception e) {
            }
        }
    }
}
