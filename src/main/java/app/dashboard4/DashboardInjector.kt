package app.dashboard4

import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar
import injection.ComponentBuilder

/**
 * The navigation bar's component: it sets the bar's presenter. Its builder takes the bar, wrapped
 * in a [DashboardNavigationBarHolder].
 */
interface DashboardInjector {
    fun inject(navigationBar: DashboardNavigationBar)

    interface Builder : ComponentBuilder<DashboardInjector> {
        fun createSubcomponent(holder: DashboardNavigationBarHolder): Builder
    }
}
