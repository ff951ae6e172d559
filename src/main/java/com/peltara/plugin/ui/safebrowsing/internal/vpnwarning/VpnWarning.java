package com.peltara.plugin.ui.safebrowsing.internal.vpnwarning;

import injection.ComponentBuilder;

/**
 * Builder adds no methods of its own beyond ComponentBuilder's.
 */
public interface VpnWarning {
  void onDismiss();

  interface Builder extends ComponentBuilder<VpnWarning> {}
}
