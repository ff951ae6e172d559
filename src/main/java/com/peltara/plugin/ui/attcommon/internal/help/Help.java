/*
 * Help component with onDismiss; helpView on its builder returns a Builder.
 */
package com.peltara.plugin.ui.attcommon.internal.help;

import injection.ComponentBuilder;

public interface Help {
  void onDismiss();

  interface Builder extends ComponentBuilder<Help> {

    Builder helpView();
  }
}
