/*
 * Row content lambda for a neutral button, showing the provisioning help section's contact-us
 * label as Text.
 */
package app.items

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal val neutralButtonContent: @Composable RowScope.() -> Unit = {
    Text(AppUtils.getString(R.string.provisioning_help_section_contact_us_button))
}
