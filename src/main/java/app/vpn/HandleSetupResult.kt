/*
 * Handles the OS VPN permission answer: it logs that the confirmation prompt was shown, under the
 * family picked by shouldOpenPrompt, and then publishes the answer together with the elapsed setup
 * time.
 */
package app.vpn

import app.account.UserAction2

class HandleSetupResult(private val owner: BriroRoManager, private val shouldOpenPrompt: Boolean) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val it = p1 as Boolean
        owner.run {
            if (shouldOpenPrompt) {
                mNetworkSetUpFlowEvent.trackSafeBrowsingEducation(UserAction2.OPEN_OS_VPN_SETUP_CONFIRMATION_PROMPT_MODAL.value)
            } else {
                mNetworkSetUpFlowEvent.trackSetUpVpn(UserAction2.OPEN_OS_VPN_SETUP_CONFIRMATION_PROMPT_MODAL.value)
            }
            // For example, a start at 1000 and an answer at 4500 gives 3500 ms; if setupStartTime
            // is still 0, the value is the whole current epoch time.
            val data = SetupVpnData(it, System.currentTimeMillis() - setupStartTime)
            setupVpnDataBehaviorSubject.onNext(data)
        }
    }
}
