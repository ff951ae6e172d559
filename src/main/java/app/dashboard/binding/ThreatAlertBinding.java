/*
 * Binds a threat alert block. bind finds a description text, a type text and a RecyclerView under
 * a LinearLayout root and wraps them. Variant 1 of DetailCardBinding holds two of these.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;

import app.resources.AppUtils;
import app.ui4.HasRootView;

public final class ThreatAlertBinding implements HasRootView {

    public final AppCompatTextView descriptionText;
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final TextView typeText;

    public ThreatAlertBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView, TextView textView, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.descriptionText = appCompatTextView;
        this.typeText = textView;
        this.recyclerView = recyclerView;
    }

    /**
     * Lookups go description, then type, then list, and i is set before each. The exception
     * therefore names the first missing ID, for example threatAlertType when the description
     * exists but the type text does not.
     */
    public static ThreatAlertBinding bind(View view) {
        int i = R.id.threatAlertDesc;
        AppCompatTextView appCompatTextView = (AppCompatTextView) AppUtils.findViewByIdRecursive(R.id.threatAlertDesc, view);
        if (appCompatTextView != null) {
            i = R.id.threatAlertType;
            TextView textView = (TextView) AppUtils.findViewByIdRecursive(R.id.threatAlertType, view);
            if (textView != null) {
                i = R.id.threatsRecyclerView;
                RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(R.id.threatsRecyclerView, view);
                if (recyclerView != null) {
                    // A root that is not a LinearLayout makes this cast throw ClassCastException,
                    // even when all three children were found.
                    return new ThreatAlertBinding((LinearLayout) view, appCompatTextView, textView, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
