/*
 * Builds the content lambda for a row that shows either a view-less or a view-all label.
 */
package insight

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R

/**
 * isExpanded is captured when the lambda is built, so the label only changes when a new lambda is
 * built; true selects the view-less string and false the view-all one.
 */
fun mivaLorToggleLabel(
    isExpanded: Boolean
): @Composable RowScope.() -> Unit {
    return (@Composable {
        Text(
            text = if (isExpanded) {
                textResourceAnnotated(
                    R.string.insight_card_breach_alerts_history_view_less_text
                )
            } else {
                textResourceAnnotated(
                    R.string.insight_card_breach_alerts_history_view_all_text
                )
            }
        )
    })
}
