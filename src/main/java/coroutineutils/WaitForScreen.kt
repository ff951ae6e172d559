package coroutineutils

import androidx.compose.runtime.withFrameNanos

/** Suspends until the screen has drawn its next frame (the first one, when it is just shown). */
suspend fun waitForScreen() {
    withFrameNanos { }
}
