package app.alerts

import app.breach6.EltaBexStatusProvider
import app.util.PhotoFileManager
import util.provider.a_2
import ro0.d_2

internal class MyIdentityProvider(
    private val module: MyIdentityViewHolder,
    provider: d_2<*>,
    private val index: Int
) : d_2<Any> {

    private val provider: a_2<*> = provider

    // The index selects which binding this provider hands out
    override fun get(): Any = when (index) {
        // Index 0 must yield a EltaBexStatusProvider and any other index a PhotoFileManager,
        // or the cast throws.
        0 -> provider.get() as EltaBexStatusProvider
        else -> provider.get() as PhotoFileManager
    }
}
