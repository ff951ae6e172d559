/*
 * Casts any value to a nullable Fragment, throwing ClassCastException for other types.
 */
package app.util

import androidx.fragment.app.Fragment

object FragmentCast : Function1<Any?, Fragment?> {
    override fun invoke(it: Any?) = it as Fragment?
}
