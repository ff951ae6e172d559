/*
 * Learn-more view with detach, plus a component builder whose inject returns the builder type.
 */
package com.peltara.identityprotectionuiview.monitoring.learnmore;

import app.init2.ComponentBuilder;

public interface LearnMoreView {

    void detach();

    interface LearnMoreComponent extends ComponentBuilder<LearnMoreView> {
        LearnMoreComponent inject();
    }
}
