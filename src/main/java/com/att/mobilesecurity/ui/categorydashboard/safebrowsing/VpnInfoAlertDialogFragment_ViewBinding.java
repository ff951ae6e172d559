/*
 * Binds the thirteen view fields of a VPN information dialog fragment and releases them on unbind.
 * Every view must exist in the one source tree passed in, including both the disconnect layout and
 * the bottom sheet container, because each lookup is required and type-checked. The fragment is
 * held in target between the two calls. unbind nulls it first, then clears every field in the
 * order they were set, and throws if called again.
 */
package com.att.mobilesecurity.ui.categorydashboard.safebrowsing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class VpnInfoAlertDialogFragment_ViewBinding implements Unbinder {
    public VpnInfoAlertDialogFragment target;

    /**
     * Order matters only for failures: if, say, closeIcon is missing, the nine fields above it are
     * already set on the fragment while the three after it stay null.
     */
    public VpnInfoAlertDialogFragment_ViewBinding(VpnInfoAlertDialogFragment target, View source) {
        this.target = target;

        target.positiveButton = Utils.castView(Utils.findRequiredView(source, R.id.bottomSheetPositiveButton, "field 'positiveButton'"), R.id.bottomSheetPositiveButton, "field 'positiveButton'", Button.class);
        target.negativeButton = Utils.castView(Utils.findRequiredView(source, R.id.bottomSheetNegativeButton, "field 'negativeButton'"), R.id.bottomSheetNegativeButton, "field 'negativeButton'", Button.class);
        // There are two separate close controls: this Button comes from
        // closeBottomSheetDialogButton, while closeBottomSheetDialog below is an ImageView under
        // its own id.
        target.closeVpnDialogButton = Utils.castView(Utils.findRequiredView(source, R.id.closeBottomSheetDialogButton, "field 'closeVpnDialogButton'"), R.id.closeBottomSheetDialogButton, "field 'closeVpnDialogButton'", Button.class);
        target.openSettingsButton = Utils.castView(Utils.findRequiredView(source, R.id.openSettingsButton, "field 'openSettingsButton'"), R.id.openSettingsButton, "field 'openSettingsButton'", Button.class);
        // descriptionText and headerText use the shared dialogDescription and dialogTitle ids
        // rather than ids matching the field names.
        target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.dialogDescription, "field 'descriptionText'"), R.id.dialogDescription, "field 'descriptionText'", TextView.class);
        target.safeBrowsingVpnDescription = Utils.castView(Utils.findRequiredView(source, R.id.safeBrowsingVpnDescription, "field 'safeBrowsingVpnDescription'"), R.id.safeBrowsingVpnDescription, "field 'safeBrowsingVpnDescription'", TextView.class);
        target.safeBrowsingVpnTitle = Utils.castView(Utils.findRequiredView(source, R.id.safeBrowsingVpnTitle, "field 'safeBrowsingVpnTitle'"), R.id.safeBrowsingVpnTitle, "field 'safeBrowsingVpnTitle'", TextView.class);
        target.autoConnectVpnTitle = Utils.castView(Utils.findRequiredView(source, R.id.autoConnectVpnTitle, "field 'autoConnectVpnTitle'"), R.id.autoConnectVpnTitle, "field 'autoConnectVpnTitle'", TextView.class);
        target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.dialogTitle, "field 'headerText'"), R.id.dialogTitle, "field 'headerText'", TextView.class);
        target.closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon'"), R.id.closeIcon, "field 'closeIcon'", ImageView.class);
        target.closeBottomSheetDialog = Utils.castView(Utils.findRequiredView(source, R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'"), R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'", ImageView.class);
        target.disconnectVpnDialogLayout = Utils.castView(Utils.findRequiredView(source, R.id.disconnectVpnDialogLayout, "field 'disconnectVpnDialogLayout'"), R.id.disconnectVpnDialogLayout, "field 'disconnectVpnDialogLayout'", ConstraintLayout.class);
        // unTrustVpnDialogLayout is read from the general bottomSheetDialogContainer id, so a
        // layout that renames that container breaks this binding.
        target.unTrustVpnDialogLayout = Utils.castView(Utils.findRequiredView(source, R.id.bottomSheetDialogContainer, "field 'unTrustVpnDialogLayout'"), R.id.bottomSheetDialogContainer, "field 'unTrustVpnDialogLayout'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        VpnInfoAlertDialogFragment target = this.target;
        // A null target means unbind already ran; throwing here stops a repeat call from touching
        // the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.positiveButton = null;
        target.negativeButton = null;
        target.closeVpnDialogButton = null;
        target.openSettingsButton = null;
        target.descriptionText = null;
        target.safeBrowsingVpnDescription = null;
        target.safeBrowsingVpnTitle = null;
        target.autoConnectVpnTitle = null;
        target.headerText = null;
        target.closeIcon = null;
        target.closeBottomSheetDialog = null;
        target.disconnectVpnDialogLayout = null;
        // After this the fragment keeps no references to the dialog views.
        target.unTrustVpnDialogLayout = null;
    }
}
