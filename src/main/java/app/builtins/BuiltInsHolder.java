/*
 * Builds one shared descriptor when the class loads: an abstract public interface in its own
 * package fragment of the fallback module. The static initializer creates the descriptor and gives
 * it one type parameter. It then builds the type constructor from those parameters and the
 * descriptor's supertypes, and only then publishes the descriptor through the static field.
 */
package app.builtins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.util.iter.CollectionUtils3;

import app.descriptors.ClassKind;
import app.descriptors.Declaration;
import app.descriptors.Modality;
import app.descriptors.Visibilities;

import app.names.ClassName;
import app.names.Report2;

import app.resolution.FallbackModule;
import app.resolution.NameResolution;

import app.storage.BasicStorageManager;

import app.types.ClassTypeConstructor;
import app.types.Variance;

import app.util2.ClassDescriptorImpl;
import app.util2.DeclarationImpl;
import app.util2.PackageFragmentImpl;
import app.util2.TypeParameterImpl;

public final class BuiltInsHolder {

    public static final ClassDescriptorImpl descriptor;

    // Abstract interface descriptor with a single contravariant type parameter "T".
    static {
        FallbackModule module = NameResolution.MODULE;
        ClassName packageName = AppPreferences.INTERFACE_PACKAGE;
        PackageFragmentImpl packageFragment = new PackageFragmentImpl(module, packageName);
        ClassKind kind = ClassKind.INTERFACE;
        Report2 name = AppPreferences.INTERFACE_NAME.shortName();
        BasicStorageManager storageManager = BasicStorageManager.DEFAULT;
        ClassDescriptorImpl classDescriptor = new ClassDescriptorImpl(packageFragment, kind, name, storageManager);
        classDescriptor.modality = Modality.ABSTRACT;
        Visibilities.PublicVisibility visibility = Visibilities.PUBLIC;
        classDescriptor.visibility = visibility;

        // The single parameter is created at index 0 with IN_VARIANCE, so the interface takes its
        // argument contravariantly.
        List typeParametersByClass = CollectionUtils3.singletonList(
                TypeParameterImpl.create(classDescriptor, Variance.IN_VARIANCE, Report2.of("T"), 0, storageManager));
        // Type parameters can be set only once. If the field is already set, an
        // IllegalStateException is thrown, which during static initialization surfaces as
        // ExceptionInInitializerError.
        if (classDescriptor.typeParameters != null) {
            throw new IllegalStateException("Type parameters are already set for " + classDescriptor.getName());
        }
        // The type constructor must be built after typeParameters is assigned, because it receives
        // that same list. It also takes the supertypes as they are at this point.
        ArrayList typeParameters = classDescriptor.typeParameters = new ArrayList<>(typeParametersByClass);
        classDescriptor.typeConstructor = new ClassTypeConstructor(classDescriptor, typeParameters,
                classDescriptor.supertypes, classDescriptor.storageManager);

        // The set is empty, so the loop body never runs and no declaration is given the default
        // type.
        Set declarations = Collections.emptySet();
        for (Declaration declaration : (Set<Declaration>) declarations) {
            ((DeclarationImpl) declaration).initialize(classDescriptor.getDefaultType());
        }
        // The static field is assigned last, so it holds the descriptor only after every step
        // above has finished.
        descriptor = classDescriptor;
    }
}
