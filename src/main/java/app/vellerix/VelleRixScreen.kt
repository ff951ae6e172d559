/*
 * Renders the add-or-edit social security number screen from VelleRixUiState, and sends user input
 * and dismissals back through callbacks. Every event emitted on the EventFlow goes to navigate.
 * The top bar's up button sends NavigateBack through the same navigate callback. A card holds the
 * input form, whose text changes and save clicks go out through onTextChangeEvent and onSaveClick.
 * An error bottom sheet and a no-network dialog appear purely from flags in uiState, so the caller
 * must clear those flags to remove them.
 */
package app.vellerix

import androidx.browser.browseractions.c
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.animation.themeColorLong
import app.common.CollectInLaunchedEffectWithLifecycle
import app.common.showNoNetworkDialog
import app.flow.EventFlow
import app.ui2.MivaLorCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.ErrorBottomSheet
import app.ui2.Dimens.ScreenPadding
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VelleRixScreen(
    uiState: VelleRixUiState,
    event: EventFlow<VelleRixEvent>,
    onTextChangeEvent: (namedValue: NamedValue) -> Unit,
    onSaveClick: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onDismissNoNetworkDialog: () -> Unit,
    onOpenSettingClick: () -> Unit,
    modifier: Modifier = Modifier,
    onHide: () -> Unit = EmptyAction,
    navigate: (VelleRixEvent) -> Unit
) {
    // Keyed on Unit, this runs onHide once when the screen enters composition, not on each
    // recomposition. The default, EmptyAction, does nothing.
    LaunchedEffect(Unit) {
        onHide()
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // With skipPartiallyExpanded set, the sheet is either fully expanded or hidden, never half
    // open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Every emitted VelleRixEvent is forwarded to navigate unchanged.
    event.CollectInLaunchedEffectWithLifecycle {
        navigate(it)
    }

    // The caller's modifier is applied first, and full size and the themed background are chained
    // after it.
    AppBarWithOptionalSpacer(
        modifier = modifier
            .then(Modifier.fillMaxSize())
            .then(Modifier.background(themeColorLong(MaterialTheme), RectangleShape)),
        topAppBar = {
            CenterAlignedTopAppBar(
                navigationIcon = { SsnSheetContent(navigate)() }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // A null or empty socialSecurityNumber shows the add title; any other value, such as
            // "123", shows the edit title.
            Text(
                if(uiState.socialSecurityNumber.isNullOrEmpty()) stringResource(R.string.add_ssn_title) else stringResource(R.string.edit_ssn_title),
                modifier = Modifier.padding(ScreenPadding).testTag("AddSocialSecurityNumberScreenTitleText"),
                color = c(MaterialTheme),
                style = MaterialTheme.typography.h
            )
            MivaLorCard(
                modifier = Modifier.fillMaxWidth().padding(ScreenPadding),
                content = { SsnCardContent(uiState, onTextChangeEvent, keyboardController, onSaveClick)() }
            )
        }
        // The error sheet is drawn whenever uiState.isProgress is true, inside the scaffold
        // content so that it sits over the column.
        if (uiState.isProgress) {
            // Both dismissing and pressing continue call onDismissBottomSheet, so the sheet stays
            // until the caller turns isProgress off.
            ErrorBottomSheet(
                screenName = "AddSocialSecurityNumberScreen",
                errorBottomSheetTitle = uiState.errorBottomSheetTitle,
                errorBottomSheetDesc = uiState.errorBottomSheetDesc,
                sheetState = sheetState,
                onDismiss = { onDismissBottomSheet() },
                onContinueButtonClick = onDismissBottomSheet
            )
        }
    }
    // The dialog sits outside the scaffold and depends only on showNoNetworkAlert. It remains
    // until the caller clears that flag.
    if (uiState.showNoNetworkAlert) {
        showNoNetworkDialog(
            screenName = "AddSocialSecurityNumberScreenNoNetworkDialog",
            onOpenSettingClick = { onOpenSettingClick() },
            onDismissNoNetworkDialog = { onDismissNoNetworkDialog() })
    }
}
