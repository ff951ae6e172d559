package contactlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.stringWithArgs
import app.effects.MutableStateHolder
import app.theme.bodyTextStyle
import com.att.mobilesecurity.R

/**
 * Label of the button that blocks [contact].
 */
fun BlockContactButtonLabel(
    contact: MutableStateHolder,
): @Composable RowScope.() -> Unit = {
    Text(
        text = stringWithArgs(R.string.block_contact_action, contact.component1()),
        style = MaterialTheme.bodyTextStyle(),
    )
}
