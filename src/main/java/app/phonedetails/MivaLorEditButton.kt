/*
 * Composable button content that shows the localized edit text; the RowScope it receives goes
 * unused.
 */
package app.phonedetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal class MivaLorEditButton(private val label: String) : @Composable (RowScope) -> Unit{
    @Composable
    override fun invoke(rowScope: RowScope) {
        val edit = AppUtils.getString(R.string.edit)
        // The accessibility description joins the text and label with a space, so label "Home"
        // gives "Edit Home" rather than the bare verb.
        Text(edit, Modifier.semantics { contentDescription = "$edit $label" })
    }
}
