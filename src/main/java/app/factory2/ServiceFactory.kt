/*
 * Hands out one of many injected values, picked by a fixed integer kind, in the shape of a Dagger
 * factory. get() switches on kind and casts source to the module type that case expects. It then
 * either builds a value or reads one held by the module. The helper methods check kind again to
 * choose among cases that share a return type. Each case casts source, so source and kind must
 * match or get() throws ClassCastException. The only state kept is the shared ApplicationService
 * instance in case 27.
 */
package app.factory2

import app.account2.LoggerHolder
import app.alerts.MyIdentityViewHolder
import app.analysis.LoggerHolder as AnalysisLoggerHolder
import app.appservice.ApplicationService
import app.assets.AssetsFragment
import app.assets.BitmapAllocator
import app.binding.ClassBinding
import app.bindingtarget.BindingTarget
import app.config2.ApplicationProvider
import data.category.Category
import app.device2.SdkVersion
import app.di.components.ServiceLocator
import app.di3.InitializerConstants
import app.dispatch.DefaultListeners
import app.factories.DefaultFactory
import app.finances.SharedUtils
import app.firebase.FirebaseAppModule
import app.list.PermissionGroupModel
import app.listener2.ListenerSetProvider
import app.logged.LoggedComponent
import com.peltara.shaded.slf4j.LoggerFactory as AppLoggers
import app.navigation2.BitmapConfigs
import app.navigation2.Destination
import onboarding.permissions.PermissionsActivityModule
import app.permission.TheftTestEmailViews
import app.privacy.advisor.DefaultFeatureSets
import app.oblevo.ObleVoFragmentHost
import app.profile2.ProfileStatusKt
import app.resources.AppUtils
import app.security.event.ErrorLogger
import app.serverconfig.ServerConfigProvider
import app.suggestions.SuggestionsModule
import threat.ui.TelraTecContentPresenter
import app.wifidialog.DialogBinding
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.threat_dictionary.content.TelraTecContentActivity
import com.android.billingclient.api.w_2
import com.google.firebase.FirebaseApp
import com.peltara.plugin.att.vpn.embedded.VpnModule
import com.peltara.shaded.slf4j.Logger
import crypto2.Crypto
import java.util.Arrays
import kotlinx.coroutines.Dispatchers

