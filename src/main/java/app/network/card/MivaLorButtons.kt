/*
 * Renders the basic unlock button label as a text composable inside a row-scoped button body.
 */
package app.network.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

@Composable
fun RowScope.MivaLorButtonLambda() {
    Text(text = AppUtils.getString(R.string.basic_unlock_btn))
}
