/*
 * Maps each NamedLogger level onto an Android log priority for LookoutLogger: trace goes to
 * VERBOSE, and debug, info, warn and error to their same-named priorities. The isXEnabled checks
 * ask LookoutLogger.isConsoleLoggable with the matching priority. Messages with placeholders are
 * built with MessageFormatter.arrayFormat, while plain messages and the throwable variants go
 * straight to LookoutLogger.log.
 */
package app.logging6;

import android.util.Log;

import app.log.NamedLogger;
import app.logging3.LookoutLogger;

import app.log.FormattingTuple;
import com.peltara.logging.core.helpers.MessageFormatter;

/**
 * Forwards NamedLogger calls to LookoutLogger. Every call is tagged with the name given to the
 * constructor.
 */
public final class LogAdapter extends NamedLogger {
    /**
     * Passed as the tag of every LookoutLogger.log call; it is fixed at construction.
     */
    public final String tag;

    public LogAdapter(String str) {
        this.tag = str;
    }

    @Override
    public boolean isDebugEnabled() {
        // Each check passes the same priority that the matching logging methods log at, so a false
        // result means those calls can be skipped.
        return LookoutLogger.isConsoleLoggable(Log.DEBUG);
    }

    @Override
    public boolean isErrorEnabled() {
        return LookoutLogger.isConsoleLoggable(Log.ERROR);
    }

    @Override
    public boolean isInfoEnabled() {
        return LookoutLogger.isConsoleLoggable(Log.INFO);
    }

    @Override
    public boolean isTraceEnabled() {
        // Trace has no priority of its own here, so it shares VERBOSE, the lowest Android
        // priority.
        return LookoutLogger.isConsoleLoggable(Log.VERBOSE);
    }

    @Override
    public boolean isWarnEnabled() {
        return LookoutLogger.isConsoleLoggable(Log.WARN);
    }

    @Override
    public void trace(String msg) {
        // Plain messages skip MessageFormatter entirely and are logged exactly as given.
        LookoutLogger.log(Log.VERBOSE, this.tag, msg, (Throwable) null);
    }

    @Override
    public void trace(String format, Object arg) {
        // A single argument is wrapped in a one-element array so every formatted overload goes
        // through the same arrayFormat call; only the resulting message is used.
        FormattingTuple ft = MessageFormatter.arrayFormat(format, new Object[]{arg});
        LookoutLogger.log(Log.VERBOSE, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {
        String msg = MessageFormatter.arrayFormat(format, new Object[]{arg1, arg2}).message;
        LookoutLogger.log(Log.VERBOSE, this.tag, msg, (Throwable) null);
    }

    @Override
    public void trace(String format, Object... arguments) {
        // The varargs array is handed to arrayFormat as is, without copying.
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        LookoutLogger.log(Log.VERBOSE, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void trace(String msg, Throwable cause) {
        // The cause is forwarded unchanged and msg is not formatted, so this is the only trace
        // overload that passes a Throwable.
        LookoutLogger.log(Log.VERBOSE, this.tag, msg, cause);
    }

    @Override
    public void debug(String msg) {
        LookoutLogger.log(Log.DEBUG, this.tag, msg, (Throwable) null);
    }

    @Override
    public void debug(String format, Object arg) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, new Object[]{arg});
        // Same flow as the trace overloads, with DEBUG in place of VERBOSE.
        LookoutLogger.log(Log.DEBUG, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        String msg = MessageFormatter.arrayFormat(format, new Object[]{arg1, arg2}).message;
        LookoutLogger.log(Log.DEBUG, this.tag, msg, (Throwable) null);
    }

    @Override
    public void debug(String format, Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        LookoutLogger.log(Log.DEBUG, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void debug(String msg, Throwable cause) {
        LookoutLogger.log(Log.DEBUG, this.tag, msg, cause);
    }

    @Override
    public void error(String msg) {
        // error, info and warn follow the same pattern: one plain, one cause-carrying and three
        // formatted overloads each, differing only in priority.
        LookoutLogger.log(Log.ERROR, this.tag, msg, (Throwable) null);
    }

    @Override
    public void info(String msg) {
        LookoutLogger.log(Log.INFO, this.tag, msg, (Throwable) null);
    }

    @Override
    public void warn(String msg) {
        LookoutLogger.log(Log.WARN, this.tag, msg, (Throwable) null);
    }

    /**
     * The formatted variants build the message before calling LookoutLogger.log. None of these methods
     * checks its own isXEnabled first. They always pass a null Throwable.
     */
    @Override
    public void error(String format, Object arg1, Object arg2) {
        // Even when arg2 is a Throwable it serves only as a format argument and is never passed as
        // the cause, since only the formatted message is forwarded.
        String msg = MessageFormatter.arrayFormat(format, new Object[]{arg1, arg2}).message;
        LookoutLogger.log(Log.ERROR, this.tag, msg, (Throwable) null);
    }

    @Override
    public void info(String msg, Throwable cause) {
        LookoutLogger.log(Log.INFO, this.tag, msg, cause);
    }

    @Override
    public void warn(String msg, Throwable cause) {
        LookoutLogger.log(Log.WARN, this.tag, msg, cause);
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        String msg = MessageFormatter.arrayFormat(format, new Object[]{arg1, arg2}).message;
        LookoutLogger.log(Log.INFO, this.tag, msg, (Throwable) null);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        String msg = MessageFormatter.arrayFormat(format, new Object[]{arg1, arg2}).message;
        LookoutLogger.log(Log.WARN, this.tag, msg, (Throwable) null);
    }

    @Override
    public void error(String msg, Throwable cause) {
        // This cause variant is the one to use when the exception itself must reach LookoutLogger.
        LookoutLogger.log(Log.ERROR, this.tag, msg, cause);
    }

    @Override
    public void error(String format, Object arg) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, new Object[]{arg});
        // Single-argument error formatting mirrors trace(String, Object): the argument is wrapped
        // before arrayFormat.
        LookoutLogger.log(Log.ERROR, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void info(String format, Object arg) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, new Object[]{arg});
        LookoutLogger.log(Log.INFO, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void warn(String format, Object arg) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, new Object[]{arg});
        LookoutLogger.log(Log.WARN, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void error(String format, Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        LookoutLogger.log(Log.ERROR, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void info(String format, Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        LookoutLogger.log(Log.INFO, this.tag, ft.message, (Throwable) null);
    }

    @Override
    public void warn(String format, Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        // warn varargs formatting logs at Log.WARN, the priority isWarnEnabled reports on.
        LookoutLogger.log(Log.WARN, this.tag, ft.message, (Throwable) null);
    }
}
