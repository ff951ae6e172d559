/*
 * Hosts a SuspiciousNetworkFragment in an activity whose layout root is a single fragment
 * container. onCreate first lets the lazily built SuspiciousNetworkComponent inject the activity.
 * It then copies the type, connection time and network name extras from the launching intent into
 * the fragment's arguments and adds the fragment to that container.
 */
package com.att.mobilesecurity.ui.network.suspiciousvpn

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import app.dashboard.binding.FragmentHostBinding
import app.di.providers.AppComponent
import app.legacy.SuspiciousNetworkFragment
import app.main.BaseActivity
import app.providers2.SuspiciousNetworkComponent
import app.providers2.SuspiciousNetworkHost
import app.ui2.AppTheme
import bindings.DashboardBinding
import com.att.mobilesecurity.R
import helpers.getSerializerFor

class SuspiciousNetworkActivity : BaseActivity() {

    /**
     * Built from the AppComponent through the component factory, with a host that wraps this
     * activity and its fragment manager.
     */
    override val rootComponent: SuspiciousNetworkComponent?
            by lazy {
                getSerializerFor(
                    AppComponent::class.java,
                    SuspiciousNetworkComponent.SuspiciousNetworkComponentFactory::class.java
                ).create(
                    SuspiciousNetworkHost(
                        this,
                        supportFragmentManager
                    )
                ).get()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and window transitions are set before super.onCreate, and injection follows
        // it.
        AppTheme.setLightSystemBars(this)
        setupWindowTransitions(window)
        super.onCreate(savedInstanceState)
        rootComponent?.inject(this)
        val suspiciousConnectedTime = intent.getStringExtra("CONNECTED_TIME_KEY")
        val wiFiUnsafeSsidName = intent.getStringExtra("WIFI_NAME_KEY")
        // A launch without the type extra falls back to the VPN type. The time and name extras are
        // copied only when present, so the fragment sees missing keys rather than null values.
        val suspiciousType = intent.getStringExtra("SUSPICIOUS_TYPE_KEY") ?: "TYPE_VPN_SUSPICIOUS"
        val fragment = SuspiciousNetworkFragment().apply {
            arguments = Bundle().apply {
                putString("SUSPICIOUS_TYPE_KEY", suspiciousType)
                suspiciousConnectedTime?.let {
                    putString("CONNECTED_TIME_KEY", it)
                }
                wiFiUnsafeSsidName?.let {
                    putString("WIFI_NAME_KEY", it)
                }
            }
        }
        supportFragmentManager.commit {
            add(R.id.suspiciousNetworkFragment, fragment)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DashboardBinding {
        val view = inflater.inflate(R.layout.activity_suspicious_network, null, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView, or this cast throws ClassCastException.
        val root: FragmentContainerView = view as FragmentContainerView
        return FragmentHostBinding(root)
    }
}
