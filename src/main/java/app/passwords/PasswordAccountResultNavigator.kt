/*
 * Chooses where to go after a password account is saved. In the input-form case it stores
 * AccountUpdateResult(true) under a result key, then may open the detail route. Otherwise it
 * finishes the activity with a result.
 */
package app.passwords

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import com.att.mobilesecurity.R

object PasswordAccountResultNavigator {

    @JvmStatic
    fun navigateAfterSave(
        inputForm: Boolean, 
        activity: ComponentActivity, 
        controller: NavController, 
        documentId: String
    ) {
        if (inputForm) {
            controller.u()?.d()?.e(AccountUpdateResult(true), "IS_PASSWORD_ACCOUNT_UPDATED_RESULT")
            // The detail route is opened only when the C() call returns false.
            if (!controller.C()) {
                // documentId "abc" gives "password_account_detail/abc".
                controller.z(
                    "password_account_detail/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId),
                    DetailNavOptionsBuilder
                )
            }
        } else {
            // -1 is RESULT_OK. The extra holds a string resource id, not text.
            activity.setResult(
                -1, 
                Intent().putExtra("SNACKBAR_MESSAGE", R.string.password_account_saved)
            )
            activity.finish()
        }
    }
}
