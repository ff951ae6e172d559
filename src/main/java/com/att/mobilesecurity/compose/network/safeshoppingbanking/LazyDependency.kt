/*
 * Supplies a BreachServicesInteractor on demand. Each invocation looks up the interactor's factory
 * from AppComponent, creates a provider and returns that provider's instance; this object itself
 * keeps no state between calls.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.di.providers.AppComponent
import app.di.components.ComposeHelpers
import app.animation.StringHelpers

internal object LazyDependency : () -> BreachServicesInteractor {
    override operator fun invoke(): BreachServicesInteractor {
        // Builds the interactor through the factory exposed by the app component
        val factory =
            StringHelpers.getSerializerFor(
                AppComponent::class.java,
                BreachServicesInteractor.Factory::class.java,
            ) as BreachServicesInteractor.Factory
        val instanceProvider = factory.create(ComposeHelpers(0))
        return instanceProvider.get() as BreachServicesInteractor
    }
}
