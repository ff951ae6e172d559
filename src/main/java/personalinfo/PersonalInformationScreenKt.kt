/*
 * Composes the personal-information screen: a collapsing top bar whose back arrow finishes the
 * hosting activity, above a scrolling column holding a name summary card and address, email and
 * phone list cards. Each card reads its own StateFlow from the view model and reports clicks back
 * to view-model handlers. Navigation events emitted by the view model are forwarded to the
 * caller's navigate callback. A page-view analytics event is sent on first composition. On every
 * resume, loaders for each section are launched on the view model's scope, so each return to the
 * screen reloads the data, and a no-network dialog appears while the progress state asks for it.
 */
package personalinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope

import com.att.mobilesecurity.R

import app.ui2.AssetListCard
import app.ui2.AssetSummaryCard
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.CollapsingTopAppBar

import uicommon.CollectInLaunchedEffectWithLifecycle
import uicommon.LifecycleEventEffect
import uicommon.showStyledAlertDialog

import app.account.AppScreen
import settings.openAppSettings
import com.peltara.shaded.slf4j.LoggerFactory as Loggers

import kotlinx.coroutines.launch
import app.util.findActivity

/**
 * File-level logger; it records navigation events that this screen does not forward.
 */
private val logger = Loggers.getLogger("PersonalInformationScreen")

