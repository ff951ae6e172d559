package app.marketing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.getString2
import com.att.mobilesecurity.R

/**
 * Holds composable content used by the marketing card disclaimer sheet.
 */
internal object MarketingCardStyles {

    // Content for the Okay button inside the disclaimer bottom sheet
    val okayButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString2(R.string.okay)
        )
    }
}
