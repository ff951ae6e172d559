package app.finances

import android.app.Service
import androidx.cardview.widget.CardView
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import builtins.BuiltIns
import calls.Caller
import calls.InlineClassAwareCaller
import card.CardDelegate
import card.RoundedBackground
import card.ShadowPadding
import common.Component
import descriptorimpl.AbstractTypeParameter
import descriptorimpl.TypeParameterImpl
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.DeclarationDescriptor
import descriptors.MultiFieldRepresentation
import descriptors.PropertyDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.VariableDescriptor
import descriptorutils.ClassIds
import encoding.ByteSink
import errortypes.ErrorTypeKind
import errortypes.ErrorTypes
import factories.InstanceFactory
import flexibility.FlexibleTypes
import inlineclasses.InlineClasses
import javaannotations.LazyAnnotations
import javaannotations.LazyResolverContext
import javamodel.AnnotationOwner
import names.Name
import naming.ClassNames
import placement.Placement
import placement.PlacementScope
import reflection.JavaClasses
import reflection.ReflectionError
import shadow.ShadowLayer
import shapes.Shapes
import support.Marker
import typechecker.TypeIntersector
import types.BoundsSubstitution
import types.DynamicTypes
import types.FlexibleType
import types.KotlinType
import types.MapSubstitution
import types.SimpleType
import types.SimpleTypes
import types.TypeFactory
import types.TypeNullability
import types.TypeProjection
import types.TypeSubstitution
import types.TypeSubstitutor
import types.UnwrappedType
import types.Variance
import typeutils.TypeChecks
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.math.ceil

class SharedUtils() : androidx.work.b_2, InstanceFactory, Marker {

    constructor(flag: Int) : this()

    /**
     * Wall-clock time, which can jump when the device clock changes.
     */
    override fun b(): Long = System.currentTimeMillis()

    override fun create(): Any {
        // A new insertion-ordered map is returned on every call.
        return LinkedHashMap<Any, Any>()
    }

