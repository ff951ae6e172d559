/*
 * Adapts the presenter's in-eligible sheet dismiss handler into a no-argument callback.
 */
package app.dashboard3

import kotlin.jvm.functions.Function0

internal class InEligibleDismissRef(var view: DashboardPresenterImpl) : Function0<Unit> {
    override fun invoke() {
        this.view.onInEligibleBottomSheetDismiss()
    }
}
