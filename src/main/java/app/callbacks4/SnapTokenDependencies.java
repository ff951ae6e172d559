package app.callbacks4;

import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

/**
 * Only holds the crypto instance it was constructed with.
 */
public final class SnapTokenDependencies {
    public static final Logger LOG;
    public final Crypto tokenApi;

    static {
        int initState = wm0.b_2.a;
        LOG = wm0.b_2.c(SnapTokenDependencies.class.getName());
    }

    public SnapTokenDependencies(Crypto crypto) {
        this.tokenApi = crypto;
    }
}
