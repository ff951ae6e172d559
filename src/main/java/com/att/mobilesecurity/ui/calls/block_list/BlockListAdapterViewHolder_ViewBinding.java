/*
 * Looks up the title, subtitle and timestamp text views inside one block list row and stores them
 * on a BlockListAdapterViewHolder; unbind drops them again.
 */
package com.att.mobilesecurity.ui.calls.block_list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BlockListAdapterViewHolder_ViewBinding implements Unbinder {
  public BlockListAdapterViewHolder viewHolder;

  public BlockListAdapterViewHolder_ViewBinding(BlockListAdapterViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;

    // Each lookup searches the passed row view and its children, so the holder must be bound to
    // its own inflated item.
    viewHolder.blockListTitle = Utils.castView(Utils.findRequiredView(view, R.id.item_block_list_title, "field 'blockListTitle'"), R.id.item_block_list_title, "field 'blockListTitle'", TextView.class);
    viewHolder.blockListSubTitle = Utils.castView(Utils.findRequiredView(view, R.id.item_block_list_sub_title, "field 'blockListSubTitle'"), R.id.item_block_list_sub_title, "field 'blockListSubTitle'", TextView.class);
    viewHolder.blockListTimestamp = Utils.castView(Utils.findRequiredView(view, R.id.item_block_list_info, "field 'blockListTimestamp'"), R.id.item_block_list_info, "field 'blockListTimestamp'", TextView.class);
  }

  @Override
  public final void unbind() {
    BlockListAdapterViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the binding's own reference before the holder fields makes a second unbind call
    // fail fast at the check above instead of silently repeating.
    this.viewHolder = null;

    viewHolder.blockListTitle = null;
    viewHolder.blockListSubTitle = null;
    viewHolder.blockListTimestamp = null;
  }
}
