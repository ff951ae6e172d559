/*
 * Service-locator component; the factory takes its initializer as the newsroom service's
 * database-failure listener.
 */
package newsroom;

import app.config2.ApplicationProvider;
import app.di.providers.DelegatingChecker;
import app.init.InitializerImpl;
import app.jalrera.DowngradeHandler;

public interface NewsroomComponent extends ApplicationProvider {

    InitializerImpl getCacheStore();

    DowngradeHandler getProfileSource();

    DelegatingChecker getProfileStore();
}
