/*
 * Holds the OkHttpClient RetryCallback re-sends with, plus registration settings.
 */
package app.http;

import app.push.RegistrationConfig;
import okhttp3.OkHttpClient;

public final class RetryClient {
    public RegistrationConfig settings;
    public OkHttpClient httpClient;
}
