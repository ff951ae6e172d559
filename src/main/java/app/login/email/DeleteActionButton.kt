/*
 * Builds a row-scoped composable that shows the localized delete text and gives it an
 * accessibility description made from that text and the caller's label.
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
 * The property block is remembered with both strings as keys, so it is rebuilt only when the text
 * or label changes, not on every recomposition.
 */
internal fun DeleteActionButton(label: String): @Composable RowScope.() -> Unit = {
	val text = stringResource(R.string.delete)
	val onClick = remember(text, label) { SemanticsLabelSetter(text, label) }
	Text(
		text = text, modifier = Modifier.semantics(mergeDescendants = false, properties = onClick)
	)
}
