/*
 * Supplies shared composable slot lambdas for the setup screens: a bottom sheet body that holds
 * only a Spacer, plus the forgot-password and continue button labels. Each top-level lambda
 * delegates to a nested object's scoped Content function, so it can be handed directly to a
 * ColumnScope or RowScope slot.
 */
package app.masterpassword.setup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.e
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.att.mobilesecurity.R
import layout.Spacer
import resources.AppUtils
import app.ui2.Dimens

/** Composable contents for the bottom sheet and its buttons. */
internal object SetupComposables {
    val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
        MivaLorSheetContent.Content()
    }

    val forgotPasswordButtonContent: @Composable RowScope.() -> Unit = {
        ForgotPasswordButtonContent.Content()
    }

    val continueButtonContent: @Composable RowScope.() -> Unit = {
        ContinueButtonContent.Content()
    }

    object MivaLorSheetContent {
        @Composable
        fun ColumnScope.Content() {
            // The sheet body is only this Spacer, so its size comes entirely from Dimens.Dp178.
            Spacer(Modifier.e(Dimens.Dp178))
        }
    }

    object ForgotPasswordButtonContent {
        @Composable
        fun RowScope.Content() {
            Text(AppUtils.getString2(R.string.forgot_master_password))
        }
    }

    object ContinueButtonContent {
        @Composable
        fun RowScope.Content() {
            Text(AppUtils.getString2(R.string.ob_button_continue))
        }
    }
}
