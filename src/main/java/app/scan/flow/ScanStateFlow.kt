/*
 * A FlowUseCase that takes Unit as its parameter and yields a Flow of NoticeState values.
 */
package app.scan.flow

import app.cache3.FlowUseCase
import app.notice.NoticeState
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

class ScanStateFlow protected constructor() : FlowUseCase<Unit, NoticeState>() {
    override fun createFlow(params: Unit): Flow<NoticeState> {
        throw NullPointerException()
    }

    companion object
}
