package com.peltara.plugin.ui.attcommon.internal.authentication.auto.dialog;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; dialogView() returns a Builder for chaining.
 */
public interface AutoAuthenticationDialog {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<AutoAuthenticationDialog> {

    Builder dialogView();
  }
}
