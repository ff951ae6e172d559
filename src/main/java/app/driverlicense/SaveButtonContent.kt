/*
 * Supplies the save button's content as a composable lambda for a RowScope. It shows the save
 * label and gives accessibility services a description that joins that label with the driver
 * license screen title.
 */
package app.driverlicense

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R

object SaveButtonContent {
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        val screenName = stringResource(R.string.driver_license_title)
        val saveText = stringResource(R.string.save)
        Text(
            text = saveText,
            modifier = Modifier.semantics(mergeDescendants = false) {
                // The save label is followed by the screen title, so the announcement names which
                // screen is being saved.
                contentDescription = "$saveText $screenName"
            },
        )
    }
}
