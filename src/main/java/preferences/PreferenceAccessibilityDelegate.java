/*
 * Accessibility delegate for a RecyclerView of preferences. getItemDelegate hands out an inner
 * delegate that first runs the inherited item delegate. Then, if the adapter is a
 * PreferenceGroupAdapter, the inner delegate lets the Preference at the view's adapter position
 * add its own node info. Accessibility actions pass straight to the inherited delegate.
 */
package preferences;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

@Deprecated
public final class PreferenceAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    /**
     * Captures the inherited item delegate after the super constructor has run.
     */
    public final AccessibilityDelegateCompat delegate = super.getItemDelegate();
    public final CompatAccessibilityDelegate compatDelegate;
    public final RecyclerView recyclerView;

    /**
     * The inherited delegate is captured through super.getItemDelegate(), so the inner delegate
     * never calls back into this override.
     */
    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return compatDelegate;
    }

    final class CompatAccessibilityDelegate extends AccessibilityDelegateCompat {
        @Override
        public final void onInitializeAccessibilityNodeInfo(
                View view, AccessibilityNodeInfoCompat info) {

            delegate.onInitializeAccessibilityNodeInfo(view, info);
            RecyclerView recyclerView = PreferenceAccessibilityDelegate.this.recyclerView;
            // Throws a NullPointerException if no RecyclerView was passed in.
            recyclerView.getClass();
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Other adapter types keep only the inherited node info.
            if (!(adapter instanceof PreferenceGroupAdapter)) {
                return;
            }
            Preference preference = ((PreferenceGroupAdapter) adapter).getItem(childAdapterPosition);
            // With no preference at that position, the inherited node info is left as is.
            if (preference == null) {
                return;
            }
            preference.onInitializeAccessibilityNodeInfo(info);
        }

        @Override
        public final boolean performAccessibilityAction(
                View view, int action, Bundle arguments) {
            return delegate.performAccessibilityAction(view, action, arguments);
        }
    }

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        // The delegate field is initialised right after super returns, before compatDelegate and
        // recyclerView are assigned here.
        super(recyclerView);
        this.compatDelegate = new CompatAccessibilityDelegate();
        this.recyclerView = recyclerView;
    }
}
