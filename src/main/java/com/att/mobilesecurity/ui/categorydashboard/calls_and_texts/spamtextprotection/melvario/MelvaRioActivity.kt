/*
 * Shows the spamTextComposable content edge to edge with light system bars, and serves a settings
 * component to any caller of get. The component is built lazily from a builder looked up for the
 * app component and bound to a new service locator. Launcher builds the intent that opens this
 * activity, carrying the chosen detection state's index under the key selected_spam_text_type.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.melvario

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.animation.StringHelpers
import app.bottomsheet.DetectionState
import app.di.components.ServiceLocator
import app.di.components.SettingsComponent
import com.att.mobilesecurity.application.AppComponent
import app.main.ContextWrappingActivity
import app.ui2.AppTheme
import app.util.ValueProvider
import melvario.SpamTextComposables

class MelvaRioActivity : ContextWrappingActivity(), ValueProvider<SettingsComponent> {

    /**
     * Built on first access, so the settings component exists only once something reads
     * it (get).
     */
    private val viewModel: SettingsComponent by lazy {
        var builder = StringHelpers.getSerializerFor(
            AppComponent::class.java,
            SettingsComponent.SettingsComponentBuilder::class.java
        )
        builder.bindSettingsModule(ServiceLocator()).get()
    }
    object Launcher {

        @JvmStatic
        fun createIntent(context: Context, selectedTab: DetectionState): Intent {
            return Intent(context, MelvaRioActivity::class.java)
                .putExtra("selected_spam_text_type", selectedTab.index)
        }
    }

    override fun get(): SettingsComponent = viewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the bar styling is applied before the base activity's own
        // creation steps.
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        AppTheme.setEdgeToEdgeContent(this, SpamTextComposables.spamTextComposable)

    }
}
