package app.billing3;

import java.util.logging.Logger;

/**
 * Holds the file logger that the log writer thread hands queued records to.
 */
public final class LoggerHolder {

    public Logger logger;
}