    fun updateCardPadding(cardView: CardDelegate, f: Float) {
        val background = getCardBackground(cardView)
        val delegate = cardView as CardView.a
        val view = delegate.`this$0`
        val useCompatPadding = view.useCompatPadding
        val preventCornerOverlap = view.preventCornerOverlap

        // Bounds are rebuilt and a redraw is requested only when padding or either flag changed.
        if (f != background.padding || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.padding = f
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            // Bounds are updated before invalidateSelf so the redraw uses the new insets.
            background.updateBounds(null)
            background.invalidateSelf()
        }

        if (!view.useCompatPadding) {
            // Without compat padding, the card reserves no space for the shadow.
            delegate.a(0, 0, 0, 0)
        } else {
            val f2 = getCardBackground(cardView).padding
            val elevation = getCardBackground(cardView).radius
            val preserve = view.preventCornerOverlap
            val maxWidth = ShadowPadding.horizontal(f2, elevation, preserve)
            val maxHeight = ShadowPadding.vertical(f2, elevation, preserve)
            // Each inset is rounded up so a fractional shadow is not clipped; 2.3 becomes 3. Left
            // equals right and top equals bottom.
            val left = ceil(maxWidth.toDouble()).toInt()
            val top = ceil(maxHeight.toDouble()).toInt()
            val right = ceil(maxWidth.toDouble()).toInt()
            val bottom = ceil(maxHeight.toDouble()).toInt()
            delegate.a(left, top, right, bottom)
        }
    }
    companion object {
        @JvmField
        var component: Component? = null

        @JvmStatic
        fun toJavaClass(descriptor: DeclarationDescriptor?): Class<*>? {
            if (descriptor is ClassDescriptor && InlineClasses.isInlineClass(descriptor)) {
                return JavaClasses.javaClassOf(descriptor)
                    ?: throw ReflectionError(
                        "Class object for the class " + descriptor.name + " cannot be found (classId=" +
                            ClassIds.classIdOf(descriptor) + ")"
                    )
            }
            return null
        }

        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? {
            return try {
                Class.forName(fqName, false, loader)
            } catch (ignored: ClassNotFoundException) {
                null
            }
        }

        @JvmStatic
        fun writeInt(input: Int, output: ByteSink) {
            output.write((input ushr 24).toByte())
            output.write((input ushr 16).toByte())
            output.write((input ushr 8).toByte())
            output.write(input.toByte())
        }

        @JvmStatic
        fun checkLineRange(minLines: Int, maxLines: Int) {
            if (minLines <= 0 || maxLines <= 0) {
                throw IllegalArgumentException(
                    "both minLines $minLines and maxLines $maxLines must be greater than zero"
                )
            }
            if (minLines > maxLines) {
                throw IllegalArgumentException(
                    "minLines $minLines must be less than or equal to maxLines $maxLines"
                )
            }
        }

        // Reports a null argument (or a null result for index 4) of the type parameter substitution.
        @JvmStatic
        fun throwNullError(argNum: Int): Nothing {
            // For example, 2 gives "Argument for @NotNull parameter 'newContainingDeclaration' of
            // …DescriptorSubstitutor.substituteTypeParameters must not be null". 1–3 and 6–8 name
            // the same three parameters. Other values except 4 name typeParameters.
            val format = if (argNum != 4) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (argNum != 4) 3 else 2)
            args[0] = when (argNum) {
                1, 6 -> "originalSubstitution"
                2, 7 -> "newContainingDeclaration"
                3, 8 -> "result"
                4 -> "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
                else -> "typeParameters"
            }
            if (argNum != 4) {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
            } else {
                args[1] = "substituteTypeParameters"
            }
            if (argNum != 4) {
                args[2] = "substituteTypeParameters"
            }
            val message = String.format(format, *args)
            // Null arguments raise IllegalArgumentException; a null result (4) raises
            // IllegalStateException.
            throw if (argNum != 4) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun requireSet(required: Class<*>, instance: Any?) {
            // canonicalName is null for local and anonymous classes, which makes the message read
            // "null must be set".
            if (instance == null) {
                throw IllegalStateException(required.canonicalName + " must be set")
            }
        }

        @JvmStatic
        fun checkProvidesNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * An underlying-property accessor returns value as is. Otherwise value is unboxed through
         * unbox-impl only when the receiver type maps to an inline Java class.
         */
        @JvmStatic
        fun unboxIfInline(value: Any?, unboxMethod: CallableDescriptor): Any? {
            if (unboxMethod is PropertyDescriptor && InlineClasses.isUnderlyingProperty(unboxMethod as VariableDescriptor)) {
                return value
            }

            val inlineClassJavaType = getReturnOrReceiverType(unboxMethod)

            val inlineClass = if (inlineClassJavaType != null) getInlineClassJavaType(inlineClassJavaType) else null

            return if (inlineClass != null) getUnboxMethod(inlineClass, unboxMethod).invoke(value) else value
        }


        /**
         * Wraps the caller when the getter is for an underlying property, or when a context
         * receiver, value parameter, return type or receiver is an inline class. Otherwise the
         * given caller is returned as is.
         */
        @JvmStatic
        fun <M> wrapWithInlineClassCheck(
            arguments: Caller<M>,
            descriptor: CallableMemberDescriptor,
            skipChecks: Boolean
        ): Caller<M> {
            if (InlineClasses.isUnderlyingPropertyGetter(descriptor)) {
                return InlineClassAwareCaller(
                    arguments,
                    descriptor,
                    skipChecks
                )
            }

            var wasInlineClassArgumentFound = false
            for (param in descriptor.contextReceiverParameters) {
                if (InlineClasses.isInlineClassType(param.type)) {
                    wasInlineClassArgumentFound = true
                    break
                }
            }

            if (wasInlineClassArgumentFound) {
                return InlineClassAwareCaller(
                    arguments,
                    descriptor,
                    skipChecks
                )
            }

            for (param in descriptor.valueParameters) {
                if (InlineClasses.isInlineClassType(param.type)) {
                    return InlineClassAwareCaller(
                        arguments,
                        descriptor,
                        skipChecks
                    )
                }
            }

            val returnType: KotlinType? = descriptor.returnType
            val returnTypeUnwrapped = returnType?.getConstructor()?.getDeclarationDescriptor()

            // The receiver is checked only when the return type is not an inline class.
            if (returnTypeUnwrapped == null || !InlineClasses.isInlineClass(returnTypeUnwrapped)) {
                val inlineClassJavaType = getReturnOrReceiverType(descriptor)
                if (inlineClassJavaType == null || !InlineClasses.isInlineClassType(inlineClassJavaType))
                    return arguments
            }

            return InlineClassAwareCaller(
                arguments,
                descriptor,
                skipChecks
            )
        }

        @JvmStatic
        fun getCardBackground(cardView: CardDelegate): RoundedBackground {
            // Throws ClassCastException unless the delegate is CardView.a and its background is a
            // RoundedBackground.
            return (cardView as CardView.a).a as RoundedBackground
        }


        /**
         * Extension receivers come first. Constructors take their dispatch receiver type, and
         * other members take their containing class's default type. Without any receiver the
         * result is null.
         */
        @JvmStatic
        fun getReturnOrReceiverType(descriptor: CallableDescriptor): KotlinType? {
            val extensionReceiver = descriptor.getExtensionReceiverParameter()
            val dispatchReceiver = descriptor.getDispatchReceiverParameter()
            if (extensionReceiver != null) {
                return extensionReceiver.type
            }
            if (dispatchReceiver != null) {
                if (descriptor is ConstructorDescriptor) {
                    return dispatchReceiver.type
                }
                val containingClass = descriptor.getContainingDeclaration() as? ClassDescriptor
                if (containingClass != null) {
                    return containingClass.getDefaultType()
                }
            }
            return null
        }

        /**
         * A missing unbox-impl is rethrown as ReflectionError, naming both the class and the
         * descriptor.
         */
        @JvmStatic
        fun getUnboxMethod(inlineClass: Class<*>, descriptor: CallableDescriptor): Method {
            return try {
                inlineClass.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw ReflectionError("No unbox method found in inline class: $inlineClass (calling $descriptor)")
            }
        }

        /**
         * Returns null for anything but a multi-field value class. Missing methods throw
         * NoSuchMethodException unwrapped.
         */
        @JvmStatic
        fun getUnboxMethods(type: SimpleType): ArrayList<Method>? {
            val unboxMethodNames = getUnboxMethodNames(SimpleTypes.asSimpleType(type)) ?: return null
            val prefixedNames = ArrayList<String>()
            for (methodName in unboxMethodNames) {
                prefixedNames.add("unbox-impl-$methodName")
            }
            val inlineClass = JavaClasses.javaClassOf(type.getConstructor().getDeclarationDescriptor() as ClassDescriptor)!!
            val methods = ArrayList<Method>()

            for (methodName in prefixedNames) {
                methods.add(inlineClass.getDeclaredMethod(methodName))
            }
            return methods
        }


        /**
         * Nested multi-field values are flattened in declaration order. For example, fields a:Int
         * and q:Q, with Q holding x and y, give "a", "q-x", "q-y".
         */
        @JvmStatic
        fun getUnboxMethodNames(type: SimpleType): ArrayList<String>? {
            if (!InlineClasses.isMultiFieldValueClassType(type))
                return null

            val classifier = type.getConstructor().getDeclarationDescriptor() as ClassDescriptor
            val representation = (classifier.getValueClassRepresentation() as? MultiFieldRepresentation)!!
            val methodNames = ArrayList<String>()

            for (entry in representation.underlyingPropertyNamesToTypes) {
                val name = entry.first as Name
                val underlyingType = entry.second as SimpleType

                val unboxMethodNames = getUnboxMethodNames(underlyingType)
                if (unboxMethodNames != null) {
                    for (nestedName in unboxMethodNames) {
                        methodNames.add("${name.asString()}-${nestedName}")
                    }
                } else {
                    methodNames.add(name.asString())
                }
            }

            return methodNames
        }

        @JvmStatic
        fun qteslaParameterSetName(securityCategory: Int): String {
            // Only 5 and 6 are accepted; every other value throws.
            return when (securityCategory) {
                5 -> "qTESLA-p-I"
                6 -> "qTESLA-p-III"
                else -> throw IllegalArgumentException("unknown security category: $securityCategory")
            }
        }

        @JvmStatic
        fun describeService(service: Service): String {
            // The hash code is appended in decimal, for example "a.B@12345".
            return ClassNames.fullName(service::class) + "@" + service.hashCode()
        }

        @JvmStatic
        fun twoByteCodePoint(b0: Int, b1: Int): Int {
            // Accepts leads up to 0xF4 followed by one continuation byte. The pair packs
            // lead-first into a nonzero state.
            return if (b0 <= -0xc && b1 <= -0x41) {
                b0 xor (b1 shl 8)
            } else -1
        }

        // State of a truncated multi-byte sequence at the end of the input, or -1 if it is already malformed.
        @JvmStatic
        fun partialUtf8Codepoint(currentByteIndex: Int, endIndex: Int, bytes: ByteArray): Int {
            // currentByteIndex is one past the lead byte, and endIndex minus it counts the bytes
            // that follow. Callers only pass 0 to 2, so any other count is an assertion failure.
            val b0 = bytes[currentByteIndex - 1]
            return when (endIndex - currentByteIndex) {
                0 -> {
                    // With no byte after the lead, the state is the lead itself. Leads above 0xF4
                    // (signed -0xc) give -1.
                    if (b0 > -0xc) -1 else b0.toInt()
                }
                1 -> twoByteCodePoint(
                    b0.toInt(),
                    bytes[currentByteIndex].toInt()
                )
                2 -> {
                    val b1 = bytes[currentByteIndex]
                    val b2 = bytes[currentByteIndex + 1]
                    // The three bytes are packed low to high as lead, second, third. The low byte
                    // stays the lead, which is at most 0xF4, so the state is never 0 or -1.
                    if (b0 <= -0xc && b1 <= -0x41 && b2 <= -0x41) {
                        (b1.toInt() shl 8) xor b0.toInt() xor (b2.toInt() shl 16)
                    } else -1
                }
                else -> throw AssertionError()
            }
        }

        @JvmStatic
        fun intersectTypes(typesToIntersect: ArrayList<UnwrappedType>): UnwrappedType {
            // An empty list is rejected. A single type is returned unchanged without any error or
            // dynamic check.
            when (typesToIntersect.size) {
                0 -> {
                    throw  IllegalStateException("Expected some types")
                }

                1 -> {
                    return typesToIntersect[0]
                }

                else -> {
                }
            }

            var isErrorType = false
            var isAnyType = false
            val constructorTypes: MutableList<SimpleType> = ArrayList<SimpleType>()
            for (type in typesToIntersect) {
                // isAnyType records whether any input is an error type. isErrorType records
                // whether any input is flexible.
                isAnyType = isAnyType || TypeChecks.isError(type)

                val derivedConstructorType = if (type is SimpleType) {
                    type
                } else if (type is FlexibleType) {
                    if (DynamicTypes.isDynamic(type)) {
                        // A dynamic type wins outright, even when later inputs are error types.
                        return type
                    }
                    isErrorType = true

                    type.delegate
                } else {
                    // Only SimpleType and FlexibleType are handled; any other UnwrappedType
                    // throws.
                    throw NoWhenBranchMatchedException()
                }

                constructorTypes.add(derivedConstructorType)
            }

            if (isAnyType) {
                // Any error type makes the whole result an error type that carries the input
                // list's text.
                return ErrorTypes.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, typesToIntersect.toString())
            }

            if (!isErrorType) {
                return TypeIntersector.intersect(constructorTypes)
            }

            // With at least one flexible input, the delegates and the upper bounds are intersected
            // separately and joined as a flexible type.
            val errorTypesToIntersect = ArrayList<UnwrappedType>()
            for (type in typesToIntersect) {
                errorTypesToIntersect.add(FlexibleTypes.upperBound(type))
            }

            val intersectionOfDenotableTypes = TypeIntersector.intersect(constructorTypes)
            val intersectionOfErrorTypes = TypeIntersector.intersect(errorTypesToIntersect)
            return TypeFactory.flexibleType(intersectionOfDenotableTypes, intersectionOfErrorTypes)
        }

