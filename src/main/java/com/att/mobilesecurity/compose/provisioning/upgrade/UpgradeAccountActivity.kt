/*
 * Hosts the upgrade-account screen. It builds an UpgradeComponent from the AppComponent2
 * subcomponent factory and serves it to callers through the ValueProvider get(). It shows the
 * ContentComposables content edge to edge. The component is created lazily, so onCreate and get()
 * share one instance.
 */
package com.att.mobilesecurity.compose.provisioning.upgrade

import android.os.Bundle
import app.di.AppComponent2
import common.ComponentLookup
import app.main.ContextWrappingActivity
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider
import upgradeaccount2.ActivityHolder
import upgradeaccount2.ContentComposables

class UpgradeAccountActivity: ContextWrappingActivity(), ValueProvider<UpgradeComponent> {

    /**
     * Built on first access and then reused, so onCreate and get() always share one
     * UpgradeComponent.
     */
    val presenter = lazy {
        ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java, UpgradeComponent.Factory::class.java)
            .create(ActivityHolder(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        // Reading presenter.value here forces the component to be built before any content is set.
        presenter.value.dismiss()
        setEdgeToEdgeContent(ContentComposables.contentLambda)
    }

    override fun get(): UpgradeComponent = presenter.value
}
