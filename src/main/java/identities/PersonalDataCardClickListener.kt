/*
 * Routes clicks on a personal data card by its integer type. Types 0 and 1 go straight to
 * PlainScreenThirty and record no analytics event. Any other type chooses a destination from the
 * view model's hasCreditCard value and then records a chevron tap.
 */
package identities

import android.view.View
import app.account.UiElementType
import app.navigation2.AppNavigator
import app.navigation2.Destination

class PersonalDataCardClickListener(
    private val cardType: Int,
    private val fragment: IdentitiesFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val appNavigator: AppNavigator
        val viewModel: IdentitiesViewModel2
        when (cardType) {
            0, 1 -> {
                fragment.viewModel.appNavigator.navigate(Destination.PlainScreenThirty, false)
            }

            else -> {
                viewModel = fragment.viewModel
                val booleanValue: Boolean? = viewModel.hasCreditCard.value
                appNavigator = viewModel.appNavigator
                // Only an explicit false leads to PlainScreenFifteen; true or null goes to
                // PlainScreenTwentyFive.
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