        @JvmStatic
        fun layoutAtOrigin(
            scope: PlacementScope,
            placeable: Placement.Placeable,
        ) {
            scope.place(placeable, 0, 0)
        }

        // Returns 0 for well-formed UTF-8, -1 for malformed input, else the state of a truncated trailing sequence.
        @JvmStatic
        fun findMalformedUtf8(start: Int, end: Int, bytes: ByteArray): Int {
            // Skips the leading run of ASCII bytes, which Kotlin's signed Byte shows as values of
            // zero or more.
            var i = start
            while (i < end) {
                if (bytes[i] >= 0) {
                    i++
                } else {
                    break
                }
            }
            while (i < end) {
                val b0 = bytes[i++]
                if (b0 < 0) {
                    // Values below -0x20 are lead bytes up to 0xDF or stray continuation bytes,
                    // which all start one-byte-follow checks.
                    if (b0 < -0x20) {
                        // A two-byte lead as the last byte returns the lead byte itself; it is
                        // negative but never -1.
                        if (i >= end) {
                            return b0.toInt()
                        }
                        // Below -0x3e means 0x80 to 0xC1, either a stray continuation or an
                        // overlong lead. A continuation byte is at most -0x41 (0xBF) when signed.
                        if (b0 < -0x3e || bytes[i++] > -0x41) {
                            return -1
                        }
                    } else if (b0 < -0x10) {
                        // A three-byte lead with fewer than two bytes after it is reported as a
                        // truncated state, not as malformed.
                        if (i >= end - 1) {
                            return partialUtf8Codepoint(i, end, bytes)
                        }
                        val currentByteIndex = i++
                        val b1 = bytes[currentByteIndex]
                        // After 0xE0 the second byte must be at least 0xA0 (overlong otherwise).
                        // After 0xED it must be below 0xA0, which excludes the surrogate range.
                        if (b1 > -0x41
                            || b0.toInt() == -0x20 && b1 < -0x60
                            || b0.toInt() == -0x13 && b1 >= -0x60
                        ) {
                            return -1
                        }
                        if (bytes[i++] > -0x41) {
                            return -1
                        }
                    } else {
                        // A four-byte lead with fewer than three bytes after it is reported as a
                        // truncated state.
                        if (i >= end - 2) {
                            return partialUtf8Codepoint(i, end, bytes)
                        }
                        val currentByteIndex = i++
                        val b1 = bytes[currentByteIndex]
                        // The shift test rejects leads above 0xF4 and second bytes that make
                        // overlong or past-0x10FFFF sequences.
                        if (b1 > -0x41
                            || (((b0.toInt() shl 28) + (b1 + 0x70)) shr 30) != 0
                        ) {
                            return -1
                        }
                        val thirdByteIndex = i++
                        if (bytes[thirdByteIndex] > -0x41) {
                            return -1
                        }
                        if (bytes[i++] > -0x41) {
                            return -1
                        }
                    }
                }
            }
            return 0
        }

