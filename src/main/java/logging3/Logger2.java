/*
 * Declares the logging operations that Logs forwards to, each taking a message and trailing
 * arguments plus a tag, an exception or both.
 */
package logging3;

public interface Logger2 {
    void warn(Exception exception, String message, final Object... args);
    void debug(String tag, String message, final Object... args);
    void error(String tag, Exception exception, String message, final Object... args);
    void logThrowable(String tag, Throwable throwable, String message, final Object... args);
}