/** Provides the binding selected by [kind] from the given [source] module. */
class ServiceFactory(
    val source: Any,
    val kind: Int
) : dagger.internal.Factory<Any> {
    /**
     * The cast still runs in cases whose value ignores source, so a factory paired with the wrong
     * module fails here. Any kind outside 0 to 27 falls to the else branch.
     */
    override fun get(): Any = when (kind) {
        0 -> createNavigator()
        1 -> {
            source as MyIdentityViewHolder
            Destination.Main
        }
        2 -> (source as DefaultListeners).dispatcher
        3 -> {
            source as TheftTestEmailViews
            rx.subjects.PublishSubject.create()
        }
        4 -> {
            // Reads the activity held by the presenter and passes it through checkProvidesNotNull
            // before returning it. Cases 11, 13 and 25 follow the same read, check and return
            // pattern.
            val activity: TelraTecContentActivity = (source as TelraTecContentPresenter).activity
            SharedUtils.checkProvidesNotNull(activity)
            activity
        }
        5 -> {
            source as com.google.firebase.b_2
            kotlinx.coroutines.g_2.a(Dispatchers.IO)
        }
        6 -> {
            source as DialogBinding<*, *>
            j11.e_2.a()
        }
        7 -> {
            source as SharedUtils
            j11.e_2.a()
        }
        8 -> {
            source as InitializerConstants
            ServerConfigProvider()
        }
        9 -> createNavigator()
        // Cases 10, 17 and 24 call companion functions that take a typed module argument, so the
        // cast happens at the call.
        10 -> createLocationPermissionItem(source as ProfileStatusKt)
        11 -> {
            val app: FirebaseApp = (source as FirebaseAppModule).app
            SharedUtils.checkProvidesNotNull(app)
            app
        }
        12 -> {
            source as w_2
            // Arrays.asList gives a fixed-size list in the order written. Callers can replace
            // elements but cannot add or remove categories.
            val list = Arrays.asList(Category.PERSONAL, Category.FINANCIAL, Category.SOCIAL_NETWORKS, Category.SSN_TRACE)
            SharedUtils.checkProvidesNotNull(list)
            list
        }
        13 -> {
            val intent = (source as PermissionsActivityModule).activity.intent
            SharedUtils.checkProvidesNotNull(intent)
            intent
        }
        14 -> createAdapter()
        15 -> {
            source as androidx.browser.customtabs.a_2
            // Each call gets its own new empty, mutable set. Case 26 does the same.
            HashSet<Any>()
        }
        16 -> createFlow()
        17 -> createHelper(source as w_2)
        18 -> {
            source as AppUtils
            rx.subjects.PublishSubject.create()
        }
        19 -> createFlow()
        20 -> createAdapter()
        21 -> createFlow()
        22 -> {
            source as AppUtils
            DefaultFactory().create()
        }
        23 -> {
            source as VpnModule
            ClassBinding(BindingTarget::class.java, 1)
        }
        24 -> provideLogger(source as w_2)
        25 -> {
            source as androidx.browser.customtabs.a_2
            val crypto = Crypto.getInstance()
            SharedUtils.checkProvidesNotNull(crypto)
            crypto
        }
        26 -> {
            source as SuggestionsModule
            HashSet<Any>()
        }
        27 -> {
            source as AnalysisLoggerHolder
            val logger = ApplicationService.LOG
            // Lazily creates the shared instance.
            synchronized(ApplicationService::class.java) {
                // The null check runs inside the lock on the ApplicationService class, so two
                // threads arriving together cannot both construct it. The first caller builds it
                // from the ServiceLocator application, and later calls return that same object.
                if (ApplicationService.instance == null) {
                    ApplicationService.instance = ApplicationService(ServiceLocator.get(ApplicationProvider::class.java).application())
                }
                ApplicationService.instance
            }
        }
        else -> createAdapter()
    }

    /**
     * get() calls this for kinds 0 and 9. Kind 0 builds from DashboardDependencies with container
     * id 0. Any other kind expects an ObleVoFragmentHost and uses its fragmentContainerId.
     */
    fun createNavigator(): BitmapConfigs =
        if (kind == 0) {
            val outer = source as DashboardDependencies
            BitmapConfigs(outer.context, outer.fragmentManager, 0)
        } else {
            val outer = source as ObleVoFragmentHost
            BitmapConfigs(outer.context, outer.fragmentManager, outer.fragmentContainerId)
        }

    /**
     * get() calls this for kind 14, kind 20 and every unmatched kind. Kind 14 gives
     * BitmapAllocator(0) and kind 20 gives BitmapAllocator(1). Any other kind expects an
     * ErrorLogger source and gives DefaultFeatureSets(1). For example, kind 30 reaches the else of
     * get(), then the else here, and returns DefaultFeatureSets(1).
     */
    fun createAdapter(): ListenerSetProvider =
        if (kind == 14) {
            val outer = source as AssetsFragment
            BitmapAllocator(0)
        } else if (kind == 20) {
            val outer = source as LoggerHolder
            BitmapAllocator(1)
        } else {
            val outer = source as ErrorLogger
            DefaultFeatureSets(1)
        }

    /**
     * Kinds 16, 19 and 21 each get a new BehaviorSubject with no initial value. Only the expected
     * source type differs, and kind 21 takes the AppUtils branch.
     */
    fun createFlow(): rx.subjects.BehaviorSubject<Any?> =
        if (kind == 16) {
            val outer = source as app.resources2.ForgotSomething
            rx.subjects.BehaviorSubject.create<Any?>()
        } else if (kind == 19) {
            val outer = source as w_2
            rx.subjects.BehaviorSubject.create<Any?>()
        } else {
            val outer = source as AppUtils
            rx.subjects.BehaviorSubject.create<Any?>()
        }

    companion object {
        /**
         * Ignores source and builds a new SdkVersion on each call.
         */
        @JvmStatic
        fun createHelper(source: w_2): SdkVersion = SdkVersion()

        /**
         * Builds a fixed location entry from the icon, description and title resources. Source
         * takes no part in the result.
         */
        @JvmStatic
        fun createLocationPermissionItem(source: ProfileStatusKt): PermissionGroupModel =
            PermissionGroupModel(R.drawable.ic_location_icon, R.string.security_priv_these_apps_location_desc, R.string.security_priv_location_title, 1)

        @JvmStatic
        fun provideLogger(source: w_2): Logger {
            // Reads INIT before asking for a logger named by LoggedComponent's fully qualified
            // class name, not this class. The logger goes through checkProvidesNotNull before it
            // is returned.
            val instance = AppLoggers.INIT
            val logger = AppLoggers.getLogger(LoggedComponent::class.java.name)
            SharedUtils.checkProvidesNotNull(logger)
            return logger
        }
    }
}
