package com.peltara.plugin.ui.safebrowsing.internal.vpnwarning;

import components.SubcomponentBuilder;

/**
 * Builder adds no methods of its own beyond SubcomponentBuilder's.
 */
public interface VpnWarning {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<VpnWarning> {}
}
