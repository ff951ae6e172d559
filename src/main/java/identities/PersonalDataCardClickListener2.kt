/*
 * Handles taps on the lost wallet and personal data cards, and records a chevron click in both
 * cases. Type 0 opens the LOST_WALLET service info. Any other type navigates to one of two
 * screens, chosen by the view model's credit card flag.
 */
package identities

import android.view.View

import app.account.UiElementType
import navigation.Screen

class PersonalDataCardClickListener2(
    private val fragment: IdentitiesFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.openServiceInfo("LOST_WALLET")
                fragment.viewModel.trackButtonClick(
                    "null", UiElementType.CHEVRON.type,
                    "restoration service card", "lost wallet recovery info screen"
                )
            }
            else -> {
                val viewModel = fragment.viewModel
                // Only an explicit false counts as having no card. A null value goes to
                // PlainScreenTen, just as true does.
                val noCreditCard = viewModel.hasCreditCard.value == false

                if (noCreditCard) {
                    viewModel.appNavigator.navigate(Screen.PlainScreenFifteen, false)
                } else {
                    viewModel.appNavigator.navigate(Screen.PlainScreenTen, false)
                }
                fragment.viewModel.trackButtonClick(
                    "null", UiElementType.CHEVRON.type,
                    "personal data card", "id documents list screen"
                )
            }
        }
    }
}
