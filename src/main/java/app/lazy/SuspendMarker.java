/*
 * Exposes Kotlin's COROUTINE_SUSPENDED marker as a static field that is assigned once when the
 * class initializes.
 */
package app.lazy;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendMarker {
    public static final CoroutineSingletons suspended;

    static {
        Result.Companion companion = Result.Companion;
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
