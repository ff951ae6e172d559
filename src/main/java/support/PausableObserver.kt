/*
 * Passes stream items to handleItem unless paused, ignores completion, and logs errors.
 */
package support

import io.reactivex.rxjava3.observers.DisposableObserver
import logging.Logger2 as Logger

abstract class PausableObserver<T> : DisposableObserver<T>() {
    abstract fun handleItem(item: T)

    /**
     * Items arriving while this is true are dropped, not buffered for later.
     */
    var paused = false

    final override fun onNext(item: T) {
        if (!paused) {
            handleItem(item)
        }
    }

    final override fun onComplete() {}

    /**
     * Logs a fixed message; the throwable itself is not passed to the logger.
     */
    override fun onError(t: Throwable) {
        Logger.log(
            "E",
            "PauseableObserver",
            "PauseableObserver Error:",
        )
    }

    companion object
}
