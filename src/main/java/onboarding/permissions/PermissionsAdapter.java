/*
 * Binds a list of Bounds items to RecyclerView rows inflated from ob_permissions_items. Each row
 * shows a drawable taken from item.minimum() and text taken from item.maximum(). The caller must
 * set the public items and context fields before the RecyclerView queries the adapter, because
 * getItemCount and onBindViewHolder read them without null checks. ItemSpacingDecoration adds
 * bottom spacing between rows.
 */
package onboarding.permissions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;

import app.callback2.ServiceStarter;
import app.state2.Bounds;

import java.util.List;

public final class PermissionsAdapter extends RecyclerView.Adapter {

     public List<Bounds> items;

     public Context context;

     public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
         public final int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The value of RecyclerView.I(view) is compared with the last index, itemCount - 1.
            // Only a match skips the bottom offset. For example, with 3 items only a value of 2
            // gets no spacing.
            if(RecyclerView.I(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = spacing;
            }
        }
    }

    public static final class PermissionViewHolder2 extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView text;

        public PermissionViewHolder2(View itemView) {
            super(itemView);
            this.icon = (ImageView)itemView.findViewById(R.id.ob_permissions_ic);
            this.text = (TextView)itemView.findViewById(R.id.ob_permissions_text);
        }

    }

    public PermissionsAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the row's root element are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_permissions_items, null);
        PermissionViewHolder2 holder = new PermissionViewHolder2(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PermissionViewHolder2.
        PermissionViewHolder2 holder = (PermissionViewHolder2) viewHolder;
        Bounds item = items.get(position);
        holder.icon.setImageDrawable(ServiceStarter.getDrawable(context, item.minimum()));
        Drawable icon = ServiceStarter.getDrawable(context, item.minimum());
        int primaryColor = ServiceStarter.getColor(context, R.color.accent);
        icon.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP));
        holder.text.setText(item.maximum());
    }

    @Override
    public int getItemCount() {
        // items must already be set to a non-null list when RecyclerView asks for the count.
        return this.items.size();
    }
}
