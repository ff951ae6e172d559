/*
 * Holds seven two-argument functions in one class, with switchingValue choosing which one apply
 * runs. The functions are a SkuInfo builder, a breach ordering, boolean OR and AND variants, and a
 * string pair builder.
 */
package app.di.providers

import app.breach2.Breach
import app.features.FeaturesRepository
import app.module.BreachManager
import app.rx.functions.BiMapper
import app.safebrowsing5.SafeBrowsingManager
import premium.provisioning.SkuInfo
import root.detection.internal.RootDetectionFeature

/** Two-argument function whose behaviour is selected by [switchingValue]. */
class MultiFunction(private val switchingValue: Int) : BiMapper<Any?, Any?, Any?> {
    /**
     * Arguments arrive untyped and are cast per branch, so a wrong argument type fails with
     * ClassCastException.
     */
    override fun apply(p0: Any?, p1: Any?): Any? {
        when (switchingValue) {
            0 -> {
                return SkuInfo(p0 as String, p1 as FeaturesRepository)
            }
            // Orders breaches by publishDate, newest first. Equal dates give 1, never 0, so ties
            // are not treated as equal.
            1 -> {
                BreachManager.EMPTY_BREACHES
                // Newer breaches are ordered first.
                return if ((p0 as Breach).publishDate.after((p1 as Breach).publishDate)) {
                    -1
                } else {
                    1
                }
            }
            2 -> {
                // || short-circuits: when p0 is true, p1 is not cast or read.
                return (p0 as Boolean) || (p1 as Boolean)
            }
            3 -> {
                return (p0 as Boolean) && (p1 as Boolean)
            }
            4 -> {
                // Both strings keep their order, with p0 as the left element and p1 as the right.
                return org.apache.commons.lang3.tuple.Pair.of(p0 as String, p1 as String)
            }
            5 -> {
                RootDetectionFeature.detectionStatusSubject
                return (p0 as Boolean) && (p1 as Boolean)
            }
            else -> {
                SafeBrowsingManager.logger
                // Values 5, 6 and above, and negatives all compute p0 AND p1. When p0 is false, p1
                // is never cast.
                return (p0 as Boolean) && (p1 as Boolean)
            }
        }
    }
}
