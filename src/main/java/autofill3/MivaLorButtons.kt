package autofill3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.getString

/**
 * Label slots for buttons whose content takes a RowScope receiver. Each only turns a string
 * resource into Text, so click handling stays with the caller.
 */
object MivaLorButtons {
    /**
     * The continue button label.
     * Adds the button text to the row.
     */
    val continueButton: @Composable RowScope.() -> Unit = {
        Text(text = getString(id = R.string.ob_button_continue))
    }
    /**
     * The close button label.
     * Adds the button text to the row.
     */
    val closeButton: @Composable RowScope.() -> Unit = {
        Text(text = getString(id = R.string.close_page))
    }
    /**
     * The open button label.
     * Adds the button text to the row.
     */
    val openMivaLor: @Composable RowScope.() -> Unit = {
        Text(text = getString(id = R.string.open_active_armor))
    }
}
