/*
 * Composable content object that calls EnablePasswordAutoFillSheets.AutoFillSheetContent with the
 * stored click callback and styled text items.
 */
package app.passwords

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

class BreachListContent(
    private val items: List<AnnotatedString>,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        EnablePasswordAutoFillSheets.AutoFillSheetContent(onClick, items)
    }
}
