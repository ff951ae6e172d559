/*
 * Activity for the ID and password threats screen. It builds a ThreatsComponent lazily through
 * ThreatsViewModelInitializer, exposes it through getValue, and renders ThreatsScreenContent from
 * the screen view model that the component's getState returns. A lifecycle observer for that same
 * view model is attached beside the themed content.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import alerts.LifecycleEventEffect
import app.animation.ComponentLookup
import app.dns2.DnsCodec
import app.di.providers.AppComponent
import app.main.ContextWrappingActivity
import app.ui2.ThemedContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider
import app.idpassword.threats.IdPasswordThreatsScreenViewModel
import com.google.android.gms.iid.b_2

class IdPasswordThreatsActivity : ContextWrappingActivity(), ValueProvider {

    /**
     * The companion object itself is the initializer passed to lazy, so the component is built
     * once, on first access.
     */
    private val viewModel by lazy(ThreatsViewModelInitializer)

    override fun getValue() = viewModel

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstance: Bundle?) {
        setLightSystemBars(activity = this)
        b_2.b(this)
        super.onCreate(savedInstance)
        viewModel.dismiss()

        // This local shadows the component property and holds the screen view model; the
        // composable below captures this value, not the component.
        val viewModel = viewModel.getState()
        setContent {
            ThreatsContent(viewModel, this)
        }
    }

    @Composable
    private fun ThreatsContent(
        viewModel: IdPasswordThreatsScreenViewModel,
        activity: IdPasswordThreatsActivity
    ) {
        ThemedContent { ThreatsScreenContent(viewModel, activity) }
        // ResumeLifecycleObserver receives lifecycle events for the same view model instance the
        // screen renders from.
        LifecycleEventEffect(onEvent = ResumeLifecycleObserver(viewModel))
    }

    private companion object ThreatsViewModelInitializer : () -> ThreatsComponent {

        override fun invoke(): ThreatsComponent {
            val componentFactory =
                ComponentLookup.getBuilder(AppComponent::class.java, ThreatsComponent.Factory::class.java)
            // A new DnsCodec is handed to the factory's create, and get yields the
            // ThreatsComponent.
            return componentFactory.create(DnsCodec()).get()
        }
    }
}
