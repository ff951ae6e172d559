/*
 * Holds one tab's title, call category filter and test tag.
 */
package app.calllog4

import androidx.compose.ui.text.AnnotatedString
import app.calls.dashboard.CallCategoryFilter

data class TabItem(val title: AnnotatedString, val type: CallCategoryFilter, val testTag: String)
