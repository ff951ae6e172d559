/*
 * Shows the Wi-Fi security screen as a WifiSecurityView, so a presenter drives what it displays.
 * The presenter can set the header state, choose the basic or advanced section through auto-scan,
 * pick which threat card is visible, show the network name and set the VPN button's retry action.
 * Injection uses an injector resolved lazily from the hosting activity's component, and when that
 * cannot be resolved the injection is skipped. onViewCreated wires the click handlers and
 * accessibility text, then hides both threat cards until showThreatDetails picks one.
 */
package com.att.mobilesecurity.ui.network.wifi_security

import app.calls.contacts.DialogClickListener
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseFragment
import butterknife.BindView
import clicks.ViewClickDispatcher
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import com.att.mobilesecurity.ui.network.vpn_setup_button.BriroRoButton
import app.calendar.ComponentHolder
import calllogs.all.ClickHandler
import entrypoint.EntryPointProvider
import listeners.ClickDispatcher
import app.ui.state.HeaderState
import network.threat.ObdaRoType
import app.networksecurity.DisconnectWifiClickHandler
import app.networksecurity.VpnThreatClickHandler
import app.networksecurity.WifiSecurityInjector
import app.networksecurity.WifiSecurityModule
import app.networksecurity.WifiSecurityPresenter
import app.networksecurity.WifiSecurityView
import app.networksecurity.WifiThreatClickHandler
import app.util.findActivity
import app.util.setViewVisible

class WifiSecurityFragment : BaseFragment<WifiSecurityPresenter>(), WifiSecurityView {

    @BindView(R.id.header)
    override lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.basic_section)
    lateinit var basicSection: ViewGroup

    @BindView(R.id.advanced_section)
    lateinit var advancedSection: ViewGroup

    @BindView(R.id.wifi_alert_view)
    lateinit var gardeRaCard: ThreatAlertView

    @BindView(R.id.vpn_threat_card)
    lateinit var vpnAlertCard: ThreatAlertView

    @BindView(R.id.wifi_security_description)
    lateinit var descriptionView: TextView

    @BindView(R.id.setup_vpn)
    lateinit var setupVpn: BriroRoButton

    @BindView(R.id.what_included)
    lateinit var whatIncludedText: TextView

    /**
     * Null when there is no context, the activity is not a ComponentHolder, or its getComponent() is
     * not an EntryPointProvider.
     */
    private val injector: WifiSecurityInjector? by lazy {
        val component = (context?.let { it.findActivity() } as? ComponentHolder)
            ?.getComponent()
            as? EntryPointProvider

        // The builder is looked up by its class in the entry point holder, given a module holding
        // this fragment, and built. A null anywhere in the chain yields a null injector.
        component?.entryPointHolder()?.get((WifiSecurityInjector.Builder::class.java))
            ?.createViewComponent(WifiSecurityModule(this))
            ?.build() as WifiSecurityInjector?
    }

    /**
     * get layout Id
     *
     * @return int
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_wifi_security
    }

    // Used for component injection
    override fun inject() {
        // With a null injector this does nothing, so the injected fields stay unset.
        injector?.injectFragment(this)
    }

    override fun renderState(stateModel: HeaderState) {
        // The base rendering runs first, so the description below is built from the header texts
        // it has just set.
        super.renderState(stateModel)

        val header = headerView()

        // Marking the header as important makes screen readers announce the content description
        // set next.
        header.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // AlertState passes the title and status into one format string. SetupNeededState and
        // SafeState put the title before a formatted status. Other states join the title and
        // status with a space, so title "Wi-Fi" and status "Off" read as "Wi-Fi Off".
        header.contentDescription = when (stateModel) {
            is HeaderState.AlertState ->
                header.context.getString(
                    R.string.content_description_wifi_security_alert,
                    header.title.text,
                    header.statusText.text
                )
            is HeaderState.SetupNeededState ->
                header.title.text.toString() + " " +
                        header.context.getString(
                            R.string.content_description_wifi_security_attention_needed,
                            header.statusText.text
                        )
            is HeaderState.SafeState ->
                header.title.text.toString() + " " +
                        header.context.getString(
                            R.string.content_description_wifi_security_safe,
                            header.statusText.text)
            else -> header.title.text.toString() + " " + header.statusText.text
        }
    }

    override fun dismissPermissionPrompt() {
        // When the fragment has no context, no dialog is shown.
        context?.let {
            AlertDialog.Builder(it).setTitle(R.string.wifi_security_vpn_error_location_disabled_title)
            .setMessage(getString(R.string.wifi_security_vpn_error_location_disabled_message))
            .setPositiveButton(R.string.wifi_security_vpn_error_setup, ClickHandler(this, 7))
            .setNegativeButton(
                R.string.calls_network_call_preferences_my_contacts_voicemail_confirmation_cancel,
                DialogClickListener(this, 9)
            ).show()
        }
    }

    override fun setAutoScanEnabled(enabled: Boolean) {
        // The two sections are exclusive: enabled shows the advanced section and hides the basic
        // one, and disabled does the reverse.
        basicSection.setViewVisible(!enabled)
        advancedSection.setViewVisible(enabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView().infoAction.setOnClickListener(ClickDispatcher(this, 21))

        // The description is the link text formatted into the append-link string, so it follows
        // whatever text the layout gives it.
        whatIncludedText.contentDescription = whatIncludedText.context?.getString(R.string.content_description_append_link, whatIncludedText.text)

        whatIncludedText.setOnClickListener(ViewClickDispatcher(this, 23))

        // On the Wi-Fi card, the negative action opens threat handling and the positive action
        // disconnects from the network.
        gardeRaCard.setNegativeClickListener(WifiThreatClickHandler(this))

        gardeRaCard.setPositiveClickListener(DisconnectWifiClickHandler(this))

        // Set wifi and vpn card title text content description
        gardeRaCard.titleContainer.contentDescription =
            getString(R.string.content_description_wifi_security_attention_needed, gardeRaCard.titleText.text)

        // Both cards start hidden until showThreatDetails receives a threat.
        gardeRaCard.setViewVisible(false)

        vpnAlertCard.setPositiveClickListener(VpnThreatClickHandler(this))

        // Set wifi and vpn card title text content description
        vpnAlertCard.titleContainer.contentDescription =
            getString(R.string.content_description_wifi_security_attention_needed, vpnAlertCard.titleText.text)

        vpnAlertCard.layoutPositiveButton()

        vpnAlertCard.setViewVisible(false)
    }

    override fun showThreatDetails(threat: ObdaRoType?) {
        // At most one card is visible; a null threat, or any other type, hides both.
        vpnAlertCard.setViewVisible(threat == ObdaRoType.VPN_THREAT)
        gardeRaCard.setViewVisible(threat == ObdaRoType.WIFI_THREAT)
    }

    override fun showNetworkName(message: String) {
        // An empty name hides the view, but its text is still set.
        descriptionView.setViewVisible((message.isNotEmpty()))
        descriptionView.text = message
    }

    override fun setRetryAction(action: () -> Unit) {
        // Each call replaces the previous action on the VPN setup button.
        setupVpn.setOnVpnButtonClickListener(action)
    }

    fun headerView(): FeatureSectionHeader {
        return headerSection
    }
}
