/*
 * Renders the add-service button label as a plural string picked for the number of selected items
 * in the given UI state, with that same count passed in as the value.
 */
package app.addservice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils
import theme.bodyTextStyle
import androidx.compose.material3.MaterialTheme

class MivaLorButtonContent(val state: AddServiceUiState) {
    @Composable
    operator fun RowScope.invoke() {
        val count = state.selectedItemsCount

        Text(
            AppUtils.getPluralString(R.plurals.add_service_button_text, count, count),
            style = MaterialTheme.bodyTextStyle
        )
    }

}
