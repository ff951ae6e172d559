/*
 * Maps each ProfileScreenEvent to one outcome. The outcome may be a NavController route, an
 * activity call (settings, finish, starting an external intent), or an RxJava URL lookup whose
 * result is handled asynchronously. Each branch is tested in order, and an event matching none of
 * them does nothing. URL lookups run on the view model's schedulers, and their subscriptions are
 * added to the view model's disposables. Lookup errors show the view model's error dialog.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import app.profile2.SettingsStateUpdater
import app.util.openAppSettings
import com.att.mobilesecurity.compose.profile.ProfileScreenEvent
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import util.addSubscription

class ProfileEventHandler(
    val navController: NavController,
    val viewModel: ProfileViewModel,
    private val activity: ComponentActivity
) : (ProfileScreenEvent) -> Unit {

    override fun invoke(event: ProfileScreenEvent) {
        // Branches are matched in order by type, except CloseScreen and OpenSettings, which are
        // compared with ==.
        if (event is ProfileScreenEvent.OpenAccountDetails) {
            navController.navigate("account_details_screen")
        } else if (event is ProfileScreenEvent.OpenAbout) {
            activity.openAppSettings()
        } else if (event is ProfileScreenEvent.RetryAction) {
            navController.navigate("subscription_screen")
        } else if (event is ProfileScreenEvent.OpenSubscription) {
            navController.navigate("settings_info_screen/HELP")
        } else if (event is ProfileScreenEvent.OpenHelp) {
            navController.navigate("settings_info_screen/ABOUT")
        } else if (event is ProfileScreenEvent.OpenSetUpFeatures) {
            navController.navigate("settings_screen")
        } else if (event is ProfileScreenEvent.RequestSubscriptionChange) {
            // A null or empty list opens the quick survey. Otherwise the list size becomes the
            // route argument; for example, three models give "selected_survey_item_screen/3".
            val surveyItemsModels = viewModel.surveyItemsModels()
            if (surveyItemsModels.isNullOrEmpty()) {
                navController.navigate("quick_survey_screen")
            } else {
                navController.navigate("selected_survey_item_screen/${viewModel.surveyItemsModels()?.size}")
            }
        } else if (event is ProfileScreenEvent.ShowLoading) {
            // This route uses -1 as its argument, unlike the size passed in the
            // RequestSubscriptionChange branch.
            navController.navigate("selected_survey_item_screen/-1")
        } else if (event is ProfileScreenEvent.DismissDrawer) {
            // The URL is fetched on subscribeScheduler and delivered on observeScheduler before
            // OpenUrlAction starts the view intent.
            val openOutlookAction = OpenUrlAction(activity)
            viewModel.urlRetriever.getHomeManagerUrl()
                    .subscribeOn(viewModel.subscribeScheduler)
                    .observeOn(viewModel.observeScheduler)
                    .subscribe(openOutlookAction::invoke) { viewModel.showErrorDialog() }
                    .addSubscription(viewModel.disposables)
        } else if (event == ProfileScreenEvent.CloseScreen) {
            activity.finish()
        } else if (event is ProfileScreenEvent.NavigateToExternalApplication) {
            activity.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(event.url)))
        } else if (event is ProfileScreenEvent.ShowHangTight) {
            /* Waits for the pending-state info dialog to come into the build:
            // The dialog needs a support fragment manager. Any other activity type is logged and
            // the event is dropped.
            val fragmentActivity = (activity as? AppCompatActivity)
            val fragmentManager = fragmentActivity?.supportFragmentManager
            if (fragmentManager == null) {
                logger.error("Handle ProfileScreenEvent.ShowHangTight error: $activity is not instance of AppCompatActivity")
            } else {
                PendingStateBannerInfoDialogFragment.Factory.newInstance(
                    pendingState = event.pendingType, previousScreen = AppScreen.PROFILE.value, nextScreen = AppArea.SETTINGS.value
                ).show(
                    fragmentManager, "TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT"
                )
            }
            */
        } else if (event is ProfileScreenEvent.ShowNotEligibleDrawer) {
            // The updater is built with the event's reason code and its cancel-subscription flag,
            // and it receives the fetched wireless service URL.
            val deeplinkUrlUpdater = SettingsStateUpdater(viewModel,event.inEligibilityReasonCode,event.showCancelSubscriptionDialog)
            // Unlike the DismissDrawer branch, there is no observeOn here, so the result is not
            // switched to observeScheduler before the updater runs.
            viewModel.urlRetriever.getWirelessServiceUrl()
                    .subscribeOn(viewModel.subscribeScheduler)
                    .subscribe(deeplinkUrlUpdater::invoke) { viewModel.showErrorDialog() }
                    .addSubscription(viewModel.disposables)
        } else if (event == ProfileScreenEvent.OpenSettings) {
            // The dashboard is targeted by class name. NEW_TASK together with CLEAR_TASK removes
            // the current task's activities, so the dashboard starts as the new root.
            val intent = Intent().setClassName(activity, "com.att.mobilesecurity.ui.dashboard.DashboardActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        } else if (event is ProfileScreenEvent.ScreenOpened) {
        }
    }
}
