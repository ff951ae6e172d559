/*
 * Abstract base for the backup screens' RecyclerView view holders, which subclasses build through
 * a protected no-argument constructor.
 */
package com.peltara.appcoreui.ui.view.backup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BackupViewHolder extends RecyclerView.ViewHolder {
    protected BackupViewHolder() {
        super(null);
    }
}
