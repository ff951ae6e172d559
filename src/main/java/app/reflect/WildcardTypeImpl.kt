/*
 * Implements java.lang.reflect.WildcardType from at most one upper and one lower bound, reporting
 * a missing upper bound as Object. Equality and hash compare the bound arrays, so this class
 * matches any WildcardType implementation with the same bounds.
 */
package app.reflect

import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays

/**
 * Represents a wildcard type like `? extends Bar`
 */
class WildcardTypeImpl(
        val upperBound: Type?,
        val lowerBound: Type?
) : WildcardType {
    companion object {
        /**
         * STAR has no bounds, so its upper bound is Object and it prints as "?".
         */
        val STAR = WildcardTypeImpl(null, null)
    }

    override fun equals(other: Any?)
            = other is WildcardType
            && this.upperBounds.contentEquals(other.upperBounds)
            && this.lowerBounds.contentEquals(other.lowerBounds)

    override fun getLowerBounds(): Array<Type> = if (lowerBound == null) arrayOf() else arrayOf(lowerBound)

    override fun getTypeName(): String {
        return when {
            // If a lower bound is set, only the super form is printed, even when an upper bound is
            // set too.
            lowerBound != null -> "? super ${typeToString(lowerBound)}"
            upperBound == null || upperBound == Object::class.java -> "?"
            else -> "? extends ${typeToString(upperBound)}"
        }
    }

    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Object::class.java)

    override fun hashCode() =
            upperBounds.contentHashCode() xor lowerBounds.contentHashCode()

    override fun toString(): String = typeName
}
