/*
 * Holds the name of one topic listed by a feed.
 */
package app.breach.model

data class BreachNewsTopicCategory(
    val name: String
)
