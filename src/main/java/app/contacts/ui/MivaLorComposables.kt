/*
 * Provides the upload button's label as RowScope content, used as the button's content slot in
 * ActivateMyContactsSheet, styled with the body text style.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal val uploadButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(
            text = AppUtils.getString2(R.string.my_contacts_upload_button),
            style = StyleHelpers.getBodyTextStyle(
                MaterialTheme
            )
        )
    }
