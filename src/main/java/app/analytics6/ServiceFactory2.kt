/*
 * Builds one of seven unrelated objects from a shared set of injected providers, choosing by the
 * variant number fixed at construction. The five provider fields and the untyped sixth slot mean
 * something different in each variant. get() calls the providers its branch needs, casts each
 * result to the type that branch expects, and passes them to a constructor. Variants 0 to 5 also
 * treat the sixth slot as a provider, while the last branch reads only the first five. A provider
 * that yields the wrong type fails with a ClassCastException when get() runs, not when the factory
 * is created.
 */
package app.analytics6

import android.app.Application
import android.content.Context
import app.account3.MapFunctionDispatcher
import app.alerts3.BreachLeakMonitor
import app.alerts3.BreachListener
import app.analytics7.AnalyticsDataStore
import app.analytics8.AnalyticsHelper
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.analytics8.IdentityProperties
import app.calls.controls.CallsControls
import app.calls.controls.Lifecycled
import app.calls.controls.VpnProfileFailureTask
import app.config2.BuildInfo2
import app.device2.ConnectivityHelper
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.di8.CommonHelper
import app.evrato.AlteFenHelper
import app.evrato.AlteFenSdkInitializer
import app.factory2.ServiceFactory
import app.feature2.ExternalStoragePermissionStream
import app.hiya.push.HiyaIntentFactory
import app.install.AppInstallChecker
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.oidctoken.OidcTokenGenerator
import app.scan3.ModuleProvisionFactory
import app.security.event.ScanOptionsProvider
import app.update.AppUpdateTracker
import account2.AccountSettingsProvider
import breach4.BreachManager
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import contactsync.ContactsNotifier
import dailycheckin.SettingsSource
import permission.model.PermissionResult
import rx.Observable
import scheduler.api.JobStoreProvider
import features.FeatureGroup
import features.FeatureGroups
import features.FeatureObservable
import javax.inject.Provider
import dagger.internal.Factory
import factory.Providers
import app.oidctoken.RequestProvider
import app.oidctoken.ResponseResolver
import app.oidctoken.StatusSource

/**
 * Slots are positional, so a provider must sit in the position its variant reads, because the same
 * field feeds a different type in each branch.
 */
