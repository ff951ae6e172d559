/*
 * Supplies button label slots, each a Text in a RowScope that shows a string resource.
 */
package compose.whatsnew

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.resources.getString
import com.att.mobilesecurity.R

/**
 * The learn-more label copies the theme text style with a replaced color and font weight.
 */
val learnMoreButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = getString(R.string.whats_new_screen_learn_more_button),
        style = MaterialTheme.b.copy(color = MaterialTheme.colorScheme.l, fontWeight = FontWeight.j)
    )
}

/**
 * The OK label uses the default text style.
 */
val okButton: @Composable (RowScope.() -> Unit) = {
    Text(getString(R.string.whats_new_screen_ok_button))
}

/**
 * Label for the existing-user variant.
 */
val existingUserButton: @Composable (RowScope.() -> Unit) = {
    Text(getString(R.string.existing_user_whats_next_button))
}
