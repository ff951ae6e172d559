/*
 * Supplies the passport save button's label: the visible text is the save string, and
 * accessibility reads it followed by the passport string.
 */
package passport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.resources.getString
import com.att.mobilesecurity.R

object PassportComposables {
    /**
     * A lambda with a RowScope receiver, so it fits a button's content slot; both strings are
     * looked up each time it composes.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        val prefixA11y = getString(R.string.passport)
        val save = getString(R.string.save)
        Text(
            text = save,
            modifier = Modifier.semantics { contentDescription = "$save $prefixA11y" }
        )
    }
}
