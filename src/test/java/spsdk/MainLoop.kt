package spsdk

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs a suspending call on the main thread and keeps the main looper going until it ends, as a
 * device does while the vault's WebView, its page thread and the storage adapters hand work back
 * and forth.
 */
fun <T> onMain(timeoutMillis: Long = 60_000, block: suspend CoroutineScope.() -> T): T {
    val result = MainScope().async { block() }
    idleUntil(timeoutMillis) { result.isCompleted }
    return runBlocking { result.await() }
}

/** Keeps the main looper going until the condition holds. */
fun idleUntil(timeoutMillis: Long = 60_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(2)
    }
}
