/*
 * Holds a reusable row-scoped composable that renders the localized "no thanks" button text of the
 * report problems dialog in the theme's button text style.
 */
package intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.localizedString
import theme.buttonTextStyle
import androidx.compose.material3.MaterialTheme

object MivaLorComposables {
    /**
     * Declared as a val, so every caller shares this one lambda instance.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedString(R.string.intro_screen_report_problems_dialog_no_thanks_button),
            style = MaterialTheme.buttonTextStyle
        )
    }
}
