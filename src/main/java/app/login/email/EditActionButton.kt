/*
 * Builds a row-scoped composable that shows the localized edit text and attaches a CallLogEvent,
 * built from that text and the caller's label, as its semantics properties.
 */
package app.login.email

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R

/**
 * Remembering with both strings as keys recreates CallLogEvent only when the resolved text or the
 * label changes.
 */
internal fun EditActionButton(label: String): @Composable RowScope.() -> Unit = {
	val text = stringResource(R.string.edit)
	val onClick = remember(text, label) { CallLogEvent(text, label) }
	Text(
		text = text, modifier = Modifier.semantics(mergeDescendants = false, properties = onClick)
	)
}
