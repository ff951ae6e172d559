/*
 * Draws the financial accounts screen, which shows the credit and debit card list inside an asset
 * card under a top bar with an up button. The screen holds no state of its own: everything it
 * shows comes from CreditCardScreenUiState, and every user action goes back to the caller through
 * a callback. Navigation can start from two places, the up button and destinations emitted on the
 * event flow, and both end in the same navigate callback. Resuming the screen asks the caller to
 * refresh its data.
 */
package addcreditcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import app.monitoring.items.CardUpdateEvent
import com.att.mobilesecurity.R
import common.CollectInLaunchedEffectWithLifecycle
import common.OnLifecycleEvent
import common.showStyledAlertDialog
import events.EventFlow
import app.finances.CreditCardScreenUiState
import app.finances.FinancesDestination
import app.ui2.AppBarWithOptionalSpacer
import ui.cards.AssetListCard
import ui.cards.CenterAlignedTopAppBar
import ui.cards.ScreenHorizontalPadding
import ui.cards.ScreenVerticalPadding
import app.ui2.UpIconButton

/**
 * Stateless screen. To hide the delete dialog or the no network dialog, the caller's callbacks
 * have to change the matching flag in uiState and recompose with the new value.
 */
@Composable
internal fun CreditDebitCardScreen(
    modifier: Modifier = Modifier,
    event: EventFlow<FinancesDestination>,
    uiState: CreditCardScreenUiState,
    onDeleteCreditDebitCard: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onDismissNoNetworkDialog: () -> Unit,
    onCreditDebitCardDeleteDialogDismissed: () -> Unit,
    onCreditDebitCardAssetItemClick: (CardUpdateEvent) -> Unit,
    onCreditDebitCardActionButtonClick: () -> Unit,
    onRefreshData: () -> Unit,
    onBack: () -> Unit = {},
    navigate: (FinancesDestination) -> Unit,
) {
    // Keyed on Unit, so onBack runs once when the screen enters composition and is not run again
    // on recomposition.
    LaunchedEffect(Unit) {
        onBack()
    }

    // Every destination emitted on the event flow is passed to navigate, the same callback the up
    // button calls with BackDestination.
    event.CollectInLaunchedEffectWithLifecycle { event ->
        navigate(event)
    }

    // Main screen layout
    AppBarWithOptionalSpacer(
        modifier = modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background, shape = RectangleShape),
        topBar = {
            CenterAlignedTopAppBar(
                backButton = {
                    UpIconButton(onClick = { navigate(FinancesDestination.BackDestination) })
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Screen title
            Text(
                text = stringResource(R.string.financial_accounts),
                color = MaterialTheme.colorScheme.h,
                style = MaterialTheme.typography.h.copy(fontWeight = FontWeight.j),
                modifier = Modifier
                    .padding(horizontal = ScreenHorizontalPadding, vertical = ScreenVerticalPadding)
                    .testTag("FinancesScreen"),
            )

            // The card list, the selected document id, the action button state and the delete
            // dialog's visibility all come from uiState. Loading is fixed at false and new
            // documents are always accepted. The click on an item forwards its CardUpdateEvent to
            // the caller unchanged.
            AssetListCard(
                testTag = "FinancesScreenCreditDebitCard",
                title = stringResource(R.string.credit_debit_card),
                description = stringResource(R.string.credit_debit_card_description),
                assetType = 5,
                assetList = uiState.creditCardList,
                currentDocId = uiState.currentDocumentId,
                actionButtonState = uiState.creditCardActionButtonState,
                isDeleteDialogVisible = uiState.showCreditCardDeleteDialog,
                deleteMessageId = stringResource(R.string.delete_credit_debit_card_alert_message),
                acceptNewDocument = true,
                isLoading = false,
                onDeleteAsset = onDeleteCreditDebitCard,
                onDdeleteAssetDialogDismissed = onCreditDebitCardDeleteDialogDismissed,
                onAssetItemClick = { onCreditDebitCardAssetItemClick(it) },
                onAssetButtonClick = onCreditDebitCardActionButtonClick,
            )
        }
    }

    // Show "no network" dialog if needed
    if (uiState.showNoNetwork) {
        // This is recomposed on every pass while showNoNetwork is true, so the dialog stays on
        // screen until the caller clears that flag. The positive button leads to settings, and the
        // neutral cancel button calls the dismiss callback.
        showStyledAlertDialog(
            messageText = stringResource(R.string.att_common_no_network_message),
            titleId = R.string.att_common_need_network_title,
            testTag = "FinancesScreenNoNetworkDialog",
            posButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            posBtnClick = onOpenSettingsClicked,
            neuButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            negBtnClick = onDismissNoNetworkDialog,
        )
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // Only ON_RESUME is handled. The refresh therefore runs again each time the screen
            // returns to the foreground, for example after coming back from the settings screen
            // that the dialog opens.
            Lifecycle.Event.ON_RESUME -> onRefreshData()
            else -> {}
        }
    }
}
