/*
 * Models one breach news article: id, owning feed, title, summary, optional caption, link, source
 * and featured flag, publish time and tags.
 */
package app.breach.model

import java.net.URL
import java.time.Instant

data class BreachNewsArticle(
    val id: String,
    val category: BreachNewsFeed,
    val title: String,
    val summary: String,
    val imageCaption: String? = null,
    val link: URL? = null,
    val source: String? = null,
    val publishedAt: Instant,
    val tags: List<String>,
    val featured: Boolean? = null
) {
    /**
     * Replaces the generated toString, printing every property in declaration order under these
     * fixed labels.
     */
    override fun toString(): String =
        "cancel(setY=$id, SocialMediaMonitoringAlertTypeSelf=$category, getObbDir=$title, setX=$summary, " +
            "getIdprot=$imageCaption, getPersonalInfo=$link, casWaiters=$source, getHasInfection=$publishedAt, " +
            "cancel=$tags, getProgressForWorkSpecId=$featured)"
}
