/*
 * Runs a function on the Android main thread: directly when already on it, otherwise by posting it
 * to a main-looper Handler.
 */
package app.threading

import android.os.Handler
import android.os.Looper

object MainThread {

    val pool = app.threading.ThreadPool

    fun runOnMain(function: () -> Unit) {
        val mainThread = Looper.getMainLooper().thread
        if (mainThread == Thread.currentThread()) {
            function()
        } else {
            Handler(Looper.getMainLooper()).post { function() }
        }
    }
}
