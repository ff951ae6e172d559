/*
 * Builds Material 3 alert dialogs from string resource ids and a message string, in a plain and a
 * styled variant, plus a preset no-network dialog built on the styled one. Each button first runs
 * its own callback and then onDismiss, so a caller that hides the dialog in onDismiss covers every
 * way of closing it. Test tags for the dialog parts all come from one testTag prefix.
 */
package alerts

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import com.att.mobilesecurity.R
import app.resources.AppUtils
import app.ui2.Dimens
import theme.captionTextStyle
import theme.headlineTextStyle
import theme.labelTextStyle

/**
 * Shows alert dialog with positive and optional negative buttons
 */
@Composable
fun showAlertDialog(
    modifier: Modifier = Modifier,
    dialogProperties: DialogProperties = DialogProperties(),
    @StringRes titleRes: Int? = null,
    message: String,
    testTag: String = "",
    @StringRes positiveLabelRes: Int,
    onConfirm: (() -> Unit)? = null,
    @StringRes negativeLabelRes: Int? = null,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // The dialog shows whenever this function is composed, so the caller hides it by no longer
    // calling it, usually from onDismiss. A tap outside or the back button reaches only onDismiss
    // and never onConfirm or onNegative. With testTag "Login" the parts are tagged "Login",
    // "LoginPositiveButton", "LoginNegativeButton", "LoginTitle" and "LoginMessage"; with the
    // default empty prefix they are just the suffixes.
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        confirmButton = {
            TextButton(
                modifier = Modifier.testTag(testTag + "PositiveButton"),
                onClick = {
                onConfirm?.invoke()
                onDismiss?.invoke()
            }
            ) {
                Text(text = AppUtils.getString(positiveLabelRes))
            }
        },
        modifier = modifier.testTag(testTag),
        dismissButton = {
            negativeLabelRes?.let {
                // When negativeLabelRes is null this slot emits nothing, so there is no negative
                // button and onNegative can never run, even if it was given.
                TextButton(
                    modifier = Modifier.testTag(testTag + "NegativeButton"),
                    onClick = {
                        onNegative?.invoke()
                        onDismiss?.invoke()
                    }) {
                    Text(text = AppUtils.getString(it))
                }
            }
        },
        title = {
            titleRes?.let {
                // A null titleRes leaves the title slot empty, so the dialog shows only the
                // message and the buttons.
                Text(
                    modifier = Modifier.testTag(testTag + "Title"),
                    text = AppUtils.getString(it),
                    style = MaterialTheme.labelTextStyle
                )
            }
        },
        text = {
            Text(
                modifier = Modifier.testTag(testTag + "Message"),
                text = message
            )
        },
        tonalElevation = Dimens.Dp0,
        properties = dialogProperties
    )
}

/**
 * Shows alert dialog with positive and optional negative buttons
 */
@Composable
fun showStyledAlertDialog(
    modifier: Modifier = Modifier,
    dialogProperties: DialogProperties = DialogProperties(),
    @StringRes titleRes: Int? = null,
    message: String,
    testTag: String = "",
    @StringRes positiveLabelRes: Int,
    onConfirm: (() -> Unit)? = null,
    @StringRes negativeLabelRes: Int? = null,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Behaves the same as showAlertDialog: same callbacks, the same order of callbacks and the
    // same test tags. It differs only in look: a headline title at medium weight, a caption-styled
    // message and square corners from RectangleShape.
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        confirmButton = {
            TextButton(
                modifier = Modifier.testTag(testTag + "PositiveButton"),
                onClick = {
                    onConfirm?.invoke()
                    onDismiss?.invoke()
                }
            ) {
                Text(text = AppUtils.getString(positiveLabelRes))
            }
        },
        modifier = modifier.testTag(testTag),
        dismissButton = {
            negativeLabelRes?.let {
                TextButton(
                    modifier = Modifier.testTag(testTag + "NegativeButton"),
                    onClick = {
                        onNegative?.invoke()
                        onDismiss?.invoke()
                    }
                ) {
                    Text(text = AppUtils.getString(it))
                }
            }
        },
        title = {
            titleRes?.let {
                // copy overrides only the font weight and keeps every other property of the
                // headline style.
                Text(
                    modifier = Modifier.testTag(testTag + "Title"),

                    text = AppUtils.getString(it),
                    style = MaterialTheme.headlineTextStyle.copy(
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        },
        text = {
            Text(
                modifier = Modifier.testTag(testTag + "Message"),
                text = message,
                style = MaterialTheme.captionTextStyle
            )
        },
        shape = RectangleShape,
        tonalElevation = Dimens.Dp0,
        properties = dialogProperties
    )
}

/**
 * Shows a no network alert dialog.
 */
@Composable
fun showNoNetworkDialog(
    testTag: String = "",
    onConfirm: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // The message is resolved to text here because the dialog takes message as a String, while the
    // title and button labels are passed as resource ids.
    val message = AppUtils.getString(R.string.att_common_no_network_message)

    // No onNegative is passed, so the cancel button only runs onDismiss. The settings button runs
    // onConfirm and then onDismiss.
    showStyledAlertDialog(
        titleRes = R.string.att_common_need_network_title,
        message = message,
        testTag = testTag,
        positiveLabelRes = R.string.network_feature_vpn_disconnect_go_to_settings,
        onConfirm = onConfirm,
        negativeLabelRes = R.string.texts_feature_text_blocking_info_cancel_button,
        onDismiss = onDismiss
    )
}
