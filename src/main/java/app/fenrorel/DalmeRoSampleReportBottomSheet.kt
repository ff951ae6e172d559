/*
 * Renders the theft-alert sample-report bottom sheet in Compose and picks its content from the
 * view model's uiStateFlow: an alerts-enabled confirmation, an email entry form, a progress
 * spinner, or a sent confirmation. The view model owns all state. The sheet only collects
 * uiStateFlow and emailInputFlow and passes clicks and text edits back as calls such as
 * sendSampleEmail, onEmailInputChanged and handleDalmeRoEnabledAction. The caller's
 * showBottomSheet callback controls whether the sheet is shown, and both a dismiss request and the
 * close button report false through it. Analytics events go through viewModel.deviceAnalyticsEvent
 * when the sheet opens and when the success view is shown.
 */
package app.fenrorel

import androidx.activity.e
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.analytics8.trackDrawerElementDefault
import app.resources.R
import app.strings.getString
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.bottomSheetContent
import app.ui2.htmlStringResource
import app.ui2.progressIndicator
import com.google.firebase.C
import kotlinx.coroutines.launch

/**
 * Hosts the sheet and switches its body on the current DalmeRoUiState. The caller must stop
 * composing this function once showBottomSheet(false) is called, because the sheet has no
 * visibility flag of its own.
 */
@Composable
fun ShowSampleReportBottomSheet(
    modifier: Modifier,
    showBottomSheet: (Boolean) -> Unit,
    viewModel: DalmeRoCardViewModel
) {
    // With skipPartiallyExpanded set, the sheet opens fully expanded and has no half-open stop, so
    // a single hide() call takes it from open to closed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both flows are collected here, so any emission from either one recomposes the sheet. The
    // form reads emailInputUiState, while the when below branches only on uiState.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val emailInputUiState by viewModel.emailInputFlow.collectAsState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the event is tracked once each time the sheet enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.deviceAnalyticsEvent.trackDrawerElementDefault("add email for theft alerts")
    }

    // The dismiss lambda is remembered per showBottomSheet instance, so the sheet receives the
    // same callback across recompositions unless the caller passes a new one.
    MivaLorModalBottomSheet(
        onDismissRequest = remember(showBottomSheet) { { showBottomSheet(false) } },
        testTag = "theft_alert_sample_report_bottom_sheet_container",
        modifier = modifier,
        sheetState = sheetState
    ) {
        // AlertEnabledWithoutEmail is matched by equality rather than by type. Any state not
        // listed, including whatever the view model starts in, falls to the empty else branch and
        // leaves the sheet body blank.
        when (uiState) {
            is DalmeRoUiState.AlertEnabledWithEmail, DalmeRoUiState.AlertEnabledWithoutEmail -> {
                EnabledBottomSheetContent(
                    uiState = uiState,
                    onPrimaryClick = {
                        scope.launch {
                            // hide() suspends until the closing animation finishes. Only after
                            // that is the state reset and the caller told to remove the sheet, so
                            // the sheet slides away instead of vanishing mid-frame.
                            sheetState.hide()
                            viewModel.resetToInitialState()
                            showBottomSheet(false)
                        }
                    },
                    onSecondaryClick = {
                        viewModel.sendSampleEmail()
                    },
                    viewModel = viewModel
                )
            }
            is DalmeRoUiState.EmailInput -> {
                // Passes the sheet's ColumnScope through so the form can use column-only
                // modifiers. The form keeps no state of its own: every keystroke goes to
                // onEmailInputChanged, and the view model feeds the result back through
                // emailInputFlow.
                SampleReportForm(
                    scope = this,
                    uiState = emailInputUiState,
                    onEmailChanged = { viewModel.onEmailInputChanged(it) },
                    onConfirm = { viewModel.handleDalmeRoEnabledAction() }
                )
            }
            is DalmeRoUiState.Progress -> {
                // Loading indicator
                Box(
                    modifier = modifier.fillMaxWidth(1f).fillMaxHeight(0.5f)
                ) {
                    // The surrounding Box fills the full width and half the height, so the small
                    // spinner sits centred in a fixed area instead of collapsing the sheet to a
                    // thin strip while the request runs.
                    progressIndicator(
                        modifier.size(Dimens.CircularProgress.EXTRA_SMALL)
                            .testTag("theft_alert_sample_report_bottom_sheet_progress_circle")
                            .align(Alignment.Center),
                        MaterialTheme.colorScheme.outlineVariant,
                        MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f),
                        Dimens.CircularProgress.CIRCULAR
                    )
                }
            }
            is DalmeRoUiState.Success -> {
                viewModel.deviceAnalyticsEvent.trackDrawerElementDefault("theft alert sample sent confirmation")
                // The success view reads the address from emailInputFlow itself instead of taking
                // it from this branch.
                SampleReportSuccessContent(
                    scope = this,
                    viewModel = viewModel
                )
            }
            else -> { }
        }
    }
}

