/*
 * Component exposing onDismiss; setupView on its builder returns a Builder.
 */
package com.peltara.plugin.ui.pelvilor.vpn.internal.setup;

import injection.ComponentBuilder;

public interface BriroRo {
  void onDismiss();

  interface Builder extends ComponentBuilder<BriroRo> {

    Builder setupView();
  }
}
