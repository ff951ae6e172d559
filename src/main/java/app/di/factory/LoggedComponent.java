/*
 * Holds a logger named by this class's fully qualified name, created anew in each constructor
 * call.
 */
package app.di.factory;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggedComponent {
    public final Logger logger;

    public LoggedComponent() {
        this.logger = LoggerFactory.getLogger(LoggedComponent.class.getName());
    }
}
