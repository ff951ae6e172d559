/*
 * Supplies a row-scoped composable that renders the block-from-calls-log button label, for use in
 * a row-scoped content slot such as a button's.
 */
package app.blocknumber.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

object MivaLorButtonContent {
    val mivaLorButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString(R.string.block_caller_from_calls_log_block_button))
    }
}
