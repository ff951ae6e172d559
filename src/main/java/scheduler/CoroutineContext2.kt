package scheduler

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher that view models and use cases are handed for their background work (the use
 * cases pass it on to FlowUseCase, which takes a CoroutineDispatcher).
 */
typealias CoroutineContext2 = CoroutineDispatcher
