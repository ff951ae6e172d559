package typeattributes

import descriptors.TypeParameterDescriptor
import javatypes.JavaClassifierType
import types.TypeConstructor

/**
 * Erases the upper bound of [typeParameter], using the classifier's default type and the raw flag of the Java type.
 */
class ComputeDefaultType(
    private val context: EnhancementContext,
    private val typeParameter: TypeParameterDescriptor,
    private val attributes: JavaTypeAttributes,
    private val type: TypeConstructor,
    private val typeQualifiers: JavaClassifierType
) :
    Function0<Any?> {

    override fun invoke(): Any? {
        val simpleType = type.declarationDescriptor
        // Only defaultType and isRaw are replaced; usage, flexibility and visited parameters come
        // from attributes. A null declaration descriptor yields a null defaultType.
        return context.resolver.eraseUpperBound(typeParameter, attributes.copy(
            defaultType = simpleType?.defaultType,
            isRaw = typeQualifiers.isRaw
        ))
    }
}
