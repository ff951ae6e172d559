/*
 * Shows a screen with one action button whose clicks go to an injected Monitor presenter. A
 * dependency subcomponent, given a DraneToHost wrapping this activity, is built lazily and shared
 * by onCreate and the get() override, so both see one instance. onCreate must inject, then bind
 * views, then attach the click listener, and every onStart resets the presenter.
 */
package com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect

import android.os.Bundle
import android.widget.Button
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import common.ComponentLookup
import app.di.AppComponent2
import app.draneto.Monitor
import app.draneto.MonitorConfig
import app.draneto.DraneToHost

class DraneToActivity :
        AttOneAppBaseFeatureCategoryActivity(), MonitorConfig {

    lateinit var presenter: Monitor
    @JvmField
    val componentLazy = lazy<DraneToComponent?> {
        ComponentLookup.getSubcomponentBuilder(
                AppComponent2::class.java,
                DraneToComponent.DraneToComponentFactory::class.java)
                .createComponent(DraneToHost(this)).invoke()
    }

    @BindView(R.id.vpn_disconnect_action) lateinit var draneToAction: Button

    override fun get(): DraneToComponent? = componentLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = componentLazy.value
        // If the lookup yields null, injection is skipped and the lateinit presenter stays unset,
        // so the click handler and onStart would throw.
        component?.inject(this)
        ButterKnife.bind(this)

        draneToAction.setOnClickListener { presenter.start() }
    }

    override fun onStart() {
        super.onStart()
        presenter.reset()
    }

    override fun getLayoutResId(): Int = R.layout.activity_vpn_disconnect
    override fun getScreenTitle(): String = getString(R.string.network_feature_vpn_disconnect_title)

    companion object {
        const val ZERO_VALUE_OFFSET = 0
    }

}
