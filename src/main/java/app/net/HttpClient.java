/*
 * Builds one shared OkHttp client with fixed timeouts and the platform's default TLS trust and
 * hostname checks, and sends GET or JSON POST requests asynchronously. Each call is enqueued with
 * a ResponseCallback running on OkHttp's threads, which calls deliverSuccess or deliverFailure;
 * these post a DeliverSuccess or DeliverFailure to a main-looper Handler, so the app's Callback
 * runs on the main thread.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {

    /**
     * volatile so a thread that sees a non-null instance in getInstance also sees the fully built
     * client and handler.
     */
    private static volatile HttpClient instance;

    private OkHttpClient client;

    private Handler handler;

    private HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read timeout 20 s, connect 6 s, write 60 s; each applies to every call made by this
        // client.
        builder.readTimeout(20L, TimeUnit.SECONDS)
                .connectTimeout(6L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);
        X509TrustManager trustManager = null;
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // null trust managers: the platform's default certificate checks apply
            sc.init(null, null,
                    new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            // Takes the platform's default X509 trust manager, which OkHttp needs alongside the
            // socket factory; the check rejects any result other than exactly one
            // X509TrustManager.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory
                    .getTrustManagers();
            if (trustManagers.length != 1
                    || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager)trustManagers[0];
        } catch (Exception e) {
        }
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        // Hostname checks go through HostnameVerifierHelper, which uses the platform default
        // verifier.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HostnameVerifierHelper.verify(hostname,session);
            }
        });
        client = builder.build();
        // Handler on the main looper: results posted through it run on the UI thread, not on
        // OkHttp's threads.
        handler = new Handler(Looper.getMainLooper());
    }

    public static HttpClient getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from each building a client.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }
    /**
     * Called from ResponseCallback on an OkHttp thread; the post hands the result to the main
     * thread.
     */
    static void deliverSuccess(HttpClient httpClient,Object obj, Callback callback) {
        httpClient.handler.post(new DeliverSuccess(callback,obj));
    }
    static void deliverFailure(HttpClient httpClient,Call call, Exception e, Callback callback) {
        httpClient.handler.post(new DeliverFailure(callback,call,e));
    }
    public void get(String url, Callback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        // enqueue returns at once; the response arrives later on an OkHttp thread via
        // ResponseCallback.
        client.newCall(request).enqueue(new ResponseCallback(this,callback));
    }
    public void post(String url, String content, Callback callback)  {
        Logger.debug("buildPostStringRequest:"+content);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // content is sent as given, labelled application/json.
        MediaType mediaType = MediaType.get("application/json");
        builder.method("POST", RequestBody.create(content, mediaType));
        Request request = builder.build();
        client.newCall(request).enqueue(new ResponseCallback(this,callback));
    }
}
