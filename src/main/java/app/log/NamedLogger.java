/*
 * Gives loggers a toString of class name and logger name.
 */
package app.log;

public abstract class NamedLogger extends AbstractLogger {

  @Override
  public final String toString() {
    return this.getClass().getName() + "("  + this.getLoggerName() + ")";
  }
}
