package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

/**
 * The list with all entries of an enum [T].
 */
public class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    /**
     * Only the enum class is written, so reading it back rebuilds the entries from the current
     * constants.
     */
    private fun writeReplace(): Any {
        return EnumEntriesSerialized(entries)
    }

    override val size: Int get() = entries.size

    /**
     * Entries are in ordinal order, so an element is present only if its ordinal slot holds it.
     */
    override fun contains(element: T): Boolean {
        // Check by ordinal that the enum with such index exists in this collection.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Enum constants are unique, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
