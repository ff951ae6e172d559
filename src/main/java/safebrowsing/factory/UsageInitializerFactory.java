/*
 * Dagger factory that returns, by id, either a new event publisher on each call (id 0) or one
 * shared usage initializer created lazily under a class lock (any other id).
 */
package safebrowsing.factory;

import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

public final class UsageInitializerFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public UsageInitializerFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final java.lang.Object get() {
        SafeBrowsingUsageInitializer i;
        SafeBrowsingEventPublisher emacsModification;
        switch (this.id) {
            case 0:
                SafeBrowsingModule module = this.module;
                module.getClass();
                // Unlike the other branch, this creates a new publisher on every call, so callers
                // never share one.
                emacsModification = new SafeBrowsingEventPublisher();
                return emacsModification;
            default:
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                Long cachedValue = SafeBrowsingUsageInitializer.cachedValue;
                // The check and assignment under the class lock prevent two initializers from
                // being created by concurrent first calls.
                synchronized (SafeBrowsingUsageInitializer.class) {
                    if (SafeBrowsingUsageInitializer.instance == null) {
                        SafeBrowsingUsageInitializer.instance = new SafeBrowsingUsageInitializer();
                    }
                    i = SafeBrowsingUsageInitializer.instance;
                }
                ba.c_2.e(i);
                return i;
        }
    }
}
