/*
 * Dashboard screen that hosts a swipeable card pager, four feature segments, a pending-state
 * banner, a no-network overlay and several Compose areas, and answers the callbacks that its
 * presenter and other screen parts invoke. onCreate injects dependencies through the lazily built
 * component, binds views after the layout is set, then builds the pager adapter with empty
 * fragment and id lists that onError and removeAlertCard later edit in step. Lifecycle hooks drive
 * the presenter: onStart reloads, onStop dismisses, and onResume hands it the current intent,
 * which onNewIntent replaces. Lock and unlock swap which of the navigation bar, banner, toolbar
 * title and no-network overlay are shown.
 */
package com.att.mobilesecurity.ui.dashboard

import app.alerts3.BreachNotifyItem
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import app.dashboard.cardactions.CardPagerAdapter
import app.analytics5.CarouselAnalytics
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.alert.AlertCardFragment
import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.TabsInsetsListener
import app.di.components.ServiceLocator
import app.settings.SettingsHost
import app.init2.Provider
import app.dashboard3.ActionRunner
import app.dashboard3.DashboardActivityHolder
import app.dashboard3.DashboardScreenContent
import app.dashboard3.DashboardPresenterImpl
import app.dashboard3.DashboardSnackBarHost
import app.dashboard3.ItemSelectRunnable
import app.dashboard3.LoadingView
import app.dashboard3.DashboardComposeContent2
import app.dashboard3.ScreenController
import app.dashboard3.ScrollToItemRunnable
import app.dashboard3.ScrollToPositionRunnable
import app.dashboard3.SnackBarLifecycleCollector
import app.dashboard3.UpgradeStateListener
import app.dashboard3.ViewPagerInitJob
import app.whatsnew.existinguser.Intro
import kotlinx.coroutines.launch
import app.marketing.MarketingFragmentRemover
import app.obscured.ObscuredTouchActivity
import app.norredor.BannerView
import app.norredor.PendingStateType
import permission.model.PermissionManager
import app.ui2.setDarkSystemBars
import app.account.AppScreen
import app.account.FlowStep
import app.util.AnimationEndClearer
import app.util.ScreenDimens
import app.util.ValueProvider
import app.util.applyLimitedFontScale
import app.util.isVisible
import app.util.setViewVisible
import app.util.setVisibleOrInvisible

