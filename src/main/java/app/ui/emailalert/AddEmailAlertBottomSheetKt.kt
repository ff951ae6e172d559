/*
 * Shows a modal bottom sheet in which the user enters and confirms an email address for alerts,
 * then sees either a progress spinner or a success screen. The caller owns all state: uiState
 * picks the content, sampleEmailInputUiState fills the form, and every user action is reported
 * back through callbacks rather than handled here. formFields and successContent are ColumnScope
 * extensions that the sheet's content lambda calls directly, so they can only be used inside a
 * column such as the sheet's body.
 */
package app.ui.emailalert

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import app.fenrorel.SampleEmailInputUiState
import app.fenrorel.DalmeRoUiState
import app.ui.effects.Image
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.LabeledTextField
import androidx.compose.material3.CircularProgressIndicator as ProgressIndicator
import app.ui2.StyledButton
import app.ui2.addBottomHorizontalPadding
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEmailAlertBottomSheet(
    modifier: Modifier, showBottomSheet: (Boolean) -> Unit,
    uiState: DalmeRoUiState,
    sampleEmailInputUiState: SampleEmailInputUiState,
    showEmailInput: () -> Unit,
    emailChangeEvent: (String) -> Unit,
    confirmEmailChange: (String) -> Unit,
    checkEmailAndRegister: () -> Unit, backToSurveyClick: (Int) -> Unit,
    showProgressAfterResendEmail: () -> Unit,
    alreadyVerifiedClick: () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to its full height rather than stopping
    // at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet is dismissed by the caller when showBottomSheet(false) changes its state, and from
    // the success state a dismiss also calls backToSurveyClick with 5, the same callback the
    // success button receives.
    MivaLorModalBottomSheet(
        onDismissRequest = {
            showBottomSheet(false)
            if (uiState is DalmeRoUiState.Success) backToSurveyClick(5)
        },
        bottomSheetTestTag = "Add_Email_Alert_Bottom_Sheet_Container",
        sheetState = sheetState,
        modifier = modifier
    ) {
        // States other than EmailInput, Progress and Success fall to the empty else branch and
        // leave the sheet with no content.
        when (uiState) {
           is DalmeRoUiState.EmailInput -> formFields(
                sampleEmailInputUiState,
                emailChangeEvent,
                confirmEmailChange,
                checkEmailAndRegister
            )


            is DalmeRoUiState.Progress -> {
                // The box fills the full width and half the available height so the spinner has
                // room to center in; the caller's modifier is chained here as well, so its
                // settings also apply to this box.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                ) {
                    // The track is the primary color at 20% alpha, so the unfilled part of the
                    // circle shows as a faint ring behind the moving arc.
                    ProgressIndicator(
                        modifier
                            .size(Dimens.Progress.Dp60)
                            .testTag("Add_Email_Alert_Bottom_Sheet_Progress_Circle")
                            .align(Alignment.Center),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                        strokeWidth = Dimens.Progress.Dp3,
                    )
                }
            }
            is DalmeRoUiState.Success -> {
                successContent(backToSurveyClick, showBottomSheet)

            }
            else -> {

            }
        }
    }

}

/**
 * Shows the two email fields with a title and description; each keystroke goes to the caller, and
 * the displayed text always comes back from sampleEmailInputUiState.
 */
@Composable
fun ColumnScope.formFields(
    sampleEmailInputUiState: SampleEmailInputUiState,
    emailChangeEvent: (String) -> Unit,
    confirmEmailChange: (String) -> Unit,
    checkEmailAndRegister: () -> Unit
) {


    // This tag is also used by the success title, which is unambiguous because only one of the two
    // is on screen for a given uiState.
    Text(
        text = AppUtils.getString2(R.string.send_sample_email_input_title),
        modifier = Modifier
            .addBottomHorizontalPadding()
            .testTag("Add_Email_Alert_Bottom_Sheet_Title"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
    )
    Text(
        text = AppUtils.getString2(R.string.send_sample_email_input_description_for_breaches_survey),
        modifier = Modifier
            .padding(top = Dimens.Dp24)
            .addBottomHorizontalPadding()
            .testTag("Add_Email_Alert_Bottom_Sheet_Description"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    // The first field shows emailId and forwards every edit to emailChangeEvent; it takes no error
    // argument, so only the confirmation field can show a validation error.
    LabeledTextField(
        modifier = Modifier
            .padding(top = Dimens.Dp24)
            .addBottomHorizontalPadding(),
        text = sampleEmailInputUiState.emailId,
        label = AppUtils.getString2(R.string.send_sample_email_first_label_text_field),
        onChange = { emailChangeEvent(it) },
        tag = "Add_Email_Alert_Bottom_Sheet_First_Text_Field",
    )

    // The confirmation field forwards edits to confirmEmailChange and shows confirmEmailIdError,
    // and it passes Dimens.Dp76 as count.
    LabeledTextField(
        modifier = Modifier
            .padding(top = Dimens.Dp24)
            .addBottomHorizontalPadding(),
        count = Dimens.Dp76,
        text = sampleEmailInputUiState.confirmEmailId,
        label = AppUtils.getString2(R.string.send_sample_email_second_label_text_field),
        onChange = { confirmEmailChange(it) },
        error = sampleEmailInputUiState.confirmEmailIdError,
        tag = "Add_Email_Alert_Bottom_Sheet_Second_Text_Field"
    )

    // The button stays disabled until the caller sets isButtonEnabled, and a click only calls
    // checkEmailAndRegister, leaving any move to the Progress state to the caller.
    StyledButton(
        onClick = { checkEmailAndRegister() },
        modifier = Modifier
            .padding(top = Dimens.Dp55)
            .height(Dimens.Dp55)
            .addBottomHorizontalPadding()
            .fillMaxWidth()
            .testTag("Add_Email_Alert_Bottom_Sheet_Primary_Button"),
        enabled = sampleEmailInputUiState.isButtonEnabled,
        style = SendSampleEmailButtonStyle
    )
}

/**
 * Shows the success screen, with a title, a checkmark image and an OK button that hands both
 * callbacks to ArmorClick.ArmorToggleAction.
 */
@Composable
fun ColumnScope.successContent(

    backToSurveyClick: (Int) -> Unit, showBottomSheet: (Boolean) -> Unit
) {
     Text(
        text = AppUtils.getString2(R.string.email_setup),
        modifier = Modifier
            .addBottomHorizontalPadding()
            .testTag("Add_Email_Alert_Bottom_Sheet_Title"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
    )
    // The image is centered horizontally within the column, and its top padding matches the
    // button's so the image sits evenly between the title and the button.
    Image(
        painter = painterResource(id = R.drawable.theft_alert_sample_report_checkmark_section),
        contentDescription = AppUtils.getString2(R.string.close_page),
        modifier = Modifier
            .padding(top = Dimens.Dp90)
            .align(Alignment.CenterHorizontally)
            .testTag("Add_Email_Alert_Bottom_Sheet_Success_Image")
    )

    // This button passes no enabled argument, unlike the form button that is gated by
    // isButtonEnabled.
    StyledButton(
        onClick = {ArmorClick.ArmorToggleAction(showBottomSheet, backToSurveyClick) },
        modifier = Modifier
            .padding(top = Dimens.Dp90)
            .height(Dimens.Dp55)
            .addBottomHorizontalPadding()
            .fillMaxWidth()
            .testTag("Add_Email_Alert_Bottom_Sheet_Primary_Button"),
        style = BriroRoOkButtonStyle
    )

}
