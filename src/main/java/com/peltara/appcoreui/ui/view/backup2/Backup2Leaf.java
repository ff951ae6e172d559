/*
 * Backup page leaf that takes the LeafView, PageContext, BackupMarker and Pausable roles. It keeps
 * three package-visible image views for calendar, contacts and mail sync state, and it declares
 * three link-click handlers.
 */
package com.peltara.appcoreui.ui.view.backup2;

import android.widget.ImageView;

import com.peltara.backup.marker.BackupMarker;
import com.peltara.plugin.ui.common.leaf.LeafView;
import com.peltara.plugin.ui.common.leaf.Pausable;
import com.peltara.plugin.ui.common.dashboard2.PageContext;

public class Backup2Leaf implements LeafView, PageContext, BackupMarker, Pausable {
    ImageView mCalendarSyncState;
    ImageView mContactsSyncState;
    ImageView mGmailSyncState;

    void onDriveAppLinkClick() {
        throw null;
    }

    void onPhotoAppLinkClick() {
        throw null;
    }

    void onSyncSettingsLinkClick() {
        throw null;
    }
}
