/*
 * Sets the UI state to Progress and captures the current email once. It then wraps doSampleReport
 * in an observable that is subscribed on ioScheduler and mapped and handled on mainScheduler. The
 * subscription is kept in the view model's disposables.
 */
package app.fenrorel

import rx.Observable

class SampleReportSubmitAction (private val viewModel: DalmeRoCardViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.uiStateHolder.value = DalmeRoUiState.Progress
        val email = viewModel.emailInputState.value.emailId

        val reportObservable = Observable.D {
            viewModel.dalmeRoReporter.doSampleReport(email)
        }
        val sub = reportObservable
            .map(SampleReportResultMapper(viewModel, email))
            .subscribeOn(viewModel.ioScheduler)
            .observeOn(viewModel.mainScheduler)
            .subscribe(
                SampleReportResultHandler(viewModel),
                { }
            )
        viewModel.disposables.add(sub)
    }
}
