/*
 * Builds a modal bottom sheet that guides the user through granting either accessibility or
 * overlay permission. Every string, the step list and the progress are chosen from
 * uiState.requestedPermissionType, and any type other than ACCESSIBILITY gets the overlay content.
 * uiState.showSteps adds a two-step progress bar and a step-prefix setting for the title.
 * uiState.showStepCompletionImage replaces the instructions and Continue button with a checkmark,
 * and it passes uiState and hideStepCompletionImage to DelayedDismissAction. Dismissing the sheet
 * calls showBottomSheet(false) and then onDismiss.
 */
package app.ralvevex.permission

import alerts.stripStepPrefix
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources.AppUtils
import app.ui2.textResourceAnnotated
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.animation.getHeadlineTextStyle
import com.att.mobilesecurity.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@androidx.compose.runtime.Composable
fun AccessibilityAndOverlayPermissionBottomSheet(
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    sheetState: androidx.compose.material3.SheetState,
    showBottomSheet: (Boolean) -> Unit,
    uiState: app.ralvevex.permission.RalveVexBankingUiState,
    onContinueButtonClicked: (
        PermissionType
    ) -> Unit,
    hideStepCompletionImage: () -> Unit,
    onDismiss: () -> Unit = NoOpAction,
    onStepAnnounced: (String) -> Unit = NoOpStringConsumer
) {
    // The scope lives as long as this composable stays in composition and is used only to launch
    // DelayedDismissAction below.
    val scope: CoroutineScope = rememberCoroutineScope()
    val currentPermission = uiState.requestedPermissionType
    // Keyed on the permission type, so the step is announced on first composition and again only
    // when the type changes, not on every recomposition; any type other than the two named ones
    // announces nothing.
    LaunchedEffect(currentPermission) {
        if (currentPermission == PermissionType.OVERLAY) {
            onStepAnnounced("safe shopping and banking chrome instructions drawer step 2")
        } else if (currentPermission == PermissionType.ACCESSIBILITY) {
            onStepAnnounced("safe shopping and banking chrome instructions drawer step 1")
        }
    }
    // Three annotated steps per permission; this list is shown only when the completion image is
    // hidden.
    val stepAnnotatedStrings = if (currentPermission == PermissionType.ACCESSIBILITY) {
        listOf(
            textResourceAnnotated(R.string.accessibility_permission_step_1),
            textResourceAnnotated(R.string.accessibility_permission_step_2),
            textResourceAnnotated(R.string.accessibility_permission_step_3)
        )
    } else {
        listOf(
            textResourceAnnotated(R.string.overlay_permission_step_1),
            textResourceAnnotated(R.string.overlay_permission_step_2),
            textResourceAnnotated(R.string.overlay_permission_step_3)
        )
    }
    // Remembered against both callbacks so the dismiss lambda keeps its identity across
    // recompositions; the sheet is hidden before onDismiss runs.
    app.ui2.MivaLorModalBottomSheet(onDismissRequest = remember(showBottomSheet, onDismiss) {
        {
            showBottomSheet(false)
            onDismiss()
        }
    }, testTag = "AccessibilityAndOverlayPermissionBottomSheet", modifier = modifier, sheetState = sheetState) {
        if (uiState.showSteps) {
            val totalSteps = 2.0f
            // With totalSteps 2, accessibility gives 1/2 = 0.5 and any other type gives 2/2 = 1.0,
            // so the description below receives 50 or 100.
            val currentStepProgress = if (currentPermission == PermissionType.ACCESSIBILITY) 1.0f / totalSteps else totalSteps / totalSteps
            val progressContentDescription = AppUtils.getStringWithArgs(
                R.string.permission_request_progress_bar_content_description,
                ((currentStepProgress) * 100).toInt()
            )
            androidx.compose.foundation.layout.Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(start = app.ui2.Dimens.Dp40Alt, end = app.ui2.Dimens.Dp40Alt, top = app.ui2.Dimens.Dp16, bottom = 0.dp)
                    .semantics {
                        // Screen readers hear the percentage text for the whole bar, not the two
                        // inner boxes.
                        contentDescription = progressContentDescription
                    }
                    .testTag("PermissionStepsProgress"),
                contentAlignment = androidx.compose.ui.Alignment.Center
            ) {
                // Full-width track in the primary colour; the Box stacks the next child on top of
                // it.
                androidx.compose.foundation.layout.Box(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(app.ui2.Dimens.Dp6Alt)
                        .clip(RoundedCornerShape(app.ui2.Dimens.Dp3))
                        .background(MaterialTheme.colorScheme.primary, RectangleShape)
                )
                // Drawn over the track in the surface colour, with its width fraction computed
                // like currentStepProgress; keep both expressions in step if the step count
                // changes.
                androidx.compose.foundation.layout.Box(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth(if (currentPermission == PermissionType.ACCESSIBILITY) 1.0f / totalSteps else totalSteps / totalSteps)
                        .height(app.ui2.Dimens.Dp6Alt)
                        .clip(RoundedCornerShape(app.ui2.Dimens.Dp3))
                        .background(MaterialTheme.colorScheme.surface, RectangleShape)
                )
            }
        }
        // The title resource follows the permission type, and showSteps is passed so
        // stripStepPrefix can handle the step prefix differently when the progress bar is shown.
        val title = if (currentPermission == PermissionType.ACCESSIBILITY) {
            stripStepPrefix(AppUtils.getString2(R.string.accessibility_permission_request_title), uiState.showSteps)
        } else {
            stripStepPrefix(AppUtils.getString2(R.string.overlay_permission_request_title), uiState.showSteps)
        }
        Text(
            text = title,
            modifier = androidx.compose.ui.Modifier
                .testTag("BottomSheetTitle")
                .padding(start = app.ui2.Dimens.Dp40Alt, end = app.ui2.Dimens.Dp40Alt, top = app.ui2.Dimens.Dp28, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = getHeadlineTextStyle()
        )
        // The checkmark replaces the message, the steps and the Continue button; only the title
        // stays.
        if (uiState.showStepCompletionImage) {
            val painter = androidx.compose.ui.res.painterResource(R.drawable.active_armor_blue_checkmark)
            Image(
                painter = painter,
                contentDescription = AppUtils.getString2(R.string.safe_shopping_banking_overlay_enabled),
                modifier = androidx.compose.ui.Modifier
                    .padding(top = app.ui2.Dimens.Dp40Alt, bottom = app.ui2.Dimens.Dp80)
                    .size(app.ui2.Dimens.Dp60)
                    .fillMaxWidth()
                    .testTag("StepCompletionImage")
                    .align(androidx.compose.ui.Alignment.CenterHorizontally)
            )
            // This launch sits in the composition body, so each recomposition while this branch is
            // shown starts another call.
            scope.launch { DelayedDismissAction(uiState, hideStepCompletionImage) }
        } else {
            val message = AppUtils.getString2(
                if (currentPermission == PermissionType.ACCESSIBILITY) R.string.accessibility_permission_request_message
                else R.string.overlay_permission_request_message
            )
            Text(
                text = message,
                modifier = androidx.compose.ui.Modifier
                    .testTag("BottomSheetDescription")
                    .padding(start = app.ui2.Dimens.Dp40Alt, end = app.ui2.Dimens.Dp40Alt, top = app.ui2.Dimens.Dp24, bottom = 0.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
            Column(modifier = androidx.compose.ui.Modifier.padding(start = app.ui2.Dimens.Dp40Alt, end = app.ui2.Dimens.Dp40Alt, top = app.ui2.Dimens.Dp24, bottom = 0.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) {
                app.ui2.StepsList(steps = stepAnnotatedStrings, testTag = "PermissionSteps")
            }
            // Remembered against onContinueButtonClicked so the AccessibilityClickAction wrapper
            // is rebuilt only when that callback changes.
            app.ui2.PrimaryButton(onClick = remember(onContinueButtonClicked) { AccessibilityClickAction(onContinueButtonClicked) }, modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .testTag("BottomSheetContinueButton")
                .padding(start = app.ui2.Dimens.Dp40Alt, end = app.ui2.Dimens.Dp40Alt, top = app.ui2.Dimens.Dp40Alt, bottom = app.ui2.Dimens.Dp24), sentiment = app.ui2.Sentiment.POSITIVE) { Text(stringResource(R.string.onboarding_button_continue)) }
        }
    }
}
