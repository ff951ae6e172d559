/*
 * Adjusts a bound preference row so that its title text view is no longer limited to a single
 * line.
 */
package com.peltara.appcoreui.ui.tools;

import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

class PreferenceTitleHelper {

    // Lets the preference title wrap onto several lines.
    static void enableMultilineTitle(PreferenceViewHolder holder) {
        View titleView = holder.findViewById(android.R.id.title);
        // Rows without a standard title view are left as they are instead of failing.
        if (titleView != null) {
            ((TextView) titleView).setSingleLine(false);
        }
    }
}
