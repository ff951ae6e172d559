package accounttype

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.content.Context
import app.events3.PlanCharges
import app.navigation2.Destination
import app.navigation2.Navigator
import com.att.mobilesecurity.R
import rx.Observable
import rx.Scheduler
import rx.subscriptions.CompositeSubscription

/**
 * The account type screen's presenter: it follows the account and the plans' charges while the
 * screen is started and shows the account's plan (Basic or Premium) with its monthly rate; a basic
 * account gets the upgrade offer at the premium rate, a premium one the change and remove
 * subscription links. A pending upgrade keeps the progress screen up. A plan charged 0 is
 * zero-rated. Compare plans opens the plans' comparison with both charges; the subscription is
 * changed or removed in the store's subscriptions page.
 */
class AccountTypePresenter(
    private val view: AccountTypeView,
    private val context: Context,
    private val account: AccountSettingsProvider,
    private val charges: Observable<PlanCharges>,
    private val navigator: Navigator,
    private val mainScheduler: Scheduler,
) {
    private val subscriptions = CompositeSubscription()
    private var planCharges: PlanCharges? = null

    fun loadData() {
        view.showProgress()
        view.showUpgradeFeatures(context.resources.getStringArray(R.array.account_type_upgrade_features).toList())
    }

    fun onResume() {
        val known: Observable<PlanCharges?> = charges.map<PlanCharges?> { it }.startWith(null as PlanCharges?)
        subscriptions.add(
            Observable.combineLatest(account.observeSettings().startWith(account.settings), known) { settings, charges ->
                settings to charges
            }
                .observeOn(mainScheduler)
                .subscribe({ (settings, charges) -> show(settings, charges) }, { view.showContent() })
        )
    }

    fun onPause() {
        subscriptions.clear()
    }

    private fun show(settings: AccountSettings, charges: PlanCharges?) {
        planCharges = charges
        if (settings.deviceState() == AccountSettings.DeviceState.PENDING) {
            view.showProgress()
            return
        }
        val paid = settings.isPaid
        val basicRate = charges?.basicPlanCharge.orEmpty()
        val premiumRate = charges?.premiumPlanCharge.orEmpty()
        val rate = if (paid) premiumRate else basicRate
        val zeroRated = rate.toDoubleOrNull() == 0.0
        view.showAccountTypeInfo(
            AccountTypeInfo(
                name = context.getString(if (paid) R.string.settings_account_type_premium else R.string.settings_account_type_basic),
                rate = rate,
                showRemoveSubscriptionText = paid,
                showBasicDescription = !paid,
                showAdvancedDescription = paid,
                showZeroRateBasicDescription = !paid && zeroRated,
                showZeroRateAdvancedDescription = paid && zeroRated,
            )
        )
        if (!paid) view.showPrice(premiumRate)
        view.showContent()
    }

    fun showRalriLorScreen() {
        navigator.navigate(Destination.RalriLor(planCharges?.basicPlanCharge, planCharges?.premiumPlanCharge), false)
    }

    fun showChangedSubscriptionFlow() {
        navigator.navigate(Destination.ShowGoogleSubscriptions, false)
    }

    fun removeSubscription() {
        view.showSubscriptionRemoval()
    }

    fun removeSubscriptionInternal() {
        navigator.navigate(Destination.ShowGoogleSubscriptions, false)
    }

    fun onClose() {
        view.showContent()
    }
}
