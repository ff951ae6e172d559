/*
 * Hosts the calls-and-texts dashboard as a Compose screen inside a fragment. The view model's
 * premium state chooses which screen to draw, and each user action goes to a small handler object
 * that receives this fragment. Boolean arguments choose the section that opens first: they set the
 * component's tab filter and decide whether the texts tab is the initial one. The fragment also
 * keeps the last known notification-enabled state, compares it on every resume to record analytics
 * when it changes, and saves it across recreation.
 */
package app.calls.dashboard

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import alerts.showStyledAlertDialog
import app.factory2.CategoryDashboardComponent
import app.callbacks5.DelegatingHandler
import notifications.AppNotificationChecker
import app.profile2.findActivity
import app.welviro.OnboardingPreferences
import app.ui2.AppTheme
import app.util.ValueProvider
import app.viewmodel.SingleViewModelFactory
import app.vpn.CallbackDispatcher
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel
import app.entitlement.util.EntitlementStateHelper
import i.StartActivityContract
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import permission.model.PermissionManager

class WelviRoFragment : Fragment(), ValueProvider<Any?>, PermissionManager.PermissionHost {

    /**
     * Null only until onCreate fills it from the saved bundle or from the live setting.
     */
    private var previousNotificationStatus: Boolean? = null

    /**
     * Receives the raw results passed on from onRequestPermissionsResult.
     */
    @Inject
    lateinit var permissionsRequestHandler: PermissionManager

    @Inject
    lateinit var permissionsListener: PermissionManager.PermissionHost

    /**
     * Supplies the notifications-enabled flag read in onCreate and onResume.
     */
    @Inject
    lateinit var notificationManager: AppNotificationChecker

    /**
     * Builds the fragment-scoped ElroRioViewModel; it is read lazily, so it must be set before
     * viewModel is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * Builds the activity-scoped view model, which is shared with the hosting activity and its
     * other fragments.
     */
    @Inject
    lateinit var activityViewModelFactory: SingleViewModelFactory

    @Inject
    lateinit var featureFlags: OnboardingPreferences

    companion object {
        /**
         * Index into requiredPermissions of the permission checked when the default screen is
         * built.
         */
        const val DEFAULT_INDEX = 0
        /**
         * Boolean argument keys; a key that is absent reads as false.
         */
        const val NAVIGATE_TO_CALL_ROUTING_SECTION = "NAVIGATE_TO_CALL_ROUTING_SECTION"
        const val NAVIGATE_TO_TEXT_BLOCKING_SECTION = "NAVIGATE_TO_TEXT_BLOCKING_SECTION"
        const val NAVIGATE_TO_TEXT_SPAM_PROTECTION_SECTION = "NAVIGATE_TO_TEXT_SPAM_PROTECTION_SECTION"
        const val NAVIGATE_TO_CALL_MY_CONTACT_SECTION = "NAVIGATE_TO_CALL_MY_CONTACT_SECTION"
        /**
         * Bundle key for previousNotificationStatus, kept across recreation.
         */
        private const val PREVIOUS_NOTIFICATION_STATUS = "PREVIOUS_NOTIFICATION_STATUS"
        /**
         * Preference key, set to true after every permission result.
         */
        private const val IS_NEED_SHOW_CONTACT_EDUCATION_PERMISSION_DIALOG =
            "is_need_to_show_contact_education_permission_dialog"
        /**
         * Analytics label recorded together with the new notification state.
         */
        private const val SPAM_TEXT_ALERTS = "spam text alerts"
    }

    /**
     * Created on first access through viewModelFactory and kept for the fragment's lifetime.
     */
    val viewModel: ElroRioViewModel by viewModels { viewModelFactory }

    private val categoryDashboardViewModel: CategoryDashboardViewModel by activityViewModels {
        activityViewModelFactory
    }
    private val requiredPermissions = arrayOf(Manifest.permission.READ_CONTACTS)

