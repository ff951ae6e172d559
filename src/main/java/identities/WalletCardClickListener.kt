/*
 * Routes clicks on a wallet card by its integer type to one screen plus one chevron analytics
 * event. Type 0 opens the insurance screen for lost wallet recovery, type 1 shows the breach news
 * screen, and any other type starts the add-item flow for bank accounts.
 */
package identities

import android.view.View
import app.account.UiElementType
import app.navigation2.Destination

class WalletCardClickListener(
    private val cardType: Int,
    private val fragment: IdentitiesFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (cardType) {
            0 -> {
                fragment.openInsuranceScreen("LOST_WALLET")
                fragment.viewModel.trackButtonClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "restoration service card",
                    "lost wallet recovery info screen"
                )
            }

            // Unlike the other branches, this one records the analytics event before navigating.
            1 -> {
                fragment.viewModel.trackButtonClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "breach news card",
                    "breach news list screen"
                )
                fragment.viewModel.appNavigator.navigate(Destination.PlainScreenFour, false)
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
