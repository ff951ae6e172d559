package logimpl;

import android.util.Log;

import com.peltara.platform.log.LogDispatcher;

import java.util.Locale;

import logging3.Logger2;

/**
 * The loggers that {@link logging3.Logs} can hand its calls to.
 */
public final class LoggerInstances {

    /**
     * Writes to logcat. A message with arguments is filled in with String.format ("%s", "%d").
     * logThrowable logs at warn level when it has a throwable, else at debug level.
     */
    public static final Logger2 DEFAULT = new Logger2() {
        @Override
        public void warn(Exception exception, String message, Object... args) {
            LogDispatcher.log(Log.WARN, TAG, format(message, args), exception);
        }

        @Override
        public void debug(String tag, String message, Object... args) {
            LogDispatcher.log(Log.DEBUG, tag, format(message, args));
        }

        @Override
        public void error(String tag, Exception exception, String message, Object... args) {
            LogDispatcher.log(Log.ERROR, tag, format(message, args), exception);
        }

        @Override
        public void logThrowable(String tag, Throwable throwable, String message, Object... args) {
            LogDispatcher.log(throwable != null ? Log.WARN : Log.DEBUG, tag, format(message, args), throwable);
        }
    };

    /** Tag of the calls that name none. */
    public static final String TAG = "Logs";

    private LoggerInstances() {
    }

    public static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }
}
