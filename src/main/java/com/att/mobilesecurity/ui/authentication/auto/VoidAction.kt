/*
 * A CallAction that takes a nullable Void and does nothing when called.
 */
package com.att.mobilesecurity.ui.authentication.auto

import callbacks.CallAction

object VoidAction : CallAction<Void?> {
    override fun call(param: Void?) { }
}
