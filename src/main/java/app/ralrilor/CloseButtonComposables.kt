/*
 * Holds a reusable row-scope composable lambda that shows the localized close label for the
 * compare-plans feature description bottom sheet as Text.
 */
package app.ralrilor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal object CloseButtonComposables {
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(
                R.string.compare_plans_feature_description_bottom_sheet_close,
            ),
        )
    }
}
