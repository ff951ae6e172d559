/*
 * Application provider that also exposes a ForcedUpdateRequestScheduler through
 * getUpdateScheduler.
 */
package app.forcedupdate2;

import app.config2.ApplicationProvider;
import com.peltara.plugin.forcedupdate.internal.config.ForcedUpdateRequestScheduler;

public interface ForcedUpdateProvider extends ApplicationProvider {
    ForcedUpdateRequestScheduler getUpdateScheduler();
}
