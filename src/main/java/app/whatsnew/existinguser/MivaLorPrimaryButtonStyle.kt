/*
 * Returns a RowScope composable lambda that draws the localized next label, the same string
 * GetStartedOrNextButtonContent shows on pages that are not last.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

object MivaLorPrimaryButtonStyle {

    fun primaryButtonStyle(): @Composable RowScope.() -> Unit {
        return {
            Text(text = AppUtils.getString2(R.string.existing_user_whats_next_button))
        }
    }

}
