/*
 * Keeps a DnsResponseListener as its public config and takes a coroutine dispatcher that defaults
 * to Dispatchers.IO.
 */
package alravio.activation.status

import app.vault.state.DnsResponseListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ActivationHolder(
  val config: DnsResponseListener,
  dispatcher: CoroutineDispatcher = Dispatchers.IO
)