class DashboardActivity : ObscuredTouchActivity(), ValueProvider<Any?>,
    ScreenController, PermissionManager.PermissionHost, BannerView, Provider<Any?>, ActionRunner {

    @BindView(R.id.compose_view_main_dashboard)
    lateinit var composeView: ComposeView

    @BindView(R.id.dashboard_navigation_menu_button)
    lateinit var menu: ImageView

    @BindView(R.id.compose_view_migrated_intro)
    lateinit var migratedIntroScreenCompose: ComposeView

    @BindView(R.id.compose_view_no_network)
    lateinit var noNetworkView: ComposeView

    @BindView(R.id.compose_view_snackbar)
    lateinit var snackBarComposeView: ComposeView

    @BindView(R.id.dashboard_navigation_bar)
    lateinit var dashboardNavigationBar: DashboardNavigationBar

    /**
     * Not a bound view; onCreate calls it right after inject, so it must be set by then or the
     * lateinit access throws.
     */
    lateinit var presenter: DashboardPresenterImpl

    @BindView(R.id.dashboardViewPager)
    lateinit var dashboardViewPager: ViewPager2

    /**
     * Kept so setupPager can unregister the previous callback before adding a new one, and
     * onDestroy can remove the last one.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    /**
     * Assigned only when onError inserts an alert card; removeAlertCard checks isInitialized
     * before using it.
     */
    lateinit var alertCardFragment: AlertCardFragment

    /**
     * Created in onCreate; onError and removeAlertCard check isInitialized so calls that arrive
     * earlier do nothing.
     */
    lateinit var adapter: CardPagerAdapter

    @BindView(R.id.dashboard_pending_state_banner)
    lateinit var dashboardPendingStateBanner: PendingStateBanner

    @BindView(R.id.tabLayoutPagerIndicator)
    lateinit var tabLayoutPagerIndicator: TabLayout

    @BindView(R.id.tabs)
    lateinit var tabsView: LinearLayoutCompat

    /**
     * Must be set before onStart and onStop, which show and hide it.
     */
    lateinit var myContactFeaturePresenter: LoadingView

    @BindView(R.id.dashboard_network_segment)
    lateinit var networkSegment: BaseDashboardSegment

    @BindView(R.id.dashboard_calls_segment)
    lateinit var callsSegment: BaseDashboardSegment

    @BindView(R.id.dashboard_my_identity_segment)
    lateinit var myIdentitySegment: BaseDashboardSegment

    @BindView(R.id.my_device_dashboard_segment)
    lateinit var myDeviceSegment: BaseDashboardSegment

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: TextView

    lateinit var marketingFragmentRemover: MarketingFragmentRemover

    lateinit var carouselAnalytics: CarouselAnalytics

    /**
     * Built on first access (the inject call in onCreate) and then cached, so inject and
     * get share one instance. The builder gets this activity and its
     * supportFragmentManager.
     */
    private val component: DashboardScreen? by lazy {
        // The builder comes from the settings host registered in ServiceLocator.
        val factory = ServiceLocator.get(SettingsHost::class.java).settingsIntentHandler
            .getBuilder(DashboardScreen.DashboardScreenFactory::class.java)
        factory.create(DashboardActivityHolder(this, supportFragmentManager))
    }

    /**
     * Reveals the main dashboard Compose content.
     */
    override fun execute() {
        composeView.setViewVisible(true)
    }

    /**
     * Opens the given activity with the item's info type name as route, its document id, and a
     * flag that the launch came from the threat found screen.
     */
    override fun navigateTo(item: BreachNotifyItem, activityClass: Class<out Activity>) {
        val intent = Intent(this, activityClass).apply {
            putExtra("ROUTE", item.userInfoType.name)
            putExtra("DOCUMENT_ID", item.documentId)
            putExtra("IS_FROM_THREAT_FOUND_SCREEN", true)
        }
        startActivity(intent)
    }

    /**
     * The page index is read before removal and handed to the runnable 300 ms later, once the
     * adapter has dropped the page. Clearing the transformer here leaves the margin off until
     * setupPager sets a MarginPageTransformer again.
     */
    fun removeFragmentAndScroll(fragment: Fragment) {
        val currentItem = dashboardViewPager.currentItem
        dashboardViewPager.setPageTransformer(null)
        adapter.removeFragment(fragment)
        dashboardViewPager.postDelayed(ScrollToPositionRunnable(currentItem, this), 300)
    }

    /**
     * Posting defers the scroll until the pager has handled any pending layout or adapter change.
     */
    fun scrollToItem(position: Int) {
        dashboardViewPager.post(ScrollToItemRunnable(position, this))
    }

    /**
     * Locking always applies; unlocking only runs while the no-network overlay is showing, so an
     * unlock with the overlay hidden changes nothing.
     */
    override fun setLocked(isLocked: Boolean) {
        if (isLocked) {
            dashboardLockState()
        } else if (noNetworkView.isVisible()) {
            dashboardUnlockState()
        }
    }

    /**
     * A visible banner hides the navigation bar and shows the toolbar title instead; the presenter
     * gets the same flag.
     */
    override fun setVisible(isBannerVisible: Boolean) {
        presenter.setEnabledState(isBannerVisible)
        dashboardNavigationBar.setViewVisible(!isBannerVisible)
        toolbarTitle.setViewVisible(isBannerVisible)
    }

    /**
     * Sizes are dp converted to pixels: at density 2.0, 18 dp gives 36 px side padding, 26 dp
     * gives 52 px, and the 8 dp margin gives 16 px. The starting padding matches what
     * onPageSelected sets for the first page. It can be called again safely for the listener,
     * since the old callback is removed first, and it ends by returning to the page that was
     * current.
     */
    fun setupPager() {
        val sideSpaceWidth : Int = (18 * resources.displayMetrics.density).toInt()
        val currentSpaceWidth : Int = (26 * resources.displayMetrics.density).toInt()
        val currentItem = dashboardViewPager.currentItem
        dashboardViewPager.clipToPadding = false
        dashboardViewPager.clipChildren = false
        // Keeps up to three pages on each side attached so neighbouring cards are already laid out
        // when they peek in.
        dashboardViewPager.offscreenPageLimit = 3
        // ViewPager2's first child is its internal RecyclerView; this turns off its overscroll
        // glow.
        dashboardViewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        val extraOffsetPx : Int = (8 * resources.displayMetrics.density).toInt()
        dashboardViewPager.setPageTransformer(MarginPageTransformer(extraOffsetPx))
        dashboardViewPager.setPadding(sideSpaceWidth, 0, currentSpaceWidth, 0)
        pageChangeListener?.let {
            dashboardViewPager.unregisterOnPageChangeCallback(it)
        }
        // The wider padding goes on each side where a neighbouring card can peek in
        pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when {
                    // Example with three cards: page 0 gets 36 px left and 52 px right, page 2
                    // gets 52 px left and 36 px right, page 1 gets 52 px on both. With zero or one
                    // card both sides get 36 px.
                    adapter.fragments.size in 2..Int.MAX_VALUE -> if (position == 0) {
                        dashboardViewPager.setPadding(
                            sideSpaceWidth,
                            0,
                            currentSpaceWidth,
                            0
                        )
                    } else if (position == adapter.fragments.size - 1) {
                        dashboardViewPager.setPadding(
                            currentSpaceWidth,
                            0,
                            sideSpaceWidth,
                            0
                        )
                    } else {
                        dashboardViewPager.setPadding(
                            currentSpaceWidth,
                            0,
                            currentSpaceWidth,
                            0
                        )
                    }
                    else -> dashboardViewPager.setPadding(
                        sideSpaceWidth,
                        0,
                        sideSpaceWidth,
                        0
                    )
                }
            }
        }
        // Non-null because it was assigned just above.
        dashboardViewPager.registerOnPageChangeCallback(pageChangeListener!!)
        scrollToItem(currentItem)
    }

    /**
     * Adds at most one alert card: nothing happens before the adapter exists or while an
     * AlertCardFragment is already in the list. The fragment and its id go in at the same index so
     * the two lists stay aligned.
     */
    override fun onError() {
        if (::adapter.isInitialized) {
            if (adapter.fragments.none { it is AlertCardFragment }) {
                val currentItem = dashboardViewPager.currentItem

                val newFragment = AlertCardFragment().also {
                    alertCardFragment = it
                }
                // Inserting at index 0 moves every existing card up by one. The page read before
                // the insert is selected again 300 ms later.
                adapter.fragments.add(0, newFragment)
                // The id is the fragment's hash code, used as this page's stable item id.
                adapter.itemIds.add(0, newFragment.hashCode().toLong())
                adapter.notifyItemInserted(0)

                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // Negative positions fall back to the first page
                        dashboardViewPager.setCurrentItem(if (currentItem <= 0) 0 else currentItem, false)
                    },
                    300
                )
            }
        }
    }

    /**
     * With a function, OK runs it; with null, OK only closes the dialog.
     */
    override fun runWithPermission(messageRes: Int, function: (() -> Unit)?) {
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.self_healing_cancel_subscription_dialog_title)
            .setMessage(messageRes)
        if (function != null) {
            builder.setPositiveButton(R.string.ok_button_text) { _, _ -> function() }
        } else {
            builder.setPositiveButton(R.string.ok_button_text, null)
        }
        builder.show()
    }

    /**
     * Both locked types relaunch the master key activity in retry-login mode in a new task; every
     * other type opens the info dialog under a fixed tag.
     */
    override fun showState(type : PendingStateType) {
        when (type) {
            PendingStateType.LOCKED_VAULT,
            PendingStateType.IDENTITY_ALERTS_LOCKED -> {
                val bundle = Bundle().apply {
                    putBoolean("IS_MASTER_KEY_SETUP", false)
                    putBoolean("IS_BIOMETRIC_FAILED", true)
                    putBoolean("IS_LOGIN_SCREEN", true)
                    putBoolean("IS_RETRY_LOGIN", true)
                }

                Intent().setClassName(this@DashboardActivity, MASTER_KEY_SETUP_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtras(bundle)
                    .also { startActivity(it) }
            }

            else -> {
                PendingStateBannerInfoDialogFragment
                    .newInstance(type, AppScreen.DASHBOARD.value, FlowStep.HOME_DASHBOARD.value)
                    .show(supportFragmentManager, "TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT")
            }
        }
    }
    /**
     * Same retry-login launch as the locked states in showState, with the item added under
     * EXTRA_DATA.
     */
    override fun showItem(item : BreachNotifyItem) {
        val bundle = Bundle().apply {
            putBoolean("IS_MASTER_KEY_SETUP", false)
            putBoolean("IS_BIOMETRIC_FAILED", true)
            putBoolean("IS_LOGIN_SCREEN", true)
            putBoolean("IS_RETRY_LOGIN", true)
        }

        Intent().setClassName(this@DashboardActivity, MASTER_KEY_SETUP_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtras(bundle).putExtra("EXTRA_DATA", item)
            .also { startActivity(it) }
    }

    /**
     * Removes the route so the intent passed to presenter.handleIntent in the next onResume no
     * longer carries it.
     */
    override fun onBack() {
        intent.removeExtra("MainRoute")
    }

    /**
     * Same as onBack, for the try-again type extra.
     */
    override fun clearTryAgainType() {
        intent.removeExtra("INTENT_EXTRA_TRY_AGAIN_TYPE")
    }

    /**
     * The font scale limit is applied to the base context before the activity attaches it.
     */
    override fun attachBaseContext(base: Context?) {
        applyLimitedFontScale(base)
        super.attachBaseContext(base)
    }

    /**
     * The page defaults to 0 if the pager is not bound yet. The width flow is reset and the pager
     * height set back to wrap content so both are measured again for the new configuration; the
     * posted runnable then reselects the saved page after relayout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentItem = if (::dashboardViewPager.isInitialized) {
            dashboardViewPager.currentItem
        } else {
            0
        }

        ScreenDimens.widthFlow.value = 0

        dashboardViewPager.layoutParams =
            dashboardViewPager.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        dashboardViewPager.requestLayout()

        dashboardViewPager.post(ItemSelectRunnable(currentItem, this))
    }

    /**
     * Order matters: inject before the presenter is used, setContentView before ButterKnife.bind
     * so the ids can be found, and the adapter attached before setupPager and the tab mediator
     * read the pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setDarkSystemBars()
        super.onCreate(savedInstanceState)
        component?.inject(this)
        setContentView(R.layout.activity_dashboard)
        ButterKnife.bind(this)
        presenter.launchActivity(this, intent)
        // Fresh mutable lists so onError can insert into them and the adapter starts with no
        // pages.
        adapter = CardPagerAdapter(supportFragmentManager, lifecycle).apply {
            fragments = mutableListOf<Fragment>()
            itemIds = mutableListOf<Long>()
        }
        dashboardViewPager.adapter = adapter
        // The pager starts transparent and fades in over 200 ms.
        dashboardViewPager.alpha = 0f
        dashboardViewPager.animate().alpha(1f).setDuration(200)
        setupPager()
        lifecycleScope.launch { ViewPagerInitJob(this@DashboardActivity).run() }

        // The mediator adds one tab per page with no text, so the tab row works as a page
        // indicator.
        TabLayoutMediator(tabLayoutPagerIndicator, dashboardViewPager) { _, _ ->
        }.attach()

        // The Compose content is disposed when the activity's lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { DashboardScreenContent(this) }
        lifecycleScope.launch(block = SnackBarLifecycleCollector(this))

        snackBarComposeView.setContent { DashboardSnackBarHost(this) }

        // Each segment gets its own UpgradeStateListener tied to that segment.
        callsSegment.setSegmentClickListener(UpgradeStateListener(this, callsSegment))

        myDeviceSegment.setSegmentClickListener(UpgradeStateListener(this, myDeviceSegment))

        networkSegment.setSegmentClickListener(UpgradeStateListener(this, networkSegment))

        myIdentitySegment.setSegmentClickListener(UpgradeStateListener(this, myIdentitySegment))

        dashboardPendingStateBanner.setVisibilityListener(this)
        // Tells the presenter first, then opens the profile screen by class name.
        menu.setOnClickListener {
            presenter.onProfileClicked()
            startActivity(Intent().setClassName(this, PROFILE_ACTIVITY))
        }
        toolbarTitle.setViewVisible(false)
        ViewCompat.setOnApplyWindowInsetsListener(tabsView, TabsInsetsListener())
    }

    /**
     * Hides the banner only for the two locked types and brings back the navigation bar; any other
     * banner stays as it is.
     */
    override fun hideLockedBanner() {
        if (dashboardPendingStateBanner.getBannerType() == PendingStateType.LOCKED_VAULT
            || dashboardPendingStateBanner.getBannerType() == PendingStateType.IDENTITY_ALERTS_LOCKED) {
            dashboardPendingStateBanner.setViewVisible(false)
            dashboardNavigationBar.setViewVisible(true)
            toolbarTitle.setViewVisible(false)
        }
    }

    override fun onDestroy() {
        pageChangeListener?.let {
            // Guards against an onDestroy that comes before the views were bound.
            if (::dashboardViewPager.isInitialized) {
                dashboardViewPager.unregisterOnPageChangeCallback(it)
            }
        }
        super.onDestroy()
    }

    /**
     * Fills the intro area with the intro content and four actions, each holding this activity.
     */
    override fun refresh() {
        migratedIntroScreenCompose.setContent {
            Intro(DashboardHideAction(this@DashboardActivity), OpenWhatsNewAction(this@DashboardActivity), DashboardRefreshAction(this@DashboardActivity), DashboardDismissAction(this@DashboardActivity))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the onResume that follows hands the new one to
        // presenter.handleIntent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        presenter.handleIntent(intent)
    }

    /**
     * The list check stops a second removal once the card is gone, since alertCardFragment stays
     * set after removal.
     */
    override fun removeAlertCard() {
        if (::alertCardFragment.isInitialized && ::adapter.isInitialized) {
            if (adapter.fragments.any { it is AlertCardFragment }) {
                removeFragmentAndScroll(alertCardFragment)
            }
        }
    }

    /**
     * Paired with onStop: reload and show here, dismiss and hide there.
     */
    override fun onStart() {
        super.onStart()
        presenter.reload()
        myContactFeaturePresenter.show()
    }

    override fun onStop() {
        presenter.dismiss()
        myContactFeaturePresenter.hide()
        super.onStop()
    }

    override fun showEmpty() {
        composeView.setViewVisible()
    }

    /**
     * Resets the state held by the banner's own presenter.
     */
    override fun clearView() {
        dashboardPendingStateBanner.presenter.reset()
    }

    /**
     * Shows a dialog that can't be cancelled by back or outside taps: the positive button calls
     * presenter.onDismiss, the negative one only closes, and any close calls
     * presenter.onDialogDismissed.
     */
    override fun showSpinner() {
        AlertDialog.Builder(this)
            .setTitle(R.string.upgrade_all_file_access_alert_title)
            .setMessage(R.string.upgrade_all_file_access_alert_description)
            .setPositiveButton(R.string.backup_go_to_settings_button) { _, _ -> presenter.onDismiss() }
            .setNegativeButton(R.string.cancel_alert_text) { _, _ -> }
            .setOnDismissListener { presenter.onDialogDismissed() }
            .setCancelable(false)
            .show()
    }

    /**
     * Switches the banner to the identity alerts locked state.
     */
    override fun hideSpinner() {
        dashboardPendingStateBanner.onStateChanged(PendingStateType.IDENTITY_ALERTS_LOCKED)
    }

    /**
     * The slide-in runs only when the overlay was not showing yet, so repeated lock calls do not
     * replay it; it moves the overlay down from 100 px above over 1000 ms and keeps the end
     * position. The overlay content is set again on every call.
     */
    private fun dashboardLockState() {
        if (dashboardPendingStateBanner.isVisible()) {
            presenter.setEnabledState(true)
        }
        dashboardNavigationBar.setViewVisible(false)
        dashboardPendingStateBanner.setVisibleOrInvisible(false)
        toolbarTitle.setViewVisible(true)

        if (!noNetworkView.isVisible()) {
            val slideUp: Animation = TranslateAnimation(0f, 0f, -100f, 0f).apply {
                duration = 1000
                fillAfter = true
            }
            noNetworkView.startAnimation(slideUp)
            slideUp.setAnimationListener(AnimationEndClearer(noNetworkView))
        }

        noNetworkView.visibility = View.VISIBLE
        noNetworkView.setContent { DashboardComposeContent2(this)() }
    }

    /**
     * When the presenter reports available, the banner and toolbar title are shown; otherwise the
     * navigation bar returns without the title. The overlay is hidden in both cases.
     */
    private fun dashboardUnlockState() {
        if (presenter.isAvailable()) {
            dashboardPendingStateBanner.setViewVisible(true)
            toolbarTitle.setViewVisible(true)
        } else {
            dashboardNavigationBar.setViewVisible(true)
            toolbarTitle.setViewVisible(false)
        }
        noNetworkView.setViewVisible(false)
    }

    /**
     * Hands out the cached screen component, which may be null.
     */
    override fun get(): Any? {
        return component
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Master key login, named by class name because it comes into the build with the vault
         * part.
         */
        const val PROFILE_ACTIVITY = "com.att.mobilesecurity.ui.profile.ProfileActivity"

        /**
         * Referenced by class name and launched through setClassName, as is PROFILE_ACTIVITY.
         */
        const val MASTER_KEY_SETUP_ACTIVITY = "com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity"
    }

}
