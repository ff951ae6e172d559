/*
 * Function object that, when given true, shows a short snackbar on the breach news activity's
 * content layout with the error_getting_breach_details text in white. Given false, it does
 * nothing.
 */
package app.peltevex

import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity
import com.google.android.material.snackbar.Snackbar

class BreachNewsErrorSnackbar(private val activity: BreachNewsCenterActivity) :
    (Boolean) -> Unit {
    override fun invoke(hasError: Boolean) {
        if (hasError) {
            val binding = activity.binding
            val contentViewGroup = binding.contentLayout
            val snackbarText =
                contentViewGroup.context.getString(com.att.mobilesecurity.R.string.error_getting_breach_details)

            // apply sets the text colour on the snackbar before show() is called.
            Snackbar.make(contentViewGroup, snackbarText, Snackbar.LENGTH_SHORT).apply {
                setTextColor(contentViewGroup.context.getColor(com.att.mobilesecurity.R.color.white))
            }.show()
        }
    }
}
