/*
 * Wraps a no-argument callback as a Function0 whose invoke delegates to it.
 */
package ralrivio.ui

public class Function0Wrapper(public val callback: Function0<Unit>) : Function0<Unit> {

    override fun invoke() {
        callback.invoke()
    }
}
