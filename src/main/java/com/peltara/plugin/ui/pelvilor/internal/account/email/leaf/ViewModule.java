package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

/**
 * Exposes the EmailLeaf it was built with as the screen's EmailView, so the leaf serves as its own
 * view.
 */
public class ViewModule {

    private final EmailLeaf leaf;

    ViewModule(EmailLeaf leaf) {
        this.leaf = leaf;
    }

    EmailView provideView() {
        return leaf;
    }
}
