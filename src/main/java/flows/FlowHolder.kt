package flows

import kotlinx.coroutines.flow.Flow

/**
 * The flow that a data source hands its screen; collecting the holder collects the flow.
 */
class FlowHolder<T>(flow: Flow<T>) : Flow<T> by flow
