/*
 * Holds composable row content for an OK button: one text showing the localized OK label.
 */
package app.calldetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object OkButtonContent {

    val okButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString2(R.string.my_contacts_ok_button)
        )
    }

}
