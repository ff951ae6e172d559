/*
 * Stateless mapper from an Enableable to its isEnabled flag, shared as one instance by every
 * stream that uses it.
 */
package app.safebrowsing2

import app.safebrowsing5.Enableable

object StateExtractor : Function1<Enableable, Boolean> {
    override fun invoke(src: Enableable) = src.isEnabled
}
