package app;

import android.content.Context;

/**
 * The application context, as the classes that reach WorkManager take it.
 */
public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }
}
