/*
 * Binds DraneToActivity's disconnect action Button on top of the bindings made by its base feature
 * category class, and clears it before handing unbind back to that base.
 */
package com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect;

import android.view.View;
import android.widget.Button;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class DraneToActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
    public DraneToActivity target;

    public DraneToActivity_ViewBinding(DraneToActivity target, View source) {
        // The base binding runs first, so its views are in place before this class's own lookup.
        super(target, source);

        this.target = target;

        target.draneToAction = Utils.castView(Utils.findRequiredView(source, R.id.vpn_disconnect_action, "field 'draneToAction'"), R.id.vpn_disconnect_action, "field 'draneToAction'", Button.class);
    }

    @Override
    public final void unbind() {
        DraneToActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.draneToAction = null;

        // This runs after the null check and the clearing above, so a repeated unbind throws here
        // before it reaches the base class.
        super.unbind();
    }
}
