package app.device2;

import android.content.Context;

/**
 * Simple pair object of an Android context and a name
 */
public final class ContextNamePair {
    public final Context context;
    public final String name;

    /**
     * Both values are stored as given; null is not rejected.
     */
    public ContextNamePair(Context context, String name){
        this.context = context;
        this.name = name;
    }
}
