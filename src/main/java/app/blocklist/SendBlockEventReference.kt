/*
 * Forwards an event to the view model's unlimited channel; trySend does not wait for capacity.
 */
package app.blocklist

import app.blocknumber.calllog.BlockNumbersEvent

class SendBlockEventReference(
    private val receiver: MyBlockListViewModel
) : Function1<BlockNumbersEvent, Unit> {

    public override operator fun invoke(event: BlockNumbersEvent) {
        receiver.events.trySend(event)
    }
}
