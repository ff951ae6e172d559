/*
 * Ends the hosting activity when the screen asks to navigate back.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

/**
 * Closes the screen.
 */
class FinishAction(val activity: RalveVexBankingActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
