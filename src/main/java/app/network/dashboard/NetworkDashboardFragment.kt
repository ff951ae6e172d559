/*
 * Hosts the network dashboard by inflating a layout that holds a ComposeView and setting its
 * content to NetworkDashboard. It wires dialogs, back handling and permission checks around a
 * WifiSecurityViewModel shared at activity scope. onViewCreated pushes the screen's arguments into
 * the view model, and onResume refreshes several viewState fields. onDestroyView stops the view
 * model's monitors, because the view model outlives the view.
 */
package app.network.dashboard

import analytics2.ScreenEventTracker
import analytics2.VpnEventTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.dashboard.binding.ProgressContainerBinding
import app.factory2.CategoryDashboardComponent
import app.injection.requireFactoryComponent
import app.main.BaseFragment
import app.monitoring.items.UserInfoType
import app.navigation2.Navigator
import app.safebrowsing.ActivityWrapperHolder
import app.safebrowsing.VpnActionListener
import app.safebrowsing.WifiSecurityViewModel
import app.ui2.AppTheme
import app.ui4.HasRootView
import app.view.findViewByIdRecursive
import app.viewmodel.SingleViewModelFactory
import app.wifi.analytics.NetworkScreenTracker
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.network.DisableAutoConnectDialogFragment
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.network.suspiciousvpn.DisconnectNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionState
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import notifications.AppNotificationChecker
import permission.model.PermissionManager

class NetworkDashboardFragment : BaseFragment(), PermissionManager.PermissionHost {
    @Inject
    lateinit var appNavigator: Navigator

    @Inject
    lateinit var notificationManager: AppNotificationChecker

    @Inject
    lateinit var wiFiStateEvent: NetworkScreenTracker

    @Inject
    lateinit var mVPNStatusDisplaysEvent: ScreenEventTracker

    @Inject
    lateinit var mNetworkSetUpFlowEvent: VpnEventTracker

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    lateinit var binding: ProgressContainerBinding

    /**
     * activityViewModels gives every fragment in the same activity one instance, built by
     * viewModelFactory on first access. That field must therefore already be injected.
     */
    val viewModel: WifiSecurityViewModel by activityViewModels { viewModelFactory }

    /**
     * If any step of the chain yields null, the whole value is null, and onCreate and
     * permissionListener then see no listener. A non-null result of another type makes the final
     * cast throw.
     */
    private val vpnActionListener: VpnActionListener? by lazy {
        (requireFactoryComponent() as CategoryDashboardComponent?)
            ?.fragmentComponent()
            ?.subcomponentBuilder(VpnActionListener.Builder::class.java)
            ?.build(ActivityWrapperHolder(this))
            ?.get2() as VpnActionListener?
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): HasRootView {
        val rootView = layoutInflater.inflate(R.layout.fragment_network_dashboard, container, false)
        // The layout must contain R.id.compose_view somewhere below the root, or the thrown
        // message names the missing id. The root is then cast to FrameLayout.
        val composeView = findViewByIdRecursive(R.id.compose_view, rootView) as ComposeView?
        if (composeView == null) {
            val missingId = rootView.resources.getResourceName(R.id.compose_view)
            throw NullPointerException(
                "Missing required view with ID: ".plus(missingId)
            )
        }
        val layout = rootView as FrameLayout
        binding = ProgressContainerBinding(layout, composeView, layout)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vpnActionListener?.onAction(this)
    }

    override fun onDestroyView() {
        // The activity-scoped view model outlives this view, so its monitors are stopped here.
        with(viewModel) {
            locationPermissionsMonitor.stop()
            vpnConnectionStateStore.stop()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // This condition is evaluated as (isInitialized && GRANTED) || isResumed, and
            // getAndSet(false) clears each flag it reads. Short-circuiting skips some reads: if
            // isInitialized was true and location is GRANTED, isResumed is neither read nor
            // cleared. If isInitialized was false, the permission state is not queried.
            if (isInitialized.getAndSet(false) &&
                locationPermissionsStateProvider.getCurrentState() == LocationPermissionState.GRANTED ||
                isResumed.getAndSet(false)
            ) {
                vpnConnectionStateStore.setEnabled(false)
            }
            // isSetupRequired is refreshed only while another VPN is active; otherwise the
            // previous value stays.
            if (viewState.value.anotherVpnActive) {
                viewState.value = viewState.value.copy(isSetupRequired = briroRoFlowStore.isSetupRequired)
            }

            val areNotificationsEnabled = notificationManager.isNotificationsEnabled
            // The toast flag is true only when both notifications and the network security setting
            // are on. For example, notifications on but the setting off gives false.
            viewState.update {
                it.copy(
                    showAlertContextualToast = areNotificationsEnabled &&
                        networkSecuritySettingsStore.get().isEnabled
                )
            }

            viewState.update {
                it.copy(overlayPermission = getOverlayPermissionState())
            }
        }
    }