/**
 * Holds no data state of its own: everything shown comes from view-model flows. navigate receives
 * both forwarded view-model events and direct card actions such as opening the name details.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonalInformationScreen(
    modifier: Modifier = Modifier,
    viewModel: PersonalInformationViewModel,
    navigate: (NavEvent) -> Unit
) {
    // Resolves the hosting activity from the composition's context; the back button and the
    // settings action of the dialog both use it.
    val activity = LocalContext.current.findActivity()
    // Keyed on Unit, so the page view is tracked once each time this screen enters composition,
    // not on recomposition or resume.
    LaunchedEffect(Unit) {
        val tag = AppScreen.PERSONAL_DATA_LIST_MAIN.value
        viewModel.idAndPasswordAnalyticsEvent.trackPageView(tag, viewModel.analyticsParams(tag))
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; reading
    // value here makes the screen recompose on each emission.
    val progressState = viewModel.progress.collectAsStateWithLifecycle().value
    val formState = viewModel.main.collectAsStateWithLifecycle().value
    val emailListUiState = viewModel.emailList.collectAsStateWithLifecycle().value
    val nameUiState = viewModel.form.collectAsStateWithLifecycle().value
    // The phone card's state comes from the flow named breach.
    val phoneListUiState = viewModel.breach.collectAsStateWithLifecycle().value
    // With exitUntilCollapsed, the bar collapses as the column scrolls up and expands again only
    // at the top. The same instance is handed to both the inner bar and the collapsing wrapper.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Forwards the listed event types to navigate; an event of any other type is only logged.
    viewModel.navEvents.CollectInLaunchedEffectWithLifecycle { navEvent ->
        when (navEvent) {
            is NavEvent.NavigateUp -> navigate.invoke(NavEvent.NavigateUp)
            is NavEvent.NavigateToEmailDetailsScreen -> navigate.invoke(navEvent)
            is NavEvent.NavigateToPhoneDetailsScreen -> navigate.invoke(navEvent)
            is NavEvent.NavigateToAddressDetailsScreen -> navigate.invoke(navEvent)
            is NavEvent.NavigateHome -> navigate.invoke(NavEvent.NavigateHome)
            is NavEvent.NavigateToNameDetailsScreen -> navigate.invoke(navEvent)
            is NavEvent.NavigateToSupport -> navigate.invoke(NavEvent.NavigateToSupport)
            is NavEvent.NavigateToSettings -> navigate.invoke(NavEvent.NavigateToSettings)
            else -> logger.info("handlePersonalScreenEvent ${navEvent} not handled")
        }
    }
    // The back arrow closes the whole activity through FinishActivityAction rather than emitting
    // NavigateUp.
    CollapsingTopAppBar(
        modifier.background(MaterialTheme.colorScheme.background),
        {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(R.string.personal_information)) },
                navigationIcon = {
                    IconButton(onClick = FinishActivityAction(activity)) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        scrollBehavior = scrollBehavior
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // Tapping the card opens name details with the document id that LoadPersonalIdentity
            // stored, which is empty after a failed load. The action button goes through the view
            // model's autofill handler, which receives the same navigate callback.
            AssetSummaryCard(
                "PersonalInformationScreenNameCard",
                stringResource(R.string.profile_name),
                stringResource(R.string.name_auto_fill_description),
                nameUiState.name,
                R.drawable.ic_basic_info,
                onClick = { navigate.invoke(NavEvent.NavigateToNameDetailsScreen(nameUiState.documentId)) },
                onActionClick = { viewModel.onNameAutoFillClick(navigate) }
            )
            // The address card passes 3 where the email card passes 10. Its delete-dialog message
            // is formatted with currentDocumentId, and two positional booleans follow that
            // message.
            AssetListCard(
                "PersonalInformationScreenAddressCard",
                stringResource(R.string.address),
                stringResource(R.string.address_description),
                3,
                formState.addressList,
                formState.currentAddressName,
                formState.addressActionButtonState,
                formState.showAddressDeleteDialog,
                stringResource(
                    R.string.delete_address_alert_message,
                    formState.currentDocumentId
                ),
                true,
                false,
                {
                    // Callbacks follow in positional order: delete, dismiss the delete dialog,
                    // edit result, add.
                    viewModel.deleteAddressClicked(it)
                },
                {
                    viewModel.onAddressDeleteDialogDismiss()
                },
                {
                    viewModel.addressEditResult(it)
                },
                {
                    viewModel.onAddressAddClicked()
                })
            // Unlike the address and phone cards, this card names its single flag isEditable and
            // leaves the positional boolean the others pass before it at its default.
            AssetListCard(
                "PersonalInformationScreenEmailCard",
                stringResource(R.string.email),
                stringResource(R.string.add_new_email_description),
                10,
                emailListUiState.emailAddressList,
                emailListUiState.currentEmail,
                emailListUiState.emailActionButtonState,
                emailListUiState.showEmailDeleteDialog,
                stringResource(
                    R.string.delete_email_alert_personal_info_message,
                    emailListUiState.currentDocumentId
                ),
                isEditable = false,
                onDeleteClick = {
                    viewModel.deleteEmailClicked(it)
                },
                onDeleteDialogDismiss = {
                    viewModel.onEmailDeleteDialogDismiss()
                },
                onEditResult = {
                    viewModel.emailEditResult(it)
                },
                onAddClick = {
                    viewModel.onAddEmailAction()
                })
            // The phone card has the same shape and positional order as the address card,
            // including the limit argument of 3.
            AssetListCard(
                "PersonalInformationScreenPhoneCard",
                stringResource(R.string.phone),
                stringResource(R.string.phone_discription),
                3,
                phoneListUiState.phoneList,
                phoneListUiState.currentPhoneNumber,
                phoneListUiState.phoneActionButtonState,
                phoneListUiState.showPhoneDeleteDialog,
                stringResource(
                    R.string.delete_phone_alert_message,
                    phoneListUiState.currentDocumentId
                ),
                true,
                false,
                {
                    viewModel.deletePhoneClicked(it)
                },
                {
                    viewModel.onPhoneDeleteDialogDismiss()
                },
                {
                    viewModel.phoneEditResult(it)
                },
                {
                    viewModel.OnAddPhoneClicked()
                })
        }
    }
    // The dialog stays on screen for as long as showNoNetwork remains true. Confirm opens the app
    // settings for the activity, and cancel calls setLoading(false).
    if (progressState.showNoNetwork) {
        showStyledAlertDialog(
            titleId = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            testTag = "PersonalInformationScreenNoNetworkDialog",
            confirmTextId = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { openAppSettings(activity) },
            dismissTextId = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { viewModel.setLoading(false) }
        )
    }
    // Reload every section each time the screen resumes
    LifecycleEventEffect { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Every loader runs in viewModelScope on the view model's dispatcher, so it outlives
            // this composition and is cancelled only with the view model. Each resume starts new
            // jobs without cancelling earlier ones that are still running.
            val dispatcher = viewModel.dispatcher
            viewModel.viewModelScope.launch(dispatcher, block = SocialMediaNavigationEvent(viewModel))
            viewModel.viewModelScope.launch(dispatcher, block = ObserveBreachUiStateCoroutine(viewModel))
            viewModel.viewModelScope.launch(dispatcher, block = LoadPersonalIdentity(viewModel))
            viewModel.viewModelScope.launch(dispatcher, block = LoadAddressListCoroutine(viewModel))
            // Emails load through a view-model method rather than a block launched here.
            viewModel.loadEmails()
            viewModel.viewModelScope.launch(dispatcher, block = PhoneNumberListLoader(viewModel))
        }
    }
}
