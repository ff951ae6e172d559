/*
 * Shows the details screen for a suspicious network, in either a Wi-Fi form or a VPN form picked
 * by a fragment argument. The dependency component is looked up lazily from the activity scope,
 * and onCreate uses it to inject the trackers and the view-model factory. onViewCreated then fills
 * the bound views for the chosen form, records a screen view and attaches button listeners that
 * only record analytics events. Injection has to happen before onViewCreated, because that method
 * reads the lateinit trackers straight away.
 */
package app.legacy

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.analytics.events3.ScreenViewEventData
import app.main.BaseActivity
import app.main.BaseFragment
import app.providers2.NetworkDetailsComponent
import app.providers2.SuspiciousNetworkComponent
import app.util.getActivityScopeFromFragment
import app.viewmodel.SingleViewModelFactory
import app.wifi.analytics.NetworkScreenTracker
import analytics2.ScreenEventTracker
import com.att.mobilesecurity.R
import com.att.mobilesecurity.databinding.FragmentSuspiciousNetworkBinding
import contactlist.DistinguishedNameUtils

class SuspiciousNetworkFragment : BaseFragment() {

  /**
   * Must be set by the time onViewCreated runs; reading it unset throws
   * UninitializedPropertyAccessException.
   */
  lateinit var wiFiStateEvent: NetworkScreenTracker
  lateinit var mVPNStatusDisplaysEvent: ScreenEventTracker

  companion object {

    const val ZERO = 0

  }

  /**
   * Worked out once, on first access; each ?. step turns a missing scope, builder or result into
   * null instead of throwing, and the final cast is nullable.
   */
  private val presenter: NetworkDetailsComponent? by lazy {
    val presenter = (getActivityScopeFromFragment() as SuspiciousNetworkComponent?)?.networkState
      ?.getBuilder(NetworkDetailsComponent.NetworkDetailsComponentFactory::class.java)?.create(DistinguishedNameUtils())
      ?.get() as NetworkDetailsComponent?

    return@lazy presenter
  }

  /**
   * Reading presenter here runs the lazy lookup if it has not run yet.
   */
  override fun getComponent(): Any? = presenter

  /**
   * The factory lambda reads viewModelFactory only when this property is first used, so that use
   * must come after injection sets the factory.
   */
  val suspiciousCallAdapter by viewModels<CardItemClickHandler> {
    viewModelFactory
  }

  lateinit var viewModelFactory: SingleViewModelFactory

  lateinit var binding: FragmentSuspiciousNetworkBinding

  // Inflates the layout and keeps the binding for later use
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    // Passing false leaves the view detached; the fragment machinery adds it to the container.
    binding = FragmentSuspiciousNetworkBinding.inflate(inflater, container, false)
    return binding
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // When the component is null, nothing is injected and the lateinit fields stay unset.
    presenter?.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (activity as BaseActivity).setupToolbar(binding.suspiciousNetworkToolbar)

    // If the key is missing, the VPN form is used, and any value other than the Wi-Fi string also
    // takes the VPN branch.
    val suspiciousType = requireArguments().getString("SUSPICIOUS_TYPE_KEY", "TYPE_VPN_SUSPICIOUS")

