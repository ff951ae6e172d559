/*
 * Maps a breach list to its size, which the header uses as its breach count.
 */
package app.breach6

object ListSizeMapper : Function1<List<BreachItem>, Int> {
    override fun invoke(breaches: List<BreachItem>): Int {
        return breaches.size }

}
