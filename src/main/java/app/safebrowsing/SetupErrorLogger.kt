package app.safebrowsing

import rx.functions.Action1

/**
 * Logs errors from two streams of [WifiSecurityViewModel]; [kind] selects the message.
 */
internal class SetupErrorLogger(
    private val viewModel: WifiSecurityViewModel,
    private val kind: Int,
) : Action1<Throwable> {
    override fun call(t: Throwable?) {
        // Kind 0 logs the VPN setup message. Every other value logs the plan-charges message.
        when (kind) {
            0 -> viewModel.logger.error("Error observing VPN setup data", t)
            else -> viewModel.logger.error("Error observing plan charges", t)
        }
    }
}
