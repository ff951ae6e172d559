/*
 * Supplies a reusable composable row body for a save button that shows the localized save text and
 * attaches accessibility semantics built from the save and health insurance strings.
 */
package app.alert3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import app.modifiers.withSemantics
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ArmorButtons {

    val saveButtonContent: @Composable RowScope.() -> Unit = {
        val healthInsurance = AppUtils.getString2(R.string.health_insurance)
        val save = AppUtils.getString2(R.string.save)
        Text(
            save,
            Modifier.withSemantics(
                false, remember(save, healthInsurance) { ContentDescriptionSetter("$save", healthInsurance) })
        )
    }
}
