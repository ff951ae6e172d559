/*
 * Forwards two strings to the presenter's sendScreenEvent as a two-argument callback.
 */
package app.dashboard3

import kotlin.jvm.functions.Function2

internal class ScreenEventRef(private val view: DashboardPresenterImpl) : Function2<String, String, Unit> {
    public override fun invoke(p1: String, p2: String): Unit {
        this.view.sendScreenEvent(p1, p2)
    }
}
