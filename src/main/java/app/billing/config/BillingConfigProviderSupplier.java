/*
 * Provider whose shared INSTANCE returns a new BillingConfigProvider from every get call, so no
 * two callers share one.
 */
package app.billing.config;

import javax.inject.Provider;

public final class BillingConfigProviderSupplier implements Provider {

    public static final BillingConfigProviderSupplier INSTANCE = new BillingConfigProviderSupplier();

    @Override
    public final Object get() {
        return new BillingConfigProvider();
    }
}
