/*
 * Zero-argument action that sets two values in a fixed order: it first reports unchecked (false),
 * then a count of 5.
 */
package app.ui.emailalert

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ArmorToggleAction(val onCheckedChange: (Boolean) -> Unit, val onCountChange: (Int) -> Unit) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onCheckedChange(false)
        onCountChange(5)
    }
}
