/*
 * Holds one static HolderSupplier, a LazyProvider of SafeBrowsingPropertiesProvider built from
 * SafeBrowsingPropertiesProviderFactory.INSTANCE.
 */
package app.safebrowsing5;

import kotlin.jvm.functions.Function0;

public final class SessionHolder {

    /**
     * Static, so every caller in the process shares this one supplier.
     */
    public static final HolderSupplier holderSupplier = new HolderSupplier(SafeBrowsingPropertiesProviderFactory.INSTANCE);

    public static final class HolderSupplier extends providers.LazyProvider<SafeBrowsingPropertiesProvider> {
        public HolderSupplier(Function0 function0) {
            super(function0);
        }
    }
}
