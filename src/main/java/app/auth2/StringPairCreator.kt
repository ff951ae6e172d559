/*
 * Packs two nullable strings into a commons-lang3 Pair, left then right, keeping nulls as they
 * are.
 */
package app.auth2

import org.apache.commons.lang3.tuple.Pair

object StringPairCreator : Function2<String?, String?, Pair<String?, String?>> {
    override operator fun invoke(left: String?, right: String?): Pair<String?, String?> {
        return Pair.of(left, right)
    }
}
