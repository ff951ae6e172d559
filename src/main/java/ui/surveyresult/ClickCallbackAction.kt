/*
 * Zero-argument function object that forwards each invocation to the captured click callback.
 */
package ui.surveyresult

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ClickCallbackAction(val onClick: () -> Unit) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() = onClick()
}
