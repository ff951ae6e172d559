package intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import strings.localizedString
import theme.buttonTextStyle

object MivaLorComposables {
    /**
     * Button content for the "no thanks" choice of the report-problems dialog.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedString(R.string.intro_screen_report_problems_dialog_no_thanks_button),
            style = buttonTextStyle(t4_2.a)
        )
    }
}
