/*
 * Wires the block list screen's toolbar, toolbar action button and list view onto a
 * BlockListActivity when constructed, and releases those references when unbind is called.
 * Construction needs a view hierarchy that already holds all three ids, and unbind may run only
 * once.
 */
package com.att.mobilesecurity.ui.calls.block_list;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BlockListActivity_ViewBinding implements Unbinder {
  public BlockListActivity activity;

  public BlockListActivity_ViewBinding(BlockListActivity activity, View view) {
    this.activity = activity;

    // Utils.findRequiredView throws IllegalStateException naming the field if the id is absent,
    // and castView throws likewise if the found view is not a Toolbar.
    activity.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.actionButton = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_action_button, "field 'actionButton'"), R.id.toolbar_action_button, "field 'actionButton'", Button.class);
    activity.blockListRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.layout_block_list_items, "field 'blockListRecyclerView'"), R.id.layout_block_list_items, "field 'blockListRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    BlockListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.actionButton = null;
    activity.blockListRecyclerView = null;
  }
}
