/*
 * Turns a breach database snapshot into one sorted list of display items. Personalized entries are
 * marked as mine and global ones as not, and each item's breach date is replaced by its formatted
 * publish date.
 */
package app.breach6

import breach3.BreachDataBase

class BreachListMapper constructor(private val repository: EltaBexRepository) : Function1<BreachDataBase, List<BreachItem>> {

    override fun invoke(breachDataBase: BreachDataBase): List<BreachItem> {
        val globalBreaches = repository.toBreachItems(breachDataBase.globalBreaches)
        val globalItems = ArrayList<BreachItem>(globalBreaches.size)
        for (globalItem in globalBreaches) {
            globalItems.add( globalItem.copy( isMine = false))
        }
        val persoItems = repository.toBreachItems(breachDataBase.personalizedBreaches)
        val mineItems = ArrayList<BreachItem>(persoItems.size)
        for (persoItem in persoItems) {
            mineItems.add( persoItem.copy( isMine =  true))
        }
        // sortedWith is stable, so items the comparator ranks equal keep this mine-before-global
        // order.
        val listOfMineGlobal = mineItems + globalItems
        val datedItems = ArrayList<BreachItem>(listOfMineGlobal.size)
        for (item in listOfMineGlobal) {
            // The text comes from publishDate through the repository's shared US-locale formatter,
            // as month abbreviation, day and year.
            val formattedDate = repository.dateFormat.format(item.publishDate)
            datedItems.add( item.copy( breachDate =  formattedDate))
        }
        return datedItems.sortedWith(BreachDateComparator())
    }

}
