/*
 * Shows a scrollable modal bottom sheet with a title, a description, an image and two email
 * fields. The field values, their error texts and whether the button is enabled all come from
 * uiState. Edits are not stored here but are sent back through the two change callbacks. A shared
 * coroutine scope and BringIntoViewRequester link the fields to the button, so focusing either
 * field scrolls the button into view. Pressing the button runs onEmailMeClick, animates the sheet
 * closed and then reports false through showBottomSheet, while other dismissals report false
 * directly.
 */
package app.passwords

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import kotlinx.coroutines.launch

/**
 * The opt-ins are needed because SheetState and the bring-into-view API are marked experimental in
 * Material3 and Foundation.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun DownloadExtensionBottomSheet(
    modifier: Modifier,
    showBottomSheet: (showBottomSheet: Boolean) -> Unit,
    sheetState: SheetState,
    uiState: BrowserExtEmailState,
    onEmailValueChange: (String) -> Unit,
    onConfirmEmailValueChange: (String) -> Unit,
    onEmailMeClick: () -> Unit,
) {
    // This scope belongs to the composition, so a scroll or hide animation launched from it is
    // cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // The requester is remembered so the instance attached to the button stays the same one the
    // focus handlers call across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Dismissal only reports false, so the caller has to stop composing the sheet for it to go
    // away.
    app.ui2.MivaLorModalBottomSheet(
        onDismissRequest = {
            showBottomSheet(
                false,
            )
        },
        containerTestTag = "container",
        modifier = modifier.testTag("container"),
        sheetState = sheetState,
    ) {
        // The vertical scroll gives bringIntoView something to scroll when the keyboard reduces
        // the space left for the sheet.
        Column(
            modifier = Modifier
                .padding(horizontal = app.ui2.Dimens.sheetHorizontalPadding)
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.download_browser_extension_title),
                modifier = Modifier.testTag("DownloadBrowserExtensionBottomSheetTitle"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(app.ui2.Dimens.itemSpacing))
            Text(
                text = ec.annotatedStringResource(R.string.download_browser_extension_description),
                modifier = Modifier.testTag("DownloadBrowserExtensionBottomSheetDescription"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(app.ui2.Dimens.itemSpacing))
            // Crop scales the image to cover the full width and trims any overflow. The clip
            // follows fillMaxWidth so the rounded corners apply to the full-width bounds.
            Image(
                painter = painterResource(R.drawable.active_armor_browser_extension_image),
                contentDescription = stringResource(R.string.download_browser_extension_email_content_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(app.ui2.Dimens.imageCornerRadius))
                    .align(Alignment.CenterHorizontally)
                    .testTag("DownloadBrowserExtensionBottomSheetImage"),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.height(app.ui2.Dimens.itemSpacing))
            Text(
                text = stringResource(R.string.download_browser_extension_email_description),
                modifier = Modifier.testTag("DownloadBrowserExtensionBottomSheetEmailDescription"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(app.ui2.Dimens.itemSpacing))
            // The field shows only what uiState.emailId holds, so onEmailValueChange must write
            // the new text back into the state or typing has no visible effect.
            app.ui2.InputTextField(
                // Keeps the button visible while the field is being edited.
                modifier = Modifier.onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        // bringIntoView is a suspend call, so it is launched. It runs only when
                        // the field gains focus, not when it loses focus.
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                },
                value = uiState.emailId,
                label = stringResource(R.string.download_browser_extension_email_hint),
                supportingText = uiState.emailIdError,
                onValueChange = onEmailValueChange,
                tag = "DownloadBrowserExtensionBottomSheetEmail",
                height = app.ui2.Dimens.textFieldHeight,
            )
            Spacer(Modifier.height(app.ui2.Dimens.itemSpacing))
            // The confirm field is wired the same way as the first field but reads its own value
            // and error text from uiState.
            app.ui2.InputTextField(
                modifier = Modifier.onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                },
                value = uiState.confirmEmailId,
                label = stringResource(R.string.download_browser_extension_email_confirm_hint),
                supportingText = uiState.confirmEmailIdError,
                onValueChange = onConfirmEmailValueChange,
                tag = "DownloadBrowserExtensionBottomSheetConfirmEmail",
                height = app.ui2.Dimens.textFieldHeight,
            )
            Spacer(Modifier.height(app.ui2.Dimens.itemSpacing))
            // onEmailMeClick runs before the hide animation starts, so it still fires even if the
            // hide is cancelled. The requester is attached to this button's modifier, and whether
            // the button is enabled comes entirely from uiState.isButtonEnabled.
            app.ui2.PrimaryButton(
                onClick = {
                    onEmailMeClick()
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion also runs after a cancelled hide. This check keeps
                        // showBottomSheet(false) from being reported while the sheet is still on
                        // screen.
                        if (!sheetState.isVisible) {
                            showBottomSheet(false)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .align(Alignment.CenterHorizontally)
                    .testTag("DownloadBrowserExtensionBottomSheetButtonTitle"),
                isEnabled = uiState.isButtonEnabled,
                content = {
                    Text(text = stringResource(R.string.download_browser_extension_bottomSheet_title))
                },
            )
            // The extra bottom spacing keeps the button clear of the sheet's lower edge when the
            // column is scrolled fully down.
            Spacer(Modifier.height(app.ui2.Dimens.bottomSpacing))
        }
    }
}
