/*
 * Logs a Throwable through the view model's logger. Kind 0 labels it a network-state load failure;
 * any other kind labels it a settings-opened observation error.
 */
package app.safebrowsing

import rx.functions.Action1

/**
 * Logs stream errors of [WifiSecurityViewModel]; [kind] selects the message.
 */
internal class SettingsErrorLogger(
    private val viewModel: WifiSecurityViewModel,
    private val kind: Int,
) : Action1<Throwable> {
    override fun call(t: Throwable?) {
        when (kind) {
            0 -> viewModel.logger.error("Error loading Network state", t)
            else -> viewModel.logger.error("Error observing settings opened", t)
        }
    }
}
