package app.splash

import obsanex.SocialMediaNavigationEvent
import cyvero.CyveRoResult

// Wraps a two-argument function and casts its result to the type expected at the call site selected by caseIndex.
internal class SplashFunctionAdapter(
    private val function: kotlin.Function2<Any?, Any?, Any?>,
    private val caseIndex: Int
) : rx.functions.Func2<Any?, Any?, Any?> {
    override fun a(t1: Any?, t2: Any?): Any? {
        // caseIndex must match the wrapped function's result type, or the cast throws
        // ClassCastException; any index other than 0 to 3 expects CyveRoResult.
        return when (caseIndex) {
            0 -> function.invoke(t1, t2) as NavigationData
            1 -> function.invoke(t1, t2) as SocialMediaNavigationEvent
            2 -> function.invoke(t1, t2) as List<*>
            3 -> function.invoke(t1, t2) as Boolean
            else -> function.invoke(t1, t2) as CyveRoResult
        }
    }
}
