/*
 * Carries the settings used to erase Java types as read-only values. These are the usage,
 * flexibility, raw and annotation-parameter flags, the visited type parameters and a default type.
 * withFlexibility, withNewVisitedTypeParameter and copy each build a new instance and always keep
 * howThisTypeIsUsed. Equality and hashing ignore visitedTypeParameters, so two instances that
 * differ only in what has been visited compare equal and hash alike.
 */
package typeattributes

import descriptors.TypeParameterDescriptor
import types.ErasureTypeAttributes
import types.SimpleType
import types.TypeUsage

class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: TypeFlexibility = TypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    fun withFlexibility(flexibility: TypeFlexibility): JavaTypeAttributes {
        return JavaTypeAttributes(howThisTypeIsUsed, flexibility, isRaw, isForAnnotationParameter, visitedTypeParameters, defaultType)
    }

    /**
     * A null set counts as empty, so the first visit creates a one-element set and later visits
     * add to a new set.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): ErasureTypeAttributes =
        JavaTypeAttributes(
            howThisTypeIsUsed,
            flexibility,
            isRaw,
            isForAnnotationParameter,
            if (visitedTypeParameters != null) visitedTypeParameters + typeParameter else setOf(typeParameter),
            defaultType
        )

    override fun equals(other: Any?): Boolean {
        // Only another JavaTypeAttributes can be equal, so a plain ErasureTypeAttributes with the
        // same fields never matches.
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType && other.howThisTypeIsUsed == howThisTypeIsUsed && other.flexibility == flexibility && other.isRaw == isRaw && other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        // Each step computes result + 31 * result, so the running value is multiplied by 32 before
        // the next field is added. For example, starting from 0, the raw flag adds 1.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        return result + 31 * result + if (isForAnnotationParameter) 1 else 0
    }

    override fun toString(): String {
        return "JavaTypeAttributes(howThisTypeIsUsed=$howThisTypeIsUsed, flexibility=$flexibility, isRaw=$isRaw, isForAnnotationParameter=$isForAnnotationParameter, visitedTypeParameters=$visitedTypeParameters, defaultType=$defaultType)"
    }

    /**
     * howThisTypeIsUsed is not a parameter, so a copy can change every field except the usage.
     */
    fun copy(flexibility: TypeFlexibility = this.flexibility, isRaw: Boolean = this.isRaw, isForAnnotationParameter: Boolean = this.isForAnnotationParameter, visitedTypeParameters: Set<TypeParameterDescriptor>? = this.visitedTypeParameters, defaultType: SimpleType? = this.defaultType): JavaTypeAttributes {
        return JavaTypeAttributes(howThisTypeIsUsed, flexibility, isRaw, isForAnnotationParameter, visitedTypeParameters, defaultType)
    }
}
