package app.ui.sizing

import android.view.ViewTreeObserver

/** Removes the pre-draw listener from the observer, or from the view's current observer if it is no longer alive. */
internal class PreDrawListenerRemover(
    private val viewRef: ViewRef<*>,
    private val observer: ViewTreeObserver,
    private val listener: PreDrawWaiter,
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored. A dead observer throws on removal, so the view's current observer is
     * used instead.
     */
    override fun invoke(cause: Throwable?) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            viewRef.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
