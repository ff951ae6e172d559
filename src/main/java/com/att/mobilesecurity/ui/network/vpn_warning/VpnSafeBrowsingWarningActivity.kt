/*
 * Shows a warning dialog for a URL that safe browsing flagged while the VPN was active. onCreate
 * binds the views, injects through a component built from the ComponentHost entry point, and reads
 * the URL, device response, guid and notification flag from the launching intent. It then pushes a
 * rebuilt model into the view model's subject and subscribes on the injected main scheduler so
 * model updates reach the screen. The subscription is kept in a CompositeSubscription that
 * onDestroy clears, and onStart logs an analytics event each time the dialog becomes visible.
 */
package com.att.mobilesecurity.ui.network.vpn_warning

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import app.callbacks2.CallbackDispatcher
import clicks.ViewClickDispatcher
import com.att.mobilesecurity.R
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import entry.ComponentHost
import javax.inject.Inject
import listeners.ClickDispatcher
import rx.Scheduler
import app.safebrowsing5.SafeBrowsingEvent
import safebrowsing.SafeBrowsingViewModel
import app.safebrowsing5.VpnSafeBrowsingModel
import app.safebrowsing5.VpnSafeBrowsingWarningComponent
import service.ServiceLocator
import subscriptions.CompositeSubscription

class VpnSafeBrowsingWarningActivity : AppCompatActivity() {

    @Inject
    lateinit var vpnSafeBrowsingViewModel: SafeBrowsingViewModel

    @Inject
    lateinit var mainScheduler: Scheduler

    @BindView(R.id.ok)
    lateinit var okButton: Button

    @BindView(R.id.proceed_anyway)
    lateinit var proceedText: TextView

    @BindView(R.id.safe_browsing_vpn_warning_url)
    lateinit var urlText: TextView

    private val subscriptions: CompositeSubscription

    /**
     * The container is created at construction, so onCreate adds to it and onDestroy clears the
     * same instance.
     */
    init {
        subscriptions = CompositeSubscription()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.safe_browsing_vpn_warning_dialog)
        ButterKnife.bind(this)

        val component = ServiceLocator.locate(ComponentHost::class.java).entryPoint()
            .get(VpnSafeBrowsingWarningComponent.Builder::class.java)
            .createViewModule(ServiceLocator(null))
            .build()
        // This must run before the view model and scheduler are read below, since both are
        // lateinit injected fields.
        component.inject(this)

        val viewModel = vpnSafeBrowsingViewModel
        val intent = intent
        val urlString = intent.getStringExtra(SAFE_BROWSING_URL)
        // A missing extra casts to null, which later makes proceed false.
        val deviceResponse = intent.getSerializableExtra(SAFE_BROWSING_RESPONSE) as URLDeviceResponse?
        viewModel.guid = intent.getStringExtra(SAFE_BROWSING_GUID)
        // Callers must always pass a non-empty URL, because a null or empty one throws and the
        // activity fails to start.
        if (urlString == null || urlString.isEmpty()) {
            throw IllegalStateException("Empty url in warn of website activity, should never happen!")
        }

        // Without a guid from the caller, a new one is generated
        if (viewModel.guid.isNullOrEmpty()) {
            viewModel.guid = viewModel.uuidGenerator.generateUuid()
        }

        val stream = viewModel.modelPublishSubject
        // The subject must already hold a model at this point, since shouldFinish is read from its
        // current value.
        val currentModel = stream.value
        // Only REDIRECTED_USER_MAY_PROCEED allows proceeding; any other response, or no response
        // at all, gives false.
        val proceed = deviceResponse == URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED

        // The URL and proceed flag are replaced, and shouldFinish is carried over from the current
        // model.
        val updatedModel = VpnSafeBrowsingModel(
            urlString,
            currentModel.shouldFinish,
            proceed
        )

        stream.onNext(updatedModel)

        // When the dialog is opened from a notification, two events are tracked in order: the
        // notification was shown and its details were clicked.
        if (intent.getBooleanExtra(SAFE_BROWSING_FROM_NOTIFICATION, false)) {
            val analytics = viewModel.analytics
            analytics.track(SafeBrowsingEvent.UnsafeSiteNotificationShown)
            analytics.track(SafeBrowsingEvent.UnsafeSiteViewDetailsClicked)
        }

        // The subscription is kept in subscriptions so that onDestroy can end it.
        subscriptions.add(
            vpnSafeBrowsingViewModel.modelPublishSubject.asObservable()
                .g0(mainScheduler)
                .d0(CallbackDispatcher(this, 6))
        )

        okButton.setOnClickListener(ClickDispatcher(this, 20))

        proceedText.setOnClickListener(ViewClickDispatcher(this, 22))
    }

    override fun onDestroy() {
        // Clearing first stops model updates from reaching this activity while it is being torn
        // down.
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the dialog from the background logs the
        // event again.
        vpnSafeBrowsingViewModel.analytics.track(SafeBrowsingEvent.BlockedUrlModalShown)
    }

    companion object {

        /**
         * Intent extra keys that callers must use when they launch this activity.
         */
        const val SAFE_BROWSING_URL = "safe_browsing_event_url"
        const val SAFE_BROWSING_RESPONSE = "safe_browsing_event_response"
        const val SAFE_BROWSING_GUID = "safe_browsing_event_guid"
        const val SAFE_BROWSING_FROM_NOTIFICATION = "safe_browsing_from_notification"
    }
}
