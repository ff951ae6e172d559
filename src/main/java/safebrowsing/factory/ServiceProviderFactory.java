/*
 * Dagger factory with three outputs selected by id. Id 0 gives the shared settings store, id 1 the
 * shared error store, and any other id the state listener from SafeBrowsingStateListeners' holder.
 * Each branch first dereferences the module.
 */
package safebrowsing.factory;

import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingsStore;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStateListeners;

import app.safebrowsing.store.SafeBrowsingErrorStore;
import app.safebrowsing5.Listener;
import app.safebrowsing5.SettingsStore;

public final class ServiceProviderFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public ServiceProviderFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final java.lang.Object get() {
        SafeBrowsingErrorStore errorStore;
        SettingsStore settingsStore;
        Listener listener;
        // Ids above 1, and negative ids, all fall to the default listener branch.
        switch (this.id) {
            case 0:
                SafeBrowsingModule module = this.module;
                module.getClass();
                settingsStore = SafeBrowsingSettingsStore.getInstance();
                ba.c_2.e(settingsStore);
                return settingsStore;
            case 1:
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                errorStore = SafeBrowsingErrorStore.getInstance();
                ba.c_2.e(errorStore);
                return errorStore;
            default:
                SafeBrowsingModule module3 = this.module;
                module3.getClass();
                // The cast to the raw Listener type is unchecked.
                listener = (Listener) SafeBrowsingStateListeners.holder.getInstance();
                ba.c_2.e(listener);
                return listener;
        }
    }
}
