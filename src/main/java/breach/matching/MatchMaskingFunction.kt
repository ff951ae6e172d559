/*
 * Regex replacement callback that returns "*" for each match until the shared counter reaches
 * digitCount minus visibleCount, then returns later matches unchanged. The counter changes across
 * calls, so one instance serves one replace pass.
 */
package breach.matching

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class MatchMaskingFunction(private val counter: Ref.IntRef, private val digitCount: Int, private val visibleCount: Int) : Lambda<CharSequence>(1), Function1<MatchResult, CharSequence> {
    override fun invoke(it: MatchResult): CharSequence {
        return if (counter.element >= digitCount - visibleCount) {
            it.value
        } else {
            val currentCount = counter.element + 1
            counter.element = currentCount
            "*"
        }
    }
}
