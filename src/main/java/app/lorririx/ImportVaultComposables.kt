/*
 * Reusable composable lambdas for an import screen: the bottom-sheet body, the screen title, and
 * the contents of the add-file, delete and import buttons. Every string comes from
 * AppUtils.getString, and several nodes carry fixed test tags. The receiver types (ColumnScope,
 * RowScope or none) decide which slot each lambda fits, so a caller must pass each one where a
 * matching column or row scope is provided.
 */
package app.lorririx

import androidx.browser.browseractions.c
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.ui2.Dimens
import app.ui2.ProgressDrawerBody
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ImportVaultComposables {
    /**
     * The ColumnScope receiver lets this be passed as column-based sheet content; the trailing
     * Spacer leaves Dp108 of empty height below the drawer body.
     */
    val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
        // The drawer body is laid out inside a box scope
        Box {
            ProgressDrawerBody(
                descriptionText = AppUtils.getString(R.string.import_screen_bottom_sheet_description),
                title = AppUtils.getString(R.string.import_screen_bottom_sheet_title),
                testTag = "LorriRixScreenBottomDrawerContent"
            )
        }
        Spacer(modifier = Modifier.height(Dimens.Dp108))
    }
    val screenTitle: @Composable () -> Unit = {
        Text(
            text = AppUtils.getString(R.string.import_data_screen_title),
            color = MaterialTheme.c()
        )
    }
    /**
     * Lays out the icon, a Dp11 horizontal gap, then the label along the row; the icon's
     * contentDescription is the same fixed text as its test tag, not a string resource.
     */
    val addFileButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.active_armor_import_icon),
            contentDescription = "LorriRixScreenAddFileButtonIcon",
            modifier = Modifier
                .testTag("LorriRixScreenAddFileButtonIcon"),
        )
        Spacer(modifier = Modifier.width(Dimens.Dp11))
        Text(
            text = AppUtils.getString(R.string.add_the_import_file_button_text),
            modifier = Modifier.testTag("LorriRixScreenAddFileButtonTitle")
        )
    }
    /**
     * Having no receiver scope, this fits a plain composable slot, and the icon is forced to a
     * Dp192 square whatever the drawable's own size.
     */
    val deleteButtonIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_delete_with_border),
            contentDescription = "LorriRixScreenUploadedFileDeleteButton",
            modifier = Modifier
                .size(Dimens.Dp192)
                .testTag("LorriRixScreenUploadedFileDeleteButton"),
        )
    }
    val importButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.import_data_button_text)
        )
    }
}
