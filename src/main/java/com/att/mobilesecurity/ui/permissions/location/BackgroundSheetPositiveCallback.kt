/*
 * Exposes a SettingsPermissionFlow as a plain function, forwarding each invocation.
 */
package com.att.mobilesecurity.ui.permissions.location

internal class BackgroundSheetPositiveCallback(private val callback: SettingsPermissionFlow): () -> Unit {
    override fun invoke(){
        callback.invoke()
    }
}
