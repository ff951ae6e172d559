/*
 * Wires the six views of a contact picker screen (toolbar, toolbar title, toolbar action button,
 * search field, its input layout and the contact list) from a root view into a
 * ContactPickerActivity's fields, and clears them again. The constructor looks up every view at
 * once, so source must already hold the inflated layout when it runs. unbind may then be called at
 * most once, when the views are no longer to be used.
 */
package com.att.mobilesecurity.ui.calls.contact_picker;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class ContactPickerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind sets this to null, and a later unbind uses that null
   * to detect a repeated call.
   */
  public ContactPickerActivity target;

  public ContactPickerActivity_ViewBinding(ContactPickerActivity target, View source) {
    this.target = target;

    // Each lookup goes through findRequiredView and then castView, so a missing id or a view of
    // another type fails at once with an IllegalStateException naming the field, instead of
    // leaving a null or mistyped field.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTextView = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'titleTextView'"), R.id.toolbar_title, "field 'titleTextView'", TextView.class);
    target.actionButton = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_action_button, "field 'actionButton'"), R.id.toolbar_action_button, "field 'actionButton'", Button.class);
    target.searchEditInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.contact_picker_search_edit_text_input_layout, "field 'searchEditInputLayout'"), R.id.contact_picker_search_edit_text_input_layout, "field 'searchEditInputLayout'", TextInputLayout.class);
    target.searchEditText = Utils.castView(Utils.findRequiredView(source, R.id.contact_picker_search_edit_text, "field 'searchEditText'"), R.id.contact_picker_search_edit_text, "field 'searchEditText'", EditText.class);
    target.contactRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.layout_contact_picker_items, "field 'contactRecyclerView'"), R.id.layout_contact_picker_items, "field 'contactRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    ContactPickerActivity target = this.target;
    // Checking before clearing makes a second unbind throw rather than quietly run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTextView = null;
    target.actionButton = null;
    target.searchEditInputLayout = null;
    target.searchEditText = null;
    target.contactRecyclerView = null;
  }
}
