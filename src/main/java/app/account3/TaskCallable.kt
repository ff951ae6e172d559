/*
 * Gathers many blocking jobs from different features into one Callable, picked by taskId, so that
 * each can be wrapped by Observable.fromCallable. Each branch casts arg to the type it expects,
 * does one fetch or side effect, and returns that result. Where there is nothing to return, it
 * returns Unit, or null in task 10. An arg of the wrong type for its taskId throws
 * ClassCastException. Unlisted ids run the else branch.
 */
package app.account3

import accountdetails.AccountProfileViewModel
import android.graphics.BitmapFactory
import android.os.Build
import app.config5.VpnConfigUpdateScheduler
import app.inject.ObleVoStates
import app.quickscan.QuickScanScreenViewModel
import app.registration.RegistrationSource
import app.threat.ThreatDetailsRepository
import app.threat.ThreatDetailsState
import app.util.PhotoBitmap
import app.dispatch.j7_2
import com.att.mobilesecurity.R
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.quavidex.client.companion.exception.HiyaException
import com.peltara.net.LuciException
import com.peltara.net.LuciManager
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncStorageImpl
import com.peltara.plugin.entitlement.entitler.EntitlementRequestException
import com.peltara.restclient.RetryPolicy
import devicesettings.update.UpdateDeviceSettingsParameters
import entitlement.EntitlementRetryPolicy
import identities.IdentitiesViewModel
import obvevio.ObveVioViewModel
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.Callable
import localization.LocaleFormatter
import app.locale.g_2
import wy.h_2

class TaskCallable(val arg: Any?, val taskId: Int) : Callable<Any?> {
	/**
	 * Declares these as checked exceptions for Java callers, which Callable.call passes through to
	 * the Rx error path.
	 */
	@Throws(HiyaException::class, LuciException::class, EntitlementRequestException::class, IOException::class)
	override fun call(): Any? {
		return when (taskId) {
			0 -> {
                val repository = arg as SkuRepository
                // Task 0 always uses the default entitlement policy, with no per-caller retry
                // settings.
                val retryPolicy: RetryPolicy = EntitlementRetryPolicy.DEFAULT_POLICY
                repository.entitler.requestEntitlement(retryPolicy)
            }
			1 -> {
                val viewModel = arg as AccountProfileViewModel
                viewModel.profileSource.fetchProfile()
            }
			2 -> {
                val viewModel = arg as QuickScanScreenViewModel
                // A scan that is already running is left alone, and Unit is still returned.
                if (!viewModel.scanState.isRunning()) {
                    viewModel.startScan(true)
                }
                Unit
            }
			3 -> {
                val viewModel = arg as ObveVioViewModel
                viewModel.dashboardSource.fetchDashboard()
            }
			4 -> {
                val viewModel = arg as IdentitiesViewModel
                viewModel.identitiesSource.fetchIdentities()
            }
			5 -> {
                val repository = arg as ThreatDetailsRepository
                val context = repository.context
                val title: String = context.getString(R.string.my_device_threat_details_lock_screen_title)
                val text1: String = context.getString(R.string.my_device_threat_details_lock_screen_text_1)
                val text2: String = context.getString(R.string.my_device_threat_details_lock_screen_text_2)
                val title3: String = context.getString(R.string.my_device_threat_details_title_3)
                val text3: String = context.getString(R.string.my_device_threat_details_lock_screen_text_3)
                // Only the lock-screen texts come from resources. Both flags are false, and the
                // other fields are empty strings except one null.
                ThreatDetailsState(title, text1, text2, title3, text3, false, false, "", "", "", "", "", null, "")
            }
			6 -> {
                val path = arg as String?
                if (path != null && path.length != 0) {
                    // BitmapFactory.decodeFile returns null for an unreadable or undecodable file,
                    // so the bitmap may still be null here.
                    val bitmap = BitmapFactory.decodeFile(path)
                    PhotoBitmap(path, bitmap)
                } else {
                    PhotoBitmap("", null)
                }
            }
			7 -> UserMetadata.a(arg as UserMetadata)
			8 -> {
                val component = arg as h_2
                val name = "firebase"
                component.c(name)
            }
			9 -> {
                val source = arg as RegistrationSource
                // A missing host, time zone or locale fails fast with an NPE that names the field.
                val host = source.host ?: throw NullPointerException("Null host")
                val setProperties: Byte = 1
                // Without a stored referrer under that key, the referrer is an empty string.
                val referrer = source.referrerStore.preferences.getString("ReferrerStore.Referrer", "")
                val timeZone = Calendar.getInstance().timeZone.id ?: throw NullPointerException("Null timeZone")
                val locales = g_2.b_2.c()
                val locale = LocaleFormatter.format(locales.get(0)) ?: throw NullPointerException("Null locale")
                val token = source.tokenProvider.currentToken()
                // Without a current token, both token type and value are passed as null.
                val tokenType: String?
                val tokenValue: String?
                if (token != null) {
                    tokenValue = token.value
                    tokenType = token.type
                } else {
                    tokenType = null
                    tokenValue = null
                }
                if (setProperties.toInt() == 1) {
                    // The port is fixed at 443.
                    UpdateDeviceSettingsParameters(host, 443, referrer, locale, timeZone, tokenType, tokenValue)
                } else {
                    // Same required-property check as a generated builder
                    val missing = StringBuilder()
                    if (setProperties.toInt() and 1 == 0) {
                        missing.append(" port")
                    }
                    throw IllegalStateException("Missing required properties:$missing")
                }
            }
			10 -> {
                val manager = arg as LuciManager
                // The service is stopped synchronously, and null is returned as there is no
                // result.
                manager.luci.stopService()
                null
            }
			11 -> {
                val impl = arg as CyveRoApiImpl
                impl.clientProvider.get().services.callsService.value.fetch()
            }
			12 -> {
                val impl = arg as ContactsSyncStorageImpl
                val set = impl.contactStore.syncedContacts()
                // A null synced-contacts set becomes an empty set, so callers always get a
                // collection.
                set ?: emptySet<Any?>()
            }
			13 -> {
                val scheduler = arg as VpnConfigUpdateScheduler
                // The pending config is applied before the listener is told. If update throws,
                // onScheduled is never called.
                scheduler.settingsProvider.get().update(scheduler.pendingConfig.value)
                scheduler.listener.onScheduled()
                Unit
            }
			else -> {
                val states = arg as ObleVoStates
                val sdk = Build.VERSION.SDK_INT
                val packageManager = states.packageManager
                // From API 33 the flags come from j7_2.a(). Below that, the older int overload is
                // used with flags 0.
                if (sdk >= 33) packageManager.getInstalledPackages(j7_2.a()) else packageManager.getInstalledPackages(0)
            }
		}
	}
}
