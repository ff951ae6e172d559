/*
 * Lays out the body of an error snackbar: an optional icon followed by a centered message, in a
 * full-width row aligned to its bottom. The message is resolved from ErrorSnackbarData and is
 * always placed into the format_snackbar_message resource. This holds whether the data carries a
 * resource id with an argument, a resource id alone, or raw text in message.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R

@Composable
fun SnackbarContent(snackbarData: ErrorSnackbarData) {
    // spacedBy with Alignment.End keeps ItemSpacing between the icon and the message, and pushes
    // both to the right edge when they don't fill the width.
    Row(
        modifier = Modifier.fillMaxWidth(1.0f),
        horizontalArrangement = Arrangement.spacedBy(Dimens.ItemSpacing, Alignment.End),
        verticalAlignment = Alignment.Bottom,
    ) {
        // iconRes is the drawable id. Without it, no icon is composed
        // and the message starts the row.
        snackbarData.iconRes?.let {
            // A null contentDescription means accessibility services read only the message, not
            // the icon.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.testTag("SnackbarIcon"),
            )
        }
        val messageRes = snackbarData.messageRes
        val messageArg = snackbarData.messageArg
        // The message comes either from a string resource (optionally formatted) or as plain text.
        val message: String =
            when {
                // Two steps: messageArg first fills the message resource's placeholder, then that
                // result is inserted into the outer format string.
                messageRes != null && messageArg != null ->
                    stringResource(R.string.format_snackbar_message, stringResource(messageRes, messageArg))
                // Without an argument the message resource is read as is; a null messageRes falls
                // through to snackbarData.message.
                messageRes != null ->
                    stringResource(R.string.format_snackbar_message, stringResource(messageRes))
                else -> stringResource(R.string.format_snackbar_message, snackbarData.message)
            }
        Text(
            text = message,
            modifier =
            Modifier
                .testTag("SnackbarMessage"),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
