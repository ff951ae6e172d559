package app.product;

import app.di.components.ServiceLocator;

/**
 * Adding or reordering constants changes ordinals and the order of getEntries().
 */
public enum AppType {
    LOOKOUT_LIFE_APP,
    CONSUMER_APP;

    /**
     * Built once at class load from values(), in declaration order.
     */
    private static final rq0.a_2 $ENTRIES = ServiceLocator.enumEntries(values());

    public static rq0.a_2<AppType> getEntries() {
        return $ENTRIES;
    }
}
