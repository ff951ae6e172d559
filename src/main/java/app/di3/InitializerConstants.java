/*
 * Sets DEFAULT_VALUE to 0 and creates a NoOpConfiguration when the class is first initialized.
 */
package app.di3;

import app.config.NoOpConfiguration;

public final class InitializerConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new NoOpConfiguration();
    }
}
