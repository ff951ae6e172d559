/*
 * Button row content that shows the localized dismiss-alert string, read through AppUtils when
 * composed.
 */
package app.phonedetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal val mivaLorButtonContent: @Composable RowScope.() -> Unit = { Text(AppUtils.getString(R.string.dismiss_alert)) }
