/*
 * Turns a breach value provider into a polled flow of outcomes. Each collection runs a loop that
 * reads the provider's current value and compares it with the last emitted value in secureState.
 * It emits a Success only when the value changes. secureState belongs to the instance, so every
 * collector shares it, and a later collector gets nothing until the value changes again.
 */
package lockscreen

import app.cache3.FlowUseCase
import app.result.Outcome
import breach2.BreachFlowProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class SecureStateUseCase(
    private val dataSource: BreachFlowProvider,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    companion object

    /**
     * Starts as null so the first poll always emits. For example, a first read of false gives null
     * != false, which stores false and emits Success(false).
     */
    private val secureState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    // Polls the source every 3 seconds and emits only when the value changes.
    override fun createFlow(parameters: Unit): Flow<Outcome<Boolean>> =
        flow {
            coroutineScope {
                while (isActive) {
                    try {
                        val breach = dataSource.flow.value
                        if (breach != secureState.value) {
                            secureState.value = breach
                            emit(Outcome.Success(breach))
                        }
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    // Sits outside the try, so the wait follows every iteration; cancellation
                    // during the wait ends the loop.
                    delay(3000L)
                }
            }
        }
}
