/*
 * Holds a reusable row-scope composable lambda that renders the onboarding continue label, read
 * from string resources, as a single Text.
 */
package app.ralrilor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal object ContinueButtonComposables {
    val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(
                R.string.onboarding_button_continue,
            ),
        )
    }
}
