/*
 * Drops every item whose guid is in the dismissed set and keeps the rest in their original order.
 * An empty set keeps all items.
 */
package app.breach6

object DismissedFilter : Function2<List<BreachItem>, Set<String>, List<BreachItem>> {
    override fun invoke(items: List<BreachItem>, dismissed: Set<String>): List<BreachItem> {
        val array = ArrayList<BreachItem>()
        for (item in items) {
            if (!dismissed.contains(item.guid))
                array.add(item) }
        return array }

}
