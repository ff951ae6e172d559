/*
 * A sealed, read-only List of the entries of one enum type.
 */
package app.enums

public sealed interface EnumEntries<E : Enum<E>> : List<E>
