/*
 * Supplies a StatusSource by taking an object from StatusStoreFactory and casting it to
 * SegmentStateHolder. get and resolveImpl both branch on index, but every branch does the same
 * thing, so the index does not change the result.
 */
package app.dashboard3

import app.dashboard.segment.SegmentStateHolder
import app.dashboard.segment.StatusSource
import app.dashboard.segment.StatusStoreFactory
import app.provider.Provider

class ImplProvider(
    private val holder: DashboardActivityHolder,
    private val index: Int
) : util.provider.Provider<StatusSource> {
    private val implSupplier: Provider<*> =
        StatusStoreFactory

    private fun resolveImpl(): StatusSource {
        return when (index) {
            0 -> {
                // The cast throws ClassCastException if the factory returns anything other than a
                // SegmentStateHolder.
                implSupplier.get() as SegmentStateHolder
            }

            1 -> {
                implSupplier.get() as SegmentStateHolder
            }

            else -> {
                implSupplier.get() as SegmentStateHolder
            }
        }
    }

    override fun get(): StatusSource {
        return when (index) {
            0 -> resolveImpl()
            1 -> resolveImpl()
            else -> resolveImpl()
        }
    }
}
