/*
 * Hosts a screen drawn edge to edge with SecondaryComposables.ICON_COMPOSABLE and, as a
 * ValueProvider, hands out a MainComponent built from AppComponent with MainModule(0). The
 * component is built lazily on the first providedValue read and reused after that.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.needsattention

import android.os.Bundle
import android.os.PersistableBundle
import app.main.ContextWrappingActivity
import compose.prepareEdgeToEdge
import compose.setEdgeToEdgeContent
import app.info.AppComponent
import injection.ComponentLocator
import app.ixderix.SecondaryComposables
import app.screens.MainComponent
import screens.MainModule
import util.ValueProvider

class PasswordsNeedsAttentionActivity : ContextWrappingActivity(), ValueProvider<MainComponent>{
    private val component =
        lazy {
            ComponentLocator.get(AppComponent::class.java, MainComponent.Builder::class.java)
                .module(MainModule(0))
                .build()
        }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Both onCreate overloads make this same call before calling super.
        com.google.android.gms.iid.b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        com.google.android.gms.iid.b_2.b(this)
        // Edge-to-edge setup runs before super.onCreate, and content is set only after super
        // returns.
        prepareEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setEdgeToEdgeContent(this, SecondaryComposables.ICON_COMPOSABLE)
    }

    override val providedValue: MainComponent
        get() = component.value
}
