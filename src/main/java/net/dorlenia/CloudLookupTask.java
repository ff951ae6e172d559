/*
 * Builds one HTTP request for a reputation lookup and runs it synchronously on the given OkHttp
 * client through Firebase performance instrumentation. The result is a LookupResult that carries
 * the scanned item and either the response or a failure code. ScanConfig.useHeaders picks the
 * header set: an x-apikey style or an authorization, tenant and transaction style. Implementing
 * Callable lets an executor run it and hand back the result.
 */
package net.dorlenia;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class CloudLookupTask implements Callable {
    public final ReputationClient reputationClient;
    public final ScanConfig config;
    public final String ppgId;
    public final String userAgent;
    public final ScanItem item;
    public final OkHttpClient httpClient;

    public CloudLookupTask(ReputationClient reputationClient, ScanConfig scanConfig, String str, String str2, ScanItem scanItem, OkHttpClient okHttpClient) {
        this.reputationClient = reputationClient;
        this.config = scanConfig;
        this.ppgId = str;
        this.userAgent = str2;
        this.item = scanItem;
        this.httpClient = okHttpClient;
    }

    @Override
    public final Object call() {
        OkHttpClient client = this.httpClient;
        ScanConfig scanConfig = this.config;
        boolean useHeaders = scanConfig.useHeaders;
        String apiKey = scanConfig.apiKey;
        // The request URL comes from the ppgId field, which is the third constructor argument, and
        // not from the config.
        String url = this.ppgId;
        Request request;
        if (useHeaders) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("Accept", "*/*");
            builder.addHeader("Content-Type", "application/json; charset=utf-8");
            builder.addHeader("x-apikey", apiKey);
            builder.addHeader("User-Agent", this.userAgent);
            request = builder.build();
        } else {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader("authorization", apiKey);
            builder.addHeader("X-Tenant", scanConfig.tenant);
            builder.addHeader("X-PPGID", scanConfig.ppgId);
            String uuid = UUID.randomUUID().toString();
            // The first 18 characters of a random UUID are 8 hex digits, a dash, 4 hex digits, a
            // dash and 4 hex digits; stripping the dashes leaves 16 hex digits. For example,
            // 123e4567-e89b-12d3-a456-... becomes 0000-123e4567e89b12d3.
            builder.addHeader("X-Transaction", "0000-" + uuid.substring(0, 18).replace("-", ""));
            builder.addHeader("accept", "application/json");
            request = builder.build();
        }
        // errorCode stays 0 only when execute returns; the code is 1 on IOException and 2 on
        // IllegalStateException, and response is then never assigned.
        ReputationClient.LookupResult result = new ReputationClient.LookupResult();
        result.errorCode = 0;
        result.entry = this.item;
        try {
            result.response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        } catch (IOException e) {
            result.errorCode = 1;
        } catch (IllegalStateException e2) {
            result.errorCode = 2;
        }
        return result;
    }
}
