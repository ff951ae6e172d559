/*
 * Describes a site as either the idle singleton or a shopping site that carries its
 * ShoppingRating. ZalraRixAnalysisData holds one of these as its shopping info.
 */
package bradarix

import shopping.ShoppingRating

sealed class SiteState {
    object IdleState : SiteState() {
        override fun equals(other: Any?): Boolean = this === other || other is IdleState

        override fun hashCode(): Int = 533897734

        override fun toString(): String = "casWaiters"
    }

    data class ShoppingSite(
        val shoppingSiteRating: ShoppingRating
    ) : SiteState()
}
