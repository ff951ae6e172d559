/*
 * Keeps only items flagged as the user's own and preserves their order. Global breaches are
 * dropped, and an empty input gives an empty list.
 */
package app.breach6

object MineFilter : Function1<List<BreachItem>, List<BreachItem>> {
    override fun invoke(items: List<BreachItem>): List<BreachItem> {
        val array = ArrayList<BreachItem>()
        for (item in items) {
            if (item.isMine)
                array.add(item) }
        return array }

}
