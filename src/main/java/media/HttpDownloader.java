/*
 * Sends GET requests through one static AsyncHttpClient shared by every caller; the given handler
 * receives the response asynchronously.
 */
package media;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpDownloader {

    public static AsyncHttpClient client = new AsyncHttpClient();

    public static void sendGet(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }
}
