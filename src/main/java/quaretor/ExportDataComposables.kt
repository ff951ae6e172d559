/*
 * Holds the parts of the export data screen as ready-made composable lambdas: a title, an info
 * card, a progress sheet body and a button label. Each lambda is typed with the layout scope it
 * must be placed in. Every text is looked up from string resources through AppUtils.getString each
 * time the lambda composes.
 */
package quaretor

import androidx.browser.browseractions.a_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.AppUtils
import app.ui2.MivaLorCardHeader
import app.ui2.Dimens
import app.ui2.ProgressDrawerUi
import com.att.mobilesecurity.R

object ExportDataComposables {
    val exportDataTitle: @Composable () -> Unit = {
        Text(
            text = AppUtils.getString(R.string.export_data_title),
            color = a_2.c(MaterialTheme),
        )
    }

    /**
     * Needs a ColumnScope receiver, so it can only be placed inside a Column-like parent; the tag
     * lets UI tests find the card.
     */
    val exportDataInfoCard: @Composable ColumnScope.() -> Unit = {
        MivaLorCardHeader(
            title = AppUtils.getString(R.string.export_data_screen_subtitle),
            testTag = "ExportInfoCard",
            subtitle = AppUtils.getString(R.string.export_data_screen_subtitle_points),
        )
    }

    /**
     * Puts the progress body in a Box, then a fixed-height spacer beneath it in the column.
     */
    val progressSheetContent: @Composable ColumnScope.() -> Unit = {
        Box(
            contentAlignment = Alignment.b,
        ) {
            // The Box's own scope is passed as param, together with the progress title and
            // message.
            ProgressDrawerUi.ProgressDrawerBody(
                param = this,
                message = AppUtils.getString(R.string.export_data_progress_message),
                title = AppUtils.getString(R.string.export_data_progress_title),
                _testTag = "ProgressBottomSheetContent",
            )
        }
        Spacer(modifier = Modifier.height(Dimens.progressSheetBottomSpacing))
    }

    val exportDataButton: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.export_data_button_text),
        )
    }
}
