/*
 * Turns one delegate factory into one of two bindings, chosen by index each time get() runs.
 */
package app.factory2

import app.init2.BuilderBindings

/** Provides one of two bindings, chosen by [index]. */
class IndexedProvider(
    val dependencies: DashboardDependencies,
    val delegate: dagger.internal.Factory<*>,
    val index: Int
) : dagger.internal.Factory<Any> {
    /**
     * Index 0 passes the delegate's value through as a SegmentStateHolder. Any other index wraps
     * the delegate's Map in a new BuilderBindings on each call. A delegate of the wrong type
     * throws ClassCastException.
     */
    override fun get(): Any = when (index) {
        0 -> delegate.get() as app.dashboard.segment.SegmentStateHolder
        else -> BuilderBindings(delegate.get() as Map<*, *>)
    }
}
