/*
 * Answers whether the app may draw over other apps, using the context held by a
 * SafeBrowsingStatus.
 */
package app.ralvevex.permission

import android.provider.Settings

class CanDrawOverlaysCheck(
    val status: SafeBrowsingStatus
) : () -> Boolean {
    override fun invoke(): Boolean {
        return Settings.canDrawOverlays(status.context)
    }
}
