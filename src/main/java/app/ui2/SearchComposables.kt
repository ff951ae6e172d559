/*
 * Holds reusable composable content for a search field: placeholder text and a clear icon with a
 * localized content description, each in a primary and a secondary variant with identical bodies.
 * The two clear-icon lambdas are also wrapped as ComposableLambda instances with fixed integer
 * keys.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import com.att.mobilesecurity.R

object SearchComposables {
    val SearchPlaceholderText: @Composable () -> Unit = {
        Text(
            text = "Search some stuff"
        )
    }

    val SearchPlaceholderTextSecondary: @Composable () -> Unit = {
        Text(
            text = "Search some stuff"
        )
    }

    val ClearIconContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_cross),
            contentDescription = AppUtils.getString2(R.string.search_clear_content_description))
    }

    val ClearIconContentSecondary: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_cross),
            contentDescription = AppUtils.getString2(R.string.search_clear_content_description))
    }

    /**
     * Built once when the object is first accessed; false passes tracked as off, and each instance
     * delegates to the matching lambda above.
     */
    val clearIconContent: ComposableLambda = composableLambdaInstance(-1468207942, false, ClearIconContent)
    val clearIconContentSecondary: ComposableLambda = composableLambdaInstance(-1285575844, false, ClearIconContentSecondary)
}
