/*
 * Provides a feature group handler from the stored call context. The get method hands every mode
 * to createValue, which picks the flag.
 */
package app.feature2;

import app.animation.StringHelpers;

public final class ModeSwitchProvider implements app.info.Provider {
    public final int mode;
    public final app.di8.CommonHelper source;

    public ModeSwitchProvider(app.di8.CommonHelper callContext, int i) {
        this.mode = i;
        this.source = callContext;
    }

    @Override
    public Object get() {
        // All three branches call createValue, so the mode is resolved only there.
        switch (mode) {
            case 0:
                return createValue();
            case 1:
                return createValue();
            default:
                return createValue();
        }
    }

    public final features.FeatureGroup createValue() {
        int i = this.mode;
        app.di8.CommonHelper callContext = this.source;
        // Mode 0 passes false; mode 1 and every other value, for example 2, pass true.
        switch (i) {
            case 0:
                return StringHelpers.createHandler(callContext, false);
            case 1:
                return StringHelpers.createHandler(callContext, true);
            default:
                return StringHelpers.createHandler(callContext, true);
        }
    }
}
