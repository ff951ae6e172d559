/*
 * Bundles five unrelated background jobs behind one Callable: saving profile settings, starting
 * the app's messaging service for an intent, storing remote config fetch limits, looking up a
 * contact and saving synced contacts. The caller must pair each kind with the argument types its
 * branch expects. Kind 1 returns an Int status and kind 3 returns the lookup result. Kinds 0 and 4
 * or higher return Unit, and kind 2 returns null.
 */
package accountdetails

import account2.AccountSettings
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.util.Log
import com.google.firebase.messaging.d0_2
import com.google.firebase.messaging.w_2
import com.google.firebase.remoteconfig.internal.d_2
import com.peltara.plugin.att.hiya.calls.internal.contact_list.ContactListApiImpl
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncStorageImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigSettings
import java.util.concurrent.Callable

// Runs one of several deferred tasks; kind selects the task, first and second are its inputs.
class DeliveryCallable(val first: Any?, val second: Any?, val kind: Int) : Callable<Any?> {
    /**
     * Each branch casts first and second without checking, so a kind paired with the wrong
     * argument types throws ClassCastException. Any kind outside 0 to 3 falls through to the
     * contacts branch.
     */
    override fun call(): Any? = when (kind) {
        0 -> {
            val viewModel = first as ProfileViewModel2
            val settings = second as AccountSettings
            viewModel.repository.setSettings(settings)
            // Returns Unit so the subscriber in ProfilePhotoUriHandler gets a value it can cast to
            // Unit.
            Unit
        }
        1 -> {
            val context = first as Context
            val intent = second as Intent
            val starter = w_2.a()
            Log.isLoggable("FirebaseMessaging", 3)
            starter.d.offer(intent)
            val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
            serviceIntent.setPackage(context.packageName)
            var className: String? = null
            // Locking on starter makes the check-then-resolve of the class name atomic. Once a
            // resolution succeeds and is stored in starter.a, later calls reuse it instead of
            // querying the package manager again.
            synchronized(starter) {
                val cachedName = starter.a
                if (cachedName != null) {
                    className = cachedName
                } else {
                    val info: ResolveInfo? = context.packageManager.resolveService(serviceIntent, 0)
                    val serviceInfo: ServiceInfo? = info?.serviceInfo
                    if (serviceInfo == null) {
                        Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                    } else if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                        // A leading dot means the name is relative to the package. For example,
                        // package a.b with name .Svc becomes a.b.Svc.
                        if (serviceInfo.name.startsWith(".")) {
                            starter.a = context.packageName + serviceInfo.name
                        } else {
                            starter.a = serviceInfo.name
                        }
                        className = starter.a
                    } else {
                        Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name)
                    }
                }
            }
            val resolvedName = className
            // When no name was resolved, the intent goes out with only its action and package set.
            if (resolvedName != null) {
                Log.isLoggable("FirebaseMessaging", 3)
                serviceIntent.setClassName(context.packageName, resolvedName)
            }
            // Status codes are -1 when the start call returned a component, 404 when it returned
            // null, 401 on SecurityException and 402 on IllegalStateException. Any other exception
            // propagates to the caller.
            val result: Int = try {
                // starter.c picks whether d0_2.c or context.startService launches the intent, and
                // either result is checked for null below.
                val started = if (starter.c(context)) d0_2.c(context, serviceIntent) else context.startService(serviceIntent)
                if (started == null) {
                    Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                    404
                } else {
                    -1
                }
            } catch (e: SecurityException) {
                Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                401
            } catch (e: IllegalStateException) {
                Log.e("FirebaseMessaging", "Failed to start service while in background: " + e)
                402
            }
            result
        }
        2 -> {
            val remoteConfig = first as RemoteConfigClient
            val settings = second as RemoteConfigSettings
            val metadata: d_2 = remoteConfig.metadata
            // Both fetch limits are put in one edit under the lock on metadata.b, so code that
            // locks the same object cannot run between the two writes.
            synchronized(metadata.b) {
                metadata.a.edit().putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds).putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).commit()
            }
            null
        }
        3 -> {
            val contactListApi = first as ContactListApiImpl
            val phoneNumber = second as String
            // Returns whatever contactsCoreApi.getContact yields for the raw number string.
            contactListApi.contactsCoreApi.getContact(phoneNumber)
        }
        else -> {
            val storage = first as ContactsSyncStorageImpl
            val contacts = second as Set<HiyaPhoneNumber>
            contacts.toString()
            // Each number is passed through storage.gson.value.k, and collecting into a Set drops
            // equal results before the whole set is saved.
            val serialized = contacts.map { storage.gson.value.k(it) }.toSet()
            storage.store.saveContacts(serialized)
            Unit
        }
    }
}
