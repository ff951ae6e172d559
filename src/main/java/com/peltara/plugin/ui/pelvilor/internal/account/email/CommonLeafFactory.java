/*
 * Supplies the LeafManager from EmailModule.provideLeafManager and rejects null, so this path can
 * never hand a null manager to the activity's commonLeaf field.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import com.peltara.plugin.ui.common.leaf.LeafManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLeafFactory implements Factory<LeafManager> {
    public static LeafManager provideCommonLeaf(EmailModule module) {
        LeafManager provided = module.provideLeafManager();
        // A null from the module stops here with a NullPointerException that carries this message.
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (LeafManager) provided;
    }
}
