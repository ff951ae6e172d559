/*
 * Shows the detail screen for one device caution, root access or passcode lock, chosen by the
 * CAUTION_RESOURCE_URI extra, and closes itself when that caution goes away. onCreate injects the
 * factory that backs presenter, then sets content whose callbacks forward analytics and actions to
 * the presenter. onResume subscribes to a state stream on the io scheduler, receives results on
 * the main scheduler and finishes the activity once the stream reports false. Subscriptions are
 * held in the presenter's compositeSubscription.
 */
package com.att.mobilesecurity.ui.devicescan

import android.os.Bundle
import androidx.activity.viewModels
import analytics.events.AlertState
import common.ComponentLookup
import app.devicescan3.DeviceCautionDetailsInjector
import app.di.AppComponent2
import app.main.ContextWrappingActivity
import app.devicescan2.ThreatScreenPresenter
import app.account.AppScreen
import app.ui2.AppTheme
import app.util.ValueProvider
import app.viewmodel.SingleViewModelFactory
import javax.inject.Inject

class DeviceCautionDetailsActivity : ContextWrappingActivity(), ValueProvider<Any?> {

    private val injector = lazy {
        ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java, DeviceCautionDetailsInjector.Builder::class.java)
            .build()
    }

    override fun get() = injector.value

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This must run before anything reads presenter, because the viewModels delegate needs
        // viewModelFactory.
        injector.value.inject(this)
        val resourceUri = intent.extras?.getString("CAUTION_RESOURCE_URI")
        AppTheme.setEdgeToEdgeContent(this) {
            // A missing or unknown URI matches neither branch and leaves the content empty.
            if (resourceUri == "ROOT_ACCESS_THREAT") {
                // navigate performs the details action first, then finishes this activity;
                // interaction events are tagged with the root-detection alert details screen.
                RootAccessDetectDetailScreen(
                    sendRootDetectionSeenEvent = ViewedCallback(this),
                    date = presenter.stringResolver.sanitizeDate(presenter.protectionStateManager.getUserId()),
                    navigate = { presenter.performDetailsAction(it); finish() },
                    onUiInteractionEvent = { objectType, elementText, interaction, screenName ->
                        presenter.trackScreenEvent(AppScreen.ROOT_DETECTION_ALERT_DETAILS.value, screenName, objectType, elementText, interaction)
                    }
                )
            } else if (resourceUri ==
                "PASSCODE_LOCK_THREAT"
            ) {
                // Viewing reports an AlertState.VIEWED KPI; navigate performs the result action
                // before finishing.
                PassCodeDetectDetailScreen(
                    sendPasscodeDetectionSeenEvent = { presenter.sendThreatKpi(AlertState.VIEWED.value, true) },
                    date = presenter.stringResolver.sanitizeDate(presenter.protectionStateManager.getRegion()),
                    navigate = { presenter.performResultAction(it); finish() },
                    onUiInteractionEvent = InteractionLogger(this)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = presenter
        val resourceUri = intent.extras?.getString("CAUTION_RESOURCE_URI")
        // Both branches call this once their stream emits false, after the value has been moved
        // onto mainScheduler.
        val onResolved = { finish() }
        val isPasscode = resourceUri == "PASSCODE_LOCK_THREAT"
        val compositeSubscription = viewModel.compositeSubscription
        val mainScheduler = viewModel.mainScheduler
        val ioScheduler = viewModel.ioScheduler
        val protectionStateManager = viewModel.protectionStateManager
        if (isPasscode) {
            // The screen closes once no passcode-lock threat stands (a passcode was set or the
            // alert dismissed).
            val observable = protectionStateManager.observeAdvisorEnabled().subscribeOn(ioScheduler).observeOn(mainScheduler)
            // An error is only logged, so the screen stays open.
            val subscription = observable.subscribe(
                { threat -> if (!threat) onResolved() },
                { error -> ThreatScreenPresenter.LOGGER.error("[DeviceCautionDetails] passcode state failed", error) }
            )
            compositeSubscription.add(subscription)
        } else {
            // The screen closes once root access is no longer detected.
            val observable = protectionStateManager.observeAlertsEnabled().subscribeOn(ioScheduler).observeOn(mainScheduler)
            val subscription = observable.subscribe(
                { detected -> if (!detected) onResolved() },
                { error -> ThreatScreenPresenter.LOGGER.error("[DeviceCautionDetails] root access state failed", error) }
            )
            compositeSubscription.add(subscription)
        }
    }

    /**
     * Resolved lazily on first access through viewModelFactory, which exists only after inject in
     * onCreate.
     */
    val presenter by viewModels<ThreatScreenPresenter> { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    private companion object {
        private const val DEFAULT_VALUE = 0
    }
}
