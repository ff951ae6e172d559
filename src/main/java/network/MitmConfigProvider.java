/*
 * Extends ApplicationProvider with one accessor returning a MitmConfigRequestScheduler.
 */
package network;

import com.peltara.plugin.network.internal.config.MitmConfigRequestScheduler;

import app.config2.ApplicationProvider;

public interface MitmConfigProvider extends ApplicationProvider {
    MitmConfigRequestScheduler getMitmConfigRequestScheduler();
}
