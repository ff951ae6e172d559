package app.blocklist

import app.calls.dashboard.ScreenDestination

class OpenSystemSettingsReference(
    private val receiver: MyBlockListViewModel
) : Function0<Unit> {

    public override operator fun invoke() {
        // Opens the app's system settings through the navigator, not animated (the navigator's
        // flag), as the call log's settings handler does.
        receiver.navigator.navigate(
            ScreenDestination.Settings2,
            false
        )
    }
}
