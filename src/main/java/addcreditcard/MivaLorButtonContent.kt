/*
 * Button row content that shows the save string as its text. It gives that text a content
 * description made of the save string followed by the card title string.
 */
package addcreditcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal val mivaLorButtonContent: @Composable RowScope.() -> Unit = {
    val line1 = AppUtils.getString2(R.string.credit_debit_card_title)
    val linkText   = AppUtils.getString2(R.string.save)

    val accessibilityText = remember(linkText, line1) {
        // Rebuilt only when either string changes, so recomposition reuses the same semantics
        // object.
        LabelSemantics(
            label = linkText,
            value = line1
        )
    }

    Text(
        linkText,
        modifier = Modifier.semantics(
            mergeDescendants = false,
            properties = accessibilityText,
        ),
    )
}
