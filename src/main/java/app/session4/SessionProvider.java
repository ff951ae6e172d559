/*
 * Declares a getter returning a SurveyResultViewModel, plus a nested factory that is a
 * ComponentProvider of SessionProvider and builds a session component builder from AppUtils.
 */
package app.session4;

import com.att.mobilesecurity.application.AppComponent;

import init.ComponentProvider;

import app.support.AppUtils;

import ui.surveyresult.SurveyResultViewModel;

public interface SessionProvider {
    SurveyResultViewModel getSession();

    interface SessionProviderFactory extends ComponentProvider<SessionProvider> {
        AppComponent.SessionComponentBuilder createViewModel(AppUtils appUtils);
    }
}
