/*
 * Renders the text-routing card: a header, then an expandable section whose title shows the
 * current status string and whose body is FenvoZoFromEmailCardContent. That body receives the
 * showBottomSheet state, which brings up the action sheet when set. Choosing the callback that
 * calls onAllowClick closes that sheet. The other action opens a confirmation sheet, unless the
 * status is already BLOCKED, and confirming there calls onBlockClick. Both sheets and the
 * accordion toggle report analytics through the presenter, and with a null presenter nothing is
 * tracked while the UI behaves the same.
 */
package app.fenvozo

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.analytics.events3.ScreenViewEventData
import app.calls.dashboard.ElroRioDashboardPresenter
import app.resources.AppUtils
import app.fenvozo.FenvoZoState.FenvoZoStatus
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorCardHeader
import app.ui2.textResourceAnnotated
import app.ui2.Dimens
import app.ui2.ExpandableCard

import analytics.views.ViewsClickEventData

import com.att.mobilesecurity.R

import g0.o0_2

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FenvoZoCard(
    presenter: ElroRioDashboardPresenter?,
    state: FenvoZoState,
    onAllowClick: () -> Unit,
    onBlockClick: () -> Unit,
    modifier: Modifier = Modifier,
    isTextFromEmailExpanded: Boolean = false
) {
    // Exhaustive when over FenvoZoStatus, so adding a status will not compile until it has a
    // string here.
    val statusText = AppUtils.getString(
        when (state.status) {
            FenvoZoStatus.NOT_AVAILABLE -> R.string.texts_feature_text_blocking_not_exists_status
            FenvoZoStatus.PENDING -> R.string.texts_feature_text_blocking_pending_status
            FenvoZoStatus.BLOCKED -> R.string.texts_feature_text_blocking_blocked_status
            FenvoZoStatus.ALLOWED -> R.string.texts_feature_text_blocking_allowed_status
        }
    )
    // Only NOT_AVAILABLE gets its own message, so PENDING, BLOCKED and ALLOWED all share the
    // general blocking message.
    val textFromEmailMessage = textResourceAnnotated(
        if (state.status == FenvoZoStatus.NOT_AVAILABLE) R.string.texts_feature_text_blocking_not_exists_message
        else R.string.texts_feature_text_blocking_message
    )
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet is either fully expanded or hidden, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Kept as a MutableState object rather than a delegate so the same state can be handed to
    // FenvoZoFromEmailCardContent.
    val showBottomSheet = remember { mutableStateOf(false) }
    val confirmationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A plain delegate is enough here because this flag is read and written only inside this
    // function.
    var showConfirmBottomSheet by remember { mutableStateOf(false) }

    if (showBottomSheet.value) {
        if (presenter != null) {
            // Analytics is optional: with a null presenter the action sheet still shows, but no
            // view event is sent.
            presenter.screenViewAnalytics.tracker.trackView(
                ScreenViewEventData(
                    screenName = AppScreen.TEXT_DASHBOARD.value,
                    appArea = FlowStep.CALLS_AND_TEXTS.value,
                    objectType = UiElementType.DRAWER.type,
                    elementName = "block texts from email action sheet"
                ).toMap()
            )
        }
        FenvoZoActionSheet.showActionBottomSheet(
            sheetState
            , {
                // The dismiss callback clears the flag directly without calling hide, unlike the
                // two action callbacks below.
                showBottomSheet.value = false
            }, {
                // hide() suspends until the slide-out animation ends, so the flag is cleared and
                // onAllowClick runs only after the sheet is gone. If this composable leaves
                // composition, the scope is cancelled and these later steps are skipped.
                scope.launch {
                    sheetState.hide()
                    showBottomSheet.value = false
                    onAllowClick()
                }
            }, {
                scope.launch {
                    sheetState.hide()
                    showBottomSheet.value = false
                    // Example: with status ALLOWED the confirmation sheet opens next. With status
                    // BLOCKED the sheet just closes, and onBlockClick is not reached from this
                    // path.
                    if (state.status != FenvoZoStatus.BLOCKED) {
                        showConfirmBottomSheet = true
                    }
                }
            }
        )
    }

    if (showConfirmBottomSheet) {
        if (presenter != null) {
            presenter.screenViewAnalytics.tracker.trackNamedView(
                "Modal",
                ScreenViewEventData(
                    screenName = AppScreen.TEXT_DASHBOARD.value,
                    appArea = FlowStep.CALLS_AND_TEXTS.value,
                    objectType = UiElementType.MODAL.type,
                    elementName = "block texts from email notice confirmation prompt"
                ).toMap(),
                false
            )
        }
        // Second step of blocking: onBlockClick fires only from this sheet's confirm callback,
        // never straight from the action sheet.
        showFenvoZoInfoBottomSheet(
            confirmationSheetState, {
                showConfirmBottomSheet = false
            }, {
                // Same hide-then-clear order as the action sheet, so the block runs after the
                // confirmation sheet has finished closing.
                scope.launch {
                    confirmationSheetState.hide()
                    showConfirmBottomSheet = false
                    onBlockClick()
                }
            }
        )
    }

    // The "FenvoZoCard" test tag is added on top of whatever modifier the caller passed.
    MivaLorBaseCard(modifier.testTag("FenvoZoCard")) {
        MivaLorCardHeader(
            this,
            AppUtils.getString(R.string.texts_routing_title),
            "FenvoZoCard",
            AppUtils.getString(R.string.texts_feature_text_blocking_description),
            MaterialTheme.colorScheme.onSurfaceVariant
        )

        o0_2.a(Modifier.height(Dimens.HeaderSpacing))
        // Resolved here in composition because stringResource is composable and cannot be called
        // inside the onExpandedChange lambda that uses it.
        val displayText = stringResource(id = R.string.texts_feature_texts_from_email)
        // onExpandedChange only reports analytics. This function stores no expansion state, so
        // isTextFromEmailExpanded is the only expansion input it supplies.
        ExpandableCard(
            titleResId = R.string.texts_feature_texts_from_email,
            titleValue = statusText,
            testTagPrefix = "FenvoZoCardFromEmailCard",
            colSpan = false,
            modifier = Modifier.padding(horizontal = Dimens.Dp8),
            expanded = isTextFromEmailExpanded,
            headerTrailingContent = null,
            onExpandedChange = { expanded ->
                if (presenter != null) {
                    // The new expanded value picks the interaction: true sends OPEN_ACCORDION,
                    // false sends CLOSE_ACCORDION.
                    presenter.clickAnalytics.tracker.trackClick(
                        ViewsClickEventData(
                            screenName = AppScreen.TEXT_DASHBOARD.value,
                            appArea = FlowStep.CALLS_AND_TEXTS.value,
                            objectType = UiElementType.ACCORDION.type,
                            elementText = displayText,
                            interaction = (if (expanded) UserAction2.OPEN_ACCORDION else UserAction2.CLOSE_ACCORDION).value,
                            elementLocation = "text blocking settings card"
                        ).toMap(),
                        false
                    )
                }
            }
        ) {
            // The MutableState object itself is passed, so when the content sets it to true, this
            // function recomposes into the action-sheet branch above.
            FenvoZoFromEmailCardContent(
                fenvoZoState = state,
                status = statusText,
                message = textFromEmailMessage,
                presenter = presenter,
                showBottomSheet = showBottomSheet
            )
        }
        o0_2.a(Modifier.height(Dimens.Dp8))
    }
}
