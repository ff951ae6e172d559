/*
 * Runs one of five bodies, chosen by the position fixed at construction. first and second hold
 * captured arguments and the emitted value t supplies the rest. Each is cast to the type its body
 * needs, so a position paired with the wrong argument types fails with ClassCastException when
 * called.
 */
package app.provisioning2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import app.dialog3.DialogPresenter
import app.premium3.RedemptionResult
import intents.IntentHandler
import premium.provisioning.PlanType
import redeem.RedeemCodeHandler

// Shared callback for several call sites; position selects which body runs.
class DialogActionCallback(
    private val first: Any?,
    private val second: Any?,
    private val position: Int
) : rx.functions.Action1<Any?> {
    override fun call(t: Any?) {
        when(position) {
            0 -> (first as RegistrationProvisioner).handleError(t as Throwable, second as PlanType)
            1 -> (t as IntentHandler).handle(first as Context, second as Intent)
            2 -> (first as RedeemCodeHandler).handleResult(second as RedemptionResult?, true)
            3 -> (first as z01.c_2).a(t as CharSequence?, second as DialogInterface.OnClickListener?)
            else -> {
                val presenter = first as DialogPresenter
                val builder = second as androidx.appcompat.app.e_2.a_2
                val layoutRes = t as Int
                // The inflater is created on first use.
                if (presenter.layoutInflater == null) {
                    presenter.layoutInflater = LayoutInflater.from(presenter.context)
                }
                // Inflates with a null parent, so the view is not attached to any parent before it
                // is handed to the builder; t must be a non-null Int or the earlier cast fails.
                builder.f(presenter.layoutInflater!!.inflate(layoutRes, null))
            }
        }
    }
}
