/*
 * Holds reusable Compose content for the text-blocking feature: a label for a block button, and a
 * column that renders the info bottom sheet content.
 */
package app.fenvozo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.resources.getString
import com.att.mobilesecurity.R

object FenvoZoComposables {

    /**
     * Typed as a RowScope extension so it can be passed directly as a Material Button's content
     * slot.
     */
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = getString(R.string.texts_feature_text_blocking_info_block_button),
        )
    }

    @Composable
    fun ButtonContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Passing EmptyAction as onCtaClicked means invoking that callback has no effect here.
            FenvoZoInfoBottomSheetContent(
                onCtaClicked = EmptyAction,
            )
        }
    }
}
