/*
 * Draws a clickable tab whose fill shows selection: secondaryContainer while selected and the
 * plain surface colour otherwise. The selection is also exposed through the selected semantics and
 * Role.Tab, so accessibility services and UI tests can tell which tab is current.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import app.ui2.Dimens

/**
 * A tab of a tab row: its label in a rounded chip, filled while selected.
 */
@Composable
fun SelectableTab(
    title: AnnotatedString,
    isSelected: Boolean,
    testTag: String,
    onClick: () -> Unit,
) {
    // clickable sits on the Surface rather than the Text, so the whole chip, padding included,
    // responds to taps.
    Surface(
        modifier = Modifier
            .testTag(testTag)
            .semantics { selected = isSelected }
            .clickable(role = Role.Tab, onClick = onClick),
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = if (isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
    ) {
        // The vertical padding is half of Dimens.Dp12, so the chip is wider than it is tall around
        // its label.
        Text(text = title, modifier = Modifier.padding(horizontal = Dimens.Dp12, vertical = Dimens.Dp12 / 2))
    }
}
