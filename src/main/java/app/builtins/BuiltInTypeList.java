/*
 * When invoked, returns the package descriptors of four built-in packages taken from the store's
 * module, as one list.
 */
package app.builtins;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import app.descriptors.BuiltInClassDescriptor;

public final class BuiltInTypeList implements Function0 {

    public final BreachCacheExpiryStore builtIns;

    public BuiltInTypeList(BreachCacheExpiryStore anonymous) {
        this.builtIns = anonymous;
    }

    @Override
    public final Object invoke() {
        // Arrays.asList returns a fixed-size list backed by this array, so the list always has
        // four entries in the order they are filled below.
        BuiltInClassDescriptor[] packages = new BuiltInClassDescriptor[4];
        BreachCacheExpiryStore builtIns = this.builtIns;
        packages[0] = builtIns.getModule().getPackage(AppPreferences.BUILT_INS_PACKAGE);
        packages[1] = builtIns.getModule().getPackage(AppPreferences.SECOND_BUILT_INS_PACKAGE);
        packages[2] = builtIns.getModule().getPackage(AppPreferences.THIRD_BUILT_INS_PACKAGE);
        packages[3] = builtIns.getModule().getPackage(AppPreferences.FOURTH_BUILT_INS_PACKAGE);
        return Arrays.asList(packages);
    }
}
