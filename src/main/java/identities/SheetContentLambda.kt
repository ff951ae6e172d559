/*
 * Lays out the social media monitoring tab from state handed in by DashboardScreenContent, and
 * composes its bottom sheet while details are shown. Each composition reads the current state
 * values, wraps the view model and the flags in small action objects, and passes them all to
 * SocialMediaTab. showSheet is passed to the remembered setter and to ExpandCardAction, and
 * dialogVisible to SdkActivateAction and HideDialogAction. A change to any value read here
 * recomposes this content.
 */
package identities

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import monitoring.ConnectionStatus
import monitoring.DialogState
import monitoring.MonitoringError
import monitoring.SocialNetwork
import outcome.Outcome
import socialmedia.BottomSheetContent
import socialmedia.SocialMediaAnalyticsEvent
import socialmedia.SocialMediaTab
import socialmedia.SocialMediaUiState
import socialmedia.SocialMediaViewModel

/**
 * Content of the social media monitoring section, including its bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetContentLambda(
    private val viewModel: SocialMediaViewModel,
    private val showSheet: MutableState<Boolean>,
    private val onAnalyticsEvent: (SocialMediaAnalyticsEvent) -> Unit,
    private val sheetState: SheetState,
    private val uiState: State<SocialMediaUiState>,
    private val status: State<Map<SocialNetwork, ConnectionStatus>>,
    private val showDetails: State<Boolean>,
    private val error: State<String?>,
    private val context: Context,
    private val fragment: IdentitiesFragment,
    private val dialogVisible: MutableState<Boolean>,
    private val activity: ComponentActivity,
    private val selection: State<SocialNetwork?>,
    private val entries: State<Outcome<Unit, MonitoringError>>,
    private val subtitle: State<DialogState?>,
    private val message: State<String?>
) {

    @Composable
    operator fun invoke() {
        // Reading .value during composition subscribes this content to each state, so any new
        // value recomposes it with fresh values.
        val currentUiState = uiState.value
        val currentStatus = status.value
        val currentDetails = showDetails.value
        val currentError = error.value
        val currentSheet = showSheet.value

        // Unlike the setter below, these handler objects are not remembered. They are recreated on
        // each recomposition, so any state they held would be lost.
        val tabEventHandler = TabEventHandler(viewModel)
        val socialMediaLinkHandler = SocialMediaLinkHandler(viewModel)
        val connectionStateHandler = ConnectionStateHandler(viewModel)
        val openThreatAction = OpenSocialMediaThreatAction(context, fragment)
        val clearSelectionAction = ClearSelectionAction(viewModel)
        val sdkActivateAction = SdkActivateAction(viewModel, dialogVisible)
        val viewModelUpdater = DashboardViewModelUpdater(viewModel)
        // The setter is kept across recompositions as long as the same state is used
        val sheetVisibilitySetter = remember(showSheet) { BooleanStateSetter(showSheet) }

        // Arguments are positional and must follow SocialMediaTab's parameter order.
        SocialMediaTab(
            currentUiState,
            currentStatus,
            currentDetails,
            currentError,
            currentSheet,
            socialMediaLinkHandler,
            connectionStateHandler,
            openThreatAction,
            clearSelectionAction,
            sdkActivateAction,
            viewModelUpdater,
            sheetVisibilitySetter,
            ExpandCardAction(fragment, showSheet),
            AddControlNavigator(viewModel),
            onAnalyticsEvent,
            ActivityRequester(viewModel, activity),
            tabEventHandler
        )

        // Handle bottom sheet if details are showing
        if (showDetails.value) {
            // The named arguments come from differently named holders: showSheet takes
            // dialogVisible's value, selection takes the dialog state held in subtitle, action
            // takes message, and the dialogVisible parameter receives ConnectivityCheckAction. The
            // sheet leaves composition as soon as showDetails turns false.
            BottomSheetContent(
                uiState = uiState.value,
                selectedCard = selection.value,
                showSheet = dialogVisible.value,
                deviceFlows = uiState.value.showReconnectingBottomSheet,
                threatState = entries.value,
                selection = subtitle.value,
                action = message.value,
                sheetState = sheetState,
                dialogVisible = ConnectivityCheckAction(viewModel),
                onShowSheet = HideDialogAction(viewModel, dialogVisible),
                onAnalyticsEvent = onAnalyticsEvent,
                message = CopyLinkAction(message, viewModel, context)
            )
        }
    }
}
