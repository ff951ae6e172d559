/*
 * Handles card taps by type. Type 0 opens the RESTORATION_SERVICE info and tracks it as an ID
 * restoration info click. Any other type opens add-item navigation and tracks a credit cards list
 * click, the same as the non-zero case of FinancialCardClickListener.
 */
package identities

import android.view.View

import app.account.UiElementType

/**
 * The card click listeners for ids and credit cards
 */
class RestorationCardClickListener2(
    private val fragment: IdentitiesFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.openServiceInfo("RESTORATION_SERVICE")
                fragment.viewModel.trackButtonClick(
                    "null", UiElementType.CHEVRON.type,
                    "restoration service card", "id restoration info screen"
                )
            }
            else -> {
                fragment.viewModel.navigateToAddItem(true)
                fragment.viewModel.trackButtonClick(
                    "null", UiElementType.CHEVRON.type,
                    "financial accounts card", "credit cards list screen"
                )
            }
        }
    }
}
