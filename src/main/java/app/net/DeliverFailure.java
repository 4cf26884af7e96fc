/*
 * Runnable carrying a callback, call and exception; HttpClient posts it to its main-looper Handler
 * so onFailure runs on the main thread.
 */
package app.net;

import okhttp3.Call;

class DeliverFailure implements Runnable {
    final Callback callback;
    final Call call;
    final Exception exception;

    DeliverFailure(Callback callback,Call call,Exception exception) {
        this.callback = callback;
        this.call = call;
        this.exception = exception;
    }

    @Override
    public void run() {
        this.callback.onFailure(this.call, this.exception);
    }
}
