/*
 * Serves as the shared do-nothing logger that DelegatingLogger falls back to before a delegate is
 * set. It inherits toString from NamedLogger, giving the class name followed by (NOP). It also
 * inherits readResolve from AbstractLogger, so a deserialized instance is replaced by whatever
 * LoggerFactory returns for the name NOP.
 */
package app.log;

/**
 * A simple implementation of {@link com.peltara.shaded.slf4j.Logger} that returns {@code false}
 * for all (trace, debug, info, warn, and error) enabled flags and ignores all log messages.
 */
public final class NopLogger extends NamedLogger {

  /**
   * Shared instance returned by DelegatingLogger.getDelegate; equals is not overridden, so
   * comparisons against it are by identity.
   */
  public static final app.log.NopLogger INSTANCE = new app.log.NopLogger();

  /** Always returns the string value "NOP". */
  @Override
  public final String getLoggerName() {
    // This fixed name is read by toString and by readResolve when an instance is deserialized.
    return "NOP";
  }

  /**
   * Every level check, here and below, returns false, so callers that guard on it skip building
   * messages.
   */
  @Override
  final public boolean isTraceEnabled() {
    return false;
  }

  @Override
  final public boolean isDebugEnabled() {
    return false;
  }

  @Override
  final public boolean isInfoEnabled() {
    return false;
  }

  @Override
  final public void trace(String msg) {}

  @Override
  final public void trace(String format, Object arg1) {}

  @Override
  final public void trace(String format, Object arg1, Object arg2) {}

  /**
   * Declared with Object[] rather than varargs; it still overrides the Logger varargs method,
   * because a varargs parameter is an array.
   */
  @Override
  final public void trace(String format, Object[] argArray) {}

  @Override
  final public void trace(String msg, Throwable t) {}

  @Override
  final public void debug(String msg) {}

  @Override
  final public void debug(String format, Object arg1) {}

  @Override
  final public void debug(String format, Object arg1, Object arg2) {}

  @Override
  final public void debug(String format, Object[] argArray) {}

  @Override
  final public void debug(String msg, Throwable t) {}

  @Override
  final public void info(String msg) {}

  @Override
  final public void info(String format, Object arg1) {}

  @Override
  final public void info(String format, Object arg1, Object arg2) {}

  @Override
  final public void info(String format, Object[] argArray) {}

  @Override
  final public void info(String msg, Throwable t) {}

  @Override
  final public boolean isWarnEnabled() {
    return false;
  }

  @Override
  final public void warn(String msg) {}

  @Override
  final public void warn(String format, Object arg1) {}

  @Override
  final public void warn(String format, Object arg1, Object arg2) {}

  @Override
  final public void warn(String format, Object[] argArray) {}

  @Override
  final public void warn(String msg, Throwable t) {}

  @Override
  final public boolean isErrorEnabled() {
    return false;
  }

  @Override
  final public void error(String msg) {}

  @Override
  final public void error(String format, Object arg1) {}

  @Override
  final public void error(String format, Object arg1, Object arg2) {}

  @Override
  final public void error(String format, Object[] argArray) {}

  @Override
  final public void error(String msg, Throwable t) {}
}
