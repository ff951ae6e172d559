/*
 * Models a news feed: name, description, optional image and source URLs, update time and featured
 * flag, plus its topic list.
 */
package app.breach.model

import java.net.URL
import java.time.Instant

data class BreachNewsFeed(
    val name: String,
    val description: String,
    val imageUrl: URL?,
    val sourceUrl: URL?,
    val updatedAt: Instant?,
    val topics: List<BreachNewsTopicCategory>,
    val featured: Boolean?
) {
    /**
     * Prints all seven properties under these fixed labels.
     */
    override fun toString(): String =
        "getIdprot(getProgressForWorkSpecId=$name, getHasInfection=$description, getObbDir=$imageUrl, " +
            "cancel=$sourceUrl, getIdprot=$updatedAt, setY=$topics, casWaiters=$featured)"
}
