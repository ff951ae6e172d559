/*
 * Supplies the open-permissions-settings button label as RowScope content, using Text's default
 * style and colour instead of an explicit style.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal val openSettingsButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(
            text = AppUtils.getString2(R.string.open_permissions_settings_button)
        )
    }
