/*
 * Declares a screen component that exposes BankAccountDetailsViewModel, with a builder that is
 * itself a Provider of this component.
 */
package app.bankaccount2;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

/**
 * Screen component.
 */
public interface Component {

    /**
     * @return screen view model
     */
    BankAccountDetailsViewModel getScreen();

    /**
     * Component builder.
     */
    interface Builder extends Provider<Component> {

        /**
         * Takes the screen key and returns the app-level screen component builder rather than this
         * Builder.
         */
        AppComponent.ScreenComponents.ComponentBuilder create(androidx.browser.customtabs.a_2 screenKey);
    }

}
