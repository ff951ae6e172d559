package app.scan7

import app.scan9.ComposeUtils

class CredentialWatcher(private val manager: EvveLiaManager) {
    private val mUser get() = manager.config.getCredentialsState()

    // Rebuilds the http client every time the credentials in the state change.
    suspend fun watch() {
        // The getter re-reads the config on each access; the flow is captured once here.
        val sub = mUser
        val flow2 = ComposeUtils.asFlow(CredentialFlow(sub))
        // Suspends for as long as the flow runs, passing each credentials value on.
        flow2.collect(CredentialCollector(manager))
    }
}
