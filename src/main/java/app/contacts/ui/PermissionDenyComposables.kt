/*
 * Defines the label for the don't-allow choice of a contacts permission prompt, as RowScope button
 * content.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Starts from the body text style and passes FontWeight.i into TextStyle.a, so the label's weight
 * is set explicitly here.
 */
internal val denyButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(
            text = AppUtils.getString2(R.string.my_contacts_permission_dont_allow),
            style = TextStyle.a(
                0, 16777211, 0L, 0L, 0L, 0L, null,
                StyleHelpers.getBodyTextStyle(
                    MaterialTheme
                ),
                null, FontWeight.i, null
            )
        )
}
