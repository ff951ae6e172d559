package app.dashboard.survey

import app.safebrowsing5.Enableable

/**
 * Map function that extracts the boolean enabled/disabled state from [Enableable].
 */
object ResultValueMapper : (Enableable) -> Boolean {
    /**
     * Keeps only the isEnabled flag from the Enableable.
     */
    override fun invoke(enableable: Enableable): Boolean = enableable.isEnabled
}
