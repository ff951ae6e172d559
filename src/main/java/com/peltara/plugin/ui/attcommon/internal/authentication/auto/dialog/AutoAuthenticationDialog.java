/*
 * Dialog component exposing onDismiss; its builder's dialogView call returns a Builder, allowing
 * chained configuration.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication.auto.dialog;

import injection.ComponentBuilder;

public interface AutoAuthenticationDialog {
  void onDismiss();

  interface Builder extends ComponentBuilder<AutoAuthenticationDialog> {

    Builder dialogView();
  }
}
