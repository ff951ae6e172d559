/*
 * Draws the note section of the add-account form inside a column: a title, a gap, a text field
 * bound to the state's note, and a second gap. Both horizontal padding and gap height come from
 * Spacing.screenPadding. Edits go out through onNoteChange, so the field shows new text only after
 * the caller updates uiState.
 */
package app.passwords

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.att.mobilesecurity.R
import designsystem.Spacing
import designsystem.TextInputs
import layoutkit.Gaps
import resources.Strings

class AddAccountNoteContent(
    val uiState: PasswordAccountUiState,
    val onNoteChange: (String) -> Unit,
    val changedFlags: Int
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        scope: ColumnScope, 
        composer: Composer, 
        id: Int
    ) {
        // 81 keeps bits 0, 4 and 6, so only the pattern with bit 4 alone set can take this branch:
        // id 16 gives 16, id 17 gives 17 and goes to the else branch.
        if ((id and 81) == 16 && composer.h()) {
            composer.B()
        } else {
            val modifier = Modifier.a_6
            val padding = Spacing.screenPadding
            Text(text = androidx.compose.material3.e2_2.c(modifier, padding, composer, R.string.password_add_note_title, composer), modifier = modifier.fillMaxWidth(1.0f).padding(horizontal = padding).testTag("AddAccountScreenNoteTitle"), style = androidx.compose.material3.e2_2.b(MaterialTheme, composer))
            Gaps.add(modifier.height(padding), composer)
            val uiState = this.uiState
            val note = uiState.note
            val placeholder = Strings.load(R.string.password_add_note, composer)
            // A read-only state shows the note but disables editing.
            val enabled = !uiState.readOnly
            // The flags word moves changedFlags right by 3, keeps bits 22 to 24 and adds fixed
            // bits. For example, 0x0E000000 becomes 0x01C00000, then 0x01C00000, then 0x07C00006.
            TextInputs.field(
                modifier.fillMaxWidth(1.0f).padding(horizontal = padding),
                note, placeholder, null, null, null, enabled, this.onNoteChange, "AddAccountScreenNote", 0.0f, 0L,
                null, null, null, null, composer, (changedFlags shr 3 and 0x1c00000) or 0x6000006, 0, 32312
            )
            Gaps.add(modifier.height(padding), composer)
        }
    }
}
