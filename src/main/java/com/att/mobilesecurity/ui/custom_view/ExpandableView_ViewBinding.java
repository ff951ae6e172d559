/*
 * Binds the ExpandableView's expand button, title text, description text and description icon by
 * looking each up by resource id under the given root view and casting it to its widget type.
 * unbind later clears those four fields and the target reference. The constructor runs first, and
 * unbind works only once per binding.
 */
package com.att.mobilesecurity.ui.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ExpandableView_ViewBinding implements Unbinder {
   /**
    * Held until unbind; its null check is what makes a second unbind throw.
    */
   public ExpandableView target;

   public ExpandableView_ViewBinding(ExpandableView target, View view) {
      this.target = target;
      // A missing id or a view of the wrong class fails here with an exception that names the
      // field, so the layout must contain all four ids.
      target.expandButton = Utils.castView(Utils.findRequiredView(view, R.id.expand_button, "field 'expandButton'"), R.id.expand_button, "field 'expandButton'", ImageView.class);
      target.titleText = Utils.castView(Utils.findRequiredView(view, R.id.expandable_view_title_text, "field 'titleText'"), R.id.expandable_view_title_text, "field 'titleText'", TextView.class);
      target.descriptionText = Utils.castView(Utils.findRequiredView(view, R.id.expandable_view_description_text, "field 'descriptionText'"), R.id.expandable_view_description_text, "field 'descriptionText'", TextView.class);
      target.descriptionIcon = Utils.castView(Utils.findRequiredView(view, R.id.expandable_view_description_icon, "field 'descriptionIcon'"), R.id.expandable_view_description_icon, "field 'descriptionIcon'", ImageView.class);
   }

   @Override
   public final void unbind() {
      ExpandableView target = this.target;
      if (target != null) {
         this.target = null;
         target.expandButton = null;
         target.titleText = null;
         target.descriptionText = null;
         target.descriptionIcon = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
