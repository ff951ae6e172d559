/*
 * Writes each float it receives into the shared FloatRef, replacing the previous value.
 */
package insight

import kotlin.jvm.internal.Ref

class FloatValueSink(
    val floatRef: Ref.FloatRef
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        floatRef.element = value
    }
}
