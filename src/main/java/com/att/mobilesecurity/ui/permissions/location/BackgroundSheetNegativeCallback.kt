/*
 * Adapts an InvokeCallbackUnit into a plain function, forwarding each call unchanged.
 */
package com.att.mobilesecurity.ui.permissions.location

internal class BackgroundSheetNegativeCallback(private val callback: InvokeCallbackUnit): () -> Unit {
    override fun invoke(){
        callback.invoke()
    }
}
