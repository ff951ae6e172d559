/*
 * Builds one list from the MODULES lists of six module classes by nesting CollectionUtils2.concat
 * calls, with AppModules2.MODULES innermost and AppModules.MODULES outermost; it is built once,
 * when the class initializes.
 */
package app.di7;

import app.util.iter.CollectionUtils2;

import java.util.ArrayList;

public final class DetectorRegistry {

    public static final ArrayList DETECTORS = CollectionUtils2.concat(
        CollectionUtils2.concat(
            CollectionUtils2.concat(
                CollectionUtils2.concat(
                    CollectionUtils2.concat(
                        AppModules2.MODULES,
                        CoreModule.MODULES
                    ),
                    DependencyModule.MODULES
                ),
                SafeBrowsingKoinModules.MODULES
            ),
            DataModule.MODULES
        ),
        AppModules.MODULES
    );
}
