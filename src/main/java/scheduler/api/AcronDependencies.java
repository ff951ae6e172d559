/*
 * What the scheduler needs from its host beyond the application: an EntitlementStateHelper, a time
 * source and the scheduler options.
 */
package scheduler.api;

import app.config2.ApplicationProvider;
import app.di.provider.TimeSource;
import app.entitlement.util.EntitlementStateHelper;

public interface AcronDependencies extends ApplicationProvider  {

    EntitlementStateHelper getTokenStore();

    TimeSource getTimeSource();

    AcronInitializer.AcronOptions getOptions();
}
