/*
 * Stores true under a fixed preferences key to mark the card as reviewed, then finishes the
 * activity; the flag is written before finish is called.
 */
package app.navigation

import androidx.activity.ComponentActivity
import compose.whatsnew.WhatsNewViewModel

class CardReviewedAndFinishAction(
    private val viewModel: WhatsNewViewModel,
    private val activity: ComponentActivity
) : Function0<Unit> {
    override fun invoke() {
        viewModel.dashboardUpgradeStoreUtil.preferences.putBoolean("existing_user_from_att_1_app_card_reviewed", true)
        activity.finish()
    }
}
