package com.att.mobilesecurity.ui.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.t4_2
import androidx.compose.ui.Modifier
import app.main.LocaleAppCompatActivity
import app.animation.ComposeHelpers
import common.Components
import app.di.providers.AppComponent
import app.navhost.AppNavHost
import app.navigation.Screen
import app.profile2.ProfilePresenter
import profile.ProfileStatusArgs
import app.ui2.AppTheme
import app.ui2.setLightSystemBars
import app.util.ValueProvider

class ProfileActivity : LocaleAppCompatActivity(), ValueProvider<ProfilePresenter> {

    /**
     * Built on first access, from get() or onCreate, and reused after that. Kotlin's default lazy
     * is synchronized, so concurrent first reads still build one presenter.
     */
    private val presenterLazy = lazy {
        (Components.getBuilder(AppComponent::class.java, ProfilePresenter.PresenterFactory::class.java) as ProfilePresenter.PresenterFactory).createPresenter(ProfileStatusArgs()).get()
    }

    override fun get() = presenterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        com.google.android.gms.iid.b_2.b(this)
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        // This forces the presenter into existence and refreshes it before any Compose content is
        // set.
        presenterLazy.value.refresh()
        // If both extras are true, the import screen wins. With neither extra, the profile screen
        // shows.
        setContent {
            AppTheme {
                Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = ComposeHelpers.getPrimaryColor(t4_2)
                ) {
                    // The intent extras decide which screen the nav host shows
                    if (intent.getBooleanExtra("IS_IMPORT_SCREEN", false)) AppNavHost(screen = Screen.LorriRixScreen) else if (intent.getBooleanExtra("IS_ACCOUNT_DETAIL_SCREEN", false)) AppNavHost(screen = Screen.AccountDetailsScreen) else AppNavHost(screen = Screen.ProfileScreen)
                }
            }
        }
    }
}
