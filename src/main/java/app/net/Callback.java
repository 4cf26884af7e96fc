package app.net;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Receives an HttpClient result on the main thread: the body (raw text while responseType is
 * String.class, else parsed by JsonUtil) or the failure.
 */
public abstract class Callback {
    public Type responseType = String.class;

    public abstract void onResponse(Object response);

    public abstract void onFailure(Call call, Exception e);
}
