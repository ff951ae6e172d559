/*
 * Supplies the text content for two buttons, compare plans and continue, as row-scope composable
 * lambdas that look up their labels from string resources each time they compose.
 */
package upgradeaccount2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

public object ArmorButtonComposables {
    val compareTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.upgrade_account_screen_compare_plans))
    }
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.onboarding_button_continue))
    }
}
