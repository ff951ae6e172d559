/*
 * Shows the monitored services screen as themed Compose content. A dependency component is built
 * lazily from a builder and exposed through getComponent. onCreate initializes that component
 * after applying the theme and calling super, then sets the content.
 */
package com.att.mobilesecurity.ui.dashboard.monitoredservices

import app.animation.StringHelpers
import android.os.Bundle
import android.os.PersistableBundle
import app.ui2.AppTheme
import app.di.providers.AppComponent
import app.main.LocaleAppCompatActivity
import app.util.ValueProvider
import insight.MarketingCardDisclaimers
import app.monitor.ui.EmptyStateComposables

class MonitoredServicesActivity : LocaleAppCompatActivity(), ValueProvider<Any> {

    private val monitoredServicesComponent by lazy {
        val builder = StringHelpers.getBuilder(AppComponent::class.java, MonitoredServicesComponent.Builder::class.java)
            as MonitoredServicesComponent.Builder
        builder.module(MarketingCardDisclaimers()).build() as MonitoredServicesComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.google.android.gms.iid.b_2.b(this)
        AppTheme.applyTheme(this)

        super.onCreate(savedInstanceState)

        monitoredServicesComponent.initialize()

        AppTheme.setThemedContent(this, EmptyStateComposables.contentLambda)
    }

    /**
     * Unlike the single-argument overload, this one applies no theme, initializes no component and
     * sets no content.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        com.google.android.gms.iid.b_2.b(this)

        super.onCreate(savedInstanceState, persistentState)
    }

    override fun getComponent(): Any = monitoredServicesComponent
}
