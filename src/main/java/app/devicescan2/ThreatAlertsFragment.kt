/*
 * Shows the threat alerts list. A dependency component is built lazily from the activity scope and
 * injects the fields in onCreate. onResume subscribes to the current threats, mapping them through
 * ThreatsMapper into a ThreatsConsumer that holds the view model. onViewCreated logs the screen
 * view, wires navigation and the toolbar, creates two alert adapters and registers LiveData
 * observers that each receive this fragment.
 */
package app.devicescan2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.AppScreen
import app.dashboard.binding.CollapsingToolbarBinding
import app.dashboard.binding.DetailCardBinding
import app.devicescan3.DeviceAlertsInjector
import app.devicescan3.ScanInjector
import app.main.BaseFragment
import app.ui4.HasRootView
import app.util.setAppBarHeight
import app.network.briroro.ConnectivityComponent
import app.entitlement.util.EntitlementStateHelper
import app.util.ResourceProvider
import app.security.event.ThreatFormatter
import app.viewmodel.SingleViewModelFactory
import javax.inject.Inject

class ThreatAlertsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    @Inject
    lateinit var connectivityObserver: ResourceProvider
    @Inject lateinit var securityUtils: ThreatFormatter

    /**
     * viewModels resolves lazily on first access, and that needs viewModelFactory to have been
     * injected by onCreate first.
     */
    val viewModel: DeviceScanViewModel2 by viewModels { viewModelFactory }

    lateinit var binding: DetailCardBinding

    lateinit var deviceAlertsAdapter: ThreatAlertAdapter

    lateinit var fileAlertsAdapter: ThreatAlertAdapter

    /**
     * Null when the activity scope, its eventBus, the builder or the built result is null;
     * onCreate then skips injection and the lateinit fields stay unset.
     */
    private val component: ScanInjector? by lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as DeviceAlertsInjector?)
            ?.eventBus?.getBuilder(ScanInjector.Builder::class.java)?.createSubcomponent(ConnectivityComponent())?.get() as ScanInjector?
    }

    override fun getScanDetailInjector() = component

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): HasRootView {
        binding = DetailCardBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
    }

    override fun onResume() {
        // Subscribe to the current threats while the fragment is resumed
        val alertsViewModel = viewModel
        val threatRetriever = alertsViewModel.ixveTecRetriever
        val subscription = threatRetriever.observeThreats(false)
            .V(alertsViewModel.ioScheduler)
            .I(alertsViewModel.mainScheduler)
            .map(ThreatsMapper(threatRetriever))
            .lift(rx.internal.operators.p1_2.a_2.a)
            .subscribe(ThreatsConsumer(alertsViewModel)) { }
        // Each onResume adds one more subscription to the view model's collection.
        alertsViewModel.subscriptions.add(subscription)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.deviceAnalyticsEvent.trackScreenView(AppScreen.DEVISE_ALERTS_LIST.value, null)
        observeNavigationEvents(viewModel, viewLifecycleOwner)

        // Set up the toolbar
        (binding.secondaryView as CollapsingToolbarBinding).root.setAppBarHeight()
        (binding.secondaryView as CollapsingToolbarBinding).toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Observers bound to viewLifecycleOwner stop when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.threatCountLiveData.observe(viewLifecycleOwner, ThreatCountObserver(this))

        deviceAlertsAdapter = ThreatAlertAdapter(securityUtils, ThreatSelectionHandler(this))

        // Differs from the device adapter only in its selection handler.
        fileAlertsAdapter = ThreatAlertAdapter(securityUtils, FileThreatSelectionHandler(this))

        viewModel.threatsWithDetails.observe(viewLifecycleOwner, ThreatsWithDetailsObserver(this))

        viewModel.threatsWithoutDetails.observe(viewLifecycleOwner, ThreatsWithoutDetailsObserver(this))
    }

    companion object {
        private const val INITIAL_STATE = 0
    }

}