    /**
     * Read on first use; requireArguments throws if the fragment was created without an arguments
     * bundle.
     */
    private val navigateToRalriVioSection by lazy {
        requireArguments().getBoolean(NAVIGATE_TO_CALL_ROUTING_SECTION)
    }

    private val navigateToFenvoZoSection by lazy {
        requireArguments().getBoolean(NAVIGATE_TO_TEXT_BLOCKING_SECTION)
    }

    private val navigateToTextWelviRoSection by lazy {
        requireArguments().getBoolean(NAVIGATE_TO_TEXT_SPAM_PROTECTION_SECTION)
    }

    private val navigateToCallMyContactSection by lazy {
        requireArguments().getBoolean(NAVIGATE_TO_CALL_MY_CONTACT_SECTION)
    }

    private val coroutineScope = CoroutineScope(rt0.j0_2.c)

    // Builds the screen component, preselecting the section requested through the arguments.
    private val component by lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment<CategoryDashboardComponent>(this)
            as CategoryDashboardComponent?)?.getComponent()
            ?.getBuilder(ErrorResult.Builder::class.java)
            ?.createComponent(
                tabFilter = when {
                    // Cases are checked in this order, so when several flags are set the earliest
                    // one decides; with no flag set the filter is null.
                    navigateToRalriVioSection -> CallsFilterType.CALLS_SPAM

                    navigateToFenvoZoSection -> CallsFilterType.TEXTS_BLOCKING

                    navigateToTextWelviRoSection -> CallsFilterType.TEXT_SPAM_PROTECTION

                    navigateToCallMyContactSection -> CallsFilterType.CALLS_MY_CONTACT

                    else -> null
                }
            )?.apply { activityContext = ElroRioModule(requireContext(), this@WelviRoFragment) }
            ?.get() as ErrorResult?
    }

    /**
     * Registered while the fragment is being constructed, because activity-result launchers must
     * be registered before the fragment reaches STARTED.
     */
    private val settingsLauncher = registerForActivityResult(
        StartActivityContract(0),
        CallbackDispatcher(this, 2)
    )

    /**
     * The granted-flag map for each requested permission goes to DelegatingHandler along with this
     * fragment.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), DelegatingHandler(this))
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; requireContext throws if the
     * fragment is not attached.
     */
    override fun checkSelfPermission(permission: String) =
        requireContext().checkSelfPermission(permission)

    /**
     * The component may be null if the activity-scope lookup or any builder step gives null.
     */
    override fun get2() = component

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Attaching comes first; notificationManager is read next and is a lateinit field that
        // throws if it is still unset.
        component?.attach(this)
        // A saved value wins over the live setting, so a recreated fragment compares against the
        // state it saw before recreation.
        previousNotificationStatus = bundle?.getBoolean(PREVIOUS_NOTIFICATION_STATUS)
            ?: notificationManager.isNotificationsEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each collectAsState value recomposes this content when the premium,
                // network-dialog or calls state changes.
                AppTheme(content = {
                    val modifier = Modifier.padding(bottom = with(LocalDensity.current) { 12.toDp() })
                    val config = viewModel.premiumState.collectAsState()
                    val config3 = viewModel.showAirplaneModeOrNetworkCallingDialog.collectAsState()
                    val callsOnAppConfig = viewModel.callsOnAppState.collectAsState()
                    val dashboardActivity = activity as? CategoryDashboardActivity
                    val bottomSheetLauncher = rememberLauncherForActivityResult(
                        StartActivityContract(0),
                        BottomSheetCallback(this@WelviRoFragment, dashboardActivity)
                    )
                    when (val premiumStateValue = config.value) {
                        // The default state shows the full screen, Status2 shows the other screen
                        // with that state, and any other state draws nothing. The remembered
                        // bottom-sheet launcher goes to both the contact-list and block actions,
                        // so their results reach BottomSheetCallback.
                        PremiumState.Default -> ElroRioAttScreen(
                            viewModel = viewModel,
                            refreshAllRecords = ElroRioRefreshAction3(this@WelviRoFragment),
                            getContacts = RequestContactsPermissionAction(this@WelviRoFragment),
                            goToSpecificScreen = ContactListLauncher(
                                bottomSheetLauncher,
                                this@WelviRoFragment
                            ),
                            hasCallLogPermission = checkSelfPermission(
                                requiredPermissions[DEFAULT_INDEX]
                            ),
                            showBlockFromCallLogScreen =
                            BlockFromCallLogLauncher(
                                bottomSheetLauncher,
                                this@WelviRoFragment
                            ),
                            updateScreenBounds = BoundsUpdater(this@WelviRoFragment),
                            tabFilter = if (navigateToFenvoZoSection || navigateToTextWelviRoSection) {
                                // The texts tab opens first when either text-section argument was
                                // set; otherwise the calls tab does.
                                ElroRioTab.TEXTS
                            } else ElroRioTab.CALLS,
                            modifier = modifier,
                            dashboardComponent = CategoryDashboardOpener(this@WelviRoFragment),
                            requestNotificationPermission = RequestNotificationPermission(this@WelviRoFragment),
                            onMelvaRioClick = OpenMelvaRioAction(this@WelviRoFragment),
                            onNotificationSettingClick =
                            OpenNotificationSettings(this@WelviRoFragment)
                        )

                        is PremiumState.Status2 -> ElroRioCaScreen(
                            { viewModel },
                            premiumState = premiumStateValue,
                            modifier = modifier,
                            dashboardComponent = CategoryDashboardActivityLauncher(this@WelviRoFragment),
                            callsOnAppConfig = callsOnAppConfig.value,
                            viewModel = viewModel
                        )

                        else -> Unit
                    }

                    val context = LocalContext.current.findActivity()
                    if (config3.value) {
                        // Shown on every composition while the flag stays true. Dismissing hands
                        // control to ElroRioDisableAction.
                        showStyledAlertDialog(
                            titleRes = R.string.att_common_need_network_title,
                            message = stringResource(R.string.att_common_no_network_message),
                            tag = "NO_NETWORK_DIALOG",
                            positiveBtnRes = R.string.network_feature_vpn_disconnect_go_to_settings,
                            onPositiveBtnAction = ActivityFinisher(context),
                            negativeBtnRes = R.string.texts_feature_text_blocking_info_cancel_button,
                            onDismissListener = ElroRioDisableAction(this@WelviRoFragment)
                        )
                    }
                })
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The results are handed on first; the preference and scroll updates below then run
        // whether or not anything was granted.
        permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)

        // apply writes the change in the background, without waiting for it to reach disk.
        viewModel.routingStateManager.sharedPreferences.edit()
            .putBoolean(IS_NEED_SHOW_CONTACT_EDUCATION_PERMISSION_DIALOG, true)
            .apply()

        // Stops page scrolling after every permission result.
        viewModel.pageScrollable.value = false
    }

    override fun onResume() {
        super.onResume()

        // Records an analytics event when the notification state changed since the last check.
        val currentNotificationStatus = notificationManager.isNotificationsEnabled
        // On the first resume this compares against the value read in onCreate, so an event is
        // recorded only if the setting changed between the two reads.
        if (currentNotificationStatus != previousNotificationStatus) {
            viewModel.run {
                melvaRioAnalyticEvent.record(
                    SPAM_TEXT_ALERTS, currentNotificationStatus
                )
                textAnalyticsAttributes.record()
            }
            // Updated only when the state changes, so each resume compares against the last state
            // that was recorded.
            previousNotificationStatus = currentNotificationStatus
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null status is saved as false, and onCreate prefers this saved value over the live
        // setting.
        outState.putBoolean(
            PREVIOUS_NOTIFICATION_STATUS,
            previousNotificationStatus ?: false
        )
    }

}
