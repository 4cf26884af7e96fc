package app.net;

/**
 * Posted to the main looper to pass data to callback.onResponse.
 */
class DeliverSuccess implements Runnable {
    final Callback callback;
    final Object data;

    DeliverSuccess(Callback callback,Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        this.callback.onResponse(this.data);
    }
}
