/*
 * Handles the user's answer to the prompt about ignoring a threat. An unchecked (false) answer
 * makes the presenter run a survey-result callable for this threat, passing a navigation action
 * and an error handler.
 */
package app.threat

import app.threats.IxveTecInfo
import rx.Observable
import ui.surveyresult.SurveyResultCallable

internal class IgnoreThreatCallback(
    private val presenter: ThreatDetailsPresenterImpl,
    private val info: IxveTecInfo
) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        // Only false triggers work; true returns without subscribing to anything.
        if (!isChecked) {
            val pinfo = info.appInfo
            val assessment = info.threat.assessments.firstOrNull()
            val threatType = assessment?.threatType
            
            presenter.subscribeWithErrorHandling(
                Observable.fromCallable(SurveyResultCallable(presenter, info, 1)),
                NavigateToMyDeviceAction(presenter),
                UnitErrorIgnorer.INSTANCE,
                "Error ignoring threat in onIgnorePositiveClicked"
            )
        }
    }
}
