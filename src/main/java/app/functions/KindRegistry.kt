/*
 * Maps a callee name and a package to a registered kind plus a numeric arity. The constructor
 * groups kinds by their package name once. Each lookup then scans only that package's kinds, in
 * registration order, and parses whatever follows a matching prefix. DEFAULT holds four fixed
 * kinds.
 */
package app.functions

import names.FqName

class KindRegistry(
    val kinds: List<DetailPageCategory>
) {
    /**
     * One list per package, in registration order; a kind listed twice is stored twice.
     */
    private val kindsByPackage =
        mutableMapOf<FqName, MutableList<DetailPageCategory>>()

    init {
        for (kind in kinds) {
            kindsByPackage
                .getOrPut(kind.packageFqName) { mutableListOf() }
                .add(kind)
        }
    }

    data class KindWithArity(
        val kind: DetailPageCategory,
        val arity: Int
    )

    fun findKindWithArity(
        calleeText: String,
        packageFqName: FqName
    ): KindWithArity? {

        /**
         * Packages with no registered kind return null without scanning.
         */
        val candidates = kindsByPackage[packageFqName] ?: return null

        for (kind in candidates) {
            // A kind whose prefix matches but whose remainder is not a digit run does not stop the
            // search; later kinds in the list are still tried.
            if (calleeText.startsWith(kind.prefix)) {
                // For prefix "Foo", "Foo12" gives suffix "12" and arity 12, "Foo" gives an empty
                // suffix, and "Foo1a" stops at 'a'; both of the last two are skipped.
                val suffix = calleeText.substring(kind.prefix.length)
                // Only a non-empty run of decimal digits counts as an arity (no sign, no range check)
                var arity: Int? = null
                if (suffix.isNotEmpty()) {
                    var value = 0
                    var digitsOnly = true
                    for (c in suffix) {
                        val digit = c - '0'
                        if (digit < 0 || digit >= 10) {
                            digitsOnly = false
                            break
                        }
                        value = value * 10 + digit
                    }
                    if (digitsOnly) {
                        arity = value
                    }
                }
                // The first kind that yields an arity wins, so overlapping prefixes resolve by
                // list order.
                if (arity != null) {
                    return KindWithArity(kind, arity)
                }
            }
        }

        return null
    }

    companion object {
        val DEFAULT = KindRegistry(
            kinds = listOf(
                DetailPageCategory.Kind1,
                DetailPageCategory.Kind2,
                DetailPageCategory.Kind3,
                DetailPageCategory.Kind4
            )
        )
    }
}
