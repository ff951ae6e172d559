/*
 * Hosts the setup wizard's screens in the ob_activity_frame layout and forwards its lifecycle
 * callbacks and back presses to an injected presenter. The SetupWizardComponent is bound to this
 * activity, and get returns it, so callers asking this activity for a value receive that
 * component.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard

import android.os.Bundle
import app.AppComponent
import app.util.ValueProvider
import base.FragmentHost
import com.att.mobilesecurity.R
import core.ComponentProvider
import javax.inject.Inject
import app.di.SetupWizardComponent
import setup.SetupWizardModule
import setup.SetupWizardPresenter
import util.StringUtils2

class SetupWizardActivity : FragmentHost(), ValueProvider<Any>, ComponentProvider {

    /**
     * Built once on first access, so onCreate injection and get hand out the same
     * component instance.
     */
    private val component by lazy {
        (StringUtils2.provide(AppComponent::class.java, SetupWizardComponent.Builder::class.java) as SetupWizardComponent.Builder)
            .module(SetupWizardModule(this))
            .build()
    }

    @Inject lateinit var presenter: SetupWizardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ob_activity_frame)
        // Injection must come before any presenter call, because reading the lateinit presenter
        // earlier throws.
        component.injectSetupWizardActivity(this)

        presenter.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * super.onBackPressed is never called here, so default back handling is left entirely to the
     * presenter.
     */
    override fun onBackPressed() = presenter.onBackPressed()

    override fun get(): Any {
        return component
    }
}
