/*
 * Supplies a DashboardInjector on each invoke. It looks up the AppComponent2 builder through
 * StringHelpers.getSerializerFor and builds a new subcomponent around a holder for the navigation
 * bar.
 */
package app.dashboard4

import app.animation.StringHelpers
import app.di.AppComponent2
import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar

class NavigationBarPresenterProvider(
    private val dashboardNavigationBar: DashboardNavigationBar
) : () -> DashboardInjector {

    override fun invoke(): DashboardInjector {
        return StringHelpers.getSerializerFor(
            AppComponent2::class.java,
            DashboardInjector.Builder::class.java
        ).createSubcomponent(DashboardNavigationBarHolder(dashboardNavigationBar))
            .build()
    }
}
