/*
 * Turns a class name into its built-in class descriptor by finding it in the scope of the
 * built-ins package of the store's module. It implements Function1, so it can be passed wherever a
 * name-to-descriptor function is expected.
 */
package app.builtins;

import kotlin.jvm.functions.Function1;

import app.util2.ModuleDescriptor;

import app.names.ClassName;
import app.names.Report2;

import app.descriptors.ClassDescriptor;
import app.descriptors.ClassifierDescriptor;

import app.lookup.LookupLocation;

import app.scopes.ClassResolver;

public final class BuiltInClassLookup implements Function1 {

    public final BreachCacheExpiryStore builtIns;

    public BuiltInClassLookup(BreachCacheExpiryStore anonymous) {
        this.builtIns = anonymous;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Report2, and any other type fails here with a ClassCastException.
        Report2 name = (Report2) o;
        ModuleDescriptor module = this.builtIns.getModule();
        ClassName className = AppPreferences.BUILT_INS_PACKAGE;
        ClassResolver result = module.getPackage(className).getScope();

        ClassifierDescriptor classifier = result.findClassifier(name, LookupLocation.FROM_BUILTINS);

        // If no classifier is found, or the one found is not a class, the call throws
        // AssertionError instead of returning null.
        if (classifier == null) {
            throw new AssertionError("Built-in class " + className.child(name) + " is not found");
        }
        if (!(classifier instanceof ClassDescriptor)) {
            throw new AssertionError("Must be a class descriptor " + name + ", but was " + classifier);
        }
        return (ClassDescriptor) classifier;
    }
}