/**
 * Draws the email and confirm-email fields for the address the sample is sent to. All field
 * values, the error text and the send button's enabled flag come from SampleEmailInputUiState, so
 * the view model alone decides when the input is valid.
 */
@Composable
fun SampleReportForm(
    scope: ColumnScope,
    uiState: SampleEmailInputUiState,
    onEmailChanged: (String) -> Unit,
    onConfirm: () -> Unit
) {
    with(scope) {
        // The vertical scroll lets the form move up within the sheet when there is little room,
        // for example while the keyboard is open.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .C()
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                verticalArrangement = Arrangement.h
            ) {
                Column(
                    verticalArrangement = Arrangement.d
                ) {
                    Text(
                        text = getString(R.string.send_sample_email_input_title),
                        modifier = Modifier
                            .bottomSheetContent()
                            .testTag("theft_alert_sample_report_bottom_sheet_title"),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.e()
                    )
                    Text(
                        text = getString(R.string.send_sample_email_input_description),
                        modifier = Modifier
                            .padding(top = Dimens.MEDIUM_LARGE)
                            .bottomSheetContent()
                            .testTag("theft_alert_sample_report_bottom_sheet_description"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Shows uiState.emailId, and each edit is forwarded through a lambda
                    // remembered per onEmailChanged.
                    LabeledTextField(
                        modifier = Modifier
                            .padding(top = Dimens.MEDIUM_LARGE)
                            .bottomSheetContent(),
                        value = uiState.emailId,
                        label = getString(R.string.send_sample_email_first_label_text_field),
                        onValueChange = remember(onEmailChanged) { { value: String -> onEmailChanged(value) } },
                        testTag = "theft_alert_sample_report_bottom_sheet_first_text_field",
                        textColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // Shows uiState.confirmEmailId. Any errorMessage from the state is drawn under
                    // this second field, spaced by TEXT_FIELD_ERROR_SPACING.
                    LabeledTextField(
                        modifier = Modifier
                            .padding(top = Dimens.MEDIUM_LARGE)
                            .bottomSheetContent(),
                        errorSpacing = Dimens.TEXT_FIELD_ERROR_SPACING,
                        value = uiState.confirmEmailId,
                        label = getString(R.string.send_sample_email_second_label_text_field),
                        errorMessage = uiState.errorMessage,
                        textColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        onValueChange = remember(onEmailChanged) { { value: String -> onEmailChanged(value) } },
                        testTag = "theft_alert_sample_report_bottom_sheet_second_text_field"
                    )
                    Spacer(Modifier.height(Dimens.MEDIUM_LARGE))
                }
                // The button stays disabled until uiState.isSendEnabled is true. Pressing it calls
                // onConfirm and passes no field values, because the view model already holds them.
                StyledButton(
                    onClick = onConfirm,
                    modifier = Modifier
                        .height(Dimens.BUTTON_HEIGHT)
                        .bottomSheetContent()
                        .fillMaxWidth(1f)
                        .testTag("theft_alert_sample_report_bottom_sheet_primary_button"),
                    enabled = uiState.isSendEnabled
                ) { }
            }
        }
    }
}

/**
 * Shows the confirmation after a sample email is sent, with the address taken from emailInputFlow,
 * and offers a button that sends the sample again.
 */
@Composable
fun SampleReportSuccessContent(
    scope: ColumnScope,
    viewModel: DalmeRoCardViewModel
) {
    val email by viewModel.emailInputFlow.collectAsState()
    with(scope) {
        Text(
            text = getString(R.string.send_sample_success_title_second),
            modifier = Modifier
                .bottomSheetContent()
                .testTag("theft_alert_sample_report_bottom_sheet_title"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.e()
        )
        // The current emailId is inserted as the argument of an HTML-formatted string resource, so
        // the address appears inside the styled description text.
        val successDescriptionString = htmlStringResource(
            R.string.send_sample_success_description_second,
            email.emailId
        )
        Text(
            text = successDescriptionString,
            modifier = Modifier
                .padding(top = Dimens.MEDIUM_LARGE)
                .bottomSheetContent()
                .testTag("theft_alert_sample_report_bottom_sheet_description"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        Image(
            painterResource(R.drawable.theft_alert_sample_report_checkmark_section),
            contentDescription = getString(R.string.close_page),
            modifier = Modifier
                .padding(top = Dimens.IMAGE_TOP_PADDING)
                .align(Alignment.CenterHorizontally)
                .testTag("theft_alert_sample_report_bottom_sheet_success_image")
        )
        Text(
            text = getString(R.string.send_sample_success_verify),
            modifier = Modifier
                .padding(top = Dimens.LARGE_TOP_PADDING_CTA)
                .bottomSheetContent()
                .testTag("theft_alert_sample_report_bottom_sheet_success_check"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        // Calls sendSampleEmail again with the address already held in the view model. No new
        // input is collected here.
        StyledButton(
            onClick = { viewModel.sendSampleEmail() },
            modifier =
                Modifier
                    .padding(top = Dimens.MEDIUM_LARGE)
                    .height(Dimens.BUTTON_HEIGHT)
                    .bottomSheetContent()
                    .fillMaxWidth(1f)
                    .testTag("theft_alert_sample_report_bottom_sheet_primary_button")
        ) { }
        Spacer(Modifier.height(Dimens.LARGE))
    }
}

/**
 * Draws the alerts-enabled confirmation. The extra email line appears only for
 * AlertEnabledWithEmail, and for any other state the function draws nothing.
 */
@Composable
fun EnabledBottomSheetContent(
    uiState: DalmeRoUiState,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    viewModel: DalmeRoCardViewModel
) {
    // sendSample is true only for AlertEnabledWithEmail. It decides whether the email line is
    // shown and also justifies the cast further down.
    val sendSample = uiState is DalmeRoUiState.AlertEnabledWithEmail
    if (sendSample || uiState is DalmeRoUiState.AlertEnabledWithoutEmail) {
        // Keyed on Unit, so DalmeRoEnabledConfirmation runs once when this content enters
        // composition. It does not rerun when the state changes between the two enabled states,
        // because both states render through this same call.
        LaunchedEffect(Unit) {
            DalmeRoEnabledConfirmation(viewModel)
        }
        Text(
            text = getString(R.string.theft_alert_enabled_bottom_sheet_title),
            modifier = Modifier
                .bottomSheetContent()
                .testTag("theft_alert_sample_report_bottom_sheet_title"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.e()
        )
        Text(
            text = getString(R.string.theft_alert_enabled_bottom_sheet_subtitle),
            modifier = Modifier
                .padding(top = Dimens.MEDIUM_LARGE)
                .bottomSheetContent()
                .testTag("theft_alert_sample_report_bottom_sheet_description"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        if (sendSample) {
            // The cast cannot fail here, because sendSample was set only when uiState is
            // AlertEnabledWithEmail.
            val emailId = (uiState as DalmeRoUiState.AlertEnabledWithEmail)
                .emailId
            // Builds two lines: the fixed info text, then the address on its own line with its own
            // colour and weight, so the address stands out from the surrounding text.
            val text = buildAnnotatedString {
                append(getString(R.string.theft_alert_enabled_bottom_sheet_email_info_part_1))
                append("\n")
                withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.j)) {
                    append(emailId)
                }
            }
            Text(
                text = text,
                modifier = Modifier
                    .padding(top = Dimens.MEDIUM_LARGE)
                    .bottomSheetContent()
                    .testTag("theft_alert_sample_report_bottom_sheet_description"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The neutral button runs onPrimaryClick, which in the parent hides the sheet, resets the
        // view model and reports false to the caller.
        StyledButton(
            onClick = onPrimaryClick,
            modifier =
            Modifier
                .padding(top = Dimens.MEDIUM_LARGE)
                .height(Dimens.BUTTON_HEIGHT)
                .bottomSheetContent()
                .fillMaxWidth(1f)
                .testTag("theft_alert_sample_report_bottom_sheet_primary_button"),
            sentiment = Sentiment.NEUTRAL
        ) { }
        // The second button runs onSecondaryClick, which in the parent calls sendSampleEmail.
        StyledButton(
            onClick = onSecondaryClick,
            modifier =
            Modifier
                .padding(top = Dimens.MEDIUM_LARGE)
                .height(Dimens.BUTTON_HEIGHT)
                .bottomSheetContent()
                .fillMaxWidth(1f)
                .testTag("theft_alert_sample_report_bottom_sheet_primary_button")
        ) { }
        // Leaves a LARGE gap below the last button at the bottom of the sheet.
        Spacer(Modifier.height(Dimens.LARGE))
    }
}
