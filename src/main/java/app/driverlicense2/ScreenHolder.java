/*
 * Exposes ExistingUserPages through getScreen; the nested Factory, itself a Provider, builds a
 * ScreenComponent from one string.
 */
package app.driverlicense2;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

public interface ScreenHolder {
   ExistingUserPages getScreen();

   public interface Factory extends Provider<ScreenHolder> {
      AppComponent.ScopeEpsilon.ScreenComponent create(String value);
   }
}
