/*
 * Runs one background job chosen by an integer kind, casting the stored target to the type that
 * job needs and returning that job's result. Kind 0 reads stored scan events into a list of
 * reports, and kinds 1, 5 and 6 fetch a value from the target. Kind 2 records a timestamped value,
 * kind 3 publishes a device settings update, kind 4 fetches a vendor list, and any other kind
 * tears down a LuciManager's connection. Each kind must be paired with a target of the matching
 * type, or the cast throws ClassCastException.
 */
package weldedor

import app.breach2.BreachFailureReason
import app.breach2.VendorBreachResult
import app.device2.DateFormatter
import app.device2.UuidGenerator
import app.devicescan.ScanHistory
import app.identity.leadingcard.IdentityAndPasswordLeadingCardViewModel
import app.init2.ListenerManager
import app.module.VendorBreachRequester
import app.notifications.DeviceSettingsUpdater
import com.peltara.breachreportcore.BreachRequestException
import com.peltara.net.LuciException
import com.peltara.net.LuciManager
import com.peltara.plugin.security.events.EventStore
import com.peltara.settings.events.DeviceSettingsUpdate
import com.peltara.settings.events.shared.LanguageSettings
import com.peltara.settings.events.user.TimeSettings
import compose.ComposeErrorHandler
import app.util.iter.e0_2
import qo0.a_2
import timestamp.TimestampUpdater
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.locks.ReentrantLock

/**
 * Runs one of several unrelated background tasks on [target]; [kind] selects which one.
 */
class DispatchCallable(val target: Any, val kind: Int) : Callable<Any?> {
    @Throws(BreachRequestException::class, LuciException::class, EventStore.EventStoreCursoException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val repository = target as WeldeDorRepository

                // use closes the cursor both on the return from inside the block and when parsing
                // throws.
                repository.eventStore.queryEvents().use { cursor ->
                    val reports = ArrayList<ScanHistory>()

                    while (cursor.moveToNext()) {
                        val report = repository.parseReport(cursor)

                        // Rows that parseReport cannot read come back null and are dropped, so a
                        // store holding only bad rows yields an empty list.
                        if (report != null) {
                            reports.add(report)
                        }
                    }

                    return e0_2.p0(reports)
                }
            }
            1 -> {
                val viewModel = target as IdentityAndPasswordLeadingCardViewModel

                val logger = IdentityAndPasswordLeadingCardViewModel.L

                return viewModel.featureFlags.fetch()
            }
            2 -> {
                val updater = target as TimestampUpdater

                // Locking the updater keeps concurrent records on the same updater from
                // interleaving, and reading the clock inside the lock keeps recorded times in call
                // order.
                synchronized(updater) {
                    val now: Long = System.currentTimeMillis()
                    updater.recorderProvider.get().record(now, updater.valueProvider.get().value())
                    return null
                }


            }
            3 -> {
                val updater = target as DeviceSettingsUpdater

                val token: String? = updater.masterTokenStore.getToken()

                // A null or empty master token means no update is sent and the result is false.
                if (token != null) {
                    if (token.length != 0) {
                        val builder: DeviceSettingsUpdate.Builder = DeviceSettingsUpdate.Builder()
                        val storedLanguage: String? = updater.deviceSettingsStorage.getLanguage()

                        // Language and time zone are set on the update only when they differ from
                        // the stored values, while timestamp and trace id are always set.
                        if (ComposeErrorHandler.languageTag(DeviceSettingsUpdater.currentLocale()) != storedLanguage) {
                            builder.language_settings = LanguageSettings(ComposeErrorHandler.languageTag(DeviceSettingsUpdater.currentLocale()))
                        }

                        val storedTimeZone: String? = updater.deviceSettingsStorage.getTimeZone()

                        if (Calendar.getInstance().getTimeZone().id != storedTimeZone) {
                            builder.time_settings = TimeSettings(Calendar.getInstance().getTimeZone().id)
                        }

                        val now: Date = Date()

                        builder.timestamp = DateFormatter.format(now)
                        builder.trace_id = UuidGenerator.generate()
                        val update: DeviceSettingsUpdate = builder.build()
                        updater.sytaraSubject.onNext(update)
                        return true
                    }
                }

                return false
            }
            4 -> {
                val requester = target as VendorBreachRequester

                // Both an inactive account and a fetch whose failure reason is anything but NONE
                // end in BreachRequestException, so a vendor list is returned only on success.
                if (!requester.accountStatus.isActive()) {
                    val reason: BreachFailureReason = BreachFailureReason.NONE
                    throw BreachRequestException(null, null)
                } else {
                    val result: VendorBreachResult = requester.breachClient.fetchVendors()

                    if (result.breachFailureReason != BreachFailureReason.NONE) {
                        throw BreachRequestException(null, null)
                    } else {
                        return result.vendorList
                    }
                }

            }
            5 -> {
                return (target as ListenerManager).listenerSetProvider.get()
            }
            6 -> {
                return (target as a_2<*>).get()
            }
            else -> {
                // Every kind other than 0 to 6 lands here, so the target must be a LuciManager.
                val manager = target as LuciManager

                val log = LuciManager.log

                manager.luci.destroy()
                manager.luci = null
                manager.serviceThread = null

                val lock: ReentrantLock = manager.lock

                // The reset and the signal both happen while the lock is held, so a thread woken
                // by the signal sees the reset state, and finally releases the lock even if reset
                // throws.
                lock.lock()

                try {
                    manager.vpnInfo.reset()
                    manager.condition.signal()
                } finally {
                    lock.unlock()
                }

                return null
            }
        }
    }
}
