/*
 * The kind argument picks the ordering: 0 sorts ThreatCategory values by a fixed list, and any
 * other value sorts Breach records newest first by publishDate.
 */
package evlavan

import app.remote.BreachRepository
import app.breach2.Breach
import com.peltara.shaded.slf4j.Logger

internal class SocialMediaSortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> {
                // The casts are unchecked, so an input of another type, or null, throws instead of
                // comparing; indexOf gives -1 for an unlisted category, which would sort first.
                val categoryA = a as ThreatCategory
                val categoryB = b as ThreatCategory
                val categories = listOf(
                    ThreatCategory.AccountBehavior,
                    ThreatCategory.ScamsCategory,
                    ThreatCategory.InappropriateBehavior,
                    ThreatCategory.MaliciousCategory,
                    ThreatCategory.PhysicalCategory,
                )
                val indexA = categories.indexOf(categoryA)
                val indexB = categories.indexOf(categoryB)
                indexA.compareTo(indexB)
            }
            else -> {
                val breachA = a as Breach
                val breachB = b as Breach
                // Only reads the logger; the value is not used
                val logger: Logger = BreachRepository.LOG
                // b is compared with a, which reverses the natural order so that later publish
                // dates come first.
                breachB.publishDate.compareTo(breachA.publishDate)
            }
        }
    }
}
