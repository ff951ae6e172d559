package com.peltara.appcoreui.ui.tools;

import android.view.View;
import android.widget.TextView;

import androidx.preference.l_2;

class PreferenceTitleHelper {

    // Lets the preference title wrap onto several lines.
    static void enableMultilineTitle(l_2 holder) {
        View titleView = holder.G(android.R.id.title);
        // Holders whose layout has no title view are left as they are.
        if (titleView != null) {
            ((TextView) titleView).setSingleLine(false);
        }
    }
}
