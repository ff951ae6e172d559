/*
 * Serialized form that holds only the enum's Class; on deserialization readResolve replaces it
 * with enumEntries() applied to that class's enum constants.
 */
package app.enums

import app.di.components.enumEntries
import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    private val enumClass: Class<E> = entries::class.java.componentType!! as Class<E>

    private fun readResolve(): Any {
        return enumClass.enumConstants.enumEntries()
    }

    private companion object
}
