/*
 * OkHttp interceptor that copies each outgoing request and stamps it with headers: a random
 * request id, the locale's language and country, device and OS info, a sequence id and the send
 * time, then every entry from ConsumerHeaderValues. Order matters, because the consumer entries
 * come last and use header(), which replaces, so a consumer value for Accept-Language or the
 * country code wins over the locale one. The rebuilt request goes down the chain and its response
 * is returned unchanged.
 */
package com.quavidex.api.data.interceptor;

import static com.google.common.base.Strings.isNullOrEmpty;

import android.os.Build;

import auth.storage.PrefsHolder;

import com.google.common.base.CharMatcher;


import encoding.HeaderValues;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import providers.ConsumerHeaderValues;


public class HiyaDefaultHeadersInterceptor implements Interceptor {
    static final String REQUEST_HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    static final String REQUEST_HEADER_DEBUG_VALUE = "on";
    static final String REQUEST_HEADER_HIYA_API_SEQUENCE_ID = "x-seq_id";
    static final String REQUEST_HEADER_HIYA_COUNTRY_CODE = "X-Hiya-Country-Code";
    static final String REQUEST_HEADER_HIYA_DATE = "X-Hiya-Date";
    static final String REQUEST_HEADER_HIYA_DEBUG = "X-Hiya-Debug-Mode";
    static final String REQUEST_HEADER_HIYA_DEVICE_INFO = "X-Hiya-Device-Info";
    static final String REQUEST_HEADER_HIYA_DEVICE_LOCALE = "X-Hiya-Device-Locale";
    static final String REQUEST_HEADER_HIYA_ID = "X-Hiya-Request-Id";
    static final String REQUEST_HEADER_HIYA_OS_INFO = "X-Hiya-Os-Info";
    private final ConsumerHeaderValues consumerHeaderValues;
    private final PrefsHolder debugSharedPreferences;

    public HiyaDefaultHeadersInterceptor(
            final ConsumerHeaderValues consumerHeaderValues,
            final PrefsHolder debugSharedPreferences) {
        this.consumerHeaderValues = consumerHeaderValues;
        this.debugSharedPreferences = debugSharedPreferences;
    }

    /**
     * Joins manufacturer and model with a slash, e.g. "Acme" and "X1" give "Acme/X1"; without a
     * manufacturer only the model is returned.
     */
    private String getDeviceInformation() {

        final String deviceManufacturer = Build.MANUFACTURER;

        final String deviceModel = Build.MODEL;

        String deviceInformation;

        if (deviceManufacturer != null) {
            deviceInformation = new StringBuilder(deviceManufacturer).append("/").append(deviceModel).toString();
        } else {
            deviceInformation = deviceModel;
        }
        return deviceInformation;
    }

    private String getOsInformation() {

        // The SDK level follows "Android" with no separator, e.g. level 34 and build "123" give
        // "Android34/123".
        return "Android" + Build.VERSION.SDK_INT + "/" + Build.VERSION.INCREMENTAL;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {

        final Request.Builder requestBuilder = chain.request().newBuilder();

        //Generic headers
        requestBuilder.header(REQUEST_HEADER_HIYA_ID, UUID.randomUUID().toString());

        final Locale locale = Locale.getDefault();

        // Only the language part of the locale, e.g. "en" for en-US, not a full tag; non-ASCII
        // values are encoded because OkHttp rejects them in header values.
        String languageTag = locale.getLanguage();
        if (!CharMatcher.ascii().matchesAllOf(languageTag)) {
            languageTag = HeaderValues.encode(languageTag);
        }
        requestBuilder.header(REQUEST_HEADER_ACCEPT_LANGUAGE, languageTag);


        String country = locale.getCountry();
        if (!CharMatcher.ascii().matchesAllOf(country)) {
            country = HeaderValues.encode(country);
        }
        requestBuilder.header(REQUEST_HEADER_HIYA_COUNTRY_CODE, country);

        // Unlike the locale values, device info is always encoded, ASCII or not, and
        // getDeviceInformation runs twice.
        if (!isNullOrEmpty(getDeviceInformation())) {
            requestBuilder.header(REQUEST_HEADER_HIYA_DEVICE_INFO, HeaderValues.encode(getDeviceInformation()));
        }
        requestBuilder.header(REQUEST_HEADER_HIYA_OS_INFO, getOsInformation());
        // Carries the same language value as Accept-Language, after any encoding.
        requestBuilder.header(REQUEST_HEADER_HIYA_DEVICE_LOCALE, languageTag);

        // Custom headers
        requestBuilder.addHeader(REQUEST_HEADER_HIYA_API_SEQUENCE_ID, UUID.randomUUID().toString());
        // addHeader appends, so values already on the incoming request under these two names stay
        // next to the new ones; the date is epoch milliseconds.
        requestBuilder.addHeader(REQUEST_HEADER_HIYA_DATE, String.valueOf(System.currentTimeMillis()));

        // The debug flag is read but its value is not used
        debugSharedPreferences.prefs.getBoolean("debug_mode", false);

        // Consumer headers
        if (consumerHeaderValues.getHeaderValues() != null) {
            // getHeaderValues is called a second time here to iterate, so an implementation that
            // builds a new map, like DefaultConsumerHeaderValues, builds it twice per request.
            for (final Map.Entry<String, String> headerEntry : consumerHeaderValues.getHeaderValues().entrySet()) {
                requestBuilder.header(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        final Request newRequest = requestBuilder.build();

        return chain.proceed(newRequest);
    }
}
