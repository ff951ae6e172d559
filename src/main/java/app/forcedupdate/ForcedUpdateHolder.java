/*
 * Keeps a fixed reference to the ForcedUpdateActivity passed to its constructor.
 */
package app.forcedupdate;

import com.peltara.plugin.ui.forcedupdate.ForcedUpdateActivity;

public final class ForcedUpdateHolder {
    public final ForcedUpdateActivity activity;

    public ForcedUpdateHolder(ForcedUpdateActivity activity) {
        this.activity = activity;
    }
}
