/*
 * Closes the threats activity when the screen asks to finish.
 */
package com.att.mobilesecurity.compose.idpassword.threats

class FinishActivityAction(
    private val activity: IdPasswordThreatsActivity,
) : () -> Unit {

    override fun invoke() = activity.finish()
}
