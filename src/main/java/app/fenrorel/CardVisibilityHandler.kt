/*
 * Shows or hides the fragment's card container for true or false; GONE also removes it from
 * layout, unlike INVISIBLE.
 */
package app.fenrorel

import android.view.View
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

class CardVisibilityHandler (private val fragment: DalmeRoCardFragment) :
    (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) {
            fragment.binding.cardContainer.visibility =
                View.VISIBLE
        } else {
            fragment.binding.cardContainer.visibility = View.GONE
        }
    }
}
