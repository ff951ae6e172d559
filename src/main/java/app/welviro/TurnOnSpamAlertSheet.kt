/*
 * Shows the turn-on-spam-alert modal sheet through MivaLorBottomSheets.bottomSheet, with
 * TurnOnSpamSheetContent as its content. Bits in defaults mark omitted arguments: 1 for modifier,
 * which becomes Modifier.a_6, and 2 for state, which becomes a remembered sheet that skips partial
 * expansion. Bits 4 and 8 cover the two callbacks. After the sheet is drawn or skipped, a
 * TurnOnSpamSheetRecomposer holding the same arguments is attached to the object returned by c0.
 */
package app.welviro

import androidx.compose.material3.SheetState
import androidx.compose.material3.e5_2
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.MivaLorBottomSheets

fun TurnOnSpamAlertSheet(
    changed: Int,
    defaults: Int,
    state: SheetState?,
    composer: Composer,
    modifier: Modifier?,
    onDismissRequest: Function0<Unit>,
    sendNavigationClickEvent: Function0<Unit>
) {
    val exceptionThrown: androidx.compose.runtime.a_2 = composer.g(-1455466000)
    val modifierDefault: Int = defaults and 1
    var defaultImpl: Int
    var sheetModifier: Modifier? = modifier
    // Work out which arguments changed or fall back to defaults.
    if (modifierDefault != 0) {
        // Example: defaults = 1 gives defaultImpl = changed or 6. With defaults = 0 and changed =
        // 0, the slot becomes 4 or 2, depending on exceptionThrown.H(modifier).
        defaultImpl = changed or 6
    } else if ((changed and 0xe) == 0) {
        defaultImpl = (if (exceptionThrown.H(modifier)) 4 else 2) or changed
    } else {
        defaultImpl = changed
    }
    var sheetState: SheetState? = state
    if ((changed and 0x70) == 0) {
        // The value 32 is possible only when state was passed in and H(state) is true. A defaulted
        // state always adds 16.
        defaultImpl = defaultImpl or if ((defaults and 2) == 0 && exceptionThrown.H(state)) 32 else 16
    }
    if ((defaults and 4) != 0) {
        defaultImpl = defaultImpl or 0x180
    } else if ((changed and 0x380) == 0) {
        // The onDismissRequest slot 0x380 gets 256 or 128, and the next slot 0x1c00 gets 2048 or
        // 1024 for sendNavigationClickEvent.
        defaultImpl = defaultImpl or if (exceptionThrown.w(onDismissRequest)) 256 else 128
    }
    if ((defaults and 8) != 0) {
        defaultImpl = defaultImpl or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        defaultImpl = defaultImpl or if (exceptionThrown.w(sendNavigationClickEvent)) 2048 else 1024
    }
    // 1170 is 2 + 16 + 128 + 1024, so skipping needs every slot at its lower value and
    // exceptionThrown.h() to be true.
    if ((defaultImpl and 0x16db) == 1170 && exceptionThrown.h()) {
        exceptionThrown.B()
    } else {
        exceptionThrown.s0()
        // With bit 1 of changed set and h0 false, the defaults are not applied again. Only the
        // state slot bits are cleared when state is defaulted.
        if ((changed and 1) != 0 && !exceptionThrown.h0()) {
            exceptionThrown.B()
            if ((defaults and 2) != 0) {
                defaultImpl = defaultImpl and 0x70.inv()
            }
        } else {
            if (modifierDefault != 0) {
                sheetModifier = Modifier.a_6
            }
            if ((defaults and 2) != 0) {
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                defaultImpl = defaultImpl and 0x70.inv()
            }
        }
        exceptionThrown.Z()
        val content: c1.a_2 = c1.b_2.b(
            exceptionThrown,
            -346526834,
            TurnOnSpamSheetContent(defaultImpl, onDismissRequest, sendNavigationClickEvent)
        )
        // Example: onDismissRequest bits 0x380 shift right by 6 to 0xe. Modifier bits 0xe and
        // state bits 0x70 shift left by 6 to 0x380 and 0x1c00. The fixed bits 0xc00030 are then
        // added.
        val modalBottomSheet: Int = defaultImpl shl 6
        MivaLorBottomSheets.bottomSheet(
            onDismissRequest,
            "TurnOnSpamTextAlertBottomSheet",
            sheetModifier,
            sheetState,
            null,
            false,
            false,
            content,
            exceptionThrown,
            ((defaultImpl shr 6) and 0xe) or 0xc00030 or (modalBottomSheet and 0x380) or (modalBottomSheet and 0x1c00),
            112
        )
    }
    // Re-run this sheet with the same arguments when it recomposes.
    val endRestartGroup: u0.o1_2? = exceptionThrown.c0()
    if (endRestartGroup != null) {
        // Stores the resolved sheetState and sheetModifier, so a defaulted state is reused rather
        // than created again.
        endRestartGroup.d = TurnOnSpamSheetRecomposer(
            changed,
            defaults,
            sheetState,
            sheetModifier,
            onDismissRequest,
            sendNavigationClickEvent
        )
    }
}
