/*
 * Handles taps on the financial card. Type 0 navigates to PlainScreenThirty without tracking; any
 * other type opens add-item navigation and records a chevron click for the credit cards list
 * screen.
 */
package identities

import android.view.View

import app.account.UiElementType
import navigation.Screen

class FinancialCardClickListener(
    private val fragment: IdentitiesFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.viewModel.appNavigator.navigate(Screen.PlainScreenThirty, false)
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
