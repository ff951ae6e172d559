/*
 * Adapts a Kotlin one-argument function to the Func1 interface and returns the function's result
 * unchanged. The selector is stored and switched on, yet every branch, including else, makes the
 * same call, so the result depends only on function and the argument.
 */
package app.analytics8

import app.rx.functions.Func1

public class Func1Adapter : Func1<Any?, Any?> {
    constructor(selector: Int, function: Function1<Any?, Any?>?) {
        this.selector = selector
        this.function = function
    }

    /**
     * For example, selector 3 and selector 99 both return function(object); a null function throws
     * NullPointerException through !! instead of returning null.
     */
    public override fun call(`object`: Any?): Any? {
        when (selector) {
            0 -> return function!!.invoke(`object`)
            1 -> return function!!.invoke(`object`)
            2 -> return function!!.invoke(`object`)
            3 -> return function!!.invoke(`object`)
            4 -> return function!!.invoke(`object`)
            5 -> return function!!.invoke(`object`)
            6 -> return function!!.invoke(`object`)
            7 -> return function!!.invoke(`object`)
            8 -> return function!!.invoke(`object`)
            9 -> return function!!.invoke(`object`)
            10 -> return function!!.invoke(`object`)
            11 -> return function!!.invoke(`object`)
            12 -> return function!!.invoke(`object`)
            13 -> return function!!.invoke(`object`)
            14 -> return function!!.invoke(`object`)
            15 -> return function!!.invoke(`object`)
            16 -> return function!!.invoke(`object`)
            17 -> return function!!.invoke(`object`)
            18 -> return function!!.invoke(`object`)
            19 -> return function!!.invoke(`object`)
            20 -> return function!!.invoke(`object`)
            21 -> return function!!.invoke(`object`)
            22 -> return function!!.invoke(`object`)
            23 -> return function!!.invoke(`object`)
            24 -> return function!!.invoke(`object`)
            25 -> return function!!.invoke(`object`)
            26 -> return function!!.invoke(`object`)
            27 -> return function!!.invoke(`object`)
            28 -> return function!!.invoke(`object`)
            else -> return function!!.invoke(`object`)
        }
    }

    /**
     * Has no effect on the returned value, and any Int is accepted.
     */
    @JvmField
    val selector: Int
    /**
     * Nullable by type, but it must be non-null before call runs.
     */
    @JvmField
    val function: Function1<Any?, Any?>?
}
