/*
 * Builds the category dashboard's Compose root as an extension on the activity, so it reads the
 * activity's viewModel, intent and resourceManager directly. Inside a modal bottom sheet container
 * it composes a delete-success sheet, a bottom banner, an optional showcase chosen by an intent
 * extra, and a no-network dialog. Each part is driven by a view model StateFlow collected as
 * Compose state, so a part appears or disappears when its flow emits.
 */
package dashboard2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import components.BottomBanner
import components.modalBottomSheetContainer
import dashboard.DashboardSectionType
import dialogs.showAlertDialog
import threat.ui2.ThreatDeleteSuccessBottomSheet
import util.getSerializableExtraSafely

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CategoryDashboardActivity.DashboardRoot() {
    modalBottomSheetContainer {
        // skipPartiallyExpanded = true makes the sheet open straight to full height with no
        // half-expanded stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val threatDeleteSuccessState = viewModel.threatDeleteSuccessState.collectAsState().value
        // The sheet is composed only while the collected state is non-null; a null value removes
        // it from the tree.
        if (threatDeleteSuccessState != null) {
            ThreatDeleteSuccessBottomSheet(
                "THREAT_DELETE_SUCCESS_BOTTOM_SHEET",
                viewModel::dismissThreatDeleteSuccessBottomSheet,
                threatDeleteSuccessState,
                resourceManager,
                sheetState
            ) { onThreatDeleteSuccessBottomSheetClosed() }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // As the first child of the Box, the banner is drawn beneath any showcase composed
            // after it.
            BottomBanner(Modifier.fillMaxWidth().align(Alignment.BottomCenter))

            val alertState by viewModel.alertState.collectAsState()
            // derivedStateOf reads the collected alert state, so alertListState updates whenever
            // that state changes, and remember keeps the same derived object across
            // recompositions.
            val alertListState by remember {
                derivedStateOf {
                    alertState
                }
            }
            // The extra is read again on every recomposition and is null when the intent lacks it,
            // which falls through to the else branch.
            val scrollToSection: DashboardSectionType? =
                intent.getSerializableExtraSafely("SCROLL_TO_SCREEN_SECTION", DashboardSectionType::class.java)
            // CALL_ROUTING shows the call-routing showcase, with the up-button flag defaulting to
            // false when absent. PERSONAL_DATA and FINANCIAL_DATA both show the identity showcase.
            // Any other section or null shows none.
            when (scrollToSection) {
                DashboardSectionType.CALL_ROUTING -> {
                    CategoryDashboardJaltaTecShowcase(
                        alertListState,
                        intent.getBooleanExtra(
                            "IS_SHOW_UP_BUTTON_SHOWCASE",
                            false
                        )
                    )
                }

                DashboardSectionType.PERSONAL_DATA,
                DashboardSectionType.FINANCIAL_DATA -> {
                    CategoryDashboardMyIdentityShowcase(alertListState)
                }

                else -> { /* NOOP */
                }
            }
        }

        val noNetworkState by viewModel.noNetworkState.collectAsState()
        // The dialog is composed only while the view model flags it, and dismissing it hands back
        // to the view model.
        if (noNetworkState.showNoNetworkAlertDialog) {
            val message = stringResource(R.string.att_common_no_network_message)
            showAlertDialog(
                dialogTag = "NO_NETWORK_DIALOG",
                title = R.string.att_common_need_network_title,
                message = message,
                positiveButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
                postiveButtonHandler = { viewModel.goToNetworkSettings() },
                negativeButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
                onDismiss = { viewModel.dismissNoNetworksDialog() }
            )
        }
    }
}
