/*
 * Immutable vendor entry built by BreachRepository2; toggling subscription goes through copy().
 */
package app.breach4

import app.breach2.BreachServicesInteractor
import java.util.Date

data class BreachService(
        val guid: String?,
        val vendor: BreachServicesInteractor?,
        val installed: Boolean,
        val manifestDate: Date?,
        val isSubscribed: Boolean,
        val categories: Set<String>
)
