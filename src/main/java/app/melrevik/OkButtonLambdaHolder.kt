/*
 * Keeps one shared composable for a button's RowScope content slot, showing the OK label text.
 */
package app.melrevik

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object OkButtonLambdaHolder {
    /**
     * The okButton label is not used by any return inside the lambda.
     */
    val okButtonLambda: @Composable RowScope.() -> Unit = okButton@{
        Text(
            text = stringResource(R.string.my_contacts_ok_button)
        )

    }
}
