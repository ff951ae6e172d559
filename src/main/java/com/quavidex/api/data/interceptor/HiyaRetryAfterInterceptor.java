/*
 * Cooldowns are kept per URL key in SharedPreferences, so they outlive the interceptor. Before
 * sending, a stored end time still in the future fails the call without reaching the network, and
 * an expired entry is deleted; after a 429 or 503 response, a new end time is stored from the
 * Retry-After seconds or a 6-second default.
 */
package com.quavidex.api.data.interceptor;

import static app.resources.AppUtils.isNullOrEmpty;

import android.content.SharedPreferences;

import com.quavidex.api.exception.HiyaTooManyRequestsException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import prefs.PreferenceHelper;

/**
 * Blocks requests to a URL while a cooldown stored from an earlier Retry-After response is still running.
 */
public class HiyaRetryAfterInterceptor implements Interceptor {

    private static final String HEADER_RETRY_AFTER = "Retry-After";

    private static final int DEFAULT_RETRY_AFTER_SECONDS = 6;

    private final SharedPreferences sharedPreferences;

    public HiyaRetryAfterInterceptor(final SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Only whole seconds are read: "30" gives 30, while an absent, empty or unparseable header
     * gives 6.
     */
    private int getRetryHeaderValue(final Response response) {
        int cooldown = DEFAULT_RETRY_AFTER_SECONDS;
        final String cooldownHeader = response.headers().get(HEADER_RETRY_AFTER);
        if (!isNullOrEmpty(cooldownHeader)) {
            try {
                cooldown = Integer.parseInt(cooldownHeader);
            } catch (final NumberFormatException e) {
                // Not a number of seconds (e.g. an HTTP date); the default is used
            }
        }
        return cooldown;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        final HttpUrl url = request.url();

        // The value of url.b() is the preference key, so each distinct key has its own cooldown.
        final String urlKey = url.b();
        if (sharedPreferences.contains(urlKey)) {
            final long previousCooldownEnd = sharedPreferences.getLong(urlKey, -1);
            // A stored -1 or an end time at or before now counts as expired; the entry is removed
            // and the request goes ahead.
            if (previousCooldownEnd != -1 && previousCooldownEnd > System.currentTimeMillis()) {
                throw new HiyaTooManyRequestsException(url.i);
            } else {
                sharedPreferences.edit().remove(urlKey).apply();
            }
        }

        final Response response = chain.proceed(request);
        final int responseCode = response.code();
        if ((responseCode == 429 || responseCode == 503) && !isNullOrEmpty(urlKey)) {
            // Seconds become milliseconds with 1000L so the product is a long, e.g. Retry-After
            // 120 at time T stores T + 120000. The new cooldown is checked only on later requests;
            // this response is still returned to the caller.
            final long coolDownEnd = System.currentTimeMillis() + (getRetryHeaderValue(response) * 1000L);
            PreferenceHelper.putLongPreference(sharedPreferences, urlKey, coolDownEnd);
        }

        return response;
    }
}
