/*
 * On failure, resets the view model with updateState(false, null, false) and logs the throwable's
 * message and its string form.
 */
package alert.actions

import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailViewModel

class ErrorLogHandler(
  val proxy: BreachNewsDetailViewModel
) : Function1<Throwable?, Unit> {
  override fun invoke(throwable: Throwable?) {
    proxy.updateState(false, null, false)
    // A null throwable prints "null" in both places.
    val message = "error, msg = " + throwable?.message + ", throwable = " + throwable + ";"
    proxy.logger.error(message)
  }
}
