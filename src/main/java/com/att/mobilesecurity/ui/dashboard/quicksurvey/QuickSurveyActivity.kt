/*
 * Shows a Compose screen with QuickSurveyComposables.FooterComposable and hands out a
 * BannerComponent through getBanner. onCreate sets light system bars before the superclass runs,
 * then refreshes the component and sets the content.
 */
package com.att.mobilesecurity.ui.dashboard.quicksurvey

import android.os.Bundle
import app.screens.AttributionUtils
import app.banner.BannerComponent
import app.main.LocaleAppCompatActivity
import compose.ComposeContent
import app.info.DI
import injection.AppComponent
import app.premium.QuickSurveyComposables
import app.ui2.AppTheme
import app.util.ValueProvider

class QuickSurveyActivity : LocaleAppCompatActivity(), ValueProvider<BannerComponent> {

    /**
     * Built from the DI graph with a new AttributionUtils on first read. getBanner and onCreate
     * share this single instance.
     */
    private val presenter: BannerComponent by lazy {
        DI.component(AppComponent::class.java, BannerComponent.BannerComponentBuilder::class.java).attachBanner(
            AttributionUtils()
        ).build()
    }

    override fun getBanner(): BannerComponent
        = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        presenter.refresh()
        ComposeContent.setContent(this, QuickSurveyComposables.FooterComposable)
    }
}
