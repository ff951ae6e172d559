/*
 * Pairs a title string resource id with a resolvable message text.
 */
package app.profile2

import alerts.ResolvableText
import androidx.annotation.StringRes

data class ProfileScreenError(@StringRes val titleResId: Int, val message: ResolvableText)
