/*
 * A provider that builds a ut.c_2 from a context, a store and a policy, each fetched anew on every
 * get call. A fixed xt.c_2 instance is kept as a fourth provider; get calls it and discards the
 * result.
 */
package app.transport2;

import android.content.Context;

import app.transport2.f_2;

public final class ContextFactory implements qt.b_2 {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<vt.d_2> storeProvider;
    public final javax.inject.Provider<ut.d_2> policyProvider;
    public final javax.inject.Provider<xt.a_2> dataProvider;

    public ContextFactory(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider, f_2 policyProvider) {
        // The data provider is taken from this shared instance rather than being injected through
        // the constructor.
        xt.c_2 instance = xt.c_2.a_2.a;

        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.policyProvider = policyProvider;
        this.dataProvider = instance;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        vt.d_2 store = this.storeProvider.get();
        ut.d_2 policy = this.policyProvider.get();
        this.dataProvider.get();
        return new ut.c_2(context, store, policy);
    }
}
