/*
 * Turns an upstream javax.inject.Provider into several Dagger bindings, chosen by an index fixed
 * at construction. Most indices call provider.get(), cast the result to the type that index
 * expects, and throw NullPointerException with Dagger's standard message if it is null. Indices 0,
 * 5 and 9 share that pattern through provideNonNull, which returns the value typed as Callback.
 * Index 1 builds a new ErrorLogger, and index 8 keeps one HashProvider for the whole process in a
 * static holder field.
 */
package app.di.providers;

import android.app.Application;

import app.callback.ZenmeViaRelay;
import authstore.AuthStore;
import app.alerts3.BreachLeakMonitor;
import hashing.HashProvider;
import init.Callback;
import app.util.NetworkStatusMonitor;
import app.libraries.predicate.NotificationIntentHandler;
import app.safebrowsing5.SafeBrowsingPropertiesProvider;
import app.ralvalio.ScannerHolder;
import app.evbetra.EvbeTraStore;
import urls.UrlProvider;
import app.finances.SharedUtils;

public final class ModuleServiceFactory implements dagger.internal.Factory {
    public final int index;
    public final AppModule module;
    /**
     * Upstream provider; its get() runs on every call of this factory's get(), and its result must
     * match the index's type, or the cast throws ClassCastException.
     */
    public final javax.inject.Provider provider;

    public ModuleServiceFactory(AppModule appModule, javax.inject.Provider provider, int i) {
        this.index = i;
        this.module = appModule;
        this.provider = provider;
    }

    /**
     * Called for indices 0, 5 and 9: 0 expects a BreachLeakMonitor, 5 an EvbeTraStore, and 9 or
     * any other index reaching here an AuthStore, all assignable to Callback.
     */
    public final Callback provideNonNull() {
        int i = this.index;
        AppModule appModule = this.module;
        javax.inject.Provider provider = this.provider;
        switch (i) {
            case 0: {
                // provider.get() runs before the module check, so the upstream object is created
                // even when a null module then makes getClass() throw.
                BreachLeakMonitor breachLeakMonitor = (BreachLeakMonitor) provider.get();
                appModule.getClass();
                if (breachLeakMonitor == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return breachLeakMonitor;
            }
            case 5: {
                EvbeTraStore evbeTraStore = (EvbeTraStore) provider.get();
                appModule.getClass();
                if (evbeTraStore == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return evbeTraStore;
            }
            default: {
                AuthStore authStore = (AuthStore) provider.get();
                appModule.getClass();
                if (authStore == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return authStore;
            }
        }
    }

    @Override
    public final Object get() {
        int i = this.index;
        javax.inject.Provider provider = this.provider;
        AppModule appModule = this.module;
        switch (i) {
            case 0:
                return provideNonNull();
            case 1: {
                Application application = (Application) provider.get();
                appModule.getClass();
                // A new ErrorLogger is returned on every call, and the provider is still invoked
                // first.
                return new ErrorLogger();
            }
            case 2: {
                NetworkStatusMonitor networkStatusMonitor = (NetworkStatusMonitor) provider.get();
                appModule.getClass();
                // A null from the upstream provider is never passed on; it becomes a
                // NullPointerException here and in each branch of this shape.
                if (networkStatusMonitor == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return networkStatusMonitor;
            }
            case 3: {
                EnvironmentUrls2 environmentUrls2 = (EnvironmentUrls2) provider.get();
                appModule.getClass();
                if (environmentUrls2 == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return environmentUrls2;
            }
            case 4: {
                UrlProvider urlProvider = (UrlProvider) provider.get();
                appModule.getClass();
                if (urlProvider == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return urlProvider;
            }
            case 5:
                return provideNonNull();
            case 6: {
                NotificationIntentHandler notificationIntentHandler = (NotificationIntentHandler) provider.get();
                appModule.getClass();
                if (notificationIntentHandler == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return notificationIntentHandler;
            }
            case 7: {
                SafeBrowsingPropertiesProvider safeBrowsingPropertiesProvider = (SafeBrowsingPropertiesProvider) provider.get();
                appModule.getClass();
                if (safeBrowsingPropertiesProvider == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return safeBrowsingPropertiesProvider;
            }
            case 8: {
                // The Application is only consulted when the shared instance is first created;
                // later calls still fetch it from the provider but reuse the existing
                // HashProvider.
                Application application2 = (Application) provider.get();
                appModule.getClass();
                // Lazily created shared instance, double-checked under the holder's lock
                if (ScannerHolder.instance == null) {
                    synchronized (ScannerHolder.class) {
                        if (ScannerHolder.instance == null) {
                            // The second null check inside the lock stops two threads that both
                            // saw null from each creating a HashProvider.
                            ScannerHolder.instance = new HashProvider(application2);
                        }
                    }
                }
                // ScannerHolder.instance is static, so every ModuleServiceFactory with index 8
                // returns this same HashProvider.
                HashProvider hashProvider = ScannerHolder.instance;
                SharedUtils.checkProvidesNotNull(hashProvider);
                return hashProvider;
            }
            case 9:
                return provideNonNull();
            // Index 10 and any value outside 0 to 9 land here, and the provider must yield a
            // ZenmeViaRelay.
            default: {
                // Example: index 10 with a provider yielding an AuthStore fails the ZenmeViaRelay
                // cast with ClassCastException before the null check is reached.
                ZenmeViaRelay zenmeViaRelay = (ZenmeViaRelay) provider.get();
                appModule.getClass();
                if (zenmeViaRelay == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return zenmeViaRelay;
            }
        }
    }
}
