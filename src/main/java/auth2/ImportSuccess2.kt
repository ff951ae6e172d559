/*
 * Records one successfully imported item by its index, a type string and an id. equals and
 * hashCode cover all three fields, so two records that differ only in index are distinct.
 */
package auth2

class ImportSuccess2(
    val index: Int,
    val type: String,
    val id: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImportSuccess2) return false
        if (index != other.index) return false
        if (type != other.type) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        var _hashCode = index.hashCode()
        _hashCode = (_hashCode * 31) + type.hashCode()
        _hashCode = (_hashCode * 31) + id.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "ImportSuccess(index=$index, type=$type, id=$id)"
    }
}
