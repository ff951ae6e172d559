/*
 * Learn-more footer view with detach, plus a component builder whose inject returns the same
 * builder type.
 */
package com.peltara.identityprotectionuiview.monitoring.learnmore;

import app.init2.ComponentBuilder;

public interface LearnMoreFooterView {
    void detach();
    interface LearnMoreFooterComponent extends ComponentBuilder<LearnMoreFooterView> {
        LearnMoreFooterComponent inject();
    }
}
