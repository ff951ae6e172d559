package app.storage;

import android.content.Context;

/**
 * The storage that values are read from: the files of one context, or none (Storages.EMPTY).
 */
public final class Storage {
    public final Context context;

    public Storage(Context context) {
        this.context = context;
    }
}
