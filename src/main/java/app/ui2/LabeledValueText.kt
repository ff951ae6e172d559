package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics

/**
 * Label of a text field, full width, tagged with [testTagPrefix] followed by "Label". It adds no
 * semantics properties of its own.
 */
@Composable
fun LabeledValueText(label: String, testTagPrefix: String) {
    Text(
        text = label,
        // Applied after the semantics modifier and before the tag, so the tag wraps the
        // full-width modifier.
        modifier = Modifier
            .semantics(properties = EmptySemantics)
            .fillMaxWidth()
            .testTag(testTagPrefix + "Label"),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
    )
}
