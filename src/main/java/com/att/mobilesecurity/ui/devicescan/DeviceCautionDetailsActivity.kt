package com.att.mobilesecurity.ui.devicescan

import android.os.Bundle
import androidx.activity.viewModels
import common.ComponentProvider
import app.devicescan3.DeviceCautionDetailsInjector
import compose.ComposeUtilsImpl
import app.di.providers.AppComponent
import app.dashboard3.DispatchAction
import errors.ErrorCallback
import app.analytics8.ErrorDispatchAction
import handlers.ActionDispatcher
import app.main.ContextWrappingActivity
import threats.PasscodeResultHandler
import threats.ThreatResultHandler
import app.devicescan2.ThreatScreenPresenter
import app.ui2.AppTheme
import app.util.ValueProvider
import app.viewmodel.SingleViewModelFactory
import javax.inject.Inject

/**
 * Shows caution details for a root access or passcode lock threat, chosen by the
 * CAUTION_RESOURCE_URI extra.
 */
internal class DeviceCautionDetailsActivity : ContextWrappingActivity(), ValueProvider<Any?> {

    /**
     * Lazy so the component is built on first use from an existing activity rather than during
     * construction.
     */
    private val injector = lazy {
        (ComponentProvider.get(AppComponent::class.java, DeviceCautionDetailsInjector.Builder::class.java)
            as DeviceCautionDetailsInjector.Builder)
            .composeUtils(ComposeUtilsImpl())
            .build()
    }

    override fun get() = injector.value

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must run before presenter is first read, because the viewModels delegate needs
        // viewModelFactory.
        injector.value.inject(this)
        val resourceUri = intent.extras?.getString("CAUTION_RESOURCE_URI")
        AppTheme.setEdgeToEdgeContent(this) {
            // Only these two URI values render a screen; a missing extra or any other value leaves
            // the content empty.
            if (resourceUri == "ROOT_ACCESS_THREAT") {
                RootAccessDetectDetailScreen(
                    onViewed = { presenter.screenViewed() },
                    userId = presenter.protectionStateManager.getUserId(),
                    onDetailsAction = { presenter.performDetailsAction(it) },
                    onScreenViewed = { name, data -> presenter.sendScreenAnalytics(name, data) },
                    onElementClick = { name, data -> presenter.sendElementClick(name, data) },
                    onInteraction = { name, data -> presenter.sendInteraction(name, data) }
                )
            } else if (resourceUri ==
                "PASSCODE_LOCK_THREAT"
            ) {
                PassCodeDetectDetailScreen(
                    onViewed = { presenter.screenViewed() },
                    region = presenter.protectionStateManager.getRegion(),
                    onResultAction = { presenter.performResultAction(it) },
                    onScreenViewed = { name, data -> presenter.sendScreenAnalytics(name, data) },
                    onElementClick = { name, data -> presenter.sendElementClick(name, data) },
                    onInteraction = { name, data -> presenter.sendInteraction(name, data) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = presenter
        val resourceUri = intent.extras?.getString("CAUTION_RESOURCE_URI")
        // Passed to the result handlers so the activity finishes once they call it.
        val onResolved = { finish() }
        // Any value other than PASSCODE_LOCK_THREAT, including a missing extra, observes root
        // access here.
        val isPasscode = resourceUri == "PASSCODE_LOCK_THREAT"
        val compositeSubscription = viewModel.compositeSubscription
        val mainScheduler = viewModel.mainScheduler
        val ioScheduler = viewModel.ioScheduler
        val protectionStateManager = viewModel.protectionStateManager
        if (isPasscode) {
            val observable = protectionStateManager.observePasscodeLock().V(ioScheduler).I(mainScheduler)
            val subscription = observable.subscribe(
                ActionDispatcher(6, PasscodeResultHandler(viewModel, onResolved)),
                ErrorDispatchAction(viewModel, 21)
            )
            // Subscriptions go into the presenter's composite, so their lifetime follows the view
            // model, not this activity.
            compositeSubscription.add(subscription)
        } else {
            val observable = protectionStateManager.observeRootAccess().V(ioScheduler).I(mainScheduler)
            val subscription = observable.subscribe(
                DispatchAction(5, ThreatResultHandler(viewModel, onResolved)),
                ErrorCallback(viewModel, 18)
            )
            compositeSubscription.add(subscription)
        }
    }

    /**
     * Created on first access with the injected factory and kept across configuration changes.
     */
    val presenter by viewModels<ThreatScreenPresenter> { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    private companion object {
        private const val DEFAULT_VALUE = 0
    }
}
