/*
 * Re-runs TurnOnSpamAlertSheet with the stored arguments and the given Composer, ignoring p2.
 * changedFlags goes through y30.c_2.S with bit 1 set, which TurnOnSpamAlertSheet tests through
 * changed and 1.
 */
package app.welviro

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TurnOnSpamSheetRecomposer(
    val changedFlags: Int,
    val defaultsFlags: Int,
    val sheetState: SheetState?,
    val modifier: Modifier?,
    val onDismissRequest: Function0<Unit>,
    val sendNavigationClickEvent: Function0<Unit>
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        TurnOnSpamAlertSheet(
            y30.c_2.S(changedFlags or 1),
            defaultsFlags,
            sheetState,
            p1,
            modifier,
            onDismissRequest,
            sendNavigationClickEvent
        )
    }

}
