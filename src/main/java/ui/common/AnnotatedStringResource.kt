package ui.common

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * A string resource whose HTML markup (bold, italics, links) becomes text styling.
 */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString = AnnotatedString.fromHtml(stringResource(id))
