/*
 * On invoke, reads the current emailId, starts a chain on urlRetriever.retrieve() with the view
 * model's main and compute schedulers and an adapter around SendEmailAction for that email, then
 * sets loadExtEmail to true without waiting.
 */
package app.passwords

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account3.RxActionAdapter

class ShareEmailAction(
    val context: AccountDetailsViewModel,
    private val mainActivity: ComponentActivity,
    val ref: State<BrowserExtEmailState>,
    private val loadExtEmail: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    val str = ref.value.emailId
    context.urlRetriever
        .retrieve()
        .V(context.mainScheduler)
        .I(context.computeScheduler)
        .T(RxActionAdapter(26, SendEmailAction(mainActivity, context, str)))
    loadExtEmail.value = true
  }
}
