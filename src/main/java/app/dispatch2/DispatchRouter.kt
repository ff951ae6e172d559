package app.dispatch2

import android.content.Intent

/**
 * The screen that the load dispatch (DispatchPresenter) routes from: it closes itself, opens the
 * disabled-device screen, hands the launch to onboarding, or opens the main screen's intent.
 */
interface DispatchRouter {
    fun showProgress()

    fun hideProgress()

    fun routeToOnboarding(intent: Intent?)

    fun routeToMain(intent: Intent?)
}
