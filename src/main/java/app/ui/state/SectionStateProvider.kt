/*
 * Function object that, on each call, gets the Refreshable.RefreshableFactory for AppComponent
 * through StringHelpers.getSerializerFor and returns the result of its create().
 */
package app.ui.state

import app.animation.StringHelpers
import app.di.providers.AppComponent

internal object SectionStateProvider : () -> Refreshable {
    override fun invoke(): Refreshable {
        return StringHelpers.getSerializerFor(
            AppComponent::class.java,
            Refreshable.RefreshableFactory::class.java
        ).create()
    }
}
