package app.transport2;

import android.content.Context;

import app.transport2.f_2;

public final class ContextFactory implements qt.b_2 {
    public final hq0.a_2<Context> contextProvider;
    public final hq0.a_2<vt.d_2> storeProvider;
    public final hq0.a_2<ut.d_2> policyProvider;
    public final hq0.a_2<xt.a_2> dataProvider;

    public ContextFactory(hq0.a_2 contextProvider, hq0.a_2 storeProvider, f_2 policyProvider) {
        // The data provider is a fixed shared instance rather than a constructor argument.
        xt.c_2 instance = xt.c_2.a_2.a;

        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.policyProvider = policyProvider;
        this.dataProvider = instance;
    }

    /**
     * Each call reads fresh values from the providers and builds a new ut.c_2 from them.
     */
    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        vt.d_2 store = this.storeProvider.get();
        ut.d_2 policy = this.policyProvider.get();
        this.dataProvider.get();
        return new ut.c_2(context, store, policy);
    }
}
