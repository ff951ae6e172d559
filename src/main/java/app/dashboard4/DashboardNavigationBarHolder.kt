/*
 * Carries the navigation bar view into the dashboard subcomponent builder.
 */
package app.dashboard4

import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar

class DashboardNavigationBarHolder(
    val view: DashboardNavigationBar
)
