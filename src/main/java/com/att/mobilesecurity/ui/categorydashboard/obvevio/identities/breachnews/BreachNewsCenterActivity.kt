/*
 * Shows the breach news screen: a Compose area, a toolbar and two lists fed from shared
 * BreachNewsCache data. inflateBinding looks up every required view in the inflated layout and
 * stores them in binding. onCreate reads binding after super.onCreate, so binding must be set by
 * then. onCreate injects fields from the lazily built component before the view model is first
 * used, because the view model reads the injected factory. Each list gets its own adapter and
 * click handler, and LiveData observers tied to this activity push cache updates into them.
 * onResume asks the view model to refresh.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.att.mobilesecurity.R
import com.google.android.gms.iid.b_2
import com.peltara.shaded.slf4j.Logger

import androidx.activity.compose.ManagedActivityResultLauncher

import app.analytics8.ElementAnalyticsLogger

import app.main.BaseActivity
import app.main.NavigationEventHandler

import app.dashboard.binding.AccountsCardHeaderBinding
import app.dashboard.binding.AccountsFragmentBinding
import app.dashboard.binding.AddManageButtonsBinding
import app.dashboard.binding.CollapsingToolbarBinding
import app.dashboard.binding.LoadingBinding

import app.peltevex.AlertsListUpdater
import app.peltevex.BreachNewsAdapter2
import breachcenter.BreachNewsCenterNavigator
import app.peltevex.BreachNewsCenterViewModel
import app.peltevex.BreachNewsErrorSnackbar
import app.peltevex.BreachNewsLaunchHandler
import app.peltevex.BreachNewsListUpdater
import app.peltevex.BreachNewsScreenContent
import app.peltevex.ServiceSelectionHandler
import app.peltevex.ServicesListUpdater

import app.breach3.BreachNewsCache

import breach.news.ui.BreachNewsCenterBinder
import breach.news.ui.BreachNewsContext

import com.att.mobilesecurity.application.AppComponent

import app.animation.StringHelpers

import com.peltara.shaded.slf4j.LoggerFactory

import app.navigation2.FunctionObserver

import app.account.AppScreen

import app.ui2.AppTheme

import app.util.ResourceProvider
import app.util.setAppBarHeight

import androidx.viewbinding.ViewBindings

import app.viewmodel.SingleViewModelFactory

import app.ui4.HasRootView

class BreachNewsCenterActivity : BaseActivity() {

    @JvmField
    val TAG = "BreachNewsCenterActivity"

    /**
     * Kotlin runs initializers and init blocks in declaration order, so LoggerFactory.INIT is
     * touched before the logger field below calls getLogger.
     */
    init {
        LoggerFactory.INIT
    }

    @JvmField
    val logger: Logger = LoggerFactory.getLogger(BreachNewsCenterViewModel::class.java)

    /**
     * Built once on first access, from get or onCreate, and then cached. It looks up the factory
     * for AppComponent, creates the component with this activity and its fragment manager, and
     * builds it.
     */
    @JvmField
    val componentLazy: Lazy<BreachNewsCenterBinder> = lazy {
        (StringHelpers.getSerializerFor(
            AppComponent::class.java,
            BreachNewsCenterBinder.BreachNewsCenterFactory::class.java
        ) as BreachNewsCenterBinder.BreachNewsCenterFactory).createComponent(
            BreachNewsContext(this, supportFragmentManager)
        ).build() as BreachNewsCenterBinder
    }

    /**
     * The factory lambda reads viewModelFactory only when the view model is first requested. That
     * field must therefore be injected before viewModel is first used, or lateinit access throws.
     */
    @JvmField
    val viewModelProvider = ViewModelLazy(
        BreachNewsCenterViewModel::class,
        { viewModelStore },
        { viewModelFactory },
        { defaultViewModelCreationExtras },
    )
    /**
     * Every read goes through the lazy holder and returns the same instance once it has been
     * created.
     */
    val viewModel get() = viewModelProvider.value
    lateinit var navigator: BreachNewsCenterNavigator
    lateinit var viewModelFactory: SingleViewModelFactory
    lateinit var dispatcher: ResourceProvider
    lateinit var intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
    lateinit var binding: AccountsFragmentBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Hands out the cached component from componentLazy, building it on the first call.
     */
    override fun get(): Any {
        return componentLazy.value
    }

    /**
     * Required child views are looked up in layout order. id is set to each view just before it is
     * checked, so when a lookup returns null, the exception at the end names that view. For
     * example, if breachProgressBar is absent, id holds R.id.breachProgressBar when the nesting
     * unwinds to the final throw.
     */
    override fun inflateBinding(inflater: LayoutInflater): HasRootView {
        val view = inflater.inflate(R.layout.activity_breach_news_center, null, false)
        var id = R.id.addServices
        // The nullable casts throw ClassCastException if a view exists but has another type. A
        // missing view yields null and falls through to the error.
        val addServices = ViewBindings.findChildViewById<View>(view, R.id.addServices) as CardView?
        if (addServices != null) {
            id = R.id.addServicesButton
            val addServicesButton = ViewBindings.findChildViewById<View>(view, R.id.addServicesButton) as AppCompatButton?
            if (addServicesButton != null) {
                id = R.id.addServicesDesc
                // Some views, such as this description, are only checked for presence and are not
                // kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.addServicesDesc) as TextView?) != null) {
                    id = R.id.addServicesIcon
                    if ((ViewBindings.findChildViewById<View>(view, R.id.addServicesIcon) as AppCompatImageView?) != null) {
                        id = R.id.addServicesLayout
                        if ((ViewBindings.findChildViewById<View>(view, R.id.addServicesLayout) as LinearLayoutCompat?) != null) {
                            id = R.id.addServicesText
                            val addServicesText =
                                ViewBindings.findChildViewById<View>(view, R.id.addServicesText) as AppCompatTextView?
                            if (addServicesText != null) {
                                id = R.id.appbar
                                val appbar = ViewBindings.findChildViewById<View>(view, R.id.appbar)
                                if (appbar != null) {
                                    val appBarBinding = CollapsingToolbarBinding.bind(appbar)
                                    id = R.id.breachProgressBar
                                    val progressView = ViewBindings.findChildViewById<View>(view, R.id.breachProgressBar)
                                    if (progressView != null) {
                                        val progressBar = progressView as ProgressBar
                                        val loadingBinding = LoadingBinding(progressBar, progressBar, 0)
                                        id = R.id.breachesNewsRecycler
                                        val itemsRecyclerView =
                                            ViewBindings.findChildViewById<View>(view, R.id.breachesNewsRecycler) as RecyclerView?
                                        if (itemsRecyclerView != null) {
                                            id = R.id.breachesNewsRecyclerSubscribedItem
                                            val threatsRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.breachesNewsRecyclerSubscribedItem) as RecyclerView?
                                            if (threatsRecyclerView != null) {
                                                id = R.id.composeView
                                                val composeView =
                                                    ViewBindings.findChildViewById<View>(view, R.id.composeView) as ComposeView?
                                                if (composeView != null) {
                                                    id = R.id.generalServices
                                                    if ((ViewBindings.findChildViewById<View>(view, R.id.generalServices) as TextView?) != null) {
                                                        // The root must be a CoordinatorLayout. It is passed
                                                        // to the binding twice.
                                                        val root = view as CoordinatorLayout
                                                        id = R.id.subscribedServices
                                                        if ((ViewBindings.findChildViewById<View>(view, R.id.subscribedServices) as TextView?) != null) {
                                                            id = R.id.subscribedServicesItem
                                                            val subscribedItem =
                                                                ViewBindings.findChildViewById<View>(view, R.id.subscribedServicesItem)
                                                            if (subscribedItem != null) {
                                                                // Views inside subscribedItem are searched within
                                                                // it, not from the root. itemId tracks which one is
                                                                // being checked so the inner throw can name it.
                                                                var itemId = R.id.buttonLayout
                                                                val buttonLayout =
                                                                    ViewBindings.findChildViewById<View>(subscribedItem, R.id.buttonLayout)
                                                                if (buttonLayout != null) {
                                                                    val buttonsBinding = AddManageButtonsBinding.bind(buttonLayout)
                                                                    val monitoredItems = ViewBindings.findChildViewById<View>(subscribedItem, R.id.monitoredItemsRecyclerView) as RecyclerView?
                                                                    if (monitoredItems != null) {
                                                                        val cardHeaderBinding = AccountsCardHeaderBinding(
                                                                            subscribedItem as CardView,
                                                                            buttonsBinding,
                                                                            monitoredItems,
                                                                            1
                                                                        )
                                                                        binding = AccountsFragmentBinding(
                                                                            root,
                                                                            addServices,
                                                                            addServicesButton,
                                                                            addServicesText,
                                                                            appBarBinding,
                                                                            loadingBinding,
                                                                            itemsRecyclerView,
                                                                            threatsRecyclerView,
                                                                            composeView,
                                                                            root,
                                                                            cardHeaderBinding
                                                                        )
                                                                        return binding
                                                                    }
                                                                    // Reached only when buttonLayout was found but the
                                                                    // monitored items list was not, so the error names
                                                                    // the list. If buttonLayout is missing, itemId still
                                                                    // names buttonLayout.
                                                                    itemId = R.id.monitoredItemsRecyclerView
                                                                }
                                                                val resourceName =
                                                                    subscribedItem.resources.getResourceName(itemId)
                                                                throw NullPointerException("Missing required view with ID: $resourceName")
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Both onCreate overloads make this call first, before the base class runs.
        b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        b_2.b(this)
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)

        // Injection must come before the first use of viewModel below, because the view model's
        // factory is an injected field.
        componentLazy.value?.inject(this)
        // View model events go to a NavigationEventHandler for this activity, delivered only while
        // the activity's lifecycle is active.
        viewModel.events.observe(this, FunctionObserver(NavigationEventHandler(this)))

        navigator = BreachNewsCenterNavigator()

        // The strategy is set before setContent, so the composition is disposed when the view
        // tree's lifecycle owner is destroyed.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent { BreachNewsScreenContent(this) }
        (binding.loadingBinding.progressView as ProgressBar).setVisibility(View.VISIBLE)

        // The top list uses a ServiceSelectionHandler for item actions. It is filled from
        // newsLiveData through ServicesListUpdater.
        val adapter = BreachNewsAdapter2(ServiceSelectionHandler(this))
        val layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        val recyclerView = binding.itemsRecyclerView

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)

        // makes sure the view model exists before the shared breach data is observed
        viewModel
        // observe ties each observer to this activity. Updates arrive only while it is started,
        // and the observer is removed on destroy.
        BreachNewsCache.newsLiveData.observe(
            this,
            ServicesListUpdater(
                this@BreachNewsCenterActivity,
                adapter
            )
        )

        // Later bare references return the view model already cached in the lazy holder.
        viewModel
        // The companies data has no adapter passed here; BreachNewsListUpdater receives only the
        // activity.
        BreachNewsCache.companies.observe(
            this,
            BreachNewsListUpdater(
                this@BreachNewsCenterActivity,
            )
        )

        // The second list has its own adapter with a BreachNewsLaunchHandler and is fed from
        // newsItems through AlertsListUpdater, so the two lists never share an adapter.
        val adapterSub = BreachNewsAdapter2(BreachNewsLaunchHandler(this))
        val layoutManagerSub = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        val recyclerViewSub = binding.threatsRecyclerView

        recyclerViewSub.setLayoutManager(layoutManagerSub)
        recyclerViewSub.setAdapter(adapterSub)

        viewModel
        BreachNewsCache.newsItems.observe(
            this,
            AlertsListUpdater(
                this@BreachNewsCenterActivity,
                adapterSub
            )
        )

        viewModel
        // Network errors from the cache go to BreachNewsErrorSnackbar for this activity.
        BreachNewsCache.networkErrorLiveData.observe(
            this,
            BreachNewsErrorSnackbar(
                this@BreachNewsCenterActivity,
            )
        )

        val appBarBinding = binding.appBarBinding
        appBarBinding.root.setAppBarHeight()


        val toolbar = appBarBinding.toolbar
        toolbar.setTitle(R.string.breach_news_title)
        // The navigation icon acts as back, and the content description below gives it a spoken
        // label.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationContentDescription(getString(R.string.content_description_data_breach_alerts_screen_back_icon))

        // Logs a screen view under the breach news list screen value, with null as the second
        // argument.
        val screen = AppScreen.BREACH_NEWS_LIST.value
        viewModel
            .idAndPasswordAnalyticsEvent
            .logScreenView(
                screen,
                null
            )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including right after the first onCreate, so a
        // refresh is requested each time the screen is shown.
        viewModel.refresh()
    }
}
