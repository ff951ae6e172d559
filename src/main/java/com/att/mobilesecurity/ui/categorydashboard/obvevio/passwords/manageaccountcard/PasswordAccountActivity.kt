/*
 * Hosts the password account screen in a Compose navigation host, optionally opened at a URI taken
 * from the intent extras. The dependency component is built lazily from the registry, initialized
 * in onCreate before the window and content are set up, and returned by getComponent for the
 * activity's lifetime.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard

import accountmodules.PasswordAccountModule
import android.os.Bundle
import android.os.PersistableBundle
import app.main.ContextWrappingActivity
import com.google.android.gms.iid.b_2
import app.util.ResourceProvider
import components.PasswordAccountComponent
import app.info.AppComponent
import app.navhost.AppNavHost
import com.att.mobilesecurity.application.ComponentRegistry
import app.navigation.Screen
import app.ui2.AppTheme

class PasswordAccountActivity : ContextWrappingActivity(), ResourceProvider {
    /**
     * The lazy delegate performs the registry lookup and build once per activity instance, at the
     * first getComponent or onCreate call.
     */
    private val componentLazy: Lazy<PasswordAccountComponent> =
        lazy {
            ComponentRegistry.getBuilder(AppComponent::class.java, PasswordAccountComponent.Builder::class.java)
                .passwordAccountModule(PasswordAccountModule())
                .build()
        }

    override fun getComponent(): PasswordAccountComponent {
        return componentLazy.value
    }

    /**
     * This persistent-state overload neither initializes the component nor sets content; only the
     * single-argument onCreate does.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        b_2.b(this)
        super.onCreate(savedInstanceState)
        componentLazy.value.initialize()
        AppTheme.configureWindow(this)
        // Null when the extra or the extras bundle is missing, and AppNavHost then receives null.
        val uriState = intent.extras?.getString("account_screen_uri")
        AppTheme.setContent(this) {
           AppNavHost(
                screen = Screen.PasswordAccountScreen,
                uri = uriState,
            )
        }
    }
}
