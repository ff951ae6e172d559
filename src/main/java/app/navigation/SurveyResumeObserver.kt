/*
 * Lifecycle observer for the survey result screen that acts only on ON_RESUME. On resume it passes
 * IsVaultUnlockedCoroutine and OnResumeCoroutine, with the view model's IO dispatcher, to
 * rt0.c_2.h. It then refreshes stateFlow in a fixed order: completed items, optional
 * breach-service loading, skipped call-spam items, and checks taken from survey preferences. Every
 * stateFlow write is a compare-and-set retry loop that rebuilds its copy from the latest value.
 */
package app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.monitoring.items.UserInfoType
import app.passwords.ActionDispatcher
import app.bootstrap.DispatchingAction
import ui.surveyresult.FetchCompaniesErrorHandler
import ui.surveyresult.IsVaultUnlockedCoroutine
import ui.surveyresult.LoadBreachServicesAction
import ui.surveyresult.OnResumeCoroutine
import ui.surveyresult.SurveyResultUiState
import ui.surveyresult.SurveyResultViewModel

class SurveyResumeObserver(val viewModel: SurveyResultViewModel) : (LifecycleOwner, Lifecycle.Event) -> Unit {
    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Other events are ignored, and this whole block reruns on every resume, not just the
        // first.
        if (event == Lifecycle.Event.ON_RESUME) {
            val ioDispatcher = viewModel.ioDispatcher
            rt0.c_2.h(sa.a_2.l(viewModel), ioDispatcher, null, IsVaultUnlockedCoroutine(viewModel, null), 2)
            rt0.c_2.h(sa.a_2.l(viewModel), ioDispatcher, null, OnResumeCoroutine(viewModel, null), 2)
            val stateFlow = viewModel.stateFlow
            val surveyMgr = viewModel.surveyItemsManager
            // Completed items are fetched inside the loop, so a retry also picks up items
            // completed since the previous attempt.
            while (true) {
                val currentState = stateFlow.value as SurveyResultUiState
                val completedItems = surveyMgr.getCompletedItems()
                val updated = stateFlow.compareAndSet(currentState, currentState.copy(
                    completedSurveyItems = completedItems,
                ))
                if (updated) {
                    break
                }
            }
            // selectedSurveyItems is read from viewModel.uiState, not from stateFlow.
            val selectedSurveyItems = (viewModel.uiState.value as SurveyResultUiState).selectedSurveyItems
            val sharedPrefs = viewModel.surveyPreferences
            // A selected password survey item triggers loading of the breach services
            if (selectedSurveyItems.any { it.surveyCategory == "PASSWORD" } && !sharedPrefs.isChooseMonitoredCompaniesSurveyChecked()) {
                // Beyond a PASSWORD item being selected, the fetch also requires the
                // choose-monitored-companies survey to be unchecked; once it is checked, nothing
                // is requested.
                val breach = viewModel.breachServicesInteractor.getBreachServices()
                val schedulers = viewModel.subscribeScheduler
                // Subscription happens on subscribeScheduler and results arrive on
                // observeScheduler.
                val breachCompanies = breach.subscribeOn(schedulers).observeOn(viewModel.observeScheduler)
                val loadAction = LoadBreachServicesAction(viewModel)
                val wrappedLoadAction = ActionDispatcher(8, loadAction)
                val emptyAction = z01.d_2.a
                // The breach source, z01.d_2.a and the wrapped LoadBreachServicesAction are
                // combined through rx.f_2 into one Completable.
                val single = rx.Completable.create(rx.f_2(breachCompanies, emptyAction, wrappedLoadAction))
                val onSuccess = DispatchingAction(viewModel, 6)
                val presenterFunc = FetchCompaniesErrorHandler(viewModel)
                val onError = app.dashboard3.ActionDispatcher(4, presenterFunc)
                // FetchCompaniesErrorHandler, wrapped in the dashboard ActionDispatcher, is given
                // as the error callback.
                val subscription = single.subscribe(onSuccess, onError)
                viewModel.compositeSubscription.a(subscription)
            }
            // The update also flips recomposeCallSpamSurveyItemsState, so the new state differs
            // even when the skipped list is unchanged: false becomes true, and the next resume
            // sets it back to false.
            while (true) {
                val currentState = stateFlow.value as SurveyResultUiState
                val skippedItems = surveyMgr.getSkippedItems()
                val updatedState = currentState.copy(
                    callSpamSurveyItems = skippedItems,
                    recomposeCallSpamSurveyItemsState = !currentState.recomposeCallSpamSurveyItemsState
                )
                val updated = stateFlow.compareAndSet(currentState, updatedState)
                if (updated) {
                    break
                }
            }
            // Personal data is only ever switched on here; a false preference leaves existing
            // checks as they are, whereas financial data below follows its preference either way.
            if (sharedPrefs.isPersonalDataSurveyChecked()) {
                viewModel.updateItemsByType(UserInfoType.PERSONAL_DATA, true)
            }
            viewModel.updateItemsByType(UserInfoType.FINANCIAL_DATA, sharedPrefs.isFinancialDataSurveyChecked())
            // This flag is read straight from the raw preferences under this key and defaults to
            // false when absent.
            val isSocialMonitored = sharedPrefs.preferences.getBoolean("is_social_media_monitoring_survey_checked", false)
            if (isSocialMonitored) {
                // Only SOCIAL_MEDIA_MONITORING items are copied with isChecked = true, others keep
                // their instances, and the list is rebuilt from the latest state on each retry.
                while (true) {
                    val oldValue = stateFlow.value as SurveyResultUiState
                    val existingPersonalSurveyItems = oldValue.personalSurveyItems
                    val updatedPersonalSurveyItems = existingPersonalSurveyItems.map { surveyItem ->
                        if (surveyItem.itemType == UserInfoType.SOCIAL_MEDIA_MONITORING) {
                            surveyItem.copy(
                                isChecked = true
                            )
                        } else {
                            surveyItem
                        }
                    }
                    val updated = stateFlow.compareAndSet(oldValue, oldValue.copy(personalSurveyItems = updatedPersonalSurveyItems))
                    if (updated) {
                        break
                    }
                }
            }
        }
    }
}
