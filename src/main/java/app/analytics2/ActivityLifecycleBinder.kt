package app.analytics2

import android.app.Activity
import app.dispatch2.DispatchContract
import app.dispatch2.DispatchPresenter

/**
 * The activity and presenter of a load dispatch component, for the activity's set-up (its layout
 * and its view event).
 */
class ActivityLifecycleBinder(component: DispatchContract.DispatchComponent) {
    val activity: Activity = component.host.activity

    val presenter: DispatchPresenter = component.presenter
}
