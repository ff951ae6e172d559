/*
 * Converts a request object from the REST client library into an OkHttp Request. It joins the base
 * URL and path and checks that the result parses. For body-carrying methods it builds a form or
 * raw body, then copies the headers. BODY_METHODS, built once in the static block, decides which
 * methods get a body; every other method is given a null body. The gzip header is put on the
 * source request before its headers are read, so it is copied along with the rest.
 */
package net.quameren;

import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public final class RestRequestConverter {
    /**
     * Read-only list of methods that get a body; DELETE is included, so DELETE requests are sent
     * with a body too.
     */
    public static final List<HttpMethod> BODY_METHODS;

    static {
        final List<HttpMethod> temp =
                new ArrayList<HttpMethod>();
        Collections.addAll(temp,
                new HttpMethod[]{
                        HttpMethod.POST,
                        HttpMethod.PATCH,
                        HttpMethod.PUT,
                        HttpMethod.DELETE
                }
        );
        BODY_METHODS = Collections.unmodifiableList(temp);
    }

    public static Request toOkHttpRequest(LookoutRestRequest lookoutRestRequest) throws LookoutRestException {
        Request.Builder okRequestBuilder = new Request.Builder();

        String url = lookoutRestRequest.getBaseUrl();
        String path = lookoutRestRequest.getPath();

        if (url == null) {
            throw new LookoutRestException("Received null baseUrl");
        }

        if (StringUtils.isEmpty(path)) {
            path = "";
        } else if (!url.endsWith("/") &&
                !path.startsWith("/") &&
                !path.startsWith("?")) {
            path = "/" + path;
        }

        HttpUrl httpUrl = HttpUrl.parse(url + path);
        // HttpUrl.parse returns null for a malformed URL, and that case is reported as a
        // LookoutRestException.
        if (httpUrl == null) {
            throw new LookoutRestException("Unable to parse url " + url + path);
        }
        okRequestBuilder.url(httpUrl);

        RequestBody body = null;
        if (BODY_METHODS.contains(lookoutRestRequest.getHttpMethod())) {
            Map<String, String> params = lookoutRestRequest.getParams();

            // Non-empty params take precedence: they are form-encoded, and the raw body and
            // content type are not used.
            if (!params.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    formBuilder.add(param.getKey(), param.getValue());
                }
                body = formBuilder.build();
            } else {
                byte[] content = lookoutRestRequest.getBody();
                String contentType = lookoutRestRequest.getContentType().getContentType();
                body = RequestBody.create(content, MediaType.parse(contentType));
            }
        }

        okRequestBuilder.method(lookoutRestRequest.getHttpMethod().name(), body);

        // Changes the source request's headers, so it must run before getHeaders is read for the
        // header to be sent.
        if (lookoutRestRequest.shouldGzip() &&
                lookoutRestRequest.getHttpMethod() != HttpMethod.GET) {
            lookoutRestRequest.putHeader("Content-Encoding", "gzip");
        }

        Map<String, String> headers = lookoutRestRequest.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                okRequestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }

        return okRequestBuilder.build();
    }
}
