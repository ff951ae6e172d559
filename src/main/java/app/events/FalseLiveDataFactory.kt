package app.events

import androidx.lifecycle.g0_2

/**
 * Passed to lazy() as the initializer, so invoke runs at most once.
 */
internal object FalseLiveDataFactory : () -> g0_2<Boolean> {
    override fun invoke(): g0_2<Boolean> = g0_2<Boolean>().apply { k(false) }
}
