/*
 * Picks the screen title from the document id. An empty currentDocumentId means a new account and
 * shows the add title; any other value, such as "abc", shows the edit title. The test tag lets UI
 * tests find it.
 */
package app.passwords

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.att.mobilesecurity.R
import app.resources.getString

@Composable
internal fun AddAccountTitle(state: AddEditPasswordAccountState) {
    Text(
        text = getString(
            if (state.currentDocumentId.isEmpty()) R.string.password_add_title else R.string.password_edit_title,
        ),
        modifier = Modifier.testTag(tag = "AddAccountScreenTitle"),
    )
}
