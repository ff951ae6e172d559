/*
 * Holds the content lambdas for the call details contact-info buttons. Each one reads its label or
 * icon description from string resources when it is composed. Save and view are RowScope lambdas
 * that render text, so they fit the content slot of a Material button. Call, text and map are
 * plain lambdas that each render an icon with a content description.
 */
package app.calldetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object CallDetailsButtons {
    val saveButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_contact_info_save_button))
    }
    /**
     * These buttons show only an icon, so the content description is the only text a screen reader
     * gets for them.
     */
    val callButton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_phone_number),
            contentDescription = stringResource(id = R.string.call_details_contact_info_call_button)
        )
    }
    val textButton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_sms),
            contentDescription = stringResource(id = R.string.call_details_contact_info_text_button)
        )
    }
    val mapButton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_locate_tools),
            contentDescription = stringResource(id = R.string.call_details_contact_info_map_button)
        )
    }
    val viewButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_contact_info_view_button))
    }
}
