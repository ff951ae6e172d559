/*
 * Shows a single network security message whose text is chosen by the presenter and delivered as a
 * string resource id. It is injected the same way as the other feature fragments, through an
 * injector built from the NetworkComponent that the hosting activity exposes. This is the kind
 * NetworkActivity returns from getComponent. If the host exposes no such component, nothing is
 * injected.
 */
package com.att.mobilesecurity.ui.network.network_security

import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import featurebase.BaseFragment
import networkfeature.NetworkComponent
import app.events.NetworkSecurityInjector
import app.events.NetworkSecurityModule
import app.events.NetworkSecurityPresenter
import networksecurity.NetworkSecurityView
import app.calendar.ComponentHolder
import app.util.findActivity

class NetworkSecurityFragment : BaseFragment<NetworkSecurityPresenter>(), NetworkSecurityView {

    @BindView(R.id.message_text)
    lateinit var messageText: TextView

    @BindView(R.id.header)
    override lateinit var headerSection: FeatureSectionHeader

    // Builds the injector from the component exposed by the hosting activity, if any.
    private val presenterLazy = lazy {
        val activity = context?.let { it.findActivity() }
        val networkComponent = (activity as? ComponentHolder)?.getComponent() as? NetworkComponent
        // This factory is configured through withModule, with this fragment passed to
        // NetworkSecurityModule, before build.
        networkComponent?.getInjectorRegistry()
            ?.getFactory(NetworkSecurityInjector.Builder::class.java)
            ?.withModule(NetworkSecurityModule(this))
            ?.build() as NetworkSecurityInjector?
    }

    override fun attachPresenter() {
        presenterLazy.value?.inject(this)
    }

    override fun getLayoutResId() = R.layout.fragment_network_security

    override fun onValue(value: Int) {
        // The Int overload of setText treats value as a string resource id. An id that is not a
        // string resource throws Resources.NotFoundException.
        messageText.setText(value)
    }
}
