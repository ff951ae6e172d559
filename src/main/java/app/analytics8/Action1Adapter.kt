/*
 * Adapts a Kotlin one-argument function to the Action1 callback interface and drops the function's
 * result. The selector is stored and switched on in call, but every branch, including else,
 * invokes the same action with the same argument.
 */
package app.analytics8

import app.rx.functions.Action1

public class Action1Adapter : Action1<Any?> {
    constructor(selector: Int, action: Function1<Any?, Any?>?) {
        this.selector = selector
        this.action = action
    }

    /**
     * Any selector value, in range or not, reaches the same invoke call; a null action throws
     * NullPointerException through the !! operator rather than being skipped.
     */
    public override fun call(`object`: Any?) {
        when (selector) {
            0 -> action!!.invoke(`object`)
            1 -> action!!.invoke(`object`)
            2 -> action!!.invoke(`object`)
            3 -> action!!.invoke(`object`)
            4 -> action!!.invoke(`object`)
            5 -> action!!.invoke(`object`)
            6 -> action!!.invoke(`object`)
            7 -> action!!.invoke(`object`)
            8 -> action!!.invoke(`object`)
            9 -> action!!.invoke(`object`)
            10 -> action!!.invoke(`object`)
            11 -> action!!.invoke(`object`)
            12 -> action!!.invoke(`object`)
            13 -> action!!.invoke(`object`)
            14 -> action!!.invoke(`object`)
            15 -> action!!.invoke(`object`)
            16 -> action!!.invoke(`object`)
            17 -> action!!.invoke(`object`)
            18 -> action!!.invoke(`object`)
            19 -> action!!.invoke(`object`)
            20 -> action!!.invoke(`object`)
            21 -> action!!.invoke(`object`)
            22 -> action!!.invoke(`object`)
            23 -> action!!.invoke(`object`)
            24 -> action!!.invoke(`object`)
            25 -> action!!.invoke(`object`)
            26 -> action!!.invoke(`object`)
            27 -> action!!.invoke(`object`)
            28 -> action!!.invoke(`object`)
            else -> action!!.invoke(`object`)
        }
    }

    /**
     * Read only by call, and any Int is accepted.
     */
    @JvmField
    val selector: Int
    /**
     * Nullable by type, but call requires it to be set.
     */
    @JvmField
    val action: Function1<Any?, Any?>?
}
