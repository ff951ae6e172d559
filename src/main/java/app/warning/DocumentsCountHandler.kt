/*
 * Turns a list notification into a Finished state whose title is the list size, or "0" when the
 * value is null, and pushes it to the monitored services subject.
 */
package app.warning

import reactive.observers.ValueHolder

internal class DocumentsCountHandler(
    private val provider: MightLoseFeaturesProviderImpl
) : Function1<ValueHolder<List<*>>, Unit> {

    override fun invoke(listItemsNotification: ValueHolder<List<*>>) {
        provider.monitoredServicesStateSubject.onNext((listItemsNotification.value?.size ?: 0).let {
            MightLoseUiState.Finished(
                title = it.toString()
            )
        })
    }
}
