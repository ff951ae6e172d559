/*
 * Contract that exposes dismiss, obtained through a Component that attaches and provides it.
 */
package app.social.learnmore;

import app.init2.Provider;

public interface LearnMoreContract {

    public interface Component extends Provider<LearnMoreContract> {
        Component attach();
    }

    void dismiss();
}
