/*
 * Checks a hostname against the TLS session by delegating to HttpsURLConnection's default hostname
 * verifier; verify is the public entry point.
 */
package app.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostnameVerifierHelper {
    private static boolean verifyDefault(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public static boolean verify(String hostname,SSLSession session) {
        return verifyDefault(hostname,session);
    }
}
