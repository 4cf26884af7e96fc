/*
 * Describes one HTTP request for an executor through RequestSpec, assembled by the nested Builder.
 * build fills in defaults: a sanitized User-Agent, a JSON Content-Type for POST, and the shared
 * globalParams. Those parameters are merged into POST bodies or appended to GET query strings,
 * after which the final URL is built with encoded query parameters. getBody later serializes
 * bodyParams as JSON or as a form string, depending on the Content-Type header. build mutates the
 * request's maps and URL in place, so calling it twice on one Builder appends the query string a
 * second time.
 */
package com.meta.android.mpg.cm.net.http;

import android.net.Uri;
import android.text.TextUtils;

import com.meta.android.mpg.cm.common.net.RequestSpec;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequest implements RequestSpec {
    /**
     * Cached after the first computation and shared by all requests.
     */
    private static String userAgent;
    /**
     * Shared by all requests; a null or empty map means no global parameters are added anywhere.
     */
    private static Map<String, Object> globalParams;
    private final Map<String, String> headers;
    private final Map<String, String> queryParams;
    private final Map<String, Object> bodyParams;
    private String url;
    private int connectTimeout;
    private int readTimeout;
    private String method;

    private HttpRequest() {
        // Defaults are 10000 for both timeouts and GET; no method here changes the timeouts.
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.method = "GET";
        // ConcurrentHashMap rejects null keys and values, so putAll with a map holding a null
        // value throws NullPointerException.
        this.headers = new ConcurrentHashMap<>();
        this.queryParams = new ConcurrentHashMap<>();
        this.bodyParams = new ConcurrentHashMap<>();
    }

    private static Map<String, Object> getGlobalParams() {
        return globalParams;
    }

    private static Map<String, String> getGlobalParamsAsStrings() {
        // Null values are skipped and the rest are converted with toString, so {channel: 7, uid:
        // null} becomes {channel: "7"}; a new mutable map is returned in both branches.
        if (globalParams != null && globalParams.size() > 0) {
            Map<String, String> globalParamsMap = new HashMap<>();
            for (Entry<String, Object> entry : globalParams.entrySet()) {
                if (entry.getValue() != null) {
                    globalParamsMap.put(entry.getKey(), entry.getValue().toString());
                }
            }

            return globalParamsMap;
        } else {
            return new HashMap<>();
        }
    }

    // Escapes characters outside printable ASCII so the value is a valid header
    private static String getUserAgent() {
        if (userAgent != null && userAgent.length() > 0) {
            return userAgent;
        } else {
            // Reached only while the cache is null or empty; if the system property is absent the
            // result is the empty string, so the next call reads the property again.
            userAgent = System.getProperty("http.agent");
            StringBuilder sb = new StringBuilder();
            if (userAgent != null) {
                for (int i = 0, length = userAgent.length(); i < length; ++i) {
                    char c = userAgent.charAt(i);
                    if (c > 31 && c < 127) {
                        sb.append(c);
                    } else {
                        sb.append(String.format("\\u%04x", (int)c));
                    }
                }
            }

            userAgent = sb.toString();
            return sb.toString();
        }
    }

    @Override
    public int getReadTimeout() {
        return this.readTimeout;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addHeader(String key, String value) {
        // A null or empty key or value is ignored, so a header can be added or overwritten here
        // but never cleared.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.headers.put(key, value);
        }

    }

    public void addBodyParams(Map<String, Object> bodyParams) {
        // A null or empty map is ignored; keys already present are overwritten by the incoming
        // values.
        if (bodyParams != null && bodyParams.size() > 0) {
            this.bodyParams.putAll(bodyParams);
        }

    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public String getBody() {
        // Content-Type must equal one of these exact strings; any other value, or an empty body
        // map, makes getBody return null.
        if ("application/json; charset=utf-8".equals(this.headers.get("Content-Type")) && this.bodyParams != null && this.bodyParams.size() > 0) {
            JSONObject params = new JSONObject();
            for (Map.Entry<String, Object> param : this.bodyParams.entrySet()) {
                try {
                    // JSONObject.put rejects non-finite doubles; such an entry is printed and
                    // dropped, and the remaining entries are still serialized.
                    params.put(param.getKey(), param.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return params.toString();
        } else if ("application/x-www-form-urlencoded; charset=utf-8".equals(this.headers.get("Content-Type")) && this.bodyParams != null && this.bodyParams.size() > 0) {
            StringBuilder body = new StringBuilder();
            for (Entry<String, Object> param : this.bodyParams.entrySet()) {
                // Keys and values are percent-encoded, so {a: 1, b: "x y"} gives a=1&b=x%20y once
                // the trailing & is removed; pair order follows map iteration.
                body.append(Uri.encode(param.getKey())).append("=").append(Uri.encode(String.valueOf(param.getValue()))).append("&");
            }

            // The map is non-empty in this branch, so there is always a trailing & to delete.
            body.deleteCharAt(body.length() - 1);
            return body.toString();
        } else {
            return null;
        }
    }

    @Override
    public String getMethod() {
        return this.method;
    }

    public Map<String, String> getQueryParams() {
        return this.queryParams;
    }

    public static class Builder {
        /**
         * The single request this builder mutates and then returns from build.
         */
        private HttpRequest request;
        /**
         * Never set to true here, so every GET built by this class receives the global parameters.
         */
        private boolean skipGlobalParams;

        public Builder() {
            this.request = new HttpRequest();
            request.setMethod("GET");
        }

        private String buildUrl(String url, Map<String, String> params) {
            StringBuilder urlBuilder = new StringBuilder(url);
            if (url.contains("?")) {
                urlBuilder.append("&");
            } else {
                urlBuilder.append("?");
            }

            for (Entry<String, String> param : params.entrySet()) {
                urlBuilder.append(Uri.encode(param.getKey())).append("=").append(Uri.encode(param.getValue())).append("&");
            }

            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            return urlBuilder.toString();
        }

        private void appendParams() {
            Map<String, String> allParams = this.request.getQueryParams();
            if (allParams != null && allParams.size() > 0) {
                // putAll runs after the query parameters, so a global parameter overwrites a query
                // parameter of the same name.
                if ("GET".equals(this.request.getMethod()) && !this.skipGlobalParams) {
                    allParams.putAll(HttpRequest.getGlobalParamsAsStrings());
                }

                this.request.setUrl(this.buildUrl(this.request.getUrl(), allParams));
            } else if ("GET".equals(this.request.getMethod()) && !this.skipGlobalParams) {
                this.request.setUrl(this.buildUrl(this.request.getUrl(), HttpRequest.getGlobalParamsAsStrings()));
            }

        }

        /**
         * Order matters: Content-Type is settled before global parameters enter the body, and
         * appendParams runs last so it sees the final method and URL.
         */
        public RequestSpec build() {
            Map<String, String> headers = this.request.getHeaders();
            if (TextUtils.isEmpty(headers.get("User-Agent"))) {
                headers.put("User-Agent", HttpRequest.getUserAgent());
            }

            if ("POST".equals(this.request.getMethod()) && TextUtils.isEmpty(headers.get("Content-Type"))) {
                headers.put("Content-Type", "application/json; charset=utf-8");
            }

            if ("POST".equals(this.request.getMethod())) {
                // For POST the global parameters go into the body rather than the URL, overwriting
                // body keys with the same name.
                this.request.addBodyParams(HttpRequest.getGlobalParams());
            }

            this.appendParams();
            return this.request;
        }

        public Builder setUrl(String url) {
            this.request.setUrl(url);
            return this;
        }

        public Builder addBodyParams(Map<String, Object> bodyParams) {
            this.request.addBodyParams(bodyParams);
            return this;
        }

        public Builder postForm() {
            // Switches to a form-encoded POST; because the header is then non-empty, build keeps
            // it instead of the JSON default.
            this.request.setMethod("POST");
            this.request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            return this;
        }
    }
}
