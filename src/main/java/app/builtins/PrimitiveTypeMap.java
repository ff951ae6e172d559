/*
 * When invoked, builds the lookup tables that link each primitive type to the default types of its
 * built-in class and of its array class. It loops over every PrimitiveType constant and resolves
 * both classes by name through the store. It returns the three maps wrapped in a ScanServiceStub.
 */
package app.builtins;

import app.types.KotlinClassType;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class PrimitiveTypeMap implements Function0 {

    public final BreachCacheExpiryStore builtIns;

    public PrimitiveTypeMap(BreachCacheExpiryStore anonymous) {
        this.builtIns = anonymous;
    }

    @Override
    public final Object invoke() {
        // The EnumMap is keyed by PrimitiveType. The two HashMaps hold the same class and
        // array-class pairs, one in each direction.
        EnumMap primitiveTypeToArrayType = new EnumMap<>(PrimitiveType.class);
        HashMap primitiveClassToArrayClass = new HashMap<>();
        HashMap arrayClassToPrimitiveClass = new HashMap<>();
        PrimitiveType[] primitiveTypes = PrimitiveType.values();
        int count = primitiveTypes.length;

        for (int index = 0; index < count; index++) {
            PrimitiveType primitiveType = primitiveTypes[index];
            BreachCacheExpiryStore builtIns = this.builtIns;
            String typeName = primitiveType.getTypeName().asString();
            KotlinClassType kotlinPrimitiveClass = builtIns.getBuiltInClass(typeName).getDefaultType();

            String arrayTypeName = primitiveType.getArrayTypeName().asString();
            KotlinClassType kotlinPrimitiveArrayClass = builtIns.getBuiltInClass(arrayTypeName).getDefaultType();

            // Each pass adds one entry to each map, so the EnumMap ends with one entry per
            // PrimitiveType constant.
            primitiveTypeToArrayType.put(primitiveType, kotlinPrimitiveArrayClass);
            primitiveClassToArrayClass.put(kotlinPrimitiveClass, kotlinPrimitiveArrayClass);
            arrayClassToPrimitiveClass.put(kotlinPrimitiveArrayClass, kotlinPrimitiveClass);
        }

        return new BreachCacheExpiryStore.ScanServiceStub(primitiveTypeToArrayType, primitiveClassToArrayClass, arrayClassToPrimitiveClass);
    }
}
