package app.safebrowsing

import kotlin.Unit

/**
 * Logs failures to trust an unsafe network.
 */
internal class TrustErrorLogger(
    private val viewModel: WifiSecurityViewModel,
) : (Throwable) -> Unit {
    /**
     * The failure is only logged, never rethrown or passed on from here.
     */
    override fun invoke(t: Throwable) = viewModel.logger.error("error to trustUnsafeNetwork", t)
}
