/*
 * Passes call-log details to the contactsSource map call and returns its untyped result.
 */
package calllog

class CallLogDetailsMapper(private val interactor: CallLogInteractor): Function1<CallLogDetails, Any?> {
    override fun invoke(logDetails: CallLogDetails): Any? {
        return interactor.contactsSource.map(logDetails)
    }

}
