/*
 * Supplies one of two objects for dependency injection, chosen by the index fixed at construction.
 * Index 0 returns the result of new vf.j_2().a(), and any other index returns a new RetryPolicy.
 */
package app.oidc.token;

import app.di2.CallsUtils;
import com.peltara.restclient.RetryPolicy;
import di.DelegatingProvider;

public final class ServiceSupplier implements DelegatingProvider {
    public final int index;
    public final CallsUtils module;

    public ServiceSupplier(CallsUtils module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override // di.DelegatingProvider
    public final Object get() {
        switch (this.index) {
            case 0:
                CallsUtils gsonModule = this.module;
                // getClass() throws NullPointerException for a null module; nothing else uses the
                // module.
                gsonModule.getClass();
                return new vf.j_2().a();
            default:
                CallsUtils retryModule = this.module;
                retryModule.getClass();
                // Each call builds a new RetryPolicy from the default timeout constant, 1 and
                // 1.0F.
                return new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0F);
        }
    }
}
