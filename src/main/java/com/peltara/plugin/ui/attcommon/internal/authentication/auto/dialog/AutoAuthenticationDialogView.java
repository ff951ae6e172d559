/*
 * A dialog view that can be closed, built by a nested ComponentBuilder whose withDialog returns
 * the builder for chaining.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication.auto.dialog;

import core.ComponentBuilder;

public interface AutoAuthenticationDialogView {

    public interface AutoAuthenticationDialogBuilder extends ComponentBuilder<AutoAuthenticationDialogView> {
        AutoAuthenticationDialogBuilder withDialog();
    }

    void close();
}
