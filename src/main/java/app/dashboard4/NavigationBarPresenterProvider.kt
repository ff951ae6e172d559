package app.dashboard4

import base.BaseContext
import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar
import app.di.providers.AppComponent

class NavigationBarPresenterProvider(
    private val dashboardNavigationBar: DashboardNavigationBar
) : () -> DashboardInjector {

    /**
     * Each call builds an injector from the app component, bound to the navigation bar given at
     * construction.
     */
    override fun invoke(): DashboardInjector {
        return BaseContext.getSerializerFor(
            AppComponent::class.java,
            DashboardInjector.Builder::class.java
        ).createSubcomponent(DashboardNavigationBarHolder(dashboardNavigationBar))
            .build()
    }
}
