package app.dispatch2

import app.init2.Provider
import com.att.mobilesecurity.ui.launcher.AttOneAppLoadDispatchActivity
import rx.Observable

/**
 * The load dispatch's component and the state that it dispatches on.
 */
interface DispatchContract {
    /**
     * Made for one activity (its DispatchHost); dispatchTo injects the activity's navigator and
     * presenter.
     */
    interface DispatchComponent {
        val host: DispatchHost

        val presenter: DispatchPresenter

        fun dispatchTo(activity: AttOneAppLoadDispatchActivity)
    }

    /**
     * The subcomponent builder that the graph hands out: createComponent takes the activity's
     * module, build (get) makes the component.
     */
    interface DispatchComponentFactory : Provider<DispatchComponent> {
        fun createComponent(host: DispatchHost): DispatchComponentFactory

        fun build(): DispatchComponent = get()
    }

    /** Where the account sends a launch: onboarding, the main screen, or the disabled-device screen. */
    enum class DispatchState {
        ONBOARDING,
        MAIN,
        DISABLED,
    }

    fun interface LifecycleListener {
        fun onStart()
    }

    fun interface StartupHandler {
        fun start()
    }

    fun interface StateProvider {
        fun observe(): Observable<DispatchState>
    }
}
