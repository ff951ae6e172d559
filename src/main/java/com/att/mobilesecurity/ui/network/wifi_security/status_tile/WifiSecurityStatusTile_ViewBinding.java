/*
 * Binds a WifiSecurityStatusTile's two text views and two icon views to the views with matching
 * IDs under the source view, and clears them again on unbind. Each lookup throws when its view is
 * absent or of another class. unbind throws if the bindings were already cleared.
 */
package com.att.mobilesecurity.ui.network.wifi_security.status_tile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class WifiSecurityStatusTile_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind and acts as the flag that blocks a repeated unbind.
   */
  public WifiSecurityStatusTile target;

  public WifiSecurityStatusTile_ViewBinding(WifiSecurityStatusTile target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when this ID is missing or its view
    // is not a TextView.
    target.networkNameView = Utils.castView(Utils.findRequiredView(source, R.id.wifi_security_status_tile_network_name, "field 'networkNameView'"), R.id.wifi_security_status_tile_network_name, "field 'networkNameView'", TextView.class);
    target.vpnStatusView = Utils.castView(Utils.findRequiredView(source, R.id.wifi_security_status_tile_vpn_status, "field 'vpnStatusView'"), R.id.wifi_security_status_tile_vpn_status, "field 'vpnStatusView'", TextView.class);
    target.connectionTypeIcon = Utils.castView(Utils.findRequiredView(source, R.id.wifi_security_status_tile_connection_type_icon, "field 'connectionTypeIcon'"), R.id.wifi_security_status_tile_connection_type_icon, "field 'connectionTypeIcon'", ImageView.class);
    target.connectionStateIcon = Utils.castView(Utils.findRequiredView(source, R.id.wifi_security_status_tile_connection_state_icon, "field 'connectionStateIcon'"), R.id.wifi_security_status_tile_connection_state_icon, "field 'connectionStateIcon'", ImageView.class);
  }

  @Override
  public final void unbind() {
    WifiSecurityStatusTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set before the fields are nulled, so the check above rejects any second call.
    this.target = null;

    // After these lines the tile's four view fields are null, so its code must not use them once
    // unbind has run.
    target.networkNameView = null;
    target.vpnStatusView = null;
    target.connectionTypeIcon = null;
    target.connectionStateIcon = null;
  }
}
