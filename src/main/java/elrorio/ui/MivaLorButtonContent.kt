package elrorio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.att.mobilesecurity.R

import app.resources.AppUtils

/**
 * Content for the "View All" button in the Recent Calls card.
 */
object MivaLorButtonContent {

    /**
     * Slot lambda that renders the button label inside ActiveArmorButton.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.call_feature_view_all))
    }
}
