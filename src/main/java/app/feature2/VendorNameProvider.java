/*
 * Provides either a feature group handler or a fixed string, depending on mode.
 */
package app.feature2;

import app.animation.StringHelpers;

import java.util.Objects;

public final class VendorNameProvider implements app.info.Provider {
    public final int mode;
    public final app.di8.CommonHelper source;

    public VendorNameProvider(app.di8.CommonHelper callContext, int i) {
        this.mode = i;
        this.source = callContext;
    }

    @Override
    public Object get() {
        int i = this.mode;
        app.di8.CommonHelper callContext = this.source;
        switch (i) {
            case 0:
                return StringHelpers.createHandler(callContext, false);
            // Every mode other than 0 returns the same string literal; the call context is only
            // checked for null, and a null context throws NullPointerException.
            default:
                Objects.requireNonNull(callContext);
                return "lookout";
        }
    }
}