    if (suspiciousType == "TYPE_WIFI_SUSPICIOUS") {
      // The Wi-Fi form has no subtitle, so the view is removed from layout rather than left blank.
      binding.suspiciousNetworkSubTitle.visibility = View.GONE
      // Without a network name, the title keeps whatever text the layout gives it.
      requireArguments().getString("WIFI_NAME_KEY")?.let {
        binding.suspiciousNetworkTitle.text = getString(R.string.network_feature_wifi_threat_title, it)
      }
      requireArguments().getString("CONNECTED_TIME_KEY")?.let {
        binding.suspiciousNetworkCardInfo.suspiciousDiscoveredTitle.text = getString(R.string.suspicious_wifi_description, it)
      }
      binding.suspiciousNetworkCardInfo.suspiciousQuestion1.text = getString(R.string.network_feature_wifi_threat_details_why)
      binding.suspiciousNetworkCardInfo.suspiciousAnswer1.text = getString(R.string.network_feature_wifi_threat_details_why_subtext)
      binding.suspiciousNetworkCardInfo.suspiciousQuestion2.text = getString(R.string.network_feature_wifi_threat_details_how_fix)
      binding.suspiciousNetworkCardInfo.suspiciousAnswer2.text = getString(R.string.network_feature_wifi_threat_details_how_fix_subtext)
      binding.suspiciousNetworkCardInfo.suspiciousQuestion3.text = getString(R.string.network_feature_wifi_threat_details_want_connect)
      // FROM_HTML_MODE_LEGACY renders the markup in the string resource, so the answer shows as
      // styled text, not raw tags.
      binding.suspiciousNetworkCardInfo.suspiciousAnswer3.text = Html.fromHtml(getString(R.string.what_if_i_want_to_connect_answer), Html.FROM_HTML_MODE_LEGACY)
      binding.trustButton.text = getString(R.string.network_feature_wifi_threat_details_trust_wifi)
      binding.disconnectButton.text = getString(R.string.network_feature_wifi_threat_details_wifi_primary_action)
      binding.suspiciousNetworkIcon.apply {
        contentDescription = getString(R.string.suspicious_wifi_icon_content_description)
        setImageResource(R.drawable.ic_suspicious_wifi)
      }

      val screenName = AppScreen.NETWORK_UNSAFE_WIFI_ALERT.value
      val eventData = ScreenViewEventData(screenName, FlowStep.NETWORK.value, UiElementType.SCREEN.type).toMap()
      wiFiStateEvent.analyticsManager.track("Network Screen", eventData, false)
    } else {

      val vpnSuspiciousText: String = getString(R.string.suspicious_vpn)

      binding.suspiciousNetworkTitle.text = vpnSuspiciousText

      // A missing time gives an empty subtitle, not a null.
      val date = requireArguments().getString("CONNECTED_TIME_KEY", "")
      binding.suspiciousNetworkSubTitle.text = date

      binding.suspiciousNetworkCardInfo.suspiciousDiscoveredTitle.text = getString(R.string.another_vpn_is_enabled_description)
      binding.suspiciousNetworkCardInfo.suspiciousQuestion1.text = getString(R.string.what_is_a_suspicious_vpn_question)
      binding.suspiciousNetworkCardInfo.suspiciousAnswer1.text = getString(R.string.what_is_a_suspicious_vpn_answer)
      binding.suspiciousNetworkCardInfo.suspiciousQuestion2.text = getString(R.string.how_to_fix_suspicious_vpn_question)
      binding.suspiciousNetworkCardInfo.suspiciousAnswer2.text = Html.fromHtml(getString(R.string.how_to_fix_suspicious_vpn_answer), Html.FROM_HTML_MODE_LEGACY)
      binding.suspiciousNetworkCardInfo.suspiciousQuestion3.text = getString(R.string.what_if_i_use_suspicious_vpn_question)
      binding.suspiciousNetworkCardInfo.suspiciousAnswer3.text = Html.fromHtml(getString(R.string.what_if_i_use_suspicious_vpn_answer), Html.FROM_HTML_MODE_LEGACY)
      binding.trustButton.text = getString(R.string.network_feature_vpn_threat_details_trust_vpn)

      binding.disconnectButton.text = getString(R.string.network_feature_vpn_threat_details_disconnect_vpn)
      binding.suspiciousNetworkIcon.apply {
        contentDescription = getString(R.string.suspicious_vpn)
        setImageResource(R.drawable.ic_suspicious_vpn)
      }
      // The VPN form records its screen view under its own screen name, through the VPN tracker.
      val screenName = AppScreen.SUSPICIOUS_VPN_ALERT_DETAILS.value
      val eventData = ScreenViewEventData(screenName, FlowStep.NETWORK.value, UiElementType.SCREEN.type).toMap()
      mVPNStatusDisplaysEvent.analyticsManager.track("Network Screen", eventData, false)
    }
    // In the VPN form this button records nothing; in the Wi-Fi form it records an event with the
    // Wi-Fi alert screen.
    binding.trustButton.setOnClickListener {
      if (suspiciousType == "TYPE_WIFI_SUSPICIOUS")
        mVPNStatusDisplaysEvent.trackScreenEvent(
          AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
          UiElementType.CLOSE_X.type,
          UserAction2.CLOSE_DRAWER.value,
          "trust wifi confirmation prompt drawer",
          "null"
        )
    }
    // Like the trust button, this records an event only in the Wi-Fi form and does nothing else on
    // click.
    binding.disconnectButton.setOnClickListener {
      if (suspiciousType == "TYPE_WIFI_SUSPICIOUS")
        wiFiStateEvent.trackScreenView(
          AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
          "null",
          "UNSAFE WIFI DETAILS ALERT",
          UiElementType.SCREEN,
          "Network Screen")
    }
  }
}