    override fun checkSelfPermission(permission: String): Int {
        return requireContext().checkSelfPermission(permission)
    }

    override val permissionListener: Any?
        get() = vpnActionListener

    fun showDisconnectNetworkAlertDialog(activity: FragmentActivity) {
        val dialogFragment = DisconnectNetworkAlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString("SUSPICIOUS_TYPE_KEY", "TYPE_VPN_SUSPICIOUS")
            }
        }
        dialogFragment.show(
            activity.supportFragmentManager,
            "DISMISS_DISCONNECT_VPN_ALERT_DIALOG_VIEW_MODEL"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // setPadding takes pixels, so the bottom padding is 12 px at any screen density.
            loadingView.setPadding(0, 0, 0, 12)

            // From API 33 the typed getParcelable is used. Older versions read an untyped
            // Parcelable and safe-cast it, so a missing or mistyped value gives null on both
            // paths, and OTHER is used instead.
            val type = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    requireArguments().getParcelable("INFO_TYPE", UserInfoType::class.java)
                }
                else -> {
                    requireArguments().getParcelable<Parcelable>("INFO_TYPE") as? UserInfoType
                }
            }

            viewModel.setPageType(type ?: UserInfoType.OTHER)

            // When the view state already holds its values, the URL goes straight to
            // setNetworkName; otherwise it waits in pendingSetupId.
            requireArguments().getString("SafeBrowsingNotification.URL")?.let {
                if (viewModel.viewState.value.valuesUpdated) {
                    viewModel.setNetworkName(it)
                } else {
                    viewModel.pendingSetupId = it
                }
            }

            (contentView as ComposeView).apply {
                // The composition is disposed with the fragment's view tree, so each recreated
                // view builds a new one.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme.ThemedContent {
                        NetworkDashboard(fragment = this@NetworkDashboardFragment)
                    }
                }
            }

            // Back handling is only taken over when the screen was opened with an info type
            if (type != null) {
                // The callback is registered against viewLifecycleOwner, so it is removed with the
                // view and is not stacked after the view is recreated.
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            viewModel.finishWithResult(type, requireActivity())
                        }
                    }
                )
            }

            viewModel.vpnPermissionLiveData.observe(viewLifecycleOwner) {
                if (it!!) {
                    VpnInfoAlertDialogFragment().apply {
                        arguments =
                            Bundle().apply {
                                putString(
                                    "DIALOG_SCREEN_TYPE",
                                    "VPN_SAFE_BROWSING_ACTIVE"
                                )
                            }
                    }.show(
                        (activity as FragmentActivity).supportFragmentManager,
                        "VPN_INFO_ALERT_DIALOG_FRAGMENT"
                    )
                }
            }
        }
    }

    fun showVpnInfoDialog(screenType: String) {
        val dialogFragment = VpnInfoAlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString("DIALOG_SCREEN_TYPE", screenType)
            }
        }
        dialogFragment.show(
            (activity as FragmentActivity).supportFragmentManager,
            "VPN_INFO_ALERT_DIALOG_FRAGMENT"
        )
    }

    fun showDisableAutoConnectDialog(
        activity: FragmentActivity,
        screenType: String
    ) {
        // This dialog reads its screen type under DIALOG_SCREEN_TYPE_KEY, not the
        // DIALOG_SCREEN_TYPE key that the VPN info dialog uses.
        val dialogFragment = DisableAutoConnectDialogFragment().apply {
            arguments = Bundle().apply {
                putString("DIALOG_SCREEN_TYPE_KEY", screenType)
            }
        }
        dialogFragment.show(
            activity.supportFragmentManager,
            "TAG_DISABLE_AUTO_CONNECT_DIALOG_FRAGMENT"
        )
    }
}
