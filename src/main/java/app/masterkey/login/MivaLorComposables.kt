/*
 * Supplies the row content for the forgot-master-key bottom sheet's understand and cancel buttons,
 * as composable RowScope lambdas that each draw one Text fetched through AppUtils.getString on
 * composition.
 */
package app.masterkey.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object MivaLorComposables {
    val understandButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text =
            AppUtils.getString(R.string.forgot_master_key_bottom_sheet_understand_button_text)
        )
    }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text =
            AppUtils.getString(R.string.forgot_master_key_bottom_sheet_cancel_button_text)
        )
    }
}
