package app.dispatch2

import com.att.mobilesecurity.ui.launcher.AttOneAppLoadDispatchActivity

/**
 * The dispatch component's module: the activity that it is made for, which is also the router
 * that its presenter routes through.
 */
class DispatchHost(val activity: AttOneAppLoadDispatchActivity)
