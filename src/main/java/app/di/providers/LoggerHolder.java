/*
 * Implements Refreshable with a refresh that does nothing; its only state is a logger named after
 * the Refreshable interface.
 */
package app.di.providers;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.network.result.Refreshable;

public final class LoggerHolder implements Refreshable {
    public final Logger logger = LoggerFactory.getLogger(Refreshable.class.getName());

    @Override
    public final void refresh() {
    }
}
