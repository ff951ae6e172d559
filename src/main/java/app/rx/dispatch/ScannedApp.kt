/*
 * Holds one app's optional icon and name for a scan history row.
 */
package app.rx.dispatch

import android.graphics.drawable.Drawable

data class ScannedApp(
    val icon: Drawable?,
    val name: String?
)
