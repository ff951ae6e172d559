/*
 * Connects contact-sync status and a stored preference flag to the dashboard's revoke alert. For
 * premium plans only, show subscribes to status updates and shows the alert for each Granted
 * status. The subscription is kept in the shared composite, so hide can clear it. setLoading
 * publishes its argument through flow and then either shows the alert or records a dismissal in
 * preferences.
 */
package app.dashboard3

import android.content.SharedPreferences
import app.analytics8.ErrorDispatchAction
import app.animation.AppUtils
import app.contacts.ui.ContactsSyncRepository
import app.device2.PermissionChecker
import app.navigation2.Destination
import app.navigation2.Navigator
import app.plan.AttPlanTypeProvider
import app.subscription2.CompositeSubscription
import app.util.addSubscription
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Scheduler

class ContactPermissionPresenter(
    private val activity: DashboardActivity,
    private val contactsStateManagerProvider: AttPlanTypeProvider,
    private val myContactsSectionStateManager: ContactsSyncRepository,
    private val permissionsChecker: PermissionChecker,
    private val appNavigator: Navigator,
    private val subscriptions: CompositeSubscription,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: Scheduler,
    private val preferences: SharedPreferences
) : LoadingView {
    private val logger = AppUtils.getLogger<LoadingView>()
    private val contactPermissions = arrayOf<String>(
        "android.permission.READ_CONTACTS"
    )
    /**
     * Starts false, so collectors of flow see false until setLoading is first called.
     */
    private val contactsEnabledState = MutableStateFlow<Boolean>(false)
    override val flow: StateFlow<Boolean> = contactsEnabledState.asStateFlow()

    override fun show() {
        if (contactsStateManagerProvider.isPremium()) {
            // Only Granted emissions pass the filter. Work is subscribed on subscribeScheduler,
            // the alert runs on observeScheduler, and errors are handed to ErrorDispatchAction.
            val subscription = myContactsSectionStateManager.observeStatus()
                .filter { it == PermissionStatus.Granted }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { activity.showRevokeAlert() },
                    ErrorDispatchAction(this, 15)
                )
            // Each call to show adds another subscription, and they all stay active until hide
            // clears the composite.
            addSubscription(subscription, subscriptions)
        }
    }

    override fun hide() {
        subscriptions.clear()
    }

    override fun setLoading(loading: Boolean) {
        contactsEnabledState.value = loading
        if (!loading) {
            // Example: with loading false and the flag absent or false, the dismissed key becomes
            // true, the need-show flag becomes false, and no alert is shown. With loading true, or
            // the flag true, execution falls through to showRevokeAlert.
            if (preferences.getBoolean("NeedShowContactPermissionRevokeSheet", false) != true) {
                preferences.edit().putBoolean("MyContactRevokeAlertDismissedKey", true).apply()
                preferences.edit().putBoolean("NeedShowContactPermissionRevokeSheet", false).apply()
                return
            }
        }
        activity.showRevokeAlert()
    }

    override fun retry() {
        this.appNavigator.navigate(
            Destination.PlainScreenSeven,
            false
        )
    }
}
