/*
 * Declares how an EmailLeaf is injected and a builder that takes the leaf's ViewModule.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

import javax.inject.Provider;

public interface EmailLeafComponent {
    void inject(EmailLeaf leaf);

    interface Builder extends Provider<EmailLeafComponent> {
        Builder module(ViewModule module);
    }
}
