package com.peltara.plugin.ui.common.lifecycle;

import android.app.Activity;

/**
 * Listener that is handed an {@link Activity}.
 */
public interface ActivityListener {
    void onActivity(Activity activity);
}
