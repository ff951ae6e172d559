/*
 * Returns the session provider's getSession() result cast to the requested ViewModel type,
 * regardless of modelClass.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.session4.SessionProvider

class SurveyResultViewModelFactory(
    private val component: SessionProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        component.getSession() as T
}
