/*
 * Tests whether a value is an ActivityResultHandler after casting it to a nullable Fragment.
 */
package app.util

import androidx.fragment.app.Fragment

class FragmentClassFilter : Function1<Any?, Boolean> {
    val fragmentClass = ActivityResultHandler::class.java

    override fun invoke(it: Any?) = fragmentClass.isInstance(it as Fragment?)
}
