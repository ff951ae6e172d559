/*
 * Binds a title TextView and an image ImageView from the holder's source view onto a
 * TelraTecContentViewHolder and clears them in unbind. Unlike the activity bindings, it has no
 * base binding and implements Unbinder directly.
 */
package com.att.mobilesecurity.ui.my_device.threat_dictionary.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class TelraTecContentViewHolder_ViewBinding implements Unbinder {
  public TelraTecContentViewHolder target;

  public TelraTecContentViewHolder_ViewBinding(TelraTecContentViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public final void unbind() {
    TelraTecContentViewHolder target = this.target;
    // Unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
