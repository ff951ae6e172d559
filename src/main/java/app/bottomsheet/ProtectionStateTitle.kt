/*
 * Renders the heading text for a protection state as themed Material 3 text, looking up a string
 * resource through the given Context.
 */
package app.bottomsheet

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.b
import androidx.compose.runtime.Composable
import app.welviro.SetupState
import com.att.mobilesecurity.R

@Composable
fun ProtectionStateTitle(context: Context, protectionState: SetupState) {
    Text(
        text = when (protectionState) {
            // Only these three states have a string; any other SetupState value goes to else and
            // shows an empty heading.
            SetupState.SETUP_REQUIRED -> context.getString(R.string.setup_required)
            SetupState.ENABLED -> context.getString(R.string.enable_to_protect_your_messages)
            SetupState.PERMISSION_REQUIRED -> context.getString(R.string.permission_required)
            else -> ""
        },
        color = MaterialTheme.colorScheme.p,
        style = MaterialTheme.b()
    )
}
