/*
 * Every request goes through one static AsyncHttpClient, which posts the params as a form body and
 * hands the JSON reply to the caller's handler. Because the base URL is read on each call, tests
 * can point the app at a local server between requests.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.s4ittech.mylibrary.Notification.Push.PushKeys;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * Posts to the vendor's API. The base URL is the system property api.base.url when it is set, read
 * at each call, else the vendor's own.
 */
public class ApiClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String path, RequestParams params, JsonHttpResponseHandler handler) {
        post(path, params, handler, null);
    }

    /** Sends the api key along as a request header, on this request alone. */
    public static void post(String path, RequestParams params, JsonHttpResponseHandler handler, String apiKey) {
        // With no key the header array stays null and no extra header is sent. The header name is
        // PushKeys.API_KEY, which the local test server reads back as api_key.
        Header[] headers = apiKey == null ? null : new Header[]{new BasicHeader(PushKeys.API_KEY, apiKey)};
        client.post(null, System.getProperty("api.base.url", "https://api.vendor.example/api") + path,
                headers, params, null, handler);
    }
}
