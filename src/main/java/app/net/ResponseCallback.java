/*
 * Turns OkHttp's asynchronous result into a call on the app Callback: success with the raw body or
 * a JSON-parsed object, or failure with an exception, each posted to the main thread through
 * HttpClient.
 */
package app.net;

import com.google.gson.JsonParseException;

import app.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

class ResponseCallback implements okhttp3.Callback {

    final Callback callback;

    final HttpClient client;

    ResponseCallback(HttpClient client,Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String message = response.message();
            String body = response.body().string();
            // Only status 200 counts as success; any other code, such as 404, becomes an Exception
            // whose message is "404:" followed by the status message.
            if (response.code() == 200) {
                final Type type = this.callback.responseType;
                // A responseType of String skips parsing and delivers the body text; any other
                // type goes through JsonUtil.fromJson.
                if (type == String.class) {
                    HttpClient.deliverSuccess(this.client, body, this.callback);
                } else {
                    Object obj = JsonUtil.fromJson(body,type);
                    HttpClient.deliverSuccess(this.client, obj, this.callback);
                }
            } else {
                Exception exception = new Exception(response.code() + ":" + message);
                HttpClient.deliverFailure(this.client, call, exception, this.callback);
            }
        } catch (IOException e) {
            HttpClient.deliverFailure(this.client, call, e, this.callback);
        }catch (JsonParseException e) {
            HttpClient.deliverFailure(this.client, call, e, this.callback);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpClient.deliverFailure(this.client,call, e, this.callback);
    }
}
