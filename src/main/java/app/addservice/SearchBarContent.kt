/*
 * Composable wrapper that passes the text-change callback to AddServiceBottomSheetSearchBar.
 */
package app.addservice

import androidx.compose.runtime.Composable

@Composable
fun SearchBarContent(onTextChanged: (String) -> Unit) {
    AddServiceBottomSheetSearchBar(
        onTextChanged
    )
}
