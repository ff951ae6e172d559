/*
 * Hosts a paged category dashboard inside a collapsing app bar, picking the visible page from
 * intent extras or from the page saved on pause. It builds its view binding by looking up each
 * required child view, injects dependencies from a lazily created component, and then wires the
 * pager, Compose content, listeners and view-model observers in onCreate. The intent carries the
 * start page, a scroll section, an info type and notification intents to forward, and onPause and
 * onResume together restore the last page. Permission and activity results become view-model
 * updates, analytics events and snackbars, and the toolbar's navigation button finishes the screen
 * with a result chosen by the info type.
 */
package com.att.mobilesecurity.ui.categorydashboard

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.account.AppScreen
import app.account.FlowStep
import app.dashboard.binding.ActivityCategoryDashboardBinding
import app.di.providers.AppComponent
import app.factory2.CategoryDashboardComponent
import app.factory2.DashboardDependencies
import app.main.BaseActivity
import app.monitoring.items.UserInfoType
import app.navigation2.Destination
import app.norredor.PendingStateType
import app.safebrowsing.WifiSecurityViewModel
import app.ui2.AppTheme
import app.ui2.ErrorSnackbarData
import app.ui2.SnackbarComposables
import app.ui4.HasRootView
import app.util.ResourceProvider
import app.util.getSerializableExtraCompat
import app.viewmodel.SingleViewModelFactory
import alerts.UiEventBus
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment
import com.google.android.gms.iid.b_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import dashboard2.BackPressCallback
import dashboard2.CategoryDashboardInsetsListener
import dashboard2.CategoryDashboardLayoutListener
import dashboard2.CategoryPageChangeListener
import dashboard2.CategoryPagerAdapter
import dashboard2.DashboardRoot
import dashboard2.DashboardTab
import dashboard2.TabListUpdater
import identities.IdentitiesViewModel
import injection.ComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory
import permission.model.PermissionManager
import permission.model.PermissionState
import status.tab.ScreenSection
import status.tab.ScreenType
import status.tab.TabSelection
import threat.ui2.ThreatDeleteSuccessBottomSheetState
import views.ViewFinder

class CategoryDashboardActivity : BaseActivity(), PermissionManager.PermissionHost {

    /**
     * All three view models are created through the injected viewModelFactory when first read, so
     * none of them may be touched before inject(this) runs in onCreate.
     */
    private val dashboardViewModel: CategoryDashboardViewModel by viewModels { viewModelFactory }
    private val featureSetupViewModel: WifiSecurityViewModel by viewModels { viewModelFactory }
    private val spamMessageViewModel: IdentitiesViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var router: ResourceProvider

    /**
     * Holds -1 until the first onPause stores the pager's current item. onResume maps a value that
     * matches no tab to null, which selectTab then turns into the device tab.
     */
    private var savedTabPosition = -1

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * The component is built once, on first access, from the app-level factory, and receives this
     * activity and its fragment manager. The same instance is returned by getComponent and used
     * for inject(this). If get() yields null, nothing is injected.
     */
    private val dashboardAdapterLazy: Lazy<CategoryDashboardComponent?> = lazy {
        ComponentProvider.getFactory(AppComponent::class.java, CategoryDashboardComponent.Factory::class.java)
            .create(DashboardDependencies(this, supportFragmentManager))
            .get()
    }

    lateinit var binding: ActivityCategoryDashboardBinding

    override fun getComponent(): Any? {
        return dashboardAdapterLazy.value
    }

