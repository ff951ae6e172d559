/*
 * Holds the text content for the report, block, unblock and not-spam outlined buttons on call
 * details. Each label is read from string resources when it is composed, and the RowScope receiver
 * lets a lambda be passed straight to a button's content slot.
 */
package app.calldetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object MivaLorOutlinedButtons {
    val reportButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_report_button))
    }

    val blockButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_block_button))
    }

    val unblockButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_unblock_button))
    }

    val notSpamButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_not_spam_button))
    }
}
