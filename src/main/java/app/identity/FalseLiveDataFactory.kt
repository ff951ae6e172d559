package app.identity

import androidx.lifecycle.g0_2

object FalseLiveDataFactory : Function0<g0_2<Boolean>> {
    override fun invoke(): g0_2<Boolean> {
        // Each call builds a fresh instance, so none is shared between callers.
        return g0_2<Boolean>().also { it.k(false) }
    }
}
