/*
 * Provides the content lambda for the save button on the add-name screen. It shows the localized
 * save text and attaches semantics built from the save and name strings.
 */
package app.addname

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.resources.AppUtils
import com.att.mobilesecurity.R

object  AddNameComposables {
    /**
     * The remember call is keyed on both strings, so the semantics object is rebuilt only when
     * either localized string changes.
     */
    public val saveButtonContent : @Composable() RowScope.() -> Unit = {
        val saveText = AppUtils.getString(R.string.save)
        val nameText = AppUtils.getString(R.string.name)
        val semanticsProperties = remember(saveText, nameText) { ContentDescriptionSemantics(saveText, nameText) }
        Text(text = saveText, modifier = Modifier.semantics(mergeDescendants = false, properties = semanticsProperties))
    }
}
