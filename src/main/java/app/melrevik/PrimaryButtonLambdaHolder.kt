/*
 * Keeps one shared composable for a button's RowScope content slot, showing the reverse number
 * search sheet's primary button label.
 */
package app.melrevik

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object PrimaryButtonLambdaHolder {
    val primaryButtonLambda: @Composable RowScope.() -> Unit = primaryButton@{
        Text(
            text = stringResource(R.string.call_reverse_num_search_btm_sheet_primary_btn)
        )
    }
}
