/*
 * Draws the identity and password insight card inside a padded column. It shows a title row with
 * its icon and a spacer. Then it shows either setup prompts or identity stats, and a breach table
 * when any breaches exist. Everything shown comes from the stored state, and the callbacks go only
 * to the prompts.
 */
package insight

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import com.att.mobilesecurity.R

class MivaLorCardContent(
    val state: InsightUiState,
    val onUnlock: () -> Unit,
    val onDismiss: () -> Unit,
    val flags: Int
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.Dp8, vertical = Dimens.Dp24)
        ) {
            titleRow(
                R.string.insight_card_title_id_password,
                R.drawable.ic_insight_id_password
            )

            Spacer(Modifier.height(Dimens.Dp24))

            // Either missing setup step (the master password, or an ID or account to monitor)
            // shows the prompts that take the unlock and dismiss callbacks. Stats appear only once
            // both are done.
            if (state.setupMasterPasswordSetupNeeded || state.idOrAccountToMonitorSetupNeeded) {
                identityMoreInsights(
                    state,
                    onUnlock,
                    onDismiss
                )
            } else {
                identityStats(state)
            }

            val breaches = state.allBreaches
            // An empty breach list adds nothing below the prompts or stats.
            if (breaches.isNotEmpty()) {
                talbeTor(breaches)
            }
        }
    }
}
