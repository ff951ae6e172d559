/*
 * Applies the same consume-once filter as BaseFragment's observer, but hands the value and the
 * activity to b_2.B instead of a navigation manager.
 */
package app.main

import app.navigation2.BaseParcelable
import app.navigation2.ValueHolder
import com.google.firebase.b_2

class NavigationEventHandler(
    @JvmField val activity: BaseActivity
) : (ValueHolder<BaseParcelable>?) -> Unit {

    override fun invoke(event: ValueHolder<BaseParcelable>?) {
        val arg = event?.takeIf { !it.consumed }?.apply { consumed = true }?.value
        arg?.let {
            b_2.B(activity, arg)
        }
    }
}
