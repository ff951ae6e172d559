/*
 * Groups the push-token signing-key repository, a refreshable key source and a header provider
 * that SnapTokenFetcher reads while building its "sn_signing_key" request.
 */
package app.snap.token;

import com.peltara.restclient.RetryPolicy;

import app.push.signing.PushTokenSigningKeyRepository;

import app.requestmaps.HashMapProvider;

import app.network.result.Refreshable;

public final class SnapTokenConfig {
    /**
     * One static policy shared by every signing-key request.
     */
    public static final RetryPolicy RETRY_POLICY = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
    public final HashMapProvider accessTokenSettings;
    public final PushTokenSigningKeyRepository appConfig;
    public final Refreshable snapKeys;

    public SnapTokenConfig(PushTokenSigningKeyRepository appConfig, Refreshable snapKeys,
            HashMapProvider accessTokenSettings) {
        this.appConfig = appConfig;
        this.snapKeys = snapKeys;
        this.accessTokenSettings = accessTokenSettings;
    }
}
