// Stand-in for Fast Android Networking's GET request builder (ANRequest.GetRequestBuilder): the
// URL, its query parameters, an optional own OkHttpClient, and how many times the GET is tried
// when the connection fails before the callback hears of it.
package http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpRequest {
    public final String url;
    public final Map<String, String> params = new LinkedHashMap<>();
    public int maxAttempts = 1;
    /** null = the shared HttpTask.client. */
    public OkHttpClient client;

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }
}
