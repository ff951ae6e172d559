package app.alerts

import app.dashboard.segment.DashboardSegmentPresenterImpl
import util.provider.a_2
import ro0.d_2
import evlavan.EvlaVanStateProvider

internal class MyIdentitySegmentProvider(
    private val module: MyIdentityViewHolder,
    provider: d_2<*>,
    private val index: Int
) : d_2<Any> {

    private val provider: a_2<*> = provider

    // The index selects which binding this provider hands out
    override fun get(): Any = when (index) {
        // Index 0 must yield a DashboardSegmentPresenterImpl and any other index a
        // EvlaVanStateProvider, or the cast throws ClassCastException.
        0 -> provider.get() as DashboardSegmentPresenterImpl
        else -> provider.get() as EvlaVanStateProvider
    }
}
