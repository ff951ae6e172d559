/*
 * Resolves the SwitchItemView's description text, SwitchCompat toggle and icon from a root view by
 * id into the target's fields; unbind nulls all three, and a second unbind throws.
 */
package com.att.mobilesecurity.ui.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class SwitchItemView_ViewBinding implements Unbinder {
   public SwitchItemView target;

   public SwitchItemView_ViewBinding(SwitchItemView target, View view) {
      this.target = target;
      target.descriptionTextView = Utils.castView(Utils.findRequiredView(view, R.id.switch_description_text, "field 'descriptionTextView'"), R.id.switch_description_text, "field 'descriptionTextView'", TextView.class);
      // The toggle is cast to the AndroidX SwitchCompat, so a platform Switch under this id would
      // fail the cast.
      target.switchView = Utils.castView(Utils.findRequiredView(view, R.id.switch_view, "field 'switchView'"), R.id.switch_view, "field 'switchView'", SwitchCompat.class);
      target.icon = Utils.castView(Utils.findRequiredView(view, R.id.switch_item_icon, "field 'icon'"), R.id.switch_item_icon, "field 'icon'", ImageView.class);
   }

   @Override
   public final void unbind() {
      SwitchItemView target = this.target;
      if (target != null) {
         this.target = null;
         target.descriptionTextView = null;
         target.switchView = null;
         // After this the view holds no references to its child widgets, so any later use of these
         // fields meets null.
         target.icon = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
