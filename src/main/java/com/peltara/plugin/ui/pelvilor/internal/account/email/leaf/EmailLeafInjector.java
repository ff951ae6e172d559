/*
 * Static setters, one per field, that write dependencies straight into an EmailLeaf's
 * package-visible fields without any null checks.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

import android.view.inputmethod.InputMethodManager;

import com.peltara.base.ui.flow.account.AccountFlow;
import com.peltara.plugin.ui.common.leaf.LeafManager;
import com.peltara.plugin.ui.common.leaf.ProgressBarLeaf;
import com.peltara.plugin.ui.common.navigation.routing.Router;

import dagger.MembersInjector;

public final class EmailLeafInjector implements MembersInjector<EmailLeaf> {
    /**
     * The value arrives typed as Object and is cast here. Anything other than an
     * EmailLeafPresenter or null throws ClassCastException at this point instead of at first use.
     */
    public static void injectPresenter(EmailLeaf instance, Object value) {
        instance.presenter = (EmailLeafPresenter) value;
    }

    public static void injectInputMethodManager(EmailLeaf instance,
                                                InputMethodManager inputMethodManager) {
        instance.inputMethodManager = inputMethodManager;
    }

    public static void injectRouter(EmailLeaf instance, Router router) {
        instance.router = router;
    }

    public static void injectAccountFlow(EmailLeaf instance, AccountFlow accountFlow) {
        instance.accountFlow = accountFlow;
    }

    public static void injectCommonLeaf(EmailLeaf instance, LeafManager commonLeaf) {
        instance.commonLeaf = commonLeaf;
    }

    /**
     * Writes the given ProgressBarLeaf into progressBarLeaf; callers reach this setter under the
     * name injectLeafFactory.
     */
    public static void injectLeafFactory(EmailLeaf instance,
                                         ProgressBarLeaf progressBarLeaf) {
        instance.progressBarLeaf = progressBarLeaf;
    }
}
