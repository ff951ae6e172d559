/*
 * Shows the localized edit label as button text. Its content description joins that label with the
 * caller's description, so screen readers announce both together.
 */
package app.ssn.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Edit button content; the label and [description] are read together.
 */
@Composable
fun RowScope.MivaLorEditButton(description: String) {
    // Read once so the visible text and the description always use the same label.
    val editLabel = AppUtils.getString(R.string.edit)
    Text(
        text = editLabel,
        modifier = Modifier.semantics { contentDescription = "$editLabel $description" }
    )
}
