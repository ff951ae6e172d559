/*
 * Holds a composable lambda for a row-scoped button body that shows the localized
 * continue-to-survey text fetched through AppUtils.
 */
package app.premium

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal object MivaLorComposables {
    // Composables
    val MivaLorButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.continue_to_survey)
        )
    }
}
