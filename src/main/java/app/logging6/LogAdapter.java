package app.logging6;

import android.util.Log;

import app.log.NamedLogger;
import app.logging3.AppLogger;
import app.resources.AppUtils;

import app.log.a_2;

/**
 * Forwards NamedLogger calls to AppLogger. Every call is tagged with the name given to the
 * constructor.
 */
public final class LogAdapter extends NamedLogger {
    public final String tag;

    public LogAdapter(String str) {
        this.tag = str;
    }

    @Override
    public boolean isDebugEnabled() {
        return AppLogger.isConsoleLoggable(Log.DEBUG);
    }

    @Override
    public boolean isErrorEnabled() {
        return AppLogger.isConsoleLoggable(Log.ERROR);
    }

    @Override
    public boolean isInfoEnabled() {
        return AppLogger.isConsoleLoggable(Log.INFO);
    }

    @Override
    public boolean isTraceEnabled() {
        // Trace maps to Android VERBOSE, since Android has no trace level.
        return AppLogger.isConsoleLoggable(Log.VERBOSE);
    }

    @Override
    public boolean isWarnEnabled() {
        return AppLogger.isConsoleLoggable(Log.WARN);
    }

    @Override
    public void error(String msg) {
        AppLogger.log(Log.ERROR, this.tag, msg, (Throwable) null);
    }

    @Override
    public void info(String msg) {
        AppLogger.log(Log.INFO, this.tag, msg, (Throwable) null);
    }

    @Override
    public void warn(String msg) {
        AppLogger.log(Log.WARN, this.tag, msg, (Throwable) null);
    }

    /**
     * The formatted variants build the message before calling AppLogger.log. None of these methods
     * checks its own isXEnabled first. They always pass a null Throwable.
     */
    @Override
    public void error(String format, Object arg1, Object arg2) {
        // Only the text field of the formatting result is logged.
        String msg = AppUtils.formatLogMessage(format, new Object[]{arg1, arg2}).a;
        AppLogger.log(Log.ERROR, this.tag, msg, (Throwable) null);
    }

    @Override
    public void info(String msg, Throwable cause) {
        AppLogger.log(Log.INFO, this.tag, msg, cause);
    }

    @Override
    public void warn(String msg, Throwable cause) {
        AppLogger.log(Log.WARN, this.tag, msg, cause);
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        String msg = AppUtils.formatLogMessage(format, new Object[]{arg1, arg2}).a;
        AppLogger.log(Log.INFO, this.tag, msg, (Throwable) null);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        String msg = AppUtils.formatLogMessage(format, new Object[]{arg1, arg2}).a;
        AppLogger.log(Log.WARN, this.tag, msg, (Throwable) null);
    }

    @Override
    public void error(String msg, Throwable cause) {
        AppLogger.log(Log.ERROR, this.tag, msg, cause);
    }

    @Override
    public void error(String format, Object arg) {
        a_2 ft = AppUtils.formatLogMessage(format, new Object[]{arg});
        AppLogger.log(Log.ERROR, this.tag, ft.a, (Throwable) null);
    }

    @Override
    public void info(String format, Object arg) {
        a_2 ft = AppUtils.formatLogMessage(format, new Object[]{arg});
        AppLogger.log(Log.INFO, this.tag, ft.a, (Throwable) null);
    }

    @Override
    public void warn(String format, Object arg) {
        a_2 ft = AppUtils.formatLogMessage(format, new Object[]{arg});
        AppLogger.log(Log.WARN, this.tag, ft.a, (Throwable) null);
    }

    @Override
    public void error(String format, Object... arguments) {
        a_2 ft = AppUtils.formatLogMessage(format, arguments);
        AppLogger.log(Log.ERROR, this.tag, ft.a, (Throwable) null);
    }

    @Override
    public void info(String format, Object... arguments) {
        a_2 ft = AppUtils.formatLogMessage(format, arguments);
        AppLogger.log(Log.INFO, this.tag, ft.a, (Throwable) null);
    }

    @Override
    public void warn(String format, Object... arguments) {
        a_2 ft = AppUtils.formatLogMessage(format, arguments);
        AppLogger.log(Log.WARN, this.tag, ft.a, (Throwable) null);
    }
}
