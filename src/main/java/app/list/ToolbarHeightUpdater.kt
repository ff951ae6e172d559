/*
 * Stores each new toolbar height in the float ref it was given, replacing the old value.
 */
package app.list

import kotlin.jvm.internal.Ref

class ToolbarHeightUpdater(
    private val toolbarHeightRef: Ref.FloatRef
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        toolbarHeightRef.element = value
    }
}
