/*
 * Adapts a Kotlin lambda to a Java Predicate: variants 0 and 1 call it directly, and any other
 * variant hands it to invokeRemovalPredicate.
 */
package breach4

import com.elrilio.shared.autofill.detection.invokeRemovalPredicate
import java.util.function.Predicate

class LambdaPredicate(
    val variant: Int,
    val function: (Any?) -> Boolean
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return when (variant) {
            0 -> function(t)
            1 -> function(t)
            else -> invokeRemovalPredicate(function, t)
        }
    }
}
