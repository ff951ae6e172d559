/*
 * Reacts to a nullable sent flag. On true it calls onSampleSent and then shows a checkmark
 * snackbar through the host activity, which must be a CategoryDashboardActivity or the cast
 * throws.
 */
package app.fenrorel

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment
import app.ui2.SnackbarComposables

class SampleSentSnackbarCallback (private val fragment: DalmeRoCardFragment) :
    (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // Null counts as false, so nothing happens.
        val isSent = value == true

        if (isSent) {
            fragment.onSampleSent()
            (fragment.requireActivity() as CategoryDashboardActivity).showSnackbar(
                SnackbarComposables.createSnackbarData(
                    message = fragment.getString(R.string.sample_snack_bar_msg),
                    imageResId = R.drawable.active_armor_call_checkmark_icon
                )
            )
        }
    }
}
