/*
 * Wraps a Crypto instance for the snap token code, with a class-wide logger created once when the
 * class loads.
 */
package app.callbacks4;

import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

public final class SnapTokenDependencies {
    public static final Logger LOG;
    public final Crypto tokenApi;

    static {
        int initState = com.peltara.shaded.slf4j.LoggerFactory.INIT;
        LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(SnapTokenDependencies.class.getName());
    }

    public SnapTokenDependencies(Crypto crypto) {
        this.tokenApi = crypto;
    }
}
