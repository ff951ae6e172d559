package app.identity.leadingcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Composable helper functions for MivaLorButtons.
 */

/** Row content of an MivaLorButton: the "view all" label. */
val mivaLorViewAllContent: @Composable RowScope.() -> Unit = {
            Text(
                text = AppUtils.getString2(R.string.view_all)
            )
        }
