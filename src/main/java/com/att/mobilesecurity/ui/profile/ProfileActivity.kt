/*
 * Shows a Compose profile flow in a window marked FLAG_SECURE, with a presenter built lazily from
 * the app component and handed out through ValueProvider.get. onCreate sets the window flag and
 * light system bars before super.onCreate. It then makes the presenter refresh and picks the nav
 * host's start destination from two boolean intent extras. get and onCreate share one lazy
 * instance, so the presenter is built once and is ready before any content is composed.
 */
package com.att.mobilesecurity.ui.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.MaterialTheme
import android.view.WindowManager
import androidx.compose.ui.Modifier
import app.main.LocaleAppCompatActivity
import theme.primaryColor
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import app.navhost.AppNavHost
import app.navigation.Screen
import app.profile2.ProfilePresenter
import profile.ProfileStatusArgs
import app.ui2.ThemedContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider

class ProfileActivity : LocaleAppCompatActivity(), ValueProvider<ProfilePresenter> {

    /**
     * Created on first access only; later calls to get return this same presenter.
     */
    private val presenterLazy = lazy {
        StringHelpers.getSerializerFor<ProfilePresenter.PresenterFactory>(AppComponent::class.java, ProfilePresenter.PresenterFactory::class.java).createPresenter(ProfileStatusArgs()).get()
    }

    override fun get() = presenterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        // Reading value here builds the presenter if nothing has done so yet.
        presenterLazy.value.refresh()
        setContent {
            ThemedContent {
                // The import extra is checked first, so it wins if both extras are true. Missing
                // extras default to false, which gives ProfileScreen.
                Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.primaryColor
                ) {
                    // The intent extras decide which screen the nav host shows
                    if (intent.getBooleanExtra("IS_IMPORT_SCREEN", false)) AppNavHost(startDestination = Screen.LorriRixScreen) else if (intent.getBooleanExtra("IS_ACCOUNT_DETAIL_SCREEN", false)) AppNavHost(startDestination = Screen.AccountDetailsScreen) else AppNavHost(startDestination = Screen.ProfileScreen)
                }
            }
        }
    }
}
