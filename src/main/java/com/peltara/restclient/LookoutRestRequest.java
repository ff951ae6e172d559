/*
 * Fixed at construction except for the base URL and the headers, which the client fills in before
 * sending. The body and both maps are copied from the builder, so changing the builder afterwards
 * leaves the request alone. The body is cloned again on each read. Headers and params are returned
 * as the request's own maps.
 */
package com.peltara.restclient;

import java.util.HashMap;
import java.util.Map;

/**
 * One call to a named service. The service name is looked up in discovery for the base URL unless
 * the request already carries one; path and params are added to that URL.
 */
public final class LookoutRestRequest {

    /**
     * Only the constructor arguments are required. The body, headers and params may stay null, and
     * the retry policy defaults to a new RetryPolicy.
     */
    public static final class Builder {
        public final String serviceName;
        public final HttpMethod method;
        public final ContentType contentType;
        public RetryPolicy retryPolicy = new RetryPolicy();
        public boolean authRequired;
        public byte[] body;
        public Map<String, String> headers;
        public Map<String, String> params;
        public String path;
        public String baseUrl;
        public boolean gzip;
        public String uniqueId;

        public Builder(String serviceName, HttpMethod method, ContentType contentType) {
            this.serviceName = serviceName;
            this.method = method;
            this.contentType = contentType;
        }
    }

    private final String serviceName;
    private final HttpMethod httpMethod;
    private final ContentType contentType;
    private final RetryPolicy retryPolicy;
    private final boolean authRequired;
    private final byte[] body;
    private final HashMap<String, String> headers;
    private final HashMap<String, String> params;
    private final String path;
    private final boolean gzip;
    private final String uniqueId;
    /**
     * The only non-final field, since discovery supplies it after the request is built.
     */
    private String baseUrl;

    public LookoutRestRequest(Builder builder) {
        this.serviceName = builder.serviceName;
        this.httpMethod = builder.method;
        this.contentType = builder.contentType;
        // The retry policy object is shared with the builder, not copied.
        this.retryPolicy = builder.retryPolicy;
        this.authRequired = builder.authRequired;
        // A null body becomes an empty array, so getBody never returns null.
        this.body = builder.body == null ? new byte[0] : builder.body.clone();
        this.headers = builder.headers == null ? new HashMap<>() : new HashMap<>(builder.headers);
        this.params = builder.params == null ? new HashMap<>() : new HashMap<>(builder.params);
        this.path = builder.path;
        this.gzip = builder.gzip;
        this.baseUrl = builder.baseUrl;
        this.uniqueId = builder.uniqueId;
    }

    /**
     * The id of what the request carries (a Sytara event's id), or null.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public byte[] getBody() {
        // A fresh copy on each call, so a caller cannot change the bytes that will be sent.
        return body.clone();
    }

    public Map<String, String> getHeaders() {
        // The live map: changes made through it show in the request, as putHeader's do.
        return headers;
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public boolean shouldGzip() {
        return gzip;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Set by the client from the service's discovery entry before the request is sent.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
