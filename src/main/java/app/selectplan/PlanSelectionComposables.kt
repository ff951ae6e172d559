/*
 * Holds reusable composable lambdas for the plan selection screen: a preview body that draws the
 * aliased top bar, and two button bodies that render localized label text.
 */
package app.selectplan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import resources.AppUtils

object PlanSelectionComposables {

    val previewContentLambda: @Composable () -> Unit = {
        CenterAlignedTopAppBar()
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, so this lambda can be
     * passed straight in as a button's content.
     */
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.select_plan_screen_continue_button),
        )
    }

    val ralriLorButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.select_plan_screen_compare_plans_button),
        )
    }
}
