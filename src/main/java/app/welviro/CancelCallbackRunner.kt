/*
 * Wraps a no-argument callback and forwards each invoke to it.
 */
package app.welviro

class CancelCallbackRunner(p1: Function0<Unit>) : Function0<Unit> {
    val callback: Function0<Unit>

    init {
        callback = p1
    }

    override fun invoke() {
        this.callback.invoke()
    }
}
