/*
 * Pairs an import's failed entries, held as Credential items, with its ImportSuccess2 records.
 * Equality and hashCode use both lists' contents in order.
 */
package auth2

class ImportResult2(
    val errors: List<Credential>,
    val successes: List<ImportSuccess2>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImportResult2) return false
        if (errors != other.errors) return false
        if (successes != other.successes) return false
        return true
    }

    override fun hashCode(): Int {
        var _hashCode = errors.hashCode()
        _hashCode = (_hashCode * 31) + successes.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "ImportResult(errors=$errors, successes=$successes)"
    }
}
