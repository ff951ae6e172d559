/*
 * Preference whose e() returns the public lastUpdated field, 0 until assigned, and whose bound row
 * disallows a divider.
 */
package preferences;

import android.content.Context;

import androidx.preference.Preference;

public final class LongValuePreference extends Preference {
    public long lastUpdated;

    @Override
    public final long e() {
        return lastUpdated;
    }

    @Override
    public final void n(PreferenceViewHolder holder) {
        super.n(holder);
        // Set after super.n so that it overrides any value the superclass assigned.
        holder.dividerAllowed = false;
    }

    public LongValuePreference(Context context) {
        super(context);
    }
}
