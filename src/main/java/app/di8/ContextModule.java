/*
 * Holds one Context, set once from the ContextWrapper passed to the constructor.
 */
package app.di8;

import android.content.Context;
import android.content.ContextWrapper;

public final class ContextModule {

    public final Context context;

    public ContextModule(ContextWrapper context) {
        this.context = context;
    }
}
