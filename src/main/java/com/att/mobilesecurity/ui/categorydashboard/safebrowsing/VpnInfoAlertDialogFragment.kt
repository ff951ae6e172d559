/*
 * A bottom sheet that shows one of several VPN and Wi‑Fi prompts, picked by the
 * "DIALOG_SCREEN_TYPE" string in the fragment arguments. onCreate resolves a dialog listener
 * through the service locator and passes it the fragment. onViewCreated then sets texts and
 * visibility for the chosen screen, wires the buttons and hands each VPN status update to a
 * VpnDialogHandler. viewModelFactory must be assigned before onViewCreated, because that is where
 * vpnStatusViewModel is first read.
 */
package com.att.mobilesecurity.ui.categorydashboard.safebrowsing

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.di.components.ServiceLocator
import appcomponent.AppComponent
import app.main.BaseBottomSheetFragment
import app.resources.AppUtils
import app.vpn4.VpnDialogHandler
import app.vpn4.VpnStatusViewModel
import app.viewmodel.SingleViewModelFactory
import butterknife.BindView
import ui.callbacks.VpnInfoDialogListener
import com.att.mobilesecurity.R

class VpnInfoAlertDialogFragment : BaseBottomSheetFragment() {

    @BindView(R.id.dialogTitle) lateinit var headerText: TextView
    @BindView(R.id.dialogDescription) lateinit var descriptionText: TextView
    @BindView(R.id.closeBottomSheetDialog) lateinit var closeBottomSheetDialog: ImageView
    @BindView(R.id.closeIcon) lateinit var closeIcon: ImageView
    @BindView(R.id.closeBottomSheetDialogButton) lateinit var closeVpnDialogButton: Button
    @BindView(R.id.bottomSheetNegativeButton) lateinit var negativeButton: Button
    @BindView(R.id.bottomSheetPositiveButton) lateinit var positiveButton: Button
    @BindView(R.id.openSettingsButton) lateinit var openSettingsButton: Button
    @BindView(R.id.disconnectVpnDialogLayout) lateinit var disconnectVpnDialogLayout: ConstraintLayout
    @BindView(R.id.bottomSheetDialogContainer) lateinit var unTrustVpnDialogLayout: ConstraintLayout
    @BindView(R.id.safeBrowsingVpnDescription) lateinit var safeBrowsingVpnDescription: TextView
    @BindView(R.id.safeBrowsingVpnTitle) lateinit var safeBrowsingVpnTitle: TextView
    @BindView(R.id.autoConnectVpnTitle) lateinit var autoConnectVpnTitle: TextView

    /**
     * The viewModels delegate calls this factory only on first access of vpnStatusViewModel, so
     * reading that model before this is assigned throws an uninitialized lateinit error.
     */
    lateinit var viewModelFactory: SingleViewModelFactory

    val vpnStatusViewModel: VpnStatusViewModel by viewModels { viewModelFactory }

    /**
     * Built once per fragment instance on first use. If any step of the safe-call chain yields
     * null, the cast to a nullable type gives null instead of throwing, and every caller then gets
     * no listener.
     */
    private val cachedDialogListener: VpnInfoDialogListener? by lazy{
        ServiceLocator.from(AppComponent::class.java)
            .builders()
            ?.getBuilder(VpnInfoDialogListener.Factory::class.java)
            ?.createPresenter(AppUtils())
            ?.get() as VpnInfoDialogListener?
    }

    /**
     * Returns the same lazily cached instance that onCreate uses, so both share one listener
     * object.
     */
    override fun getDialogListener(): VpnInfoDialogListener? = cachedDialogListener

    override fun getLayoutResId(): Int = R.layout.fragment_untrusted_vpn_alert

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view is bound, so the listener gets the fragment while its views do not
        // exist yet.
        cachedDialogListener?.showDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or an unknown value matches no branch, leaving the layout's own texts
        // and visibility. The two untrusted cases share button texts but differ in title and
        // description.
        when (arguments?.getString("DIALOG_SCREEN_TYPE")) {
            "DISCONNECT_UNTRUSTED_VPN" -> {
                headerText.text = resources.getString(R.string.disconnect_untrusted_vpn_title)
                descriptionText.text = resources.getString(R.string.disconnect_untrusted_vpn_description)
                positiveButton.text = resources.getString(R.string.disconnect_untrusted_network_positive_button_text)
                negativeButton.text = resources.getString(R.string.disconnect_untrusted_network_negative_button_text)
            }
            "DISCONNECT_UNTRUSTED_WIFI" -> {
                headerText.text = resources.getString(R.string.network_safe_browsing_untrust_this_wifi_connection_alert_title)
                descriptionText.text = resources.getString(R.string.network_safe_browsing_untrust_this_wifi_connection_alert_description)
                positiveButton.text = resources.getString(R.string.disconnect_untrusted_network_positive_button_text)
                negativeButton.text = resources.getString(R.string.disconnect_untrusted_network_negative_button_text)
            }
            "VPN_SAFE_BROWSING_ACTIVE" -> {
                // Swaps to the second container and hides the positive and negative buttons, so
                // the close button is the only button left to leave this screen.
                disconnectVpnDialogLayout.visibility = View.GONE
                unTrustVpnDialogLayout.visibility = View.VISIBLE
                safeBrowsingVpnDescription.visibility = View.VISIBLE
                safeBrowsingVpnTitle.visibility = View.VISIBLE
                autoConnectVpnTitle.visibility  = View.VISIBLE

                headerText.text = resources.getString(R.string.setup_complete)
                descriptionText.text = resources.getString(R.string.auto_connect_vpn_text)
                positiveButton.visibility = View.GONE
                negativeButton.visibility = View.GONE
                closeVpnDialogButton.visibility = View.VISIBLE
            }
            "DISCONNECT_VPN_SAFE_BROWSING" -> {
                // Changes only which container is visible and sets no texts.
                disconnectVpnDialogLayout.visibility = View.VISIBLE
                unTrustVpnDialogLayout.visibility = View.GONE
            }
        }
        // Listeners are attached for every screen type, including buttons the branch above has
        // hidden.
        negativeButton.setOnClickListener { dismiss() }
        closeIcon.setOnClickListener { dismiss() }
        closeBottomSheetDialog.setOnClickListener { dismiss() }
        positiveButton.setOnClickListener { untrustNetworkOrClearTrustedNetworkList() }
        closeVpnDialogButton.setOnClickListener { dismiss() }
        val vpnDialogHandler = VpnDialogHandler(this)
        // Observing through viewLifecycleOwner stops updates when the view is destroyed. A new
        // handler is created each time the view is recreated.
        vpnStatusViewModel.vpnStatus.observe(viewLifecycleOwner) { vpnDialogHandler.invoke(it) }
        openSettingsButton.setOnClickListener { vpnStatusViewModel.openSettingsForOtherVpn(requireContext()) }
        // Re-reads the argument so the screen view is tracked only for the untrusted VPN prompt.
        if(arguments?.getString("DIALOG_SCREEN_TYPE") == "DISCONNECT_UNTRUSTED_VPN") {
            vpnStatusViewModel.displayEvents.trackScreenView("untrust and disconnect other vpn confirmation prompt")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
