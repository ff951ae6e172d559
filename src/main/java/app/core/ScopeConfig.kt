/*
 * Implements AccountScope with a constructor that takes request handlers, vault actions and a
 * coroutine dispatcher that defaults to Dispatchers.IO. Its only body work is passing the
 * dispatcher to a helper once, at construction.
 */
package app.core

import app.account4.AccountScope
import kotlinx.coroutines.CoroutineDispatcher
import request.CancelRequestHandler
import request.LookupRequestHandler
import kotlinx.coroutines.Dispatchers
import vault.state.VaultDataSourceFlowUseCase
import vault.state.VaultReadAction

internal class ScopeConfig(
        lookupRequestHandler: LookupRequestHandler,
        cancelRequestHandler: CancelRequestHandler,
        vaultReadAction: VaultReadAction,
        vaultDataSourceFlowUseCase: VaultDataSourceFlowUseCase,
        dispatcher: CoroutineDispatcher = Dispatchers.IO) : AccountScope {
    init { kotlinx.coroutines.g_2.a(dispatcher) }

    companion object
}
