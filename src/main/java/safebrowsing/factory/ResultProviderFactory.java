/*
 * Dagger factory that returns, by id, either the setup listener held by SafeBrowsingSetupListeners
 * (id 0) or the shared URL filter (any other id).
 */
package safebrowsing.factory;

import com.peltara.safebrowsingcore.internal.SafeBrowsingSetupListeners;

import app.safebrowsing5.Listener;
import app.safebrowsing5.SetupOwner;
import app.safebrowsing5.Sink;
import app.safebrowsing6.SafeBrowsingUrlFilter;

public final class ResultProviderFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public ResultProviderFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final java.lang.Object get() {
        SafeBrowsingUrlFilter urlFilter;
        Listener<Sink<SetupOwner>> listener;
        switch (this.id) {
            case 0:
                SafeBrowsingModule module = this.module;
                module.getClass();
                // The holder's instance is cast unchecked to Listener. Its generic element type is
                // not verified at runtime, so a mismatch only shows up where elements are later
                // used.
                listener = (Listener) SafeBrowsingSetupListeners.holder.getInstance();
                ba.c_2.e(listener);
                return listener;
            // Reached for every id except 0.
            default:
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                urlFilter = SafeBrowsingUrlFilter.getInstance();
                ba.c_2.e(urlFilter);
                return urlFilter;
        }
    }
}
