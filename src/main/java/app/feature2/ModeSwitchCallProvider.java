/*
 * Provides a feature group handler from the stored call context, with the boolean flag chosen by
 * mode: mode 0 passes false and any other mode passes true.
 */
package app.feature2;

import app.animation.StringHelpers;

public final class ModeSwitchCallProvider implements app.info.Provider {
    public final int mode;
    public final app.di8.CommonHelper source;

    public ModeSwitchCallProvider(app.di8.CommonHelper callContext, int i) {
        this.mode = i;
        this.source = callContext;
    }

    @Override
    public Object get() {
        app.di8.CommonHelper callContext = this.source;
        int i = this.mode;
        // Each outer branch switches on the same i again, so the outer case 0 always reaches the
        // inner case 0 and the outer default always reaches the inner default. Mode 5, for
        // example, reaches createHandler(callContext, true).
        switch (i) {
            case 0: {
                features.FeatureGroupItem result;
                switch (i) {
                    case 0:
                        result = StringHelpers.createHandler(callContext, false);
                        break;
                    default:
                        result = StringHelpers.createHandler(callContext, true);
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
                        result = StringHelpers.createHandler(callContext, true);
                        break;
                }
                return result;
            }
        }
    }
}
