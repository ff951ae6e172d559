/*
 * Handles an OkHttp result by reporting success, retrying, or reporting an error to an app
 * Callback. Each retry re-enqueues the same request on the client's OkHttpClient with a new
 * RetryCallback sharing one RetryBackoff, so that object sets the retry budget across attempts.
 */
package app.http;

import app.push.Callback;
import app.push.RetryBackoff;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RetryCallback implements okhttp3.Callback {
    public final Request request;
    public final Callback<BodyResult> callback;
    public final RetryClient client;
    public final RetryBackoff retryBackoff;

    public RetryCallback(RetryClient client, Callback<BodyResult> callback, RetryBackoff retryBackoff, Request request) {
        this.client = client;
        this.retryBackoff = retryBackoff;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (this.retryBackoff.shouldRetry()) {
            FirebasePerfOkHttpClient.enqueue(client.httpClient.newCall(this.request), new RetryCallback(client, callback, retryBackoff, request));
        } else {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody rb = response.body();
        String body = "";
        if (rb != null) {
            // Read once up front so the success and error paths share the same text.
            body = rb.string();
        }
        int code = response.code();
        if (code < 400) {
            this.callback.onSuccess(new BodyResult(body));
        } else if (this.retryBackoff.shouldRetry() && code != 401 && code != 403 && code != 400) {
            FirebasePerfOkHttpClient.enqueue(client.httpClient.newCall(this.request), new RetryCallback(client, callback, retryBackoff, request));
        } else {
            this.callback.onError(code, body);
        }

    }
}
