/*
 * Static setters, one per field, that write the screen model, leaf and leaf manager straight into
 * EmailActivity's package-visible fields. There are no null checks, so whatever value is passed,
 * null included, is stored as it is, and each call touches only its own field.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import com.peltara.plugin.ui.pelvilor.internal.account.email.leaf.EmailLeaf;
import com.peltara.plugin.ui.pelvilor.internal.account.email.model.ScreenModel;
import com.peltara.plugin.ui.common.leaf.LeafManager;

import dagger.MembersInjector;

public final class EmailActivityInjector implements MembersInjector<EmailActivity> {
    public static void injectScreenModel(EmailActivity instance,
                                         ScreenModel screenModel) {
        instance.screenModel = screenModel;
    }

    public static void injectLeaf(EmailActivity instance, EmailLeaf leaf) {
        instance.leaf = leaf;
    }

    public static void injectCommonLeaf(EmailActivity instance, LeafManager commonLeaf) {
        instance.commonLeaf = commonLeaf;
    }
}
