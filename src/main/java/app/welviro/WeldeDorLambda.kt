/*
 * Function object that, when invoked, first selects the DETECTED state and then calls onNavigate
 * with the text dashboard route and two fixed labels.
 */
package app.welviro

import app.bottomsheet.DetectionState
import app.account.AppScreen

class WeldeDorLambda(
    private val onSelectType: (DetectionState) -> Unit,
    private val onNavigate: (String, String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelectType(DetectionState.DETECTED)
        onNavigate(
            AppScreen.TEXT_DASHBOARD.value,
            "Threat report",
            "spam text protection threat report"
        )
    }
}
