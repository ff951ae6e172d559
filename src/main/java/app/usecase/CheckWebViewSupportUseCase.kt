/*
 * Reports through a flow whether the SDK treats the installed WebView version as supported,
 * emitting a single success that holds that Boolean. Unlike the other use cases, it defaults to
 * the Main dispatcher.
 */
package app.usecase

import app.cache3.FlowUseCase
import app.result.Outcome
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckWebViewSupportUseCase(
    private val sdk: IPasswordManagerSDK,

    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<Boolean>> = flow {
        // flow { } is cold, so this SDK query runs again on every collection.
        val supported = sdk.isWebViewVersionSupported()
        emit(Outcome.Success(supported))
    }

}
