/*
 * Starts a reload of all saved assets each time the lifecycle owner resumes. The reload runs on
 * the view model's scope with its background dispatcher, and every other lifecycle event is
 * ignored.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.launch

import app.idpassword.threats.FetchAllSavedAssetsCoroutine
import app.idpassword.threats.IdPasswordThreatsScreenViewModel
import app.support.AppUtils

class ResumeLifecycleObserver(
    private val viewModel: IdPasswordThreatsScreenViewModel
) : Function2<LifecycleOwner, Lifecycle.Event, Unit> {
    override fun invoke(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Each resume launches a new fetch. The observer keeps no job, so it never cancels
                // a fetch that is still running.
                AppUtils.getViewModelScope(viewModel).launch(
                    viewModel.backgroundDispatcher,
                    block = FetchAllSavedAssetsCoroutine(viewModel, null)
                )
                return
            }

            else -> return
        }
    }
}
