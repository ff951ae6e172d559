/*
 * Shows the details of one breach news item on a Compose screen hosted in the activity's view
 * binding. In onCreate it injects dependencies through a lazily built injector, copies the item
 * held by breachItemUtil into the view model's UI state, and subscribes to that item's dismissed
 * state. The screen's callbacks are routed to the view model. A NavigateToBack event from the view
 * model ends the activity with a result that marks the alert as dismissed. The binding field is
 * assigned only in inflateBinding, so inflateBinding must run before onCreate reaches its binding
 * calls.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails

import alerts.CollectInLaunchedEffectWithLifecycle
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.main.BaseActivity
import alert.actions.BreachNewsDetailScreen
import alert.actions.DismissedStateUpdater
import com.att.mobilesecurity.R
import compose.collectAsState
import app.dashboard.binding.ComposeContainerBinding
import app.di.providers.AppComponent
import app.animation.StringHelpers
import app.entitlement.util.BreachNewsContext
import app.entitlement.util.BreachNewsDetailsActivityInjector
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import app.ui4.HasRootView
import app.breach6.BreachType
import rx.Observable
import app.account.AppScreen
import app.ui2.ThemedContent
import app.ui2.setLightSystemBars
import app.viewmodel.SingleViewModelFactory
import views.ViewFinder
import app.util.findActivity

class BreachNewsDetailsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory
    /**
     * Assigned only in inflateBinding. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ComposeContainerBinding
    /**
     * The factory is read only when viewModel is first accessed. That first access happens inside
     * setContent, after inject has filled viewModelFactory.
     */
    private val viewModel: BreachNewsDetailsViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Looks up the injector factory registered for AppComponent and creates the injector with this
     * activity and its fragment manager. If the lookup or either cast fails, it throws instead of
     * yielding null.
     */
    private val injector: BreachNewsDetailsActivityInjector? by lazy {
        val deviceServiceComponent = StringHelpers.getSerializerFor(AppComponent::class.java,
            BreachNewsDetailsActivityInjector.Factory::class.java)
        return@lazy (deviceServiceComponent as BreachNewsDetailsActivityInjector.Factory).create(
            BreachNewsContext(this, supportFragmentManager)).get() as BreachNewsDetailsActivityInjector
    }

    override fun onCreate(savedInstanceBundle: Bundle?) {
        com.google.android.gms.iid.b_2.b(this)
        setLightSystemBars(this)
        super.onCreate(savedInstanceBundle)
        // Must come before any use of viewModel, because the view model factory is one of the
        // injected fields.
        injector?.inject(this)
        // Releases the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        binding.composeView.setContent {
            // Only NavigateToBack is handled here; every other event is ignored.
            CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { event ->
                if (event == BreachNewsDetailsAction.NavigateToBack) {
                    val resultIntent = Intent()
                    // Tells the calling screen that the alert was dismissed before this activity
                    // finishes.
                    resultIntent.putExtra("ALERT_DISMISSED_STATUS", true)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }

            val uiState by collectAsState(viewModel.uiState)
            // Seeds the UI state with the item currently held by breachItemUtil, so the screen
            // below has something to render.
            viewModel.mutableUiState.update { currentState ->
                return@update currentState.copy(breachNewsCenterItem = viewModel.breachItemUtil.breachNewsCenterItem)
            }
            // Keep the dismissed state of the shown item in sync with the breach reports
            viewModel.mutableUiState.value.breachNewsCenterItem?.let {
                // Only the user's own company breach gets a live dismissed state from the reports
                // provider. Every other item gets a single true value.
                val getDismissedStateInRealTime: Observable<Boolean>
                if (it.alertType == BreachType.COMPANY_BREACH && it.isMine) {
                    getDismissedStateInRealTime =
                        viewModel.eltaBexDataProvider.observeDismissedState(it.guid)
                } else {
                    getDismissedStateInRealTime = rx.internal.util.ScalarSynchronousObservable.create(true)
                }
                // Subscribes on the IO scheduler and delivers on the UI scheduler. Each value goes
                // to DismissedStateUpdater, and errors are only logged.
                val subscription = getDismissedStateInRealTime
                    .subscribeOn(viewModel.ioScheduler)
                    .observeOn(viewModel.uiScheduler)
                    .subscribe(DismissedStateUpdater(viewModel),
                        { throwable: Throwable ->
                            viewModel.logger.error("Unable to observe breach news dismissed state", throwable)
                        })
                // Kept in the view model's container so it is released together with the other
                // subscriptions.
                viewModel.compositeSubscription.add(subscription)
            }
            // Nothing is drawn until the UI state holds an item.
            uiState.breachNewsCenterItem?.let { breachNewsCenterItem ->

                ThemedContent {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = Color.Unspecified
                    ) {
                        // updateDismissed passes viewed = true, so logBreachNewsEvent always takes
                        // its "details viewed" branch here.
                        BreachNewsDetailScreen(
                            updateDismissed = {
                                viewModel.logBreachNewsEvent(false,
                                    uiState.breachNewsCenterItem,
                                    true)
                            },
                            breachNewsCenterItem = breachNewsCenterItem,
                            viewState = uiState,
                            onTrackClicked = {
                                viewModel.deleteBreachItem()
                            },
                            onNetworkError = {
                                if (!viewModel.networkConnectivityObserver.isConnected()) {
                                    // The no-network state is shown only when the monitor reports
                                    // no connection. Other errors leave the UI state unchanged.
                                    viewModel.setNoNetwork(true)
                                }
                            },
                            onResolveBreachNotification = viewModel::showMarkAsResolvedBottomSheet,
                            openAppSettings = {
                                viewModel.openSettings(findActivity())
                            },
                            setNetworkConnectivity = {
                                viewModel.setNoNetwork(false)
                            },
                            onScreenViewAnalytics = {
                                viewModel.idAndPasswordAnalyticsEvent
                                    .logScreenView(AppScreen.BREACH_NEWS_STORY_DETAILS.value,
                                        null)
                            },
                            onBackPressed = {
                                finish()
                            }
                        )
                    }
                }

            }
        }

    }

    /**
     * This overload only repeats the first call and the super call. It does no injection and sets
     * no content.
     */
    override fun onCreate(bundleOfPersistence: Bundle?, bundlePersistedState: PersistableBundle?) {
        com.google.android.gms.iid.b_2.b(this)
        super.onCreate(bundleOfPersistence, bundlePersistedState)
    }

    /**
     * Reading the lazy property here builds the injector if it does not exist yet.
     */
    override fun getInjector(): Any? {
        return injector
    }

    /**
     * Inflates the layout without a parent. If composeView is missing, it fails with a
     * NullPointerException that names the resource, and it stores the binding for onCreate.
     */
    override fun inflateBinding(inflater: LayoutInflater): HasRootView {
        val viewBinding: ComposeContainerBinding
        val root = inflater.inflate(R.layout.activity_breach_news_details, null,
            false)
        viewBinding = ComposeContainerBinding(root as FrameLayout,
            ViewFinder.findChildViewById(R.id.composeView, root) as ComposeView? ?: run {
                val resourceName = root.resources.getResourceName(R.id.composeView)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }, 0)
        binding = viewBinding
        return viewBinding
    }
}
