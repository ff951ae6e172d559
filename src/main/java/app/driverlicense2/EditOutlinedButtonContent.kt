/*
 * Renders the localized edit label as button text inside a row, with a screen-reader description
 * made of that label and the given alias.
 */
package app.driverlicense2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R

@Composable
private fun RowScope.EditOutlinedButtonContent(newAlias: String) {
    val text = stringResource(R.string.edit)
    Text(
        modifier = Modifier.semantics {
            // A space joins the label and the alias, so an empty alias leaves a trailing space in
            // the description.
            contentDescription = "$text $newAlias"
        },
        text = text,
    )
}
