/*
 * Holds the save button's content as one stored composable lambda, so every caller passes the same
 * instance. The lambda shows the save label and gives TalkBack a description built from two
 * strings.
 */
package app.vellerix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.resources.getString2
import com.att.mobilesecurity.R

internal object VelleRixComposables {

    val buttonContent: @Composable RowScope.() -> Unit = {
        val desc = getString2(R.string.ssn_title)
        val label = getString2(R.string.save)
        Text(
            modifier = Modifier.semantics(
                mergeDescendants = false,
                properties = remember(label, desc) {
                    // This is remembered across recompositions and rebuilt only when either string
                    // changes. The spoken text is the save label, a space, then the SSN title.
                    SemanticsDescriptionLambda(label, desc)
                }
            ),
            text = label
        )
    }
}
