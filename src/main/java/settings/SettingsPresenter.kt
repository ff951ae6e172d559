package settings

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.navigation2.Destination
import app.navigation2.Navigator
import app.ota.OtaScheduler
import app.settings.SettingsItem
import app.settings.SettingsView
import com.att.mobilesecurity.R
import premium.provisioning.PlanType
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * The settings screen: the application's version and the installed OTA policy version under the
 * toolbar, and the settings list, which follows the account (its plan and a pending plan change)
 * while the screen is started.
 */
class SettingsPresenter(
    private val view: SettingsView,
    private val context: Context,
    private val accountSettingsProvider: AccountSettingsProvider,
    private val otaVersionStore: OtaScheduler,
    private val navigator: Navigator,
) {
    private var accountSubscription: Subscription? = null
    private var wasPending = false

    /** Fills the version lines; the OTA line only once a policy version is stored. */
    fun launchIntent(intent: Intent) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        view.setVersion(packageInfo.versionName)
        val otaVersion = otaVersionStore.delay
        if (otaVersion != 0L) {
            view.setOtaVersion(otaVersion.toString())
        }
    }

    /** On start: the progress screen until the account is read, then its settings list. */
    fun hideLoading() {
        view.showProgress()
        accountSubscription = accountSettingsProvider.observeSettings()
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
            .subscribe { settings -> show(settings) }
    }

    /**
     * While a plan change is pending (device state pending_upgrade) the progress screen stays up;
     * a pending upgrade that ends with an unpaid account is a refused provisioning request.
     */
    private fun show(settings: AccountSettings) {
        val pending = settings.deviceState() == AccountSettings.DeviceState.PENDING
        if (pending) {
            view.showProgress()
        } else {
            view.showSettingsItems(items(settings))
            view.showContent()
            if (wasPending && !settings.isPaid) {
                view.showProvisioningRequest(PlanType.PREMIUM)
            }
        }
        wasPending = pending
    }

    /** On stop: the list stops following the account. */
    fun showLoading() {
        accountSubscription?.unsubscribe()
        accountSubscription = null
    }

    fun showItem(item: SettingsItem) {
        // The account type row names no destination: it opens the account type screen.
        val destination = item.destination
        if (destination != null) navigator.navigate(destination, false)
        else context.startActivity(android.content.Intent(context, com.att.mobilesecurity.ui.settings.account_type.AccountTypeActivity::class.java))
    }

    private fun items(settings: AccountSettings): ArrayList<SettingsItem> {
        val plan = if (settings.isPaid) R.string.settings_account_type_premium else R.string.settings_account_type_basic
        return arrayListOf(
            SettingsItem(context.getString(R.string.settings_account_type_title), context.getString(plan), null),
            SettingsItem(context.getString(R.string.settings_need_help), context.getString(R.string.settings_need_help_subtitle), Destination.HelpEmail()),
        )
    }
}
