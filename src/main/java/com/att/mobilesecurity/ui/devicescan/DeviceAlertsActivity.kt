/*
 * Hosts one fragment container that shows either the list of threat alerts or a single threat's
 * details, chosen from the launching intent. onCreate sets light system bars, builds the injector
 * and injects this activity, then resolves a navigation event. An event passed by the caller wins;
 * otherwise the presence of THREAT_RESOURCE_URI picks the fragment. The event goes to b_2.B
 * together with this activity, and window-inset padding is attached to the container last.
 */
package com.att.mobilesecurity.ui.devicescan

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import app.dashboard.binding.FragmentContainerBinding
import com.att.mobilesecurity.R
import common.ComponentProvider
import app.animation.WindowInsetsPadder
import app.devicescan3.DeviceAlertsInjector
import component.DeviceScanFragmentLauncherImpl
import app.di.providers.AppComponent
import layout.LayoutBinding
import app.main.BaseActivity
import app.navigation2.BaseParcelable
import app.navigation2.FragmentNavigation
import app.devicescan2.ThreatAlertsFragment
import app.devicescan2.ThreatDetailsFragment
import app.ui2.AppTheme

/**
 * Device Alerts activity showing all the threats or a single threat's details
 */
internal class DeviceAlertsActivity : BaseActivity() {
    /**
     * Built on first access, from onCreate or get(), and reused after that, so the component
     * lookup and launcher creation happen once per activity instance.
     */
    private val injector = lazy {
        (ComponentProvider.get(AppComponent::class.java, DeviceAlertsInjector.Builder::class.java)
            as DeviceAlertsInjector.Builder)
            .deviceScanFragmentLauncher(DeviceScanFragmentLauncherImpl(this, supportFragmentManager))
            .build()
    }
    /**
     * Only inflateBinding assigns this, and onCreate reads it at its end, so inflateBinding must
     * have run by then or the lateinit access throws.
     */
    private lateinit var binding: FragmentContainerBinding

    override fun get() = injector.value

    override fun onCreate(bundle: Bundle?) {
        AppTheme.setLightSystemBars(this)
        super.onCreate(bundle)
        injector.value.inject(this)

        // Navigation event passed by the caller, if any
        val navigationEvent = (
            if (Build.VERSION.SDK_INT >= 33) {
                androidx.appcompat.app.o_2.g(intent) as Parcelable?
            } else {
                intent.getParcelableExtra<Parcelable>("NAVIGATION_EVENT") as? BaseParcelable
            }
            ) as BaseParcelable?

        if (intent.hasExtra("THREAT_RESOURCE_URI")) {
            com.google.firebase.b_2.B(
                this,
                navigationEvent ?: FragmentNavigation(
                    intent.extras,
                    ThreatDetailsFragment::class.java
                )
            )
        } else {
            com.google.firebase.b_2.B(
                this,
                navigationEvent ?: FragmentNavigation(
                    null,
                    ThreatAlertsFragment::class.java
                )
            )
        }
        androidx.core.view.f_2.d_2.u(binding.container, WindowInsetsPadder())
    }

    override fun inflateBinding(inflater: LayoutInflater): LayoutBinding {
        val view = inflater.inflate(R.layout.activity_device_alerts, null, false)
            ?: throw NullPointerException("rootView")
        val container = view as FragmentContainerView
        return FragmentContainerBinding(container, container, 0).also { binding = it }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