        @JvmStatic
        fun nullOutRange(start: Int, end: Int, array: Array<Any?>) {
            // end is exclusive, and start >= end changes nothing.
            for (i in start until end) {
                array[i] = null
            }
        }

        @JvmStatic
        fun createAnnotationResolver(
            annotationOwner: LazyResolverContext,
            ownerForDefaultAnnotations: AnnotationOwner
        ) = LazyAnnotations(
            annotationOwner,
            ownerForDefaultAnnotations,
            false
        )

        // Bits of mask select defaults: 2 shape, 4 clip, 8 ambient color, 16 spot color.
        @JvmStatic
        fun Modifier.withBorder(
            componentWidth: Float,
            color: Shape?,
            ambientColor: Long,
            spotColor: Long,
            mask: Int
        ): Modifier {
            // When bit 4 selects the default, clip is true only for a positive width.
            val shape = if ((mask and 2) != 0) Shapes.rectangle else color
            val clip = if ((mask and 4) != 0) {
                componentWidth.compareTo(0f) > 0
            } else {
                false
            }
            val ambient = if ((mask and 8) != 0) androidx.compose.ui.graphics.j_2.a else ambientColor
            val spot = if ((mask and 0x10) != 0) androidx.compose.ui.graphics.j_2.a else spotColor
            // Returns the receiver unchanged when there is neither a positive width nor clipping.
            return if (componentWidth.compareTo(0f) > 0 || clip) {
                androidx.compose.ui.platform.y1_2.a(
                    this,
                    androidx.compose.ui.platform.y1_2.a_6,
                    androidx.compose.ui.graphics.i_2.a(Modifier, ShadowLayer(componentWidth, shape, clip, ambient, spot))
                )
            } else {
                this
            }
        }

