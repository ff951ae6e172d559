package com.peltara.plugin.ui.pelvilor.vpn.internal.setup;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; setupView() returns a Builder for chaining.
 */
public interface BriroRo {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<BriroRo> {

    Builder setupView();
  }
}
