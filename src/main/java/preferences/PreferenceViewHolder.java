/*
 * Row holder for a preference list. It caches child views by id in a SparseArray, seeded in the
 * constructor with the title, summary, icon and two icon-frame views, and it carries divider flags
 * for the row.
 */
package preferences;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltara.evsaza.R;

public final class PreferenceViewHolder extends RecyclerView.b0_2 {
    public boolean dividerAllowed;
    public boolean dividerAboveAllowed;

    public final SparseArray<View> views = new SparseArray<>(4);

    public final View findViewByIdCached(int id) {
        SparseArray<View> cache = views;
        View cached = cache.get(id);
        // A null entry, stored when the constructor found no view, counts as a miss and triggers a
        // fresh findViewById; only non-null results are cached.
        if (cached != null) {
            return cached;
        }

        View findView = itemView.findViewById(id);
        if (findView != null) {
            cache.put(id, findView);
        }
        return findView;
    }

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        views.put(android.R.id.title, itemView.findViewById(android.R.id.title));
        views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        views.put(
                R.id.icon_frame,
                itemView.findViewById(R.id.icon_frame));
        views.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
    }
}
