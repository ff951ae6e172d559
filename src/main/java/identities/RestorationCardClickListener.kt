/*
 * Routes clicks on a restoration card by its integer type; each branch does one navigation, then
 * records one chevron analytics event. Type 0 opens the insurance screen for the restoration
 * service. Type 1 chooses between two screens from hasCreditCard. Any other type starts the
 * add-item flow for financial accounts.
 */
package identities

import android.view.View
import app.account.UiElementType
import app.navigation2.AppNavigator
import app.navigation2.Destination

class RestorationCardClickListener(
    private val cardType: Int,
    private val fragment: IdentitiesFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val appNavigator: AppNavigator
        val viewModel: IdentitiesViewModel2
        when (cardType) {
            0 -> {
                // The same fragment entry point is called with LOST_WALLET by the wallet card
                // listener.
                fragment.openInsuranceScreen("RESTORATION_SERVICE")
                fragment.viewModel.trackButtonClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "restoration service card",
                    "id restoration info screen"
                )
            }

            1 -> {
                viewModel = fragment.viewModel
                val booleanValue: Boolean? = viewModel.hasCreditCard.value
                appNavigator = viewModel.appNavigator
                // A null hasCreditCard is handled like true and leads to PlainScreenTen.
                if (booleanValue == false) {
                    appNavigator.navigate(Destination.PlainScreenFifteen, false)
                } else {
                    appNavigator.navigate(Destination.PlainScreenTen, false)
                }
                viewModel.trackButtonClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "personal data card",
                    "id documents list screen"
                )
            }

            else -> {
                fragment.viewModel.navigateToAddItem(false)
                fragment.viewModel.trackButtonClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "financial accounts card",
                    "bank accounts list screen"
                )
            }
        }
    }
}
