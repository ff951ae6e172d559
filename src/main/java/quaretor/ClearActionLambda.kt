/*
 * Wraps a clear action as a no-argument Kotlin function object.
 */
package quaretor

import kotlin.Unit
import kotlin.jvm.functions.Function0

class ClearActionLambda(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
