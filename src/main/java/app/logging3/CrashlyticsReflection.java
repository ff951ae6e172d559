/*
 * Resolves the Crashlytics getInstance and recordException(Throwable) methods by reflection, once,
 * when the class is first initialized, and keeps them in static fields. crashlyticsAvailable
 * becomes true only after both lookups succeed. Any exception leaves it false, and
 * getInstanceMethod may already be set in that case.
 */
package app.logging3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.peltara.shaded.slf4j.Logger;

import java.lang.reflect.Method;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class CrashlyticsReflection {
    public static final Logger logger = LoggerFactory.getLogger(CrashlyticsReflection.class.getName());
    public static Method getInstanceMethod;
    public static Method recordExceptionMethod;
    public static boolean crashlyticsAvailable;

    static {
        try {
            // Look up the Crashlytics methods
            getInstanceMethod = FirebaseCrashlytics.class.getDeclaredMethod("getInstance");
            recordExceptionMethod = FirebaseCrashlytics.class.getDeclaredMethod("recordException", Throwable.class);
            recordExceptionMethod.setAccessible(true); // Make the method accessible
            crashlyticsAvailable = true;
        } catch (Exception e) {
            crashlyticsAvailable = false;
            logger.info("AppLog", "Class/Method not found: " + e.getMessage());
        }
    }
}
