/*
 * Binds the single text view of one row in the how-to-protect list to its view holder, and unbind
 * nulls it again. Unbind throws if called a second time.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class HowToProtectViewHolder_ViewBinding implements Unbinder {
  public HowToProtectViewHolder target;

  public HowToProtectViewHolder_ViewBinding(HowToProtectViewHolder target, View source) {
    this.target = target;

    target.howToProtectText = Utils.castView(Utils.findRequiredView(source, R.id.how_to_protect_text, "field 'howToProtectText'"), R.id.how_to_protect_text, "field 'howToProtectText'", TextView.class);
  }

  @Override
  public final void unbind() {
    HowToProtectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first is what lets the null check above detect a repeated unbind.
    this.target = null;

    target.howToProtectText = null;
  }
}
