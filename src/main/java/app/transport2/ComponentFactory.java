/*
 * A provider whose kind field chooses what get builds from the same five injected providers. Kind
 * 0 yields a TransportScheduler built from an executor, a backend registry, a backend factory, a
 * store and a schedule queue; any other kind yields an o_2. Each get call asks the providers
 * again, so nothing is cached here.
 */
package app.transport2;

import java.util.concurrent.Executor;

import ut.p_2;

import vt.o_2;
import vt.u_2;

public final class ComponentFactory implements qt.b_2 {
    public final int kind;
    public final javax.inject.Provider executorProvider;
    public final javax.inject.Provider backendsProvider;
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider storeProvider;
    public final javax.inject.Provider queueProvider;

    /**
     * contextProvider arrives as qt.b_2 and is stored in a Provider field, so qt.b_2 must extend
     * javax.inject.Provider.
     */
    public ComponentFactory(javax.inject.Provider executorProvider, javax.inject.Provider backendsProvider, qt.b_2 contextProvider, javax.inject.Provider storeProvider, javax.inject.Provider queueProvider, int kind) {
        this.kind = kind;
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.queueProvider = queueProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // The unchecked casts throw ClassCastException if a provider supplies a type other
                // than the one this kind expects.
                return new TransportScheduler(
                        (Executor) this.executorProvider.get(),
                        (pt.e_2) this.backendsProvider.get(),
                        (p_2) this.contextProvider.get(),
                        (vt.d_2) this.storeProvider.get(),
                        (wt.a_2) this.queueProvider.get());
            default:
                // This branch passes queueProvider itself, not a value fetched from it, so o_2 can
                // obtain that value when it needs it.
                return new o_2(
                        (xt.a_2) this.executorProvider.get(),
                        (xt.a_2) this.backendsProvider.get(),
                        (vt.e_2) this.contextProvider.get(),
                        (u_2) this.storeProvider.get(),
                        this.queueProvider);
        }
    }
}
