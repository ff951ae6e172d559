/*
 * Dagger factory that returns one of two shared safe-browsing objects, chosen by the id fixed at
 * construction. Id 0 gives the config instance and any other id gives the database instance.
 */
package safebrowsing.factory;

import com.peltara.safebrowsingcore.internal.SafeBrowsingConfig;

import safebrowsing4.SafeBrowsingDatabase;

public final class ConfigProviderFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public ConfigProviderFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final java.lang.Object get() {
        SafeBrowsingConfig config;
        SafeBrowsingDatabase database;
        switch (this.id) {
            case 0:
                SafeBrowsingModule module = this.module;
                // Throws NullPointerException if the module is null, before anything is provided.
                module.getClass();
                config = SafeBrowsingConfig.getInstance();
                ba.c_2.e(config);
                return config;
            // Any id other than 0 lands here, not only 1.
            default:
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                database = SafeBrowsingDatabase.getInstance();
                ba.c_2.e(database);
                return database;
        }
    }
}