    override fun inflateBinding(inflater: LayoutInflater): HasRootView {
        // Each lookup runs only if the one before it found its view, so the first absent view ends
        // the chain and its id is reported by the exception at the end.
        val view = inflater.inflate(R.layout.activity_category_dashboard, null, false)
        // Id of the first required view that is missing, reported in the exception below
        var missingId = R.id.categoryDashboardViewPager
        val viewPager: ViewPager2? = ViewFinder.findChildViewById(R.id.categoryDashboardViewPager, view)
        if (viewPager != null) {
            missingId = R.id.compose_view_dashboard
            val composeViewDashboard: ComposeView? = ViewFinder.findChildViewById(R.id.compose_view_dashboard, view)
            if (composeViewDashboard != null) {
                missingId = R.id.compose_view_no_network
                val composeViewNoNetwork: ComposeView? = ViewFinder.findChildViewById(R.id.compose_view_no_network, view)
                if (composeViewNoNetwork != null) {
                    missingId = R.id.dashboardAppBar
                    val appBar: AppBarLayout? = ViewFinder.findChildViewById(R.id.dashboardAppBar, view)
                    if (appBar != null) {
                        missingId = R.id.dashboardCollapseToolbar
                        val collapseToolbar: CollapsingToolbarLayout? =
                            ViewFinder.findChildViewById(R.id.dashboardCollapseToolbar, view)
                        if (collapseToolbar != null) {
                            missingId = R.id.dashboardTabLayout
                            val tabLayout: TabLayout? = ViewFinder.findChildViewById(R.id.dashboardTabLayout, view)
                            if (tabLayout != null) {
                                missingId = R.id.dashboardToolbar
                                val toolbar: MaterialToolbar? = ViewFinder.findChildViewById(R.id.dashboardToolbar, view)
                                if (toolbar != null) {
                                    // The root is cast to CoordinatorLayout and passed twice, once
                                    // as the binding root and once as its own field. The binding
                                    // is also stored in the binding property, which onCreate reads
                                    // straight after super.onCreate, so this method must already
                                    // have run by then.
                                    val rootLayout = view as CoordinatorLayout
                                    return ActivityCategoryDashboardBinding(
                                        rootLayout, viewPager, composeViewDashboard, composeViewNoNetwork,
                                        appBar, tabLayout, toolbar, rootLayout
                                    ).also { binding = it }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name, so the message names the
        // missing view instead of giving a raw integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    var initialOffset = Offset(0f, 0f)

    fun getViewModel(): CategoryDashboardViewModel = dashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system bars and window transitions are configured before super.onCreate, ahead of
        // the point where the content view is set up.
        AppTheme.setDarkSystemBars(this)
        BaseActivity.setupWindowTransitions(window)
        super.onCreate(savedInstanceState)

        val toolbar = binding.dashboardToolbar
        setupToolbar(toolbar)
        // Injection happens after super.onCreate but before any view model is read. Reading a view
        // model earlier would hit the still-uninitialized viewModelFactory.
        dashboardAdapterLazy.value?.inject(this)

        binding.dashboardToolbar.setNavigationOnClickListener { handleInfoTypeIntent() }
        onBackPressedDispatcher.addCallback(BackPressCallback(this))

        val locationOnScreen = IntArray(2)

        // The listener receives a shared two-element array, which it can reuse for screen
        // coordinates on every layout pass instead of allocating a new one.
        binding.dashboardToolbar.viewTreeObserver.addOnGlobalLayoutListener(
            CategoryDashboardLayoutListener(this, locationOnScreen)
        )

        binding.composeViewDashboard.setContent {
            DashboardRoot(this)
        }

        // repeatOnLifecycle collects only while the activity is at least STARTED. Collection is
        // cancelled on stop and restarted on the next start, so actions emitted while stopped are
        // not handled here.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().actions
                    .collect { action ->
                        if (action == CategoryDashboardState.RefreshingState) {
                            // No change to the banner while refreshing
                        } else if (action == CategoryDashboardState.IdleState) {
                            // An idle state hides the no-network banner. Showing the banner again
                            // is left to showNoNetworkBanner.
                            binding.composeViewNoNetwork.visibility = View.GONE
                        }
                    }
            }
        }

        val selectScreenSection =
            intent.getSerializableExtraCompat("SCROLL_TO_SCREEN_SECTION", ScreenSection::class.java)

        val extras = intent.extras
        // From API 33 the typed getParcelable is used. Older versions use the untyped call with a
        // safe cast, so a value of another type, or a missing key, yields null.
        val infoType: UserInfoType? = if (extras != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable("INFO_TYPE", UserInfoType::class.java)
            } else {
                extras.getParcelable<Parcelable>("INFO_TYPE") as? UserInfoType
            }
        } else {
            null
        }

        val pagerAdapter = CategoryPagerAdapter(
            supportFragmentManager, lifecycle,
            scrollToScreenSection = selectScreenSection,
            infoType,
            intent.getSerializableExtraCompat("SELECT_TAB", TabSelection::class.java),
            intent.getStringExtra("SafeBrowsingNotification.URL")
        )
        // Swiping is disabled, so pages change only through calls such as selectTab and never by
        // user drags.
        binding.categoryDashboardViewPager.isUserInputEnabled = false
        binding.categoryDashboardViewPager.adapter = pagerAdapter
        // This selects the page once during creation. onResume selects again, and because onPause
        // has not cleared SCREEN_TYPE yet at that point, both pick the same page.
        val selectTab: ScreenType? = intent.getSerializableExtraCompat("SCREEN_TYPE", ScreenType::class.java)

        selectTab(selectTab)

        val onPageChangeCallback = CategoryPageChangeListener(this)
        binding.categoryDashboardViewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // The margin is 18 dp converted to pixels and truncated by toInt. For example, at density
        // 2.625 it is 47.25, which becomes 47 px.
        val pageMargin = (18 * resources.displayMetrics.density).toInt()
        binding.categoryDashboardViewPager.setPageTransformer(MarginPageTransformer(pageMargin))

        val currentTabCount = TabListUpdater(this)
        // The updater is invoked with the segment list on every emission, and only while this
        // activity's lifecycle lets the LiveData deliver.
        getViewModel().segments.observe(this@CategoryDashboardActivity) { tabs -> currentTabCount(tabs) }

        val hiyaIntent: Intent? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("HIYA_NOTIFICATION_INTENT_KEY", Intent::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("HIYA_NOTIFICATION_INTENT_KEY") as? Intent
        }
        // The extra is removed before the forwarded intent is started, so later reads of this
        // activity's intent no longer find it and do not launch it a second time.
        if (hiyaIntent != null) {
            intent.removeExtra("HIYA_NOTIFICATION_INTENT_KEY")
            startActivity(hiyaIntent)
        }

        val spamMessageIntent: Intent? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("spam_message_notification", Intent::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("spam_message_notification") as? Intent
        }
        // This follows the same one-shot forwarding as above, for the spam-message notification
        // intent.
        if (spamMessageIntent != null) {
            intent.removeExtra("spam_message_notification")
            startActivity(spamMessageIntent)
        }

        window.setBackgroundDrawableResource(R.color.gray_icon_bg)

        binding.root.setBackgroundResource(R.color.gray_icon_bg)

        binding.dashboardAppBar.setBackgroundResource(com.att.mobilesecurity.R.drawable.active_armor_header_background)

        val insetsListener = CategoryDashboardInsetsListener()
        // The root view handles window insets, which go with the edge-to-edge system-bar setup
        // done at the start of onCreate.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener)
    }

    override fun onPause() {
        // The pager's current item is saved so that onResume can restore the page once SCREEN_TYPE
        // has been cleared below.
        savedTabPosition = binding.categoryDashboardViewPager.currentItem
        // Intent.getExtras returns a copy, so the changed bundle is written back with putExtras.
        // Setting SCREEN_TYPE to null makes onResume fall back to savedTabPosition.
        intent.extras?.let { bundle ->
            bundle.putParcelable("SCREEN_TYPE", null)
            intent.putExtras(bundle)
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissions.toString()
        grantResults.toString()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1101 is handled as the fine-location result and 1003 as the
        // external-storage read result. Other codes, and empty result arrays such as those from a
        // cancelled request, are ignored here.
        when (requestCode) {
            1101 -> {
                if (grantResults.isNotEmpty()) {
                    handlePermissionResult(
                        grantResults,
                        "android.permission.ACCESS_FINE_LOCATION",
                        "location access"
                    )
                }
            }

            1003 -> {
                if (grantResults.isNotEmpty()) {
                    handlePermissionResult(
                        grantResults,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "files access"
                    )
                }
            }
        }
    }

    fun handlePermissionResult(
        grantResults: IntArray,
        permission: String,
        analyticsName: String
    ) {

        // previousState is PROMPT_FIRST_TIME unless the stored permission state already reports
        // the permission as granted, in which case it is GRANTED.
        var previousState = PermissionState.PROMPT_FIRST_TIME
        if (getViewModel().appNavigatorEvents.isPermissionGranted(permission)) {
            previousState = PermissionState.GRANTED
        }

        // As an example, a first denial with rationale allowed gives PREVIOUSLY_DENIED, and the
        // analytics event then records "PROMPT_FIRST_TIME" to "PREVIOUSLY_DENIED". A denial with
        // rationale disallowed maps to DENIED_WITH_NEVER_ASK_AGAIN.
        val newState = when {
            grantResults.isEmpty() -> previousState  // Keep the previous state if no permissions returned
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
            shouldShowRequestPermissionRationale(permission) -> PermissionState.PREVIOUSLY_DENIED
            else -> PermissionState.DENIED_WITH_NEVER_ASK_AGAIN
        }

        getViewModel().let { vm ->
            vm.appNavigatorEvents.savePermissionState(permission, newState == PermissionState.GRANTED)
            vm.kpiEventPermissionChangedObserver.onPermissionChanged(
                analyticsName,
                previousState.name,
                newState.name
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // An OK result for request 199 becomes a bottom-sheet state. Absent extras default to
            // an empty name, the literal string "null" for the metadata, and false for isApp. The
            // state is then published through selectedSegmentFlow.
            requestCode == 199 && resultCode == RESULT_OK -> {
                getViewModel().let { vm ->
                    val threatState = ThreatDeleteSuccessBottomSheetState(
                        appName = data?.getStringExtra("THREAT_NAME") ?: "",
                        threatMetaData = data?.getStringExtra("THREAT_META_DATA") ?: "null",
                        isApp = data?.getBooleanExtra("THREAT_TYPE_STATUS", false) ?: false
                    )

                    vm.selectedSegmentFlow.value = threatState
                }
            }

            // SNACKBAR_MESSAGE carries a string resource id. When it is absent, the password-saved
            // message is shown with the checkmark icon.
            requestCode == 1000 && resultCode == RESULT_OK && data != null -> {
                data.getIntExtra("SNACKBAR_MESSAGE", R.string.password_account_saved)
                    .let {
                        showSnackbar(
                            this@CategoryDashboardActivity, SnackbarComposables.createSnackbarData(
                                message = getString(it),
                                iconDrawableRes = R.drawable.active_armor_call_checkmark_icon
                            )
                        )
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // An explicit SCREEN_TYPE extra wins. Otherwise the page saved in onPause is mapped back
        // to its screen type, and an unmatched value, including -1, gives null.
        val screenType = intent.getSerializableExtraCompat("SCREEN_TYPE", ScreenType::class.java)
            ?: when (savedTabPosition) {
                DashboardTab.DEVICE_TAB.position -> ScreenType.DEVICE
                DashboardTab.INTERNET_TAB.position -> ScreenType.INTERNET
                DashboardTab.CALLS_AND_TEXT_TAB.position -> ScreenType.CALLS_AND_TEXTS
                DashboardTab.IDENTITY_TAB.position -> ScreenType.ID_AND_PASSWORDS
                else -> null
            }

        selectTab(screenType)

        // The banner is refreshed on each resume: it is shown when offline and hidden when
        // connected.
        if (!getViewModel().networkConnectivityObserver.isConnected()) {
            showNoNetworkBanner()
        } else {
            binding.composeViewNoNetwork.visibility = View.GONE
        }
    }

    fun showNoNetworkBanner() {
        // Connectivity is checked again here, so callers may invoke this unconditionally. When
        // online nothing changes, and the banner is not hidden by this method.
        if (!getViewModel().networkConnectivityObserver.isConnected()) {
            binding.composeViewNoNetwork.let {
                it.visibility = View.VISIBLE
                it.setContent {
                    AppTheme.ThemedContent {
                        DashboardSurface(this)
                    }
                }
            }
        }
    }

    fun selectTab(selectedTab: ScreenType?) {
        // A null type and any type not listed both fall back to the device tab.
        val selectedPosition: Int = when (selectedTab) {
            null -> DashboardTab.DEVICE_TAB.position
            ScreenType.INTERNET -> DashboardTab.INTERNET_TAB.position
            ScreenType.CALLS_AND_TEXTS -> DashboardTab.CALLS_AND_TEXT_TAB.position
            ScreenType.ID_AND_PASSWORDS -> DashboardTab.IDENTITY_TAB.position
            else -> DashboardTab.DEVICE_TAB.position
        }

        // The identity tab calls b_2.b(this), and every other tab clears FLAG_SECURE on the
        // window.
        if (selectedPosition == DashboardTab.IDENTITY_TAB.position) {
            b_2.b(this)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The view model learns the new position before the pager moves. The page is changed
        // without animation.
        getViewModel().updateIdentityFeature(selectedPosition)
        binding.categoryDashboardViewPager.setCurrentItem(selectedPosition, false)
        // Half a second later the pager is invalidated, which redraws it after the jump to the new
        // page.
        binding.categoryDashboardViewPager.postDelayed({
            binding.categoryDashboardViewPager.invalidate()
        }, 500)
    }

    /**
     * Positions that match no tab, as well as the calls tab, give the calls-dashboard screen name.
     */
    fun getCurrentCategoryName(): String {
        binding.categoryDashboardViewPager.currentItem.let {
            return when (it) {
                DashboardTab.DEVICE_TAB.position -> AppScreen.DEVICE.value
                DashboardTab.INTERNET_TAB.position -> AppScreen.NETWORK.value
                DashboardTab.IDENTITY_TAB.position -> AppScreen.IDENTITY_AND_PASSWORD.value
                DashboardTab.CALLS_AND_TEXT_TAB.position -> AppScreen.CALLS_DASHBOARD.value
                else -> AppScreen.CALLS_DASHBOARD.value
            }
        }
    }

    /**
     * This follows the same position-to-value mapping as getCurrentCategoryName, using the
     * analytics flow-step values, with the calls value as the default.
     */
    fun getCurrentCategoryAnalyticsValue(): String {
        binding.categoryDashboardViewPager.currentItem.let {
            return when (it) {
                DashboardTab.DEVICE_TAB.position -> FlowStep.DEVICE.value
                DashboardTab.INTERNET_TAB.position -> FlowStep.NETWORK.value
                DashboardTab.IDENTITY_TAB.position -> FlowStep.ID_AND_PASSWORD.value
                DashboardTab.CALLS_AND_TEXT_TAB.position -> FlowStep.CALLS_AND_TEXTS.value
                else -> FlowStep.CALLS_AND_TEXTS.value
            }
        }
    }

    /**
     * The category name and analytics value are read from the page shown at the moment of the
     * call, so the dialog reflects whichever tab is visible.
     */
    fun showPendingStateInfoDialog(pendingStateType: PendingStateType) {

        val categoryName = getCurrentCategoryName()
        val categoryAnalytics = getCurrentCategoryAnalyticsValue()
        PendingStateBannerInfoDialogFragment.Factory.newInstance(
            pendingStateType,
            categoryName, categoryAnalytics
        )
            .show(supportFragmentManager, "TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT")
    }

    /**
     * This runs when the toolbar's navigation button is pressed. A missing or unlisted info type
     * takes the last branch.
     */
    fun handleInfoTypeIntent() {
        val infoType: UserInfoType? = if (Build.VERSION.SDK_INT >= 33) {
            getIntent().getParcelableExtra("INFO_TYPE", UserInfoType::class.java)
        } else {
            getIntent().getParcelableExtra<Parcelable>("INFO_TYPE") as? UserInfoType
        }

        when (infoType) {
            // These three setup types are handed back through the Wi-Fi security view model, which
            // receives this activity for finishing with a result.
            UserInfoType.WIFI_PROTECTION, UserInfoType.WIFI_SECURITY, UserInfoType.SAFE_BROWSING -> {
                featureSetupViewModel.finishWithResult(infoType, this)
            }

            UserInfoType.SOCIAL_MEDIA_MONITORING -> {
                // Creates the view model if it does not exist yet
                spamMessageViewModel
                val isFeatureSetupDone = infoType == UserInfoType.SOCIAL_MEDIA_MONITORING
                // The activity's own intent gains INFO_TYPE and IS_FEATURE_SETUP_DONE and is
                // returned as the OK result before finishing.
                val intent = getIntent().putExtras(
                    Bundle().apply {
                        putParcelable("INFO_TYPE", infoType)
                        putBoolean("IS_FEATURE_SETUP_DONE", isFeatureSetupDone)
                    }
                )
                setResult(RESULT_OK, intent)
                finish()
            }

            else -> {
                // When the caller asked for it, navigation goes to Dashboard(0) with the second
                // argument set to true before this screen finishes. Otherwise the screen simply
                // finishes.
                if (getIntent().getBooleanExtra("IS_NAVIGATE_BACK_TO_DASHBOARD_REQUIRED", false)) {
                    getViewModel().let {
                        it.appNavigator.navigate(Destination.Dashboard(0), true)
                    }
                }
                finish()
            }
        }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(CategoryDashboardActivity::class.java.name)

        /**
         * The snackbar data is posted to UiEventBus rather than drawn on this activity's views.
         */
        fun showSnackbar(activity: CategoryDashboardActivity, snackbarData: ErrorSnackbarData) {
            activity.getViewModel().let { viewModel ->
                UiEventBus.send(snackbarData)
            }
        }
    }

}
