/*
 * Exposes static logging calls that check their arguments and pass a copy of the varargs to the
 * Logger2 held in delegate, which defaults to LoggerInstances.DEFAULT. debug and warn reuse
 * logThrowable and error, so from here the delegate only receives debug, error and logThrowable
 * calls.
 */
package logging3;

import android.annotation.SuppressLint;

import java.util.Arrays;

import logimpl.LoggerInstances;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({ "LogNotTimber" })
public final class Logs
{
    // Read on each call, so replacing it redirects all later logging.
    public static Logger2 delegate = LoggerInstances.DEFAULT;
    
    // Reaches the delegate as logThrowable with a null throwable, not as debug.
    public static final void debug(final String tag, final String message, final Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        logThrowable(tag, null, message, Arrays.copyOf(args, args.length));
    }
    
    public static final void error(final String tag, final Exception exception, final String message, final Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Logs.delegate.error(tag, exception, message, Arrays.copyOf(args, args.length));
    }
    
    // This is the only route from this class to the delegate's debug method.
    public static final void info(final String tag, final String message, final Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        final Object[] argsCopy = Arrays.copyOf(args, args.length);
        Intrinsics.checkNotNullParameter(argsCopy, "args");
        Logs.delegate.debug(tag, message, Arrays.copyOf(argsCopy, argsCopy.length));
    }
    
    public static final void logThrowable(final String tag, final Throwable throwable, final String message, final Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Logs.delegate.logThrowable(tag, throwable, message, Arrays.copyOf(args, args.length));
    }
    
    // Forwarded as an error with a null exception.
    public static final void warn(final String tag, final String message, final Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        error(tag, null, message, Arrays.copyOf(args, args.length));
    }
}
