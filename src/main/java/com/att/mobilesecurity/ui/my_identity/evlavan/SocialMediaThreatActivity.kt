/*
 * Hosts the social media threat screen. On creation it builds the screen's dependency component,
 * reads an optional screen URI from the launching intent's extras, and shows the navigation host
 * at the social media threat screen with that URI, drawn edge to edge. The component is built
 * lazily once and handed out through provideValue.
 */
package com.att.mobilesecurity.ui.my_identity.evlavan

import android.os.Bundle
import android.os.PersistableBundle
import app.di.ComponentEntryPoints
import app.di.providers.AppComponent
import app.di.evlavan.SocialMediaThreatComponent
import app.main.ContextWrappingActivity
import app.navhost.AppNavHost
import app.navigation.Screen
import app.ui2.AppTheme
import app.util.ValueProvider
import com.google.android.gms.iid.b_2
import com.google.android.gms.internal.measurement.q4_2

class SocialMediaThreatActivity : ContextWrappingActivity(), ValueProvider {

	override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
		AppTheme.setLightSystemBars(this)
		b_2.b(this)
		super.onCreate(savedInstanceState, persistentState)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		b_2.b(this)
		super.onCreate(savedInstanceState)
		// Accessing the property builds the component here, before the content is set, and the
		// lazy delegate keeps that instance for later provideValue calls.
		componentLazy.initialize()
		// This is null when the intent has no extras or no such key, and the null is passed
		// straight to the nav host.
		val screenUri: String? = intent.extras?.getString("smm_threat_details_screen_uri")

		AppTheme.setEdgeToEdgeContent(this) {
			AppNavHost(screen = Screen.SocialMediaThreatScreen, uri = screenUri)
		}
	}

	private val componentLazy: SocialMediaThreatComponent by lazy {
		val builder = ComponentEntryPoints.lookup(
			AppComponent::class.java,
			SocialMediaThreatComponent.Builder::class.java
		) as SocialMediaThreatComponent.Builder
		builder.module(q4_2()).build()
	}

	override fun provideValue(): SocialMediaThreatComponent {
		return componentLazy
	}
}
