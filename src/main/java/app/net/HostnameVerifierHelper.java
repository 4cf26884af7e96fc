package app.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Uses the platform default HttpsURLConnection hostname verifier, with no host treated specially.
 */
public class HostnameVerifierHelper {
    private static boolean verifyDefault(String str, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }

    public static boolean verify(String str,SSLSession session) {
        return verifyDefault(str,session);
    }
}
