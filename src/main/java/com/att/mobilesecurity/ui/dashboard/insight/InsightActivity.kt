/*
 * Hosts the insight section as Compose content. The theme is applied before super.onCreate. The
 * screen's dependency component is built lazily from a builder obtained through StringHelpers and
 * handed out by getComponent, and onCreate initializes it before setting the content.
 */
package com.att.mobilesecurity.ui.dashboard.insight

import app.animation.StringHelpers
import android.os.Bundle
import app.ui2.AppTheme
import f.ComposeHost
import app.di.providers.AppComponent
import app.main.LocaleAppCompatActivity
import app.util.ValueProvider
import insight.InsightLambdas
import insight.MarketingCardDisclaimers

class InsightActivity : LocaleAppCompatActivity(), ValueProvider<Any> {

    private val insightComponent by lazy {
        val builder = StringHelpers.getBuilder(AppComponent::class.java, InsightComponent.Builder::class.java)
            as InsightComponent.Builder
        builder.module(MarketingCardDisclaimers(0)).build() as InsightComponent
    }

    override fun getComponent(): Any = insightComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        AppTheme.applyTheme(this)
        super.onCreate(savedInstanceState)

        insightComponent.initialize()
        ComposeHost.setContent(this, InsightLambdas.sectionLambda)
    }
}
