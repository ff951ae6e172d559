/*
 * Holds reusable button labels for Compose buttons: unlock and OK. Each is a RowScope lambda that
 * renders one localized string from AppUtils.getString2 and is passed as a button's content.
 */
package app.safebrowsing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ArmorButtonComposables {
    val unlockButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.basic_unlock_btn))
    }

    val okButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.dialog_ok_text))
    }
}
