/*
 * Shows the VPN setup explainer screen and hands its behaviour to an injected presenter. A
 * dependency subcomponent is built from the app component together with a view module that holds
 * this activity. onCreate injects the presenter, binds the views, wires the skip button and then
 * calls the presenter. getComponent() returns that same subcomponent to any ComponentHolder
 * caller.
 */
package com.att.mobilesecurity.ui.network.vpn_setup_explainer

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.calendar.ComponentHolder
import app.di.AppComponent
import app.di.ComponentLocator
import javax.inject.Inject
import listeners.ClickDispatcher
import vpnexplainer.VpnExplainerViewModule
import vpnexplainer.BriroRoExplainerPresenter
import app.vpn.setup.BriroRoExplainerSubcomponent

class BriroRoExplainerActivity : AppCompatActivity(), ComponentHolder {

    @Inject
    lateinit var presenter: BriroRoExplainerPresenter

    @BindView(R.id.skip_btn)
    lateinit var okButton: Button

    private val component: BriroRoExplainerSubcomponent by lazy {
        ComponentLocator.locate(AppComponent::class.java, BriroRoExplainerSubcomponent.Builder::class.java)
            .createViewModule(VpnExplainerViewModule(this))
            .build()
    }

    /**
     * The component is built once, on first use, whether that is onCreate or a ComponentHolder
     * caller of getComponent().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn_explainer)
        // Injection must come before presenter.onCreate(), because a lateinit presenter that is
        // read before assignment throws UninitializedPropertyAccessException.
        component.inject(this)
        // Binding has to happen after setContentView and before okButton is used, or the lateinit
        // button is still unassigned.
        ButterKnife.bind(this)
        okButton.setOnClickListener(ClickDispatcher(this, 19))
        presenter.onCreate()
    }

    override fun getComponent(): Any {
        return component
    }
}
