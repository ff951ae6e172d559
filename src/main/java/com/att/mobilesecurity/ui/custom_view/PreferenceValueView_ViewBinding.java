/*
 * Looks up the PreferenceValueView's title, value and hint text views and its divider by id under
 * a root view, assigns them to the target's fields, and clears them again in unbind, which
 * succeeds once per binding.
 */
package com.att.mobilesecurity.ui.custom_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class PreferenceValueView_ViewBinding implements Unbinder {
   public PreferenceValueView target;

   public PreferenceValueView_ViewBinding(PreferenceValueView target, View view) {
      this.target = target;
      target.preferenceTitleText = Utils.castView(Utils.findRequiredView(view, R.id.preference_title_text, "field 'preferenceTitleText'"), R.id.preference_title_text, "field 'preferenceTitleText'", TextView.class);
      target.preferenceValueText = Utils.castView(Utils.findRequiredView(view, R.id.preference_value_text, "field 'preferenceValueText'"), R.id.preference_value_text, "field 'preferenceValueText'", TextView.class);
      target.preferenceHintText = Utils.castView(Utils.findRequiredView(view, R.id.preference_hint_text, "field 'preferenceHintText'"), R.id.preference_hint_text, "field 'preferenceHintText'", TextView.class);
      // The divider is kept as a plain View, so no cast is made and a view of any class under this
      // id is accepted.
      target.preferenceDivider = Utils.findRequiredView(view, R.id.preference_divider, "field 'preferenceDivider'");
   }

   @Override
   public final void unbind() {
      PreferenceValueView target = this.target;
      if (target != null) {
         // Clearing the target before the fields means a repeat call finds null and reaches the
         // else branch, which throws.
         this.target = null;
         target.preferenceTitleText = null;
         target.preferenceValueText = null;
         target.preferenceHintText = null;
         target.preferenceDivider = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
