/*
 * One story row for BreachNewsAdapter; lastTimeCheckWeeks picks the plural age text.
 */
package app.peltevex

data class DisplayedBreachNewsItem(
    val lastTimeCheckWeeks: Int,
    val description: String,
    val title: String,
    val imageUrl: String,
    val guid: String
)
