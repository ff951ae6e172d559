/*
 * Adapts a seven-argument function to the variable-arity FuncN interface by passing the argument
 * array on in order.
 */
package app.rx.functions

import app.callbacks5.DelegatingAction
import app.functions.SevenArgFunction

public class Func7Adapter : FuncN<Any?> {
    constructor(function: DelegatingAction?) {
        this.function = function
    }

    override fun call(vararg args: Any?): Any? {
        // Any other count fails before the target is read, so six arguments throw
        // IllegalArgumentException.
        if (args.size != 7) {
            throw IllegalArgumentException("Func7 expecting 7 arguments.")
        }
        // The target must be a SevenArgFunction, or the cast throws.
        val delegate = function!!.target as SevenArgFunction
        return delegate.invoke(
            args.get(0), args.get(1),
            args.get(2), args[3], args[4],
            args[5],
            args[6]
        )
    }

    @JvmField
    val function: DelegatingAction?
}
