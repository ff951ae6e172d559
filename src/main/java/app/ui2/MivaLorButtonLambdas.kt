package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object MivaLorButtonLambdas {
    /**
     * Held in one field so every call site shares the same lambda.
     */
    @JvmField
    val callNowContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.need_help_call_now_btn_text),
            modifier = Modifier.testTag("Call Now"),
        )
    }
}
