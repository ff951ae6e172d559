/*
 * Wraps the insight chart content in AppTheme so it picks up the app's colors and typography.
 */
package app.dashboard.cardactions

import androidx.compose.runtime.Composable
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import app.ui2.AppTheme

@Composable
fun InsightCardScreen(fragment: InsightCardFragment) {
    AppTheme {
        InsightCardListContent(fragment)
    }
}
