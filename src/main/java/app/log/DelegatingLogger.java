/*
 * Forwards each SLF4J logging call to a delegate Logger that can be installed after construction.
 * Until then it falls back to the shared NopLogger, so calls made before a delegate is set are
 * dropped and every level check reports false. The delegate field is volatile and is read once per
 * call through getDelegate, so a delegate set from another thread is seen by later calls. Equality
 * and hashing rest on the name alone.
 */
package app.log;

import com.peltara.shaded.slf4j.Logger;

/**
 * Logger that forwards every call to its delegate, or to {@link NopLogger} while no delegate is
 * set.
 */
public final class DelegatingLogger implements Logger {

  public final String name;
  /**
   * Assigned directly by callers; null means no delegate yet. Replacing it takes effect on the
   * next logging call, since a call already running holds the value it read.
   */
  public volatile Logger delegate;

  public DelegatingLogger(String loggerName) {
    this.name = loggerName;
  }

  public final Logger getDelegate() {
    // Copied into a local so the null check and the returned logger come from the same read;
    // reading the volatile field twice could see it change in between.
    Logger realized = this.delegate;
    return realized != null ? realized : NopLogger.INSTANCE;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || DelegatingLogger.class != other.getClass()) return false;

    final DelegatingLogger that = (DelegatingLogger) other;
    // Two loggers with the same name are equal even if their delegates differ. The name is
    // dereferenced here and in hashCode, so a logger built with a null name throws
    // NullPointerException from both.
    return this.name.equals(that.name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public boolean isTraceEnabled() {
    return getDelegate().isTraceEnabled();
  }

  @Override
  public boolean isDebugEnabled() {
    return getDelegate().isDebugEnabled();
  }

  @Override
  public void trace(String msg) {
    getDelegate().trace(msg);
  }

  @Override
  public void trace(String format, Object arg) {
    getDelegate().trace(format, arg);
  }

  @Override
  public void trace(String format, Object arg1, Object arg2) {
    getDelegate().trace(format, arg1, arg2);
  }

  @Override
  public void trace(String format, Object... arguments) {
    // The varargs array is handed on as a single array, so the delegate receives the same
    // arguments without re-spreading.
    getDelegate().trace(format, arguments);
  }

  @Override
  public void trace(String msg, Throwable t) {
    getDelegate().trace(msg, t);
  }

  @Override
  public void debug(String msg) {
    getDelegate().debug(msg);
  }

  @Override
  public void debug(String format, Object arg) {
    getDelegate().debug(format, arg);
  }

  @Override
  public void debug(String format, Object arg1, Object arg2) {
    getDelegate().debug(format, arg1, arg2);
  }

  @Override
  public void debug(String format, Object... arguments) {
    getDelegate().debug(format, arguments);
  }

  @Override
  public void debug(String msg, Throwable t) {
    getDelegate().debug(msg, t);
  }

  @Override
  public boolean isInfoEnabled() {
    return getDelegate().isInfoEnabled();
  }

  @Override
  public void info(String msg) {
    getDelegate().info(msg);
  }

  @Override
  public void info(String format, Object arg) {
    getDelegate().info(format, arg);
  }

  @Override
  public void info(String format, Object arg1, Object arg2) {
    getDelegate().info(format, arg1, arg2);
  }

  @Override
  public void info(String format, Object... arguments) {
    getDelegate().info(format, arguments);
  }

  @Override
  public void info(String msg, Throwable t) {
    getDelegate().info(msg, t);
  }

  @Override
  public boolean isWarnEnabled() {
    return getDelegate().isWarnEnabled();
  }

  @Override
  public void warn(String msg) {
    getDelegate().warn(msg);
  }

  @Override
  public void warn(String format, Object arg) {
    getDelegate().warn(format, arg);
  }

  @Override
  public void warn(String format, Object arg1, Object arg2) {
    getDelegate().warn(format, arg1, arg2);
  }

  @Override
  public void warn(String format, Object... arguments) {
    getDelegate().warn(format, arguments);
  }

  @Override
  public void warn(String msg, Throwable t) {
    getDelegate().warn(msg, t);
  }

  @Override
  public boolean isErrorEnabled() {
    return getDelegate().isErrorEnabled();
  }

  @Override
  public void error(String msg) {
    getDelegate().error(msg);
  }

  @Override
  public void error(String format, Object arg) {
    getDelegate().error(format, arg);
  }

  @Override
  public void error(String format, Object arg1, Object arg2) {
    getDelegate().error(format, arg1, arg2);
  }

  @Override
  public void error(String format, Object... arguments) {
    getDelegate().error(format, arguments);
  }

  @Override
  public void error(String msg, Throwable t) {
    getDelegate().error(msg, t);
  }
}
