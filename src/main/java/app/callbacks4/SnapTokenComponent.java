/*
 * Bundles the snap token dependencies, a refreshable client and a map provider so they are passed
 * around together. It also defines one RetryPolicy built from the default timeout.
 */
package app.callbacks4;

import app.network.result.Refreshable;
import app.requestmaps.HashMapProvider;

import com.peltara.restclient.RetryPolicy;

public final class SnapTokenComponent {
    /**
     * Static, so every instance shares this one policy object.
     */
    public static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
    public final HashMapProvider config;
    public final SnapTokenDependencies provider;
    public final Refreshable tokenClient;

    public SnapTokenComponent(SnapTokenDependencies snapTokenDependencies, Refreshable refreshable, HashMapProvider hashMapProvider) {
        this.provider = snapTokenDependencies;
        this.tokenClient = refreshable;
        this.config = hashMapProvider;
    }
}
