/*
 * Keeps one shared composable lambda that shows the localized save string, so every caller reuses
 * the same instance.
 */
package accountdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils
import androidx.compose.ui.res.stringResource

object SaveButtonComposables {
    // Label content of the save MivaLorButton
    val saveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(AppUtils.stringResource(R.string.save))
    }
}
