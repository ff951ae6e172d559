/*
 * Renders the ID documents list, with all content read from the view model's UI state flow.
 * Summary cards for SSN, driver license and passport show masked numbers and breach counts, and a
 * list card shows health insurance entries. Card taps and events from the view model's event flow
 * both end in the navigate callback that the caller supplies. Data is fetched again on every
 * resume through five coroutines launched on the view model's scope. A no-network dialog is drawn
 * over the screen while the state asks for it.
 */
package app.compose.screens

import app.account.AppScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import composeutils.CollectInLaunchedEffectWithLifecycle
import composeutils.LifecycleEventEffect
import composeutils.showStyledAlertDialog
import app.ui2.AssetListCard
import app.ui2.AssetSummaryCard
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.CollapsingTopAppBar
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory
import masking.insertDashAfterFiveDigits
import masking.maskDigitsBeyondFive
import masking.maskExceptLast
import settingsutils.openAppSettings
import viewmodelutils.getViewModelScope
import app.util.findActivity

/**
 * Package-level logger, used here for event types the screen does not forward.
 */
val logger: Logger = LoggerFactory.getLogger("IdDocumentsScreen")

@Composable
fun IdDocumentsScreen(modifier: Modifier = Modifier, viewModel: IdDocumentsViewModel, navigate: (event: NavigationEvent) -> Unit) {
    // Keyed on Unit, this runs once each time the screen enters composition and not on
    // recomposition, so one screen view is logged per visit.
    LaunchedEffect(key1 = Unit) {
        viewModel.idAndPasswordAnalyticsEvent
            .logScreenView(screenTitle = AppScreen.ID_DOCUMENTS_LIST_MAIN.value, elementsWithOtherPosition = null)
    }

    val context = LocalContext.current
    val activity = context.findActivity()

    // Every read of idDocumentsState.value below subscribes this composable, so each new UI state
    // recomposes the cards.
    val idDocumentsState = viewModel.uiStateFlow.collectAsState()
    val colors = MaterialTheme.colorScheme

    // Only four event types are forwarded, and anything else is just logged. Driver license and
    // passport detail events never pass through here, because those cards call navigate directly.
    CollectInLaunchedEffectWithLifecycle(viewModel.eventFlow) { event ->
        when(event){
            is NavigationEvent.NavigateToAddHealthInsurance -> {
                navigate(NavigationEvent.NavigateToAddHealthInsurance)
            }

            is NavigationEvent.NavigateToHealthInsuranceDetails -> {
                navigate(NavigationEvent.NavigateToHealthInsuranceDetails(event.documentId))
            }
            is NavigationEvent.NavigateToVelleRix -> {
                navigate(NavigationEvent.NavigateToVelleRix)
            }
            is NavigationEvent.NavigateToSsnDetails -> {
                // documentId is nullable, because the SSN card builds this event from
                // ssnProfile?.documentId.
                navigate(NavigationEvent.NavigateToSsnDetails(event.documentId))
            }
            else -> {
                logger.info("handleIdDocumentScreenEvent $event not handled")
            }
        }
    }

    // Each card's number falls back to an empty string when its profile, documentInfo or itemValue
    // is null, and card clicks pass the profile's documentId even when that is null. The SSN gets
    // a dash after five digits before the digits beyond five are masked, while driver license and
    // passport keep only their last four characters visible. A health insurance delete click only
    // records the item's archiveGuid in uiState through an atomic update. The delete alert text is
    // formatted with currentInsuranceProvider, and dismissing the dialog goes through
    // showHealthInsuranceDeleteDialog(false).
    CollapsingTopAppBar(
        modifier = modifier.background(
            color = MaterialTheme.colorScheme.background,
            shape = RectangleShape
        ),
        colors = colors,
        topAppBar = {
            CenterAlignedTopAppBar(
                colors = colors,
                title = idDocumentsComposable(),
                actions = ButtonClickComposable(navigate),
            ) // CenterAlignedTopAppBar
        }, // topAppBar
    ) { paddingValues ->
        // IdDocuments Scrollable Screen
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Social Security Information Section
            AssetSummaryCard(
                testTag = "IdDocumentsScreenSocialSecurityNumber",
                cardTitle = stringResource(R.string.social_security_number),
                cardCopy = stringResource(R.string.social_security_number_description),
                associatedInformation = idDocumentsState.value.ssnProfile?.documentInfo?.itemValue?.insertDashAfterFiveDigits()
                    ?.maskDigitsBeyondFive() ?: "",
                iconResId = R.drawable.ic_ssn_identity,
                breachCount = idDocumentsState.value.ssnBreachCount,
                onCardClick = { navigate(NavigationEvent.NavigateToSsnDetails(idDocumentsState.value.ssnProfile?.documentId)) },
                userAction = SsnAddAction(viewModel, navigate),
            )

            // Driver License Information Section
            AssetSummaryCard(
                testTag = "IdDocumentsScreenDriverLicense",
                cardTitle = stringResource(R.string.driver_license_title),
                cardCopy = stringResource(R.string.driver_license_desc),
                associatedInformation = idDocumentsState.value.driverLicenseProfile?.documentInfo?.itemValue?.maskExceptLast(visibleEndChars = 4) ?: "",
                iconResId = R.drawable.ic_driver_info,
                breachCount = idDocumentsState.value.driverLicenseBreachCount,
                onCardClick = { navigate(NavigationEvent.NavigateToDriverLicenseDetails(idDocumentsState.value.driverLicenseProfile?.documentId)) },
                userAction = AddDriverLicenseAction(viewModel, navigate),
            )


            // Passport Information Section
            AssetSummaryCard(
                testTag = "IdDocumentsScreenPassport",
                cardTitle = stringResource(R.string.passport_title),
                cardCopy = stringResource(R.string.passport_desc),
                associatedInformation = idDocumentsState.value.passportProfile?.documentInfo?.itemValue?.maskExceptLast(visibleEndChars = 4) ?: "",
                iconResId = R.drawable.ic_passport_plane,
                breachCount = idDocumentsState.value.passportNumberBreachCount,
                onCardClick = { navigate(NavigationEvent.NavigateToPassportDetails(idDocumentsState.value.passportProfile?.documentId)) },
                userAction = AddPassportAction(viewModel, navigate),
            )

            // Health Insurance Information Section
            AssetListCard(
                testTag = "IdDocumentsScreenHealthInsurance",
                cardTitle = stringResource(R.string.health_insurance_number_title),
                cardCopy = stringResource(R.string.health_insurance_desc),
                iconResId = 2,
                items = idDocumentsState.value.healthInsuranceList,
                actionButtonText = idDocumentsState.value.healthInsuranceActionButtonText,
                actionEnabled = idDocumentsState.value.healthInsuranceActionButtonState,
                showDeleteDialog = idDocumentsState.value.showHealthInsuranceDeleteDialog,
                alertMsg = stringResource(
                    R.string.delete_health_insurance_alert_message,
                    idDocumentsState.value.currentInsuranceProvider
                ),
                isArchivedButtonEnabled = true,
                isShowDrawerDetail = false,
                onDeleteClicked = {
                    viewModel.uiState.update { currentState ->
                        currentState.copy(archiveGuid = it.archiveGuid)
                    }
                },
                onDialogDismiss = { viewModel.showHealthInsuranceDeleteDialog(false) },
                onItemClick = { profileGuid -> viewModel.navigateToHealthInsuranceDetails(profileGuid) },
                userAction = HealthInsuranceAddAction(viewModel),
            )
        } // Scrollable Screen
    } // Collapsable TopAppBar

    // Only the negative button clears showNoNetwork. The positive button opens the app's system
    // settings and leaves the flag unchanged.
    if (idDocumentsState.value.showNoNetwork) {
        showStyledAlertDialog(
            title = R.string.att_common_need_network_title,
            message = stringResource(id = R.string.att_common_no_network_message),
            testTag = "IdDocumentsScreenNoNetworkDialog",
            positiveLabel = R.string.network_feature_vpn_disconnect_go_to_settings,
            negativeLabel = R.string.texts_feature_text_blocking_info_cancel_button,
            onPositive = { activity.openAppSettings() },
            onNegative = { viewModel.setShowNoNetwork(false) }
        )
    }

    // ON_RESUME fires on first display and again whenever this screen comes back to the
    // foreground, for example after another destination is popped, so all five loads run again
    // each time.
    LifecycleEventEffect { _, event ->
        when (event) {
            // The loads are five separate coroutines on the view model's dispatcher, so they have
            // no fixed order and each one updates state when it finishes. They are launched on the
            // scope from getViewModelScope rather than on a composition scope.
            Lifecycle.Event.ON_RESUME -> {
                // Fetch Data
                viewModel.getViewModelScope().launch(viewModel.dispatcher) { loadSsns(viewModel) }                      // Social Security Numbers
                viewModel.getViewModelScope().launch(viewModel.dispatcher) { getHealthInsuranceList(viewModel) }        // Health Insurance
                viewModel.getViewModelScope().launch(viewModel.dispatcher) { loadEncryptedDlList(viewModel) }           // Driver License Card
                viewModel.getViewModelScope().launch(viewModel.dispatcher) { loadEncryptedPassportList(viewModel) }     // Load Passport list
                viewModel.getViewModelScope().launch(viewModel.dispatcher) { observeTheBreaches(viewModel) }
            }
            else -> Unit
        }
    }
}
