/*
 * Ignores its Unit input and always returns true.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

object UnitToTrueMapper : (Unit) -> Boolean {

    override fun invoke(isPendingState: Unit): Boolean = true
}
