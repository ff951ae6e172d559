package app.whatsnew.existinguser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

/**
 * Factories for the welcome screen's RowScope button contents, each returning a composable lambda
 * that draws one localized label: learn-new for the outlined button, set-up-master-password for
 * the filled one, not-now for the text button.
 */
object MivaLorButtonStyles {

    /**
     * The string is looked up when the lambda runs in composition, not when this function is
     * called.
     */
    fun outlinedButtonStyle(): @Composable RowScope.() -> Unit {
        return {
            Text(text = AppUtils.getString2(R.string.existing_user_welcome_button_learn_new))
        }
    }

    fun buttonStyle(): @Composable RowScope.() -> Unit {
        return {
            Text(text = AppUtils.getString2(R.string.existing_user_welcome_button_set_up_master_password))
        }
    }

    fun textButtonStyle(): @Composable RowScope.() -> Unit {
        return {
            Text(text = AppUtils.getString2(R.string.existing_user_welcome_button_not_now))
        }
    }

}
