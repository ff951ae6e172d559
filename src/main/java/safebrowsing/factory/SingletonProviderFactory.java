/*
 * Dagger factory that returns one of three process-wide objects by id. Id 0 gives the
 * malicious-URL handler and id 1 the manager, each created lazily under a lock on its class. Any
 * other id gives the RenriTix service from its holder's companion. Any throwable raised while
 * providing, checked or not, is rethrown unchanged by sneakyThrow.
 */
package safebrowsing.factory;

import com.peltara.safebrowsingcore.internal.SafeBrowsingMaliciousUrlHandler;
import com.peltara.shaded.slf4j.Logger;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import app.safebrowsing5.SafeBrowsingManager;
import renritix.RenriTixService;
import renritix.RenriTixServiceHolder;

public final class SingletonProviderFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public SingletonProviderFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final java.lang.Object get() {
        // get() declares no checked exceptions, so the catch lets checked failures from the
        // branches escape without wrapping.
        try {
            SafeBrowsingManager safeBrowsingManager;
            RenriTixService renriTixService;
            SafeBrowsingMaliciousUrlHandler safeBrowsingMaliciousUrlHandler;
            switch (this.id) {
                case 0:
                    SafeBrowsingModule module = this.module;
                    module.getClass();
                    // Checking and assigning the static instance under the class lock means
                    // concurrent first calls create at most one handler.
                    synchronized (SafeBrowsingMaliciousUrlHandler.class) {
                        if (SafeBrowsingMaliciousUrlHandler.instance == null) {
                            SafeBrowsingMaliciousUrlHandler.instance = new SafeBrowsingMaliciousUrlHandler();
                        }
                        safeBrowsingMaliciousUrlHandler = SafeBrowsingMaliciousUrlHandler.instance;
                    }
                    ba.c_2.e(safeBrowsingMaliciousUrlHandler);
                    return safeBrowsingMaliciousUrlHandler;
                case 1:
                    SafeBrowsingModule module2 = this.module;
                    module2.getClass();
                    Logger logger = SafeBrowsingManager.logger;
                    synchronized (SafeBrowsingManager.class) {
                        if (SafeBrowsingManager.instance == null) {
                            // The application is fetched only when the manager is first created,
                            // so later calls do not touch the service locator.
                            SafeBrowsingManager.instance = new SafeBrowsingManager(ServiceLocator.getComponent(ApplicationProvider.class).application());
                        }
                        safeBrowsingManager = SafeBrowsingManager.instance;
                    }
                    ba.c_2.e(safeBrowsingManager);
                    return safeBrowsingManager;
                default:
                    SafeBrowsingModule module3 = this.module;
                    module3.getClass();
                    renriTixService = RenriTixServiceHolder.Companion.getInstance();
                    ba.c_2.e(renriTixService);
                    return renriTixService;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword here only lets the compiler accept that
            // the method ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
