package app.blocknumber.calllog

import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact

/**
 * A closed set of outcomes for a blocking request: a success that carries the blocked contact, or
 * a single error case with no data.
 */
sealed class BlockNumbersEvent {
    data class BlockNumbersSuccessEvent(val blockedContact: BlockedContact) : BlockNumbersEvent()
    data object ErrorEvent : BlockNumbersEvent()
}
