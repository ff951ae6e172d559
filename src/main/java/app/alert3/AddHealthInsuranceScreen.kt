/*
 * Renders the add-or-edit health insurance screen: a top bar with an up icon, a heading, a card
 * holding the input fields, and an optional error bottom sheet and no-network dialog. The caller
 * owns all state through uiState and gets every user action back through the callbacks. Add mode
 * versus edit mode depends on whether uiState.documentId is null or empty, and that one test picks
 * both the reported title and the visible heading. Events from the EventFlow and the up icon's
 * cancel both end in the same navigate callback.
 */
package app.alert3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.account.AppScreen
import app.events.EventFlow
import app.profile2.findActivity
import app.resources.getString
import app.ui2.MivaLorBaseCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.util.openAppSettings
import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.showStyledAlertDialog
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddHealthInsuranceScreen(
    uiState: AddHealthInsuranceScreenUiState,
    event: EventFlow<InsuranceEvent>,
    onTextChangeEvent: (Category) -> Unit,
    onSaveClick: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onDismissNoNetworkDialog: () -> Unit,
    modifier: Modifier = Modifier,
    onTitleChange: (String) -> Unit = IgnoreTextLambda,
    navigate: (InsuranceEvent) -> Unit,
) {
    // Report the screen title once on first composition
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so a documentId that only arrives after the first
        // composition does not change the reported title; a null id and an empty id both select
        // add mode.
        val title = if (uiState.documentId.isNullOrEmpty()) AppScreen.ADD_HEALTH_INSURANCE.value
            else AppScreen.EDIT_HEALTH_INSURANCE.value
        onTitleChange(title)
    }

    // With skipPartiallyExpanded set, the sheet is either fully open or hidden. The state is
    // created outside the if, so it survives the sheet being shown and removed.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The activity is resolved once here because the no-network dialog's settings button needs it.
    val activity = LocalContext.current.findActivity()

    // Each collected event is passed unchanged to navigate, so Cancel and NavigateBackOnSaved
    // reach the same handler.
    event.CollectInLaunchedEffectWithLifecycle { collected ->
        navigate(collected)
    }

    AppBarWithOptionalSpacer(modifier = modifier.fillMaxSize(),
        appBar = {
            CenterAlignedTopAppBar(
                navigationIcon = { ActionButtonContent(navigate) },
            )
        },
        content = { innerPadding ->
            val scaffoldModifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())

            Column(
                modifier = scaffoldModifier
            ) {
                Spacer(modifier = Modifier.height(Dimens.Dp8))

                // This uses the same documentId test as the reported title: for example, a null or
                // empty id shows the add heading, and any other id shows the edit heading.
                Text(
                    text = if (uiState.documentId.isNullOrEmpty()) stringResource(R.string.add_health_insurance_title) else stringResource(R.string.edit_health_insurance_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                        .copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .padding(horizontal = Dimens.Dp16)
                        .testTag(tag = "AddHealthInsuranceScreenTitleText")
                )

                Spacer(modifier = Modifier.height(Dimens.Dp8))

                // The card holds the fields and passes the text and save callbacks straight
                // through.
                MivaLorBaseCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.Dp16),
                    content = { HealthInsuranceFields(uiState, onTextChangeEvent, onSaveClick) },
                )
            }
        }
    )

    // The sheet is composed only while the flag is true. Confirmation ignores its argument, and
    // both confirm and dismiss call onDismissBottomSheet, so the caller decides when the flag
    // clears.
    if (uiState.showErrorBottomSheet) {
        ErrorBottomSheet(
            screenNameForAnalytics = "AddHealthInsuranceScreen",
            title = uiState.errorBottomSheetTitle,
            description = uiState.errorBottomSheetDesc,
            bottomSheetState = bottomSheetState,
            onConfirmation = {_ -> onDismissBottomSheet()},
            onDismissRequest = onDismissBottomSheet
        )
    }

    // The dialog is requested on every composition where the flag is true. The positive button
    // opens the app's settings through the activity, and dismissing it reports back through
    // onDismissNoNetworkDialog.
    if(uiState.showNoNetworkAlert) {
        showStyledAlertDialog(
            message = getString(R.string.att_common_no_network_message),
            title = R.string.att_common_need_network_title,
            positiveButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            negativeButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            tag = "AddHealthInsuranceScreenNoNetworkDialog",
            onPositiveButtonClick = {
                activity.openAppSettings()
            },
            onDismiss = { onDismissNoNetworkDialog() }
        )
    }
}
