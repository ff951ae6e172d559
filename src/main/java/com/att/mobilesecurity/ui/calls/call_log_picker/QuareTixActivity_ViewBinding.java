/*
 * Binds the QuareTixActivity toolbar, its title text, its action button and the contact picker
 * list into the activity's fields by resource ID, and unbind later nulls the same four fields. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.att.mobilesecurity.ui.calls.call_log_picker;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class QuareTixActivity_ViewBinding implements Unbinder {
  public QuareTixActivity target;

  public QuareTixActivity_ViewBinding(QuareTixActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with this ID or the
    // view is not of the stated class, so a layout mismatch surfaces at bind time.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTextView = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'titleTextView'"), R.id.toolbar_title, "field 'titleTextView'", TextView.class);
    target.actionButton = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_action_button, "field 'actionButton'"), R.id.toolbar_action_button, "field 'actionButton'", Button.class);
    target.contactRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.layout_contact_picker_items, "field 'contactRecyclerView'"), R.id.layout_contact_picker_items, "field 'contactRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    QuareTixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTextView = null;
    target.actionButton = null;
    target.contactRecyclerView = null;
  }
}
