/*
 * Either not a shopping site, or one carrying its Rating.
 */
package app.account4

sealed class ShoppingSiteState {

    data object NotShoppingSite : ShoppingSiteState()

    data class ShoppingSite(val shoppingRating: Rating) : ShoppingSiteState()
}
