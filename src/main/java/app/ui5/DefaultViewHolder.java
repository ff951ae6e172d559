/*
 * Plain RecyclerView view holder that wraps a view with no binding logic and defines view type 0
 * as the default.
 */
package app.ui5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultViewHolder
extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE;

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    public DefaultViewHolder(View view) {
        super(view);
    }
}
