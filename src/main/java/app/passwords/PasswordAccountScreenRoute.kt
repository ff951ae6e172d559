/*
 * Composable route for one password account. It builds a detail component from the document id and
 * account url, then gets a PasswordAccountViewModel through a factory over it. The UI state and
 * back-handling flows are collected as state, and view-model events go to AccountEventsCollector.
 * The screen receives one callback object per user action, each wrapping the view model. After
 * that it may draw, in order, the options sheet, the discard sheet, the no-network dialog and the
 * info sheet. A remembered local Boolean drives the options sheet, and UI-state flags drive the
 * other three.
 */
package app.passwords

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import activityhooks.BackHandlers
import activityhooks.ResultLaunchers
import com.att.mobilesecurity.R
import com.att.mobilesecurity.application.ApplicationGraph
import common.ComponentLocals
import app.navigation.Screen
import contexts.ContextActivities
import designsystem.InfoSheet
import flowstate.FlowStates
import injection.PasswordAccountDetailComponent
import injection.PasswordsComponentProvider
import intents.LaunchContract
import passworddetail.PasswordAccountDetailModule
import resources.Strings
import snapshots.MutableStates
import uikit.ConfirmDialogs
import uikit.EventEffects
import viewmodels.StoreOwnerLocal
import viewmodels.ViewModelFactories

class PasswordAccountScreenRoute(
    navController: NavHostController
    ) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    val navController: NavController = navController

    override fun invoke(p1: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, p3: Int) {
        val activity: ComponentActivity =
            ContextActivities.findActivity(composer.I(androidx.compose.ui.platform.p0_2.b_4) as Context)
        // Navigation arguments win over intent extras. The value is null only when neither holds
        // the key.
        val documentId: String? = backStackEntry.b()?.getString("document_id")
            ?: activity.intent.extras?.getString("document_id")
        val accountUrl: String? = backStackEntry.b()?.getString("account_url")
            ?: activity.intent.extras?.getString("account_url")
        val builder: ApplicationGraph.PasswordsGraph.AccountDetailComponentBuilder =
            (ComponentLocals.current(composer) as PasswordsComponentProvider).componentBuilders()
                .builderFor(PasswordAccountDetailComponent.Builder::class.java)
                .detailModule(PasswordAccountDetailModule())
        // A missing id or url reaches the component as an empty string, not null.
        builder.documentId = documentId ?: ""
        builder.accountUrl = accountUrl ?: ""
        val component = builder.build() as PasswordAccountDetailComponent
        composer.t(-1840186318)
        // Without a store owner in scope the route throws rather than building an unscoped model.
        val owner = StoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val model = ViewModelFactories.get(
            PasswordAccountViewModel::class.java, owner, AccountDetailViewModelFactory(component), null, composer, 16
        )
        composer.G()
        val viewModel = model as PasswordAccountViewModel
        // Results from this launcher go to ActivityResultHandler. The launcher is also handed to
        // SaveAndLeaveAction.
        val launcher = ResultLaunchers.remember(LaunchContract(0), ActivityResultHandler(viewModel), composer)

        composer.t(-492369756)
        var remembered = composer.u()
        // The flag is created once, starting false, and the same state is returned on later
        // executions. Toggling it redraws the options sheet.
        if (remembered === Composer.a_2.b) {
            remembered = MutableStates.create(false)
            composer.n(remembered)
        }
        composer.G()
        val optionsVisible = remembered as MutableState<Boolean>

        val uiState = FlowStates.collect(viewModel.uiState, composer)
        EventEffects.collectEvents(
            viewModel.events, arrayOf<Any>(), null, null,
            AccountEventsCollector(documentId, activity, navController, uiState, null), composer, 32840, 6
        )
        val backEnabled = FlowStates.collect(viewModel.backHandlingEnabled, composer)
        // The collected value is cast to Boolean, so the flow must emit Booleans.
        BackHandlers.handle(backEnabled.value as Boolean, BackPressAction, composer, 48, 0)

        val screen = Screen.PasswordAccount
        // The call runs on every execution of this body, not just the first.
        viewModel.onScreenShown(screen)
        PasswordAccountScreen.content(
            uiState.value as PasswordAccountUiState,
            BackNavigationAction(activity, backEnabled, navController),
            UrlChangeHandler(viewModel),
            UsernameChangeHandler(viewModel),
            PasswordChangeHandler(viewModel),
            NoteChangeHandler(viewModel),
            SaveAction(viewModel),
            OptionsMenuAction(viewModel, optionsVisible),
            CopyPasswordAction(viewModel),
            null,
            ShowPasswordClickHandler(viewModel),
            composer, 0, 0, 512
        )

        // This sheet state is shared by the options sheet and the discard sheet.
        val optionsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        composer.t(779915851)
        // Options visibility is local state, not part of uiState. OptionsMenuAction sets it, and
        // the dismiss and close callbacks receive it.
        if (optionsVisible.value) {
            AccountOptionsSheet.show(
                (uiState.value as PasswordAccountUiState).options,
                OptionsSheetDismiss(viewModel, optionsVisible),
                EditOption(viewModel),
                CopyUsernameOption(viewModel),
                CopyPasswordOption(viewModel),
                OpenUrlOption(viewModel),
                ShareOption(viewModel),
                DeleteOption(viewModel),
                OptionsSheetClose(viewModel, optionsVisible),
                optionsSheetState, composer, 0, 0
            )
        }
        composer.G()

        composer.t(779917466)
        if ((uiState.value as PasswordAccountUiState).showDiscardDialog) {
            // Like onScreenShown, this runs on every execution while the discard flag stays set.
            viewModel.onDialogShown(screen)
            DiscardChangesSheet.show(
                LeaveWithoutSavingAction(documentId, activity, navController, viewModel, uiState),
                SaveAndLeaveAction(viewModel, launcher, activity, documentId, navController, uiState),
                optionsSheetState, composer, 0, 0
            )
        }
        composer.G()

        composer.t(779918534)
        if ((uiState.value as PasswordAccountUiState).showNoNetworkDialog) {
            val message = Strings.load(R.string.att_common_no_network_message, composer)
            // The confirm button opens network settings through the activity. The cancel button
            // calls DismissNoNetworkAction, which lets the view model clear the dialog flag.
            ConfirmDialogs.show(
                null, null, R.string.att_common_need_network_title, message, "NO_NETWORK_DIALOG",
                R.string.network_feature_vpn_disconnect_go_to_settings,
                OpenNetworkSettingsAction(viewModel, activity),
                R.string.texts_feature_text_blocking_info_cancel_button, null, DismissNoNetworkAction(viewModel),
                composer, 12804480, 259
            )
        }
        composer.G()

        // The info sheet gets its own state, created on every execution even when the sheet is
        // hidden.
        val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        if ((uiState.value as PasswordAccountUiState).showInfoSheet) {
            val infoTitle = (uiState.value as PasswordAccountUiState).infoTitle
            val infoMessage = (uiState.value as PasswordAccountUiState).infoMessage
            val dismissAction = InfoSheetDismissAction(viewModel)
            InfoSheet.show(
                "AddPasswordAccountScreen", infoTitle, infoMessage, infoSheetState,
                InfoSheetConfirmAction(viewModel), dismissAction, composer, 6, 0
            )
        }
    }
}
