/*
 * Draws the details of one saved address and routes the user's actions. Everything shown is read
 * from the view model's uiStateFlow. Each one-off event from viewModel.events is passed straight
 * to navigate, and the screen builds the back and edit events itself. Delete and the no-network
 * notice are modal dialogs driven by flags in that state. The delete icon and the delete dialog's
 * cancel button flip showDeleteDialog by copying viewModel.uiState. The no-network dialog is
 * hidden through setDialogVisible.
 */
package addressdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AnalyticsConstants
import app.analytics.ScreenName
import app.ui2.AppCard
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.SectionHeader
import app.ui2.common.BrazeAlertDialog
import app.ui2.common.BrazeDeleteDialog
import app.ui2.common.CollectEvents
import com.att.mobilesecurity.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun AddressDetailsScreen(
    viewModel: AddressDetailsViewModel,
    onOpenSettingsClicked: () -> Unit,
    navigate: (AddressDetailsEvent) -> Unit
) {
    // Keyed on Unit, so the screen view is tracked once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        val screenName = ScreenName.ADDRESS_DETAILS.value
        viewModel.analyticsTracker.trackScreenView(screenName, AnalyticsConstants.DEFAULT_ATTRIBUTES)
    }
    // Collection pauses while the lifecycle is below started, so the latest state is shown again
    // when the screen returns to the foreground.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Forwards one-off view model events to the caller's navigation
    val onEvent = remember<suspend CoroutineScope.(AddressDetailsEvent) -> Unit>(navigate) {
        { event -> navigate(event) }
    }
    // Keying the remembered lambda on navigate keeps the same handler across recompositions unless
    // the caller passes a new navigate.
    CollectEvents(viewModel.events, onEvent = onEvent)

    AppScaffold(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        topBar = {
            AppTopBar(
                navigationIcon = {
                    IconButton(onClick = NavigateAction(navigate)) {
                        // The back arrow goes through NavigateAction, which always sends
                        // NavigateBack.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(Dimens.topSpacing))
            // An empty name falls back to the generic address string for the header title; the
            // delete dialog below still shows the raw name.
            val name = uiState.value.name
            SectionHeader(
                iconRes = R.drawable.ic_address_location,
                title = if (name.isEmpty()) stringResource(R.string.address) else name,
                testTag = "AddressDetailsScreen",
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding),
                textStyle = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            ) {
                // documentId is read at click time, not at composition, so the edit event carries
                // the id current at that moment.
                IconButton(onClick = { navigate(AddressDetailsEvent.NavigateToEdit(uiState.value.documentId)) }) {
                    Icon(Icons.Filled.Edit, contentDescription = null)
                }
                // Only raises showDeleteDialog on the view model's state; the actual delete runs
                // from the dialog's confirm button through deleteAddress.
                IconButton(onClick = {
                    viewModel.uiState.value =
                        viewModel.uiState.value.copy(showDeleteDialog = true)
                }) {
                    Icon(Icons.Filled.Delete, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            AppCard(
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding)
            ) {
                Column {
                    // Each field gets its own line, in the order first line, second line, city,
                    // country, postal code; an empty field still takes a Text.
                    Text(uiState.value.firstLine)
                    Text(uiState.value.secondLine)
                    Text(uiState.value.city)
                    Text(uiState.value.country)

                    Text(uiState.value.postalCode)
                }
            }
            Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
        }
    }

    // The dialogs come after the scaffold so they appear over the content; the two flags are
    // checked independently, so both dialogs can be up at once.
    if(uiState.value.showDeleteDialog){
        BrazeDeleteDialog(
            titleRes = R.string.delete_address_alert_message_details_screen,
            message = uiState.value.name,
            testTag = "AddressDetailsScreenDeleteAddressDialog",
            deleteTextRes = R.string.delete_alert_text,
            onDelete = viewModel::deleteAddress,
            cancelTextRes = R.string.cancel_alert_text,
            onCancel=  {
                viewModel.uiState.value =
                    viewModel.uiState.value.copy(
                        showDeleteDialog =  false
                    )
            }
        )
    }

    // Confirm only calls onOpenSettingsClicked; cancel hides the dialog through
    // setDialogVisible(false).
    if (uiState.value.showNoNetwork) {
        BrazeAlertDialog(
            titleRes = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            testTag = "AddressDetailsScreenNoNetworkDialog",
            confirmTextRes = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = onOpenSettingsClicked,
            cancelTextRes = R.string.texts_feature_text_blocking_info_cancel_button,
            onCancel = { viewModel.setDialogVisible(false) }
        )
    }
}
