package app.network.dashboard

import app.safebrowsing.WifiSecurityViewModel

class BriroRoDrawerDismissAction(private val receiver: WifiSecurityViewModel,
) : () -> Unit {
    override fun invoke() {
        // Retry until the view state is swapped without a concurrent change
        val observable = receiver.viewState
        // When the swap fails, the copy is rebuilt from the newer state, so a concurrent update is
        // kept.
        do {
            val expect = observable.value
            val newValue = expect.copy(showBriroRoDrawer = false, briroRoDrawerDismissed = true)
        } while (!observable.compareAndSet(expect, newValue))
    }
}
