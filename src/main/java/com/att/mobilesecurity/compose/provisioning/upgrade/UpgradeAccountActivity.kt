package com.att.mobilesecurity.compose.provisioning.upgrade

import android.os.Bundle
import app.di.ComponentLookup
import app.di.providers.AppComponent
import app.main.ContextWrappingActivity
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider
import upgradeaccount2.ActivityHolder
import upgradeaccount2.ContentComposables

class UpgradeAccountActivity: ContextWrappingActivity(), ValueProvider {

    /**
     * Built on first access and then reused, so onCreate and provide() always share one
     * UpgradeComponent.
     */
    val presenter = lazy {
        (ComponentLookup.find(AppComponent::class.java, UpgradeComponent.Builder::class.java) as UpgradeComponent.Builder)
            .activityHolder(ActivityHolder(this)).build() as UpgradeComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        // Reading presenter.value builds the component before the content is set.
        presenter.value.dismiss()
        setEdgeToEdgeContent(ContentComposables.content)
    }

    override fun provide(): UpgradeComponent = presenter.value
}
