package preferences;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;

@Deprecated
public final class PreferenceAccessibilityDelegate extends d0_2 {
    /**
     * Captures the inherited field f after the super constructor has run.
     */
    public final d0_2.a_2 delegate = f;
    public final CompatAccessibilityDelegate compatDelegate;
    public final RecyclerView recyclerView;

    @Override
    public final androidx.core.view.a_2 s() {
        return compatDelegate;
    }

    final class CompatAccessibilityDelegate extends androidx.core.view.a_2 {
        @Override
        public final void j(
                View view, AccessibilityNodeInfoCompat info) {

            // Base node info is filled first, and the preference step runs afterwards.
            delegate.j(view, info);
            RecyclerView recyclerView = PreferenceAccessibilityDelegate.this.recyclerView;
            // getClass() throws NullPointerException here if recyclerView is null.
            recyclerView.getClass();
            int childAdapterPosition = RecyclerView.I(view);
            RecyclerView.f_2 adapter = recyclerView.getAdapter();
            // For any other adapter type, only the base info from delegate is applied.
            if (!(adapter instanceof androidx.preference.c_2)) {
                return;
            }
            Preference preference = ((androidx.preference.c_2) adapter).e(childAdapterPosition);
            if (preference == null) {
                return;
            }
            preference.s();
        }

        @Override
        public final boolean m(
                View view, int action, Bundle arguments) {
            // Actions go straight to the captured delegate.
            return delegate.m(view, action, arguments);
        }
    }

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.compatDelegate = new CompatAccessibilityDelegate();
        this.recyclerView = recyclerView;
    }
}
