/*
 * Adapts a Kotlin callback to View.OnClickListener; whatever the type value, onClick passes the
 * clicked view straight to the callback.
 */
package identities

import android.view.View

/**
 * Forwards clicks to the given callback
 */
class ClickDelegate(
    private val type: Int,
    private val callback: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> callback(view)
            else -> callback(view)
        }
    }
}
