/*
 * When invoked, gives the built-ins store its module exactly once and returns null.
 */
package app.builtins;

import kotlin.jvm.functions.Function0;

import app.platform.BuiltInsHost;

import app.util2.ModuleDescriptor;

public final class BuiltInsModuleSetter implements Function0 {
    public final BreachCacheExpiryStore builtIns;
    public final ModuleDescriptor module;

    public BuiltInsModuleSetter(BuiltInsHost builtIns, ModuleDescriptor anonymous) {
        this.builtIns = builtIns;
        this.module = anonymous;
    }

    @Override
    public final Object invoke() {
        BreachCacheExpiryStore builtIns = this.builtIns;
        ModuleDescriptor currentModule = builtIns.module;
        ModuleDescriptor module = this.module;
        // If the store already has a module, the call throws AssertionError naming both modules,
        // and the existing module is kept.
        if (currentModule != null) {
            throw new AssertionError("Built-ins module is already set: " + builtIns.module + " (attempting to reset to " + module + ")");
        }
        builtIns.module = module;
        return null;
    }
}
