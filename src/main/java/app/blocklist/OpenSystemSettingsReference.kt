package app.blocklist

import app.calls.dashboard.ScreenDestination

class OpenSystemSettingsReference(
    private val receiver: MyBlockListViewModel
) : Function0<Unit> {

    public override operator fun invoke() {
        // removeSelf is false, so this screen is not removed when Settings opens.
        receiver.navigator.navigate(
            destination = ScreenDestination.Settings,
            removeSelf = false
        )
    }
}