public class ServiceFactory2(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val fifthProvider: Provider<*>,
    val sixthProvider: Any,
    val variant: Int
) : Factory<Any> {

    /**
     * Shifts its arguments by one place. provider2 becomes the first slot, the module provision
     * factory the second, provider4 and provider5 the third and fourth, and the service factory
     * the fifth. The common helper goes into the untyped sixth slot. Variant 6 sends get() to the
     * last branch, which reads only the first five slots.
     */
    constructor(
        provider1: CommonHelper,
        provider2: Provider<*>,
        provider3: ModuleProvisionFactory,
        provider4: Provider<*>,
        provider5: Provider<*>,
        factory: ServiceFactory
    ) : this(provider2, provider3, provider4, provider5, factory, provider1, 6)

    /**
     * Nothing is cached, so every call resolves its providers again and constructs a new object.
     * Any variant outside 0 to 5, not only 6, falls through to the feature-observable branch.
     */
    override fun get(): Any {
        when (variant) {
            0 -> {
                val app = firstProvider.get() as Application
                val storage = secondProvider.get() as AnalyticsDataStore
                val buildInfo = thirdProvider.get() as BuildInfo2
                val installChecker = fourthProvider.get() as AppInstallChecker
                val identity = fifthProvider.get() as IdentityProperties
                // The sixth slot is typed Any, so it is cast to Provider before get(). In variants
                // 0 to 5, a value that is not a provider throws a ClassCastException here.
                val featureProvider = (sixthProvider as Provider<*>).get() as FeatureEnabledAnalyticsProvider
                return AnalyticsAttributeProvider(app, storage, buildInfo, installChecker, identity, featureProvider)
            }
            1 -> {
                val analyticsHelper = firstProvider.get() as AnalyticsHelper
                val deviceInfo = secondProvider.get() as DeviceInfo
                val accountSettings = thirdProvider.get() as AccountSettingsProvider
                val feature = fourthProvider.get() as FeatureGroup
                val scheduler = fifthProvider.get() as rx.Scheduler
                val observable = (sixthProvider as Provider<*>).get() as Observable<*>
                return AppUpdateTracker(analyticsHelper, deviceInfo, accountSettings, feature, scheduler, observable)
            }
            2 -> {
                val vaultSdkInitializer = firstProvider.get() as AlteFenSdkInitializer
                val vaultHelper = secondProvider.get() as AlteFenHelper
                val breachManager = thirdProvider.get() as BreachManager
                val listener = fourthProvider.get() as BreachListener
                val logger = fifthProvider.get() as com.peltara.shaded.slf4j.Logger
                val settingsSource = (sixthProvider as Provider<*>).get() as SettingsSource
                return BreachLeakMonitor(vaultSdkInitializer, vaultHelper, breachManager, listener, logger, settingsSource)
            }
            3 -> {
                val context = firstProvider.get() as Context
                val notificationController = secondProvider.get() as NotificationController
                val pendingIntentFactory = thirdProvider.get() as PendingIntentFactory
                val hiyaIntentFactory = fourthProvider.get() as HiyaIntentFactory
                val channel = fifthProvider.get() as NotificationChannel2
                val logger = (sixthProvider as Provider<*>).get() as com.peltara.shaded.slf4j.Logger
                return ContactsNotifier(context, notificationController, pendingIntentFactory, hiyaIntentFactory, channel, logger)
            }
            4 -> {
                val requestProvider = firstProvider.get() as RequestProvider
                val restClientProvider = secondProvider.get() as RestClientProvider
                val responseResolver = thirdProvider.get() as ResponseResolver
                val connectivityHelper = fourthProvider.get() as ConnectivityHelper
                val statusSource = fifthProvider.get() as StatusSource
                val logger = (sixthProvider as Provider<*>).get() as com.peltara.shaded.slf4j.Logger
                return OidcTokenGenerator(requestProvider, restClientProvider, responseResolver, connectivityHelper, statusSource, logger)
            }
            5 -> {
                val jobStoreProvider = firstProvider.get() as JobStoreProvider
                val lifecycled = secondProvider.get() as Lifecycled
                // The third slot is wrapped instead of resolved, so its get() is not called while
                // this task is constructed, and the task receives the wrapper.
                val vpnProfileTracker = Providers.lazy(thirdProvider)
                val callsControls = fourthProvider.get() as CallsControls
                val scheduler = fifthProvider.get() as rx.Scheduler
                val logger = (sixthProvider as Provider<*>).get() as com.peltara.shaded.slf4j.Logger
                return VpnProfileFailureTask(jobStoreProvider, lifecycled, vpnProfileTracker, callsControls, scheduler, logger)
            }
            else -> {
                val appsSecurityFeatureGroup = firstProvider.get() as FeatureGroup
                val securitySettingsStore = secondProvider.get() as ScanOptionsProvider
                val permissionStateObservable = thirdProvider.get() as Observable<*>
                val permissionsChecker = fourthProvider.get() as PermissionChecker
                val androidVersionUtils = fifthProvider.get() as SdkVersion
                // The set receives exactly one permission entry. Its status is read once, when
                // get() runs, and this factory does not check it again.
                val mutableSet = HashSet<PermissionResult>()
                // The storage permission to watch depends on the Android version
                val isatleastTiramisu = SdkVersion.isSdkAtLeast(33)
                // On API 33 and above the entry tracks MANAGE_EXTERNAL_STORAGE, and below it
                // READ_EXTERNAL_STORAGE. For example, on an API 32 device the set holds a single
                // READ_EXTERNAL_STORAGE result.
                if (isatleastTiramisu) {
                    val readExternalStorage = PermissionResult("android.permission.MANAGE_EXTERNAL_STORAGE", permissionsChecker.checkPermission("android.permission.MANAGE_EXTERNAL_STORAGE"))
                    mutableSet.add(readExternalStorage)
                } else {
                    val readExternalStorage = PermissionResult("android.permission.READ_EXTERNAL_STORAGE", permissionsChecker.checkPermission("android.permission.READ_EXTERNAL_STORAGE"))
                    mutableSet.add(readExternalStorage)
                }
                val groupObservable = appsSecurityFeatureGroup.observe()
                val externalStoragePermissionStream = ExternalStoragePermissionStream(securitySettingsStore, permissionStateObservable, mutableSet, androidVersionUtils)
                val mapDispatcher = MapFunctionDispatcher(14, externalStoragePermissionStream)
                // Each emission of the feature group's observable is mapped through the
                // dispatcher. switchMap drops the inner stream from the previous emission when a
                // new one arrives, so only the latest group state drives the permission stream.
                val mappedGroupObservable = groupObservable.switchMap(mapDispatcher)
                val logger: Logger = FeatureGroups.logger
                // The result wraps the switch-mapped observable, and the stream and dispatcher
                // built above reach the caller only through it.
                return FeatureObservable(mappedGroupObservable)
            }
        }
    }
}
