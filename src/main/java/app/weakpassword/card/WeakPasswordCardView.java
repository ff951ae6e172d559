/*
 * View contract for the weak password dashboard card, which attaches to a card fragment. A nested
 * Provider of the view also creates the card subcomponent from compose helpers, so the
 * subcomponent and the view come from the same component.
 */
package app.weakpassword.card;

import app.di.components.ComposeHelpers;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard.DashboardWeakPasswordCardFragment;

public interface WeakPasswordCardView {

    public interface WeakPasswordCardComponent extends Provider<WeakPasswordCardView> {
        AppComponent.DashboardSubcomponent.CardSubcomponent createCardSubcomponent(ComposeHelpers helpers);
    }

    void attach(DashboardWeakPasswordCardFragment fragment);

}
