/*
 * Composes the calls log screen for a notification launch by reading the opening tab and a
 * notification id from the hosting activity's intent. Those values go into a settings component,
 * and that component feeds the CallLogViewModel factory. Every user action from the screen is
 * routed to a small handler object. Each handler wraps either the view model, the activity or the
 * NavController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.calllog4.CallLogViewModel
import app.calllog4.CallsLogScreen
import app.calls.dashboard.CallsLogFilter
import app.contacts.rememberContactsPermissionLauncher
import app.di8.ContextModule
import app.di8.SettingsComponent
import app.di8.SettingsComponentProvider
import app.dialog4.LifecycleEventEffectDialog
import app.profile2.findActivity

class NotificationTabsScreen(private val navController: NavController) {

    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry
    ) {

        val context = LocalContext.current
        val activity = LocalContext.current.findActivity()
        // A missing extra yields the ALL filter's index, so a plain launch opens the ALL tab.
        val selectedTabIndex =
            activity.intent.getIntExtra(
                "selected_tab_index_key",
                CallsLogFilter.ALL.index
            )
        // An index that matches no filter also falls back to ALL; for example, an intent carrying
        // an unknown index still opens the ALL tab.
        val selectedTab =
            CallsLogFilter.values().find { it.index == selectedTabIndex } ?: CallsLogFilter.ALL
        // A missing notification id becomes an empty string, so the component builder never
        // receives null.
        val notificationId =
            activity.intent.getStringExtra("HIYA_NOTIFICATION_ID_KEY")
                ?: ""
        // This component is rebuilt on every recomposition. However, viewModel() only calls the
        // factory when the current ViewModelStoreOwner has no CallLogViewModel yet, so later
        // builds do not replace the view model.
        val settingsComponent = (appComponent() as SettingsComponentProvider).componentBuilders()
            .getComponentBuilder(SettingsComponent.Builder::class.java)
            .selectedTab(selectedTab)
            .notificationId(notificationId)
            .contextModule(ContextModule(activity))
            .build()
        val callLogViewModel = viewModel<CallLogViewModel>(
            factory = CallLogViewModelFactory(settingsComponent)
        )

        // The lambda given to the dialog lifecycle effect calls onResume on the view model.
        LifecycleEventEffectDialog {
            callLogViewModel.onResume()
        }

        // The launcher is given removeShowNoPermissionAction as its callback and is shared by both
        // the contact sheet and block launcher actions below.
        val contactsPermissionShowListener =
            rememberContactsPermissionLauncher(callLogViewModel::removeShowNoPermissionAction)

        CallsLogScreen(
            viewModel = callLogViewModel,
            event = NotificationTabsNavigationHandler(activity, navController = navController),
            eventFlow = callLogViewModel.eventFlow,
            openContactSheetAction = LaunchContactListAction(
                contactsPermissionShowListener,
                activity
            ),
            openBlockLauncherAction = LaunchBlockFromCallsLogAction(
                contactsPermissionShowListener,
                context
            ),
            blockNumber = BlockNumberSheetShowHandler(callLogViewModel),
            noNetworkDialogHandler = NoNetworkDialogHandler(callLogViewModel),
            openSystemSettingsAction = OpenSystemSettingsHandler(callLogViewModel),
            noPermissionReferenceAction = NoPermissionSheetReference(callLogViewModel),
            itemClickAction = CallsLogClickAction(callLogViewModel)
        )
    }
}
