/*
 * Supplies the label for the first button of an error bottom sheet: the dialog OK text, with a
 * test tag on the Text so it can be found in UI tests.
 */
package app.safebrowsing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.testTag
internal object ErrorSheetLambdas {
    val errorSheetFirstButton = c1.a_2(false, 1801060746, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            // Renaming this tag breaks any UI test that looks the Text up by it.
            val modifier = androidx.compose.ui.Modifier.testTag("BriroRoErrorBottomSheetButtonFirstText")
            val resId = com.att.mobilesecurity.R.string.dialog_ok_text
            val s = app.resources.AppUtils.getString2(resId, composer)
            // Text and modifier are passed, every other parameter keeps its default
            Text(text = s, modifier = modifier)
        }
    })
}
