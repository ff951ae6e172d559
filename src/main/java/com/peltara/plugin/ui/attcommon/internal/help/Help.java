package com.peltara.plugin.ui.attcommon.internal.help;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; helpView() returns a Builder for chaining.
 */
public interface Help {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<Help> {

    Builder helpView();
  }
}
