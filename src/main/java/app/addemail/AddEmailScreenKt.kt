/*
 * Shows a form for adding or editing one email address, backed by a shared
 * PersonalInformationViewModel. The screen reads its state from viewModel.addEmail and writes
 * changes and flag resets to viewModel.addEmailState. Typing updates the email, clears its error
 * and enables Save. Save starts viewModel.saveEmail when online. One-shot flags set by the view
 * model (error sheet, toast, no-network alert) are shown here, and the first two are cleared after
 * handling. Navigation events from viewModel.navEvents are passed to the navigate callback.
 */
package app.addemail

import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.showNoNetworkDialog
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewModelScope
import app.R
import app.account.AppScreen
import personalinfo.NavEvent
import personalinfo.PersonalInformationViewModel
import app.profile2.findActivity
import app.theme.primaryBackgroundColor
import app.theme.titleTextColor
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorButton
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.ui2.IconTextRow
import app.ui2.LabeledTextField
import app.ui2.UpIconButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
	* Screen for ADD Email
	*
	* @param modifier modifier
	* @param viewModel ViewModel
	* @param onDismissNoNetworkDialog unit
	* @param onOpenSettingClick callback
	* @param navigate callback
	*/
@Composable
fun AddEmailScreen(
    modifier: Modifier = Modifier,
    viewModel: PersonalInformationViewModel,
    onDismissNoNetworkDialog: () -> Unit,
    onOpenSettingClick: () -> Unit,
    navigate: (NavEvent) -> Unit
) {
    val state by viewModel.addEmail.collectAsState()
    val hostController = LocalSoftwareKeyboardController.current
    val activity = LocalContext.current.findActivity()
    val sheetState = rememberModalBottomSheetState(true)
    var isShowErrorDialog by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once per entry into the composition and reads documentId as it is
    // at that moment. A later change to documentId does not log a second screen view.
    LaunchedEffect(Unit) {
        // A non-null, non-empty documentId means an existing email is being edited, so EDIT_EMAIL
        // is logged. A null or empty documentId logs ADD_EMAIL, the same test the title uses
        // below.
        val analyticsName = if(state.documentId.isNullOrEmpty().not()) AppScreen.EDIT_EMAIL.value else AppScreen.ADD_EMAIL.value
        viewModel.idAndPasswordAnalyticsEvent.logScreenView(
            analyticsName,
            viewModel.analyticsParams(analyticsName)
        )
    }

    /**
     * Error bottom sheet requested by the view model
     */
    if (state.isShowErrorDialog) {
        // The view model's flag is a one-shot request. Resetting it while copying it into the
        // remembered local flag keeps the sheet open across recompositions until the user
        // dismisses it. It also keeps this block from running again on every recomposition.
        viewModel.addEmailState.update {
            it.copy(isShowErrorDialog = false)
        }
        isShowErrorDialog = true
    }

    if (isShowErrorDialog) {
        // Title and description are read from state on every recomposition, so they show whatever
        // the view model last set.
        ErrorBottomSheet(
            title = state.errorBottomSheetTitle,
            desc = state.errorBottomSheetDesc,
            stateBottomSheet = sheetState,
            testTag = "AddEmailScreen",
            onDismissRequest = {
                isShowErrorDialog = it
            }) {
            // The trailing action closes the sheet unconditionally.
            isShowErrorDialog = false
        }
    }

    // Only NavigateBack and NavigateBackOnResult are forwarded. Any other NavEvent on this flow is
    // ignored by this screen.
    CollectInLaunchedEffectWithLifecycle(
        flow = viewModel.navEvents
    ) {  event ->
        if (event is NavEvent.NavigateBack) {
            navigate(event)
        } else if (event is NavEvent.NavigateBackOnResult){
            navigate(event)
        }
    }

    AppBarWithOptionalSpacer(
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = {
                    UpIconButton { navigate(NavEvent.NavigateBack) }
                }
            )
        },
        modifier = modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.primaryBackgroundColor(),
                shape = RectangleShape
            )
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Resolved once and reused both as the field label and in the Save button's content
            // description.
            val emailText = stringResource(R.string.email)
            Text(
                text = stringResource(if (state.documentId.isNullOrEmpty()) R.string.add_email else R.string.edit_email),
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.titleTextColor(),
                modifier = Modifier
                    .padding(Dimens.Dp16)

            )
            MivaLorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.Dp16),
                content = {
                    IconTextRow(
                        testTag = "AddEmailScreenDescriptionText",
                        drawableResID =  if(state.skippedValidation) R.drawable.active_armor_verify_assets_warning_icon else R.drawable.ic_email_message,
                        text = stringResource(
                            id = if(state.skippedValidation) R.string.add_email_verify_description else R.string.add_email_description
                        )
                    )
                    LabeledTextField(
                        modifier = Modifier
                            .padding(
                                start = Dimens.Dp24,
                                top = Dimens.Dp8,
                                end = Dimens.Dp24,
                            ),
                        value = state.email,
                        label = emailText,
                        isEnabled = state.isProgress.not(),
                        error = state.emailError,
                        onValueChange = {
                            viewModel.addEmailState.value = viewModel.addEmailState.value.copy(
                                email = it,
                                emailError = "",
                                saveButtonEnabled = it.isNotEmpty()
                            )
                        },
                        analyticsElementName = "AddEmailScreenEmailTextField"
                    )
                    MivaLorButton(
                        onClick = {
                            hostController?.hide()
                            if (viewModel.isOffline()) {
                                // While offline, only setLoading(true) is called and saveEmail is
                                // not started.
                                viewModel.setLoading(true)
                            } else {
                                // Launched in viewModelScope on the view model's dispatcher, so
                                // the save is tied to the view model's lifetime rather than to
                                // this composition. Errors from saveEmail are not caught here.
                                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                                    viewModel.saveEmail()
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(1.0f)
                            .padding(
                                start = Dimens.Dp24,
                                end = Dimens.Dp24,
                                top = Dimens.SaveButtonTopPadding,
                                bottom = Dimens.Dp24
                            )
                            .testTag("AddEmailScreenSaveButton"),
                        enabled = state.saveButtonEnabled,
                        showProgress = state.isProgress,
                    ) {
                        val save = stringResource(R.string.save)
                        Text(
                            text = save,
                            modifier = Modifier.semantics {
                                // Joins the two resolved strings with a single space, so a screen
                                // reader announces the save text followed by the email label.
                                val sampleText = "$save "
                                contentDescription = sampleText + emailText
                            })
                    }
                }
            )
        }
    }

    // The toast is shown, and then toastError is reset to empty. Without the reset, each
    // recomposition would show the same toast again.
    if (state.toastError.isNotEmpty()) {
        Toast.makeText(activity, state.toastError, Toast.LENGTH_LONG).show()
        viewModel.addEmailState.update { it.copy(toastError = "") }
    }

    // The dialog stays shown while the flag is true. Clearing the flag is left to whatever the two
    // forwarded callbacks do.
    if (state.showNoNetworkAlert) {
        showNoNetworkDialog(
            tag = "AddEmailScreenNoNetworkDialog", onOpenSettingClick = {
                onOpenSettingClick()
            }, onDismissNoNetworkDialog = {
                onDismissNoNetworkDialog()
            })
    }
}
