/*
 * Holds the text content for the deactivate and cancel buttons of a bottom sheet, each written as
 * a RowScope lambda for a button's content slot.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.animation.StyleHelpers
import app.resources.AppUtils
import app.ui2.Dimens
import com.att.mobilesecurity.R

/**
 * Uses the body text style with the default text colour, unlike the cancel label, which is
 * coloured primary and built from the caption style with Dimens.cancelButtonTextUnit.
 */
internal val deactivateButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(
            text = AppUtils.getString2(R.string.my_contacts_deactivate_bottom_sheet_button),
            style = StyleHelpers.getBodyTextStyle(
                MaterialTheme
            )
        )
    }

/**
 * Lambda for the cancel button text content
 */
internal val cancelButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(
            text = AppUtils.getString2(R.string.calls_log_screen_delete_call_log_cancel),
            color = MaterialTheme.colorScheme.primary,
            style = TextStyle.a(
                0, 16646143, 0L, 0L, 0L, Dimens.cancelButtonTextUnit, null,
                StyleHelpers.getCaptionTextStyle(
                    MaterialTheme
                ),
                null, null, null
            )
        )
    }