        /**
         * Passes null for wereChanges, so changes are not tracked. A null result becomes an
         * AssertionError.
         */
        @JvmStatic
        fun substituteOrFail(
            parameters: List<TypeParameterDescriptor>,
            substitutor: TypeSubstitution?,
            newOwner: DeclarationDescriptor?,
            newParameters: MutableList<in AbstractTypeParameter>?,
        ): TypeSubstitutor {
            // throwNullError returns Nothing, so each argument is smart-cast to non-null after its
            // check.
            if (substitutor == null) {
                throwNullError(1)
            }
            if (newOwner == null) {
                throwNullError(2)
            }
            if (newParameters == null) {
                throwNullError(3)
            }
            return substituteTypeParameters(parameters, substitutor, newOwner, newParameters, null)
                ?: throw AssertionError("Substitution failed")
        }

        /**
         * First pass creates every new parameter before any bound is substituted. A bound naming
         * another parameter of the list, as in <T, U : T>, can then map to its new copy.
         */
        @JvmStatic
        fun substituteTypeParameters(
            typeParameters: List<TypeParameterDescriptor>,
            unsubstitutedArgument: TypeSubstitution?,
            newOwner: DeclarationDescriptor?,
            newParameters: MutableList<in AbstractTypeParameter>?,
            wereChanges: BooleanArray?
        ): TypeSubstitutor? {
            if (unsubstitutedArgument == null) {
                throwNullError(6)
            }
            if (newOwner == null) {
                throwNullError(7)
            }
            if (newParameters == null) {
                throwNullError(8)
            }
            val substitutionMap: MutableMap<Any?, TypeProjection> = HashMap()
            val newBuilder = HashMap<TypeParameterDescriptor, AbstractTypeParameter>()

            for ((i, typeParameter) in typeParameters.withIndex()) {
                // Keeps the original index i, so the new parameters keep their positions.
                val newTypeParameter: AbstractTypeParameter = TypeParameterImpl.createMutable(
                    newOwner, typeParameter.annotations, typeParameter.isReified(),
                    typeParameter.getVariance(), typeParameter.name, i, typeParameter.getSource()
                )
                substitutionMap[typeParameter.getTypeConstructor()] = TypeProjection(newTypeParameter.getDefaultType())

                newBuilder[typeParameter] = newTypeParameter
                // Parameters are appended before bounds are checked. If null is returned,
                // newParameters already holds parameters that were never initialized.
                newParameters.add(newTypeParameter)
            }

            val substitutor = MapSubstitution(substitutionMap, false)

            // Applies the given substitution and then renames old parameters to the new ones. This
            // chain is also the result.
            val outSubstitutor: TypeSubstitutor = TypeSubstitutor.createChained(unsubstitutedArgument, substitutor)
            val inSubstitutor: TypeSubstitutor = TypeSubstitutor.createChained(BoundsSubstitution(unsubstitutedArgument), substitutor)

            for (typeParameter in typeParameters) {
                val newTypeParameter = newBuilder[typeParameter] as TypeParameterImpl

                for (upperBound in typeParameter.upperBounds) {
                    val upperBoundInType: KotlinType = upperBound

                    val isClassDescriptor = upperBoundInType.getConstructor().getDeclarationDescriptor()
                    // Parameters with recursive bounds use the plain chain. All other bounds go
                    // through BoundsSubstitution first.
                    val substitutorBasedOnDeclarationSiteOfUpperBound =
                        (if (isClassDescriptor is TypeParameterDescriptor
                            && TypeChecks.hasRecursiveBounds(isClassDescriptor, null, null)
                        ) outSubstitutor else inSubstitutor)

                    // A bound that cannot be substituted aborts the whole substitution with null.
                    val newUpperBound: KotlinType = substitutorBasedOnDeclarationSiteOfUpperBound
                        .substitute(upperBoundInType, Variance.OUT_VARIANCE)
                        ?: return null

                    // Compared by identity, so a new but equal bound still counts as a change.
                    if (newUpperBound !== upperBoundInType && wereChanges != null) {
                        wereChanges[0] = true
                    }
                    // A duplicate in typeParameters makes the second pass reach the same new
                    // parameter twice, so this check throws.
                    if (newTypeParameter.initialized) {
                        throw IllegalStateException(
                            "Type parameter descriptor is already initialized: " + newTypeParameter.describe()
                        )
                    }
                    // Error-typed bounds are dropped rather than added.
                    if (TypeChecks.isError(newUpperBound)) {
                        continue
                    }
                    newTypeParameter.mutableUpperBounds.add(newUpperBound)
                }
                if (newTypeParameter.initialized) {
                    throw IllegalStateException(
                        "Type parameter descriptor is already initialized: " + newTypeParameter.describe()
                    )
                }
                newTypeParameter.initialized = true
            }

            return outSubstitutor
        }

        @JvmStatic
        fun getInlineClassJavaType(type: KotlinType): Class<*>? {
            // Non-null inline types always map to their class. Nullable ones map only when the
            // underlying type is non-null and not primitive.
            val inlineClassJavaType = toJavaClass(type.getConstructor().getDeclarationDescriptor())

            if (inlineClassJavaType == null) return null
            if (!TypeNullability.isNullable(type)) return inlineClassJavaType

            val underlyingType = InlineClasses.underlyingType(type)
            if (underlyingType == null) return null

            if (!TypeNullability.isNullable(underlyingType) && !BuiltIns.isPrimitiveType(underlyingType)) return inlineClassJavaType
            return null
        }
    }
}
