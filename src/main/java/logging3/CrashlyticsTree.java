/*
 * Writes every log entry to Logcat with its stack trace appended, then reports error-priority
 * entries to Firebase Crashlytics as a breadcrumb plus a recorded exception. Before reporting, the
 * exact class name of a thrown exception is looked up in exceptionFilters, and a filter that
 * returns false stops the report; ignoredTags is used in the enablement check.
 */
package logging3;

import android.annotation.SuppressLint;
import android.util.Log;

import b70.t_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quavidex.client.support.logging.HiyaRunTimeException;

import java.util.HashMap;
import java.util.LinkedHashSet;

import logsetup.LoggingSetup;

import n70.l_2;

import o70.g_2;

@SuppressLint({ "LogNotTimber" })
public class CrashlyticsTree extends ef0.a_2.c_2
{
    // Keyed by fully qualified class name, so a filter matches only that exact runtime class and
    // not its subclasses.
    public final HashMap<String, l_2<Throwable, Boolean>> exceptionFilters;
    public final LinkedHashSet ignoredTags;
    
    public CrashlyticsTree() {
        this.ignoredTags = new LinkedHashSet();
        this.exceptionFilters = new HashMap<String, l_2<Throwable, Boolean>>();
    }
    
    @Override
    public final boolean e(final int priority, final String tag) {
        // The entry is enabled when priority reaches the level tree's minPriority, or when the tag
        // check against ignoredTags passes.
        return priority >= ((LoggingSetup.LevelTree) this).minPriority || t_2.p0(tag, this.ignoredTags);
    }
    
    @Override
    public final void f(final int priority, final String tag, final String message, final Throwable throwable) {
        g_2.f(message, "message");
        Log.println(priority, tag, message + "\n" + Log.getStackTraceString(throwable));
        if (throwable != null) {
            final HashMap<String, l_2<Throwable, Boolean>> exceptionFilters = this.exceptionFilters;
            if (exceptionFilters.containsKey(throwable.getClass().getName())) {
                final l_2<Throwable, Boolean> filter = exceptionFilters.get(throwable.getClass().getName());
                g_2.c(filter);
                // A filter returning false suppresses the report for this exception type.
                if (!filter.invoke(throwable).booleanValue()) {
                    return;
                }
            }
        }
        // 6 is Log.ERROR, so warnings and lower stay in Logcat only; an empty message adds no
        // breadcrumb, and a null throwable is wrapped in a HiyaRunTimeException carrying the
        // message so that Crashlytics still records an exception.
        if (priority == 6) {
            final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            g_2.e(instance, "getInstance()");
            if (message.length() > 0) {
                instance.log(message);
            }
            if (throwable == null) {
                instance.recordException(new HiyaRunTimeException(message));
            }
            else {
                instance.recordException(throwable);
            }
        }
    }
}
