/*
 * Routes clicks on a breach news card by its integer type to a navigation destination, then
 * records an analytics button event. Type 0 opens PlainScreenSix and tracks the localized view-all
 * label as a button tap. Any other type picks a destination from the view model's current
 * hasCreditCard value and tracks a chevron tap.
 */
package identities

import android.view.View
import app.account.UiElementType
import app.navigation2.AppNavigator
import app.navigation2.Destination
import com.att.mobilesecurity.R

class BreachNewsCardClickListener(
    private val cardType: Int,
    private val fragment: IdentitiesFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val appNavigator: AppNavigator
        val viewModel: IdentitiesViewModel2
        when (cardType) {
            0 -> {
                viewModel = fragment.viewModel
                viewModel.appNavigator.navigate(Destination.PlainScreenSix, false)
                fragment.viewModel.trackButtonClick(
                    fragment.resourceManager.getString(R.string.view_all),
                    UiElementType.BUTTON.type,
                    "breach news card",
                    "breach news monitored service list screen"
                )
            }

            else -> {
                viewModel = fragment.viewModel
                val booleanValue: Boolean? = viewModel.hasCreditCard.value
                appNavigator = viewModel.appNavigator
                // Only an explicit false selects PlainScreenFifteen; true or a still-null value
                // goes to PlainScreenTwentyFive.
                if (booleanValue == false) {
                    appNavigator.navigate(Destination.PlainScreenFifteen, false)
                } else {
                    appNavigator.navigate(Destination.PlainScreenTwentyFive, false)
                }
                viewModel.trackButtonClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "personal data card",
                    "personal data list screen"
                )
            }
        }
    }
}
