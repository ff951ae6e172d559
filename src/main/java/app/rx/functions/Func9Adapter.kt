/*
 * Adapts a nine-argument function to the variable-arity FuncN interface by passing the array on in
 * order.
 */
package app.rx.functions

import app.functions.NineArgFunction
import app.dispatch.k7_2

public class Func9Adapter : FuncN<Any?> {
    constructor(function: k7_2?) {
        this.function = function
    }

    override fun call(vararg args: Any?): Any? {
        // The count is checked first, so eight arguments throw IllegalArgumentException.
        if (args.size != 9) {
            throw IllegalArgumentException("Func9 expecting 9 arguments.")
        }
        // The target must be a NineArgFunction, or the cast throws.
        val target = function!!.c as NineArgFunction
        return target.invoke(
            (args)[0],
            (args[1]),
            (args[2]), (args[3]),
            args[4], (args[5]),
            (args[6]), (args[7]), args[8]
        )
    }

    @JvmField
    val function: k7_2?
}
