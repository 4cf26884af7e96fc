/*
 * Callback that ignores both outcomes; onResponse only casts the response to String, so a
 * non-String value throws ClassCastException.
 */
package app.net;

import okhttp3.Call;

/**
 * 默认的callback
* */
class DefaultCallback extends Callback {

    @Override
    public void onResponse(Object response) {
        String text = (String)response;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        //ignore
    }
}
