/*
 * A single Dagger factory that builds one of several objects, choosing the branch by id. Each
 * branch first casts module to the module type it expects, then reads param1 and param2 and casts
 * them to the arguments it needs. A mismatched wiring therefore fails with a ClassCastException
 * when get() is called. Every call to get() asks both providers again and constructs a new object,
 * except in the branch that returns the supplied subject.
 */
package providers

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.devicepolicy.DeviceAdminReporter
import app.di.components.ServiceLocator
import app.di8.CommonHelper
import app.features.FeaturesRepository
import app.alletec.ComponentHolder
import app.evrato.NtpTimeClient
import app.evrato.VaultUnlockRetryManagerImpl
import app.finances.SharedUtils
import app.notify.model.NotificationChannel2
import app.scan3.ScanModule
import app.scheduling.IntervalScheduler
import app.settings4.SurveyPreferenceStore
import app.timing.TimeConstants
import app.config2.BuildInfo2
import premium.provisioning.SkuStateApplier
import analytics.events.PermissionEvents
import com.att.mobilesecurity.R
import com.google.gson.Gson
import com.peltara.plugin.notifications.internal.NotificationsModule
import feature.gate.ServiceScope
import telemetry.TelemetryPermissionState
import vpn.PermissionState
import vpn.PermissionStateSource

class ProviderFactory(
    private val module: Any,
    private val param1: javax.inject.Provider<Any>,
    private val param2: javax.inject.Provider<Any>,
    private val id: Int
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        // Ids 0 to 5 have their own branches, and every other value, negatives included, goes to
        // else.
        when (id) {
            0 -> {
                // The cast only checks the module's type, and its result is unused.
                module as SharedUtils
                return SurveyPreferenceStore(
                    param1.get() as SharedPreferences,
                    param2.get() as Gson
                )
            }
            1 -> {
                module as CommonHelper
                return DeviceAdminReporter(
                    param1.get() as PermissionEvents,
                    param2.get() as SharedPreferences
                )
            }
            2 -> {
                module as ServiceLocator
                return SkuStateApplier(
                    param1.get() as rx.functions.Func2,
                    param2.get() as FeaturesRepository
                )
            }
            3 -> {
                module as NotificationsModule
                val context = param1.get() as Application
                val build = param2.get() as BuildInfo2

                // The channel id is the build's package name plus a fixed suffix, so "com.example"
                // gives "com.example.URGENT_SECURITY_CHANNEL_ID". The name and description come
                // from string resources.
                return NotificationChannel2
                    .builder()
                    .channelId(build.packageName + ".URGENT_SECURITY_CHANNEL_ID")
                    .name(context.getString(R.string.notification_channel_urgent_name))
                    .description(context.getString(R.string.notification_channel_urgent_description))
                    .showBadge(true)
                    .importance(5)
                    .build()
            }
            4 -> {
                module as ServiceScope
                val subject = param1.get() as rx.subjects.BehaviorSubject<TelemetryPermissionState>
                val stateSource = param2.get() as PermissionStateSource

                // A seed state is pushed only when i0() returns false. Otherwise the subject is
                // returned untouched.
                if (!subject.i0()) {
                    // checked is true only for PermissionGranted, and the same value fills both
                    // the second and the third arguments.
                    val checked =
                        stateSource.getPermissionState() == PermissionState.PermissionGranted
                    subject.onNext(TelemetryPermissionState("vpn_configuration", checked, checked, true))
                }
                // Returns the subject from param1 itself, not a new object.
                return subject
            }
            5 -> {
                module as ScanModule
                val app = param1.get() as Application
                val holder = param2.get() as ComponentHolder

                // Both smoothing windows get the same default interval, and the data source is the
                // holder's component.
                return IntervalScheduler(
                    application = app,
                    dataSource = holder.component,
                    minSmoothingWindowSize = TimeConstants.defaultInterval,
                    onlineSmoothingWindowSize = TimeConstants.defaultInterval
                )
            }
            else -> {
                module as androidx.browser.customtabs.a_2
                return VaultUnlockRetryManagerImpl(
                    context = param1.get() as Context,
                    timeClient = param2.get() as NtpTimeClient
                )
            }
        }
    }
}
