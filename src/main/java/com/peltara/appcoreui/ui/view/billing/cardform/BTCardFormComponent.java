/*
 * Dagger component contract whose builder takes a CardFormModule and which injects a
 * BTCardFormlLeaf's members.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.initializer.ComponentBuilder;

public interface BTCardFormComponent {

    public interface BTCardFormComponentBuilder extends ComponentBuilder<BTCardFormComponent> {
        BTCardFormComponentBuilder setModule(CardFormModule cardFormModule);
    }

    void inject(BTCardFormlLeaf bTCardFormlLeaf);
}
