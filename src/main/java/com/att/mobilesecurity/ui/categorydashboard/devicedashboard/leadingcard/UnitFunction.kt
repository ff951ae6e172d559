/*
 * A function that ignores its nullable Unit argument, for observers that only need subscription
 * side effects.
 */
package com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard

internal object UnitFunction: Function1<Unit?, Unit> {
    override fun invoke(note: Unit?) {
    }
}
