/*
 * Shows a bottom sheet with instructions to disconnect a suspicious VPN or Wi-Fi network, and
 * picks the layout and tracking calls from the SUSPICIOUS_TYPE_KEY argument. A component from the
 * app-wide AppComponent is built lazily and fills the factory and tracker fields in onCreate. That
 * must happen before onViewCreated, because the view model's factory lambda reads
 * viewModelFactory. Once the view exists, the settings button gets an ActionClickListener carrying
 * the type, the close icon gets a NavigationClickListener, and the sheet is expanded.
 */
package com.att.mobilesecurity.ui.network.suspiciousvpn

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.viewModels
import app.dashboard2.ActionClickListener
import app.di.providers.AppComponent
import app.handlers.NavigationClickListener
import app.legacy.VpnStatusEvent
import app.main.BaseBottomSheetFragment
import app.providers2.DisconnectNetworkAlertComponent
import app.viewmodel.SingleViewModelFactory
import app.wifi.analytics.NetworkScreenTracker
import butterknife.BindView
import com.att.mobilesecurity.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import networkalert.DisconnectNetworkAlertComponentHost
import com.att.mobilesecurity.application.ComponentRegistry

class DisconnectNetworkAlertDialogFragment : BaseBottomSheetFragment() {

    @BindView(R.id.openSettingsButton)
    lateinit var openSettingsButton: Button

    @BindView(R.id.closeBottomSheetDialog)
    lateinit var closeBottomSheetDialog: ImageView

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    @Inject
    lateinit var wiFiStateEvent: NetworkScreenTracker

    private val viewModel: VpnStatusEvent by viewModels { viewModelFactory }

    override fun getLayoutResId(): Int {
        // The default applies only when the key is missing. With no arguments at all, dashType is
        // null, which fails the test below and picks the Wi-Fi layout.
        val dashType = arguments?.getString("SUSPICIOUS_TYPE_KEY", "TYPE_VPN_SUSPICIOUS")
        return if (dashType == "TYPE_VPN_SUSPICIOUS") {
            R.layout.fragment_disconnect_vpn_alert
        } else {
            R.layout.fragment_disconnect_wifi_alert
        }
    }

    private val component: DisconnectNetworkAlertComponent? by lazy {
        ComponentRegistry.component(AppComponent::class.java).get()
            ?.getBuilder(DisconnectNetworkAlertComponent.DisconnectNetworkAlertComponentFactory::class.java)
            ?.create(DisconnectNetworkAlertComponentHost())?.get()
    }

    override val rootComponent: Any?
        get() = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the component is null, the @Inject fields stay unset, and the first read of viewModel
        // or wiFiStateEvent throws.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen name is sent for every type; the Wi-Fi case below adds a second event on top
        // of it.
        viewModel.analytics.trackScreen("disconnect other vpn instructions")

        val dashType = arguments?.getString("SUSPICIOUS_TYPE_KEY", "TYPE_VPN_SUSPICIOUS")

        // dashType can be null here when the fragment has no arguments, and it is passed to the
        // listener as is.
        openSettingsButton.setOnClickListener(ActionClickListener(this, dashType, 2))
        if (dashType == "TYPE_WIFI_SUSPICIOUS") {
            wiFiStateEvent.sendUnsafeGardeRa("disconnect wifi instructions")
        }
        closeBottomSheetDialog.setOnClickListener(
            NavigationClickListener(this, 13)
        )
        // Show the bottom sheet fully expanded
        with(dialog as BottomSheetDialog) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
