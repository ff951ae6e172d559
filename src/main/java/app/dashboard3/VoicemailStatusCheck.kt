/*
 * True only for the voicemail option; null and every other option give false.
 */
package app.dashboard3

import app.calls.dashboard.UnknownCallersOption

object VoicemailStatusCheck :
    Function1<UnknownCallersOption?, Boolean> {
    override fun invoke(option: UnknownCallersOption?): Boolean {
        return option == UnknownCallersOption.VOICEMAIL
    }
}
