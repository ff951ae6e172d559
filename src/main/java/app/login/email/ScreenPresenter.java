/*
 * Gives a personal-information view model from a presenter, plus a nested factory that extends a
 * Provider of presenters and builds a presenter component from distinguished-name utilities.
 */
package app.login.email;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

import contactlist.DistinguishedNameUtils;

import personalinfo.PersonalInformationViewModel;

public interface ScreenPresenter {
    PersonalInformationViewModel getModel();

    interface PresenterFactory extends Provider<ScreenPresenter> {
        AppComponent.ScreenComponent.PresenterComponent createPresenter(DistinguishedNameUtils distinguishedNameUtils);
    }
}
