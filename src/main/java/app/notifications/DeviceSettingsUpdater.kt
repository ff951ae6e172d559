/*
 * Pushes the device's current locale and time zone to the registrar when a master token exists and
 * either value differs from the copy in deviceSettingsStorage. onAction and execute both gate on
 * isRegistrar before calling updateDeviceSettings. ResultHandler writes the current values back
 * after a successful send, so later checks stay false until the locale or time zone changes.
 * execute can instead wait on the registration or migration stream and repeat the check on each
 * emission.
 */
package app.notifications

import android.os.LocaleList
import android.text.TextUtils
import app.account3.CallbackDispatcher
import app.analytics6.ErrorHandler
import app.analytics8.ErrorDispatchAction
import app.init2.Callback
import app.device2.UuidGenerator
import app.registration3.RegistrationRepository
import app.settings.device.StringStore
import account.AccountStateSource
import account2.AccountChangeRecord
import account2.AccountSettingsProvider
import account2.TokenStore
import calls.listener.ActionListener
import com.squareup.wire.Message
import subjects.AuthDataSubject
import java.util.Calendar
import java.util.Locale
import com.peltara.shaded.slf4j.LoggerFactory
import app.locale.g_2
import rx.Observable
import rx.Scheduler
import weldedor.DispatchCallable
import features.FeatureGroup
import localization.ComposeErrorHandler

class DeviceSettingsUpdater(
    private val registrar : RegistrationRepository,
    private val registrarParametersFactory : AccountStateSource,
    private val masterTokenStore : TokenStore,
    internal val deviceSettingsStorage : StringStore,
    private val backgroundScheduler : Scheduler,
    private val sytaraSubject : AuthDataSubject<Message>,
    private val uuidUtils : UuidGenerator,
    private val account : AccountSettingsProvider,
    private val registrationResultObservable: Observable<AccountChangeRecord>,
    private val migrationResultObservable: Observable<Boolean>,
    private val flexDDeprecationFeatureGroup: FeatureGroup,
    private val flexDDeprecationLocalFeatureGroup: FeatureGroup,
    private val migrationRemoteFeatureGroup: FeatureGroup,
) : ActionListener,
    Callback {
    internal val logger = LoggerFactory.getLogger(DeviceSettingsUpdater::class.java)
    companion object {
        // First locale of the device locale list, or the default locale when there is none
        val locale: Locale
            get() {
                val list: LocaleList = g_2.b_2.c()
                return list.get(0) ?: Locale.getDefault()
            }
    }

    override fun onAction() {
        logger.info("onReceive")
        if (isRegistrar()) {
            updateDeviceSettings()
        } else {
            // The value logged as isRegistrar is only the token check, not the result of
            // isRegistrar, which also requires changed settings.
            logger.info("Skipping to send device settings to sytara. isRegistrar: ${!masterTokenStore.token.isNullOrEmpty()}, settings changed ${isSettingsChanged()}")
        }
    }

    /**
     * Compares the formatted current locale with read() and the time zone ID with readSecondary(),
     * and either mismatch is enough: a stored Europe/Berlin against a current America/New_York
     * returns true even when the locales match.
     */
    private fun isSettingsChanged() : Boolean {
        val locale = ComposeErrorHandler.getFormattedLocale(DeviceSettingsUpdater.locale)
        val timeZone = Calendar.getInstance().timeZone.id
        return locale!= deviceSettingsStorage.read() || timeZone!=deviceSettingsStorage.readSecondary()
    }

    private fun isRegistrar() : Boolean {
        val isRegistrar = !masterTokenStore.token.isNullOrEmpty()
        return isRegistrar && isSettingsChanged()
    }

    private fun updateDeviceSettings() {
        logger.info("initiate updateDeviceSettings")
        // Both chains start here without waiting on each other; this first one delivers its
        // Boolean to ResultHandler, which stores the sent values only when it is true.
        Observable.fromCallable(DispatchCallable(this, 3))
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(ResultHandler(this), ErrorDispatchAction(this, 24))
        // registrar.updateDeviceSettings is reached through UpdateSettingsFunction, and its
        // results go to IgnoreResultFunction, so only the first chain's outcome updates the stored
        // values.
        registrarParametersFactory.accountStates
            .z(UpdateSettingsFunction(registrar)::invoke)
            .V(backgroundScheduler)
            .I(backgroundScheduler)
            .U(IgnoreResultFunction, ErrorHandler(5))
    }

    override fun execute() {
        logger.info("applicationOnCreate")
        if (isRegistrar()) {
            updateDeviceSettings()
        } else {
            // Comparing with true makes a null flag count as false.
            val flexDRemoteFlag = account.settings.flexDRemoteFlag == true
            if (!flexDRemoteFlag && flexDDeprecationFeatureGroup.isEnabled) {
                logger.info("[Registrar] New User is eligible to send device settings to sytara")
                // Each emitted registration record triggers a fresh isRegistrar check, so an
                // update goes out only once a token is present and the settings differ.
                registrationResultObservable.observeOn(backgroundScheduler)
                    .subscribe({
                        if (isRegistrar()) {
                            updateDeviceSettings()
                        } else {
                            logger.info("[Registrar] Skipping to send device settings to sytara. isRegistrarUser ${!masterTokenStore.token.isNullOrEmpty()}, settings changed ${isSettingsChanged()}")
                        }
                    }, CallbackDispatcher(this, 18))
            } else if (account.settings.flexDRemoteFlag == true
                && migrationRemoteFeatureGroup.isEnabled
                && flexDDeprecationLocalFeatureGroup.isEnabled
                && TextUtils.isEmpty(masterTokenStore.token)) {
                logger.info("[Migration] User is eligible to send device settings to sytara")
                // After the filter only true values remain, so distinctUntilChanged passes just
                // the first true and drops later ones; the handler therefore runs at most once per
                // subscription.
                migrationResultObservable
                    .filter(ToBooleanFunction::invoke)
                    .distinctUntilChanged()
                    .observeOn(backgroundScheduler)
                    .subscribe({
                        if (isRegistrar()) {
                            updateDeviceSettings()
                        } else {
                            logger.info("[Migration] Skipping to send device settings to sytara. isRegistrarUser ${!masterTokenStore.token.isNullOrEmpty()}, settings changed ${isSettingsChanged()}")
                        }
                    }, ActionDispatcher(this, 0))
            } else {
                // Reached when neither stream condition holds, for example a true flag with a
                // token already stored, or a false flag with the deprecation group disabled.
                logger.info("[Flexd] Skipping to send device settings to sytara.")
            }
        }
    }
}
