/*
 * Immutable record of one monitored company that compares, hashes and prints all six fields by
 * hand. Two instances are equal only when every field matches, and the hash mixes the same six
 * fields, so equal objects always hash alike.
 */
package ui.cards

class MonitoredCompany(
    val guid: String,
    val name: String,
    val installed: Boolean,
    val manifestDate: Long,
    val isSubscribed: Boolean,
    val categories: List<String>
) {
    override fun toString(): String {
        return "MonitoredCompany(guid=$guid, name=$name, installed=$installed, manifestDate=$manifestDate, isSubscribed=$isSubscribed, categories=$categories)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MonitoredCompany

        // Both string checks use ignoreCase = false, so "Acme" and "acme" count as different
        // companies.
        if (!guid.equals(other.guid, ignoreCase = false)) return false
        if (!name.equals(other.name, ignoreCase = false)) return false
        if (installed != other.installed) return false
        if (manifestDate != other.manifestDate) return false
        if (isSubscribed != other.isSubscribed) return false
        // List equality is element by element and in order, so the same categories in another
        // order are not equal.
        if (categories != other.categories) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and then adds the next field's hash, in the same field order
        // that equals uses.
        var result = guid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + installed.hashCode()
        result = 31 * result + manifestDate.hashCode()
        result = 31 * result + isSubscribed.hashCode()
        result = 31 * result + categories.hashCode()
        return result
    }
}
