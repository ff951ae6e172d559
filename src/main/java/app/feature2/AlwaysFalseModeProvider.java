/*
 * Provides a feature group handler built from the stored call context. Every branch of both
 * switches makes the same call with false as the flag, so the mode never changes what is
 * requested. Each get call invokes createHandler again.
 */
package app.feature2;

import app.animation.StringHelpers;

public final class AlwaysFalseModeProvider implements app.info.Provider {
    public final int mode;
    public final app.di8.CommonHelper source;

    public AlwaysFalseModeProvider(app.di8.CommonHelper callContext, int i) {
        this.mode = i;
        this.source = callContext;
    }

    @Override
    public Object get() {
        app.di8.CommonHelper callContext = this.source;
        int i = this.mode;
        // Example: mode 0 reaches createHandler(callContext, false) through the outer case 0, and
        // mode 7 makes the same call through the outer default.
        switch (i) {
            case 0: {
                features.FeatureGroupItem result;
                switch (i) {
                    case 0:
                        result = StringHelpers.createHandler(callContext, false);
                        break;
                    default:
                        result = StringHelpers.createHandler(callContext, false);
                        break;
                }
                return result;
            }
            default: {
                features.FeatureGroupItem result;
                switch (i) {
                    case 0:
                        result = StringHelpers.createHandler(callContext, false);
                        break;
                    default:
                        result = StringHelpers.createHandler(callContext, false);
                        break;
                }
                return result;
            }
        }
    }
}
