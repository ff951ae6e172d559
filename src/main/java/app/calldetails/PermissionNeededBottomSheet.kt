/*
 * Draws a modal bottom sheet that asks for a missing permission, with a caution icon, a title, a
 * description and two actions stacked in a column. The caller owns the sheet state and both
 * callbacks. openSettings is used only by the main button. closeBottomSheet is handed to the sheet
 * wrapper and is also the don't allow action. Every visible part carries a test tag, and the
 * sheet's semantics expose these tags as resource ids so UI tests can find them.
 */
package app.calldetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.MivaLorTextButton
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R
import theme.bodyTextStyle

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun PermissionNeededBottomSheet(sheetState: SheetState, closeBottomSheet: () -> Unit, openSettings: () -> Unit) {
    // The arguments are positional: the close callback, a string equal to the title Text's test
    // tag, the semantics modifier and the caller's sheet state.
    MivaLorModalBottomSheet(
        closeBottomSheet,
        "TitlePermissionNeededBottomSheet",
        Modifier.semantics { testTagsAsResourceId = true },
        sheetState
    ) {
        // wrapContentHeight lets the sheet take only the height its children need. The children
        // are centered on both axes.
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The fixed gaps between items all come from Dimens, so spacing changes belong there.
            Spacer(Modifier.height(Dimens.sheetTopSpacing))
            // A Color.Unspecified tint applies no color filter, so the drawable keeps its own
            // colors.
            Icon(
                painter = painterResource(id = R.drawable.ic_caution_triangle),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().size(Dimens.iconSize).align(Alignment.End),
                tint = Color.Unspecified
            )
            Spacer(Modifier.height(Dimens.iconBottomSpacing))
            // The string is read during composition, so it follows the current resource
            // configuration.
            val title = stringResource(id = R.string.my_contacts_permission_needed_title)
            // This test tag matches the string given to the sheet wrapper above. Renaming one
            // without the other breaks that match.
            Text(
                (title),
                modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().testTag("TitlePermissionNeededBottomSheet"),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.bodyTextStyle
            )

            Spacer(Modifier.height(Dimens.contentSpacing))
            val description = stringResource(id = R.string.my_contacts_permission_needed_description)
            // onSurfaceVariant and bodyLarge give the description a quieter look than the title,
            // which uses onSurface.
            Text(
                (description),
                modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().testTag("DescriptionPermissionNeededBottomSheet"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(Modifier.height(Dimens.contentSpacing))
            // This is the main action. What opening settings does is left to the caller.
            MivaLorButton(
                onClick = openSettings,
                content = OpenSettingsAndDontAllowContent.openSettingsButtonContent,
                modifier = Modifier.fillMaxWidth().height(Dimens.buttonHeight).bottomSheetHorizontalPadding()
                    .testTag("OpenSettingsButton")
            )

            // This button reuses closeBottomSheet, so declining and dismissing the sheet take the
            // same path in the caller.
            MivaLorTextButton(
                onClick = closeBottomSheet,
                content = OpenSettingsAndDontAllowContent.dontAllowButtonContent,
                modifier = Modifier.fillMaxWidth().padding(top = Dimens.buttonSpacing).bottomSheetHorizontalPadding()
                    .testTag("CancelButton")
            )

        }
    }
}
