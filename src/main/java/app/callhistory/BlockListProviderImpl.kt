/*
 * Builds the live block list by recombining the call log, the stored blocked numbers and the
 * contacts each time refreshTrigger emits. Each trigger switches to a new combineLatest of the
 * three streams. CombineBlockLists turns their latest values into rows through summarizer. The
 * result is sorted, logged and passed on only when it differs from the previous list.
 * ExpiredCallFilter, CallLogLogger and CombineBlockLists read this object's public fields, so
 * those fields are the state the pipeline shares.
 */
package app.callhistory

import app.calllog5.HiyaFetchFunction
import app.calllog5.ItemFilter
import app.calllog5.applyHiyaFilter
import app.calllog5.applyHiyaOrder
import app.companion.HiyaErrorCallback
import app.companion.handleErrors
import app.util.DateFormatter
import app.util.DateFormatter2
import blocklist.BlockListItem
import calllog2.HiyaCallDataSource
import lifecycle2.LifecycleCallbacks
import com.peltara.shaded.slf4j.Logger
import contactlist.ContactListApi
import rx.subjects.BehaviorSubject
import rx.Observable
import rx.Scheduler
import rx.internal.util.ScalarSynchronousObservable

class BlockListProviderImpl constructor(val callLogRepository: HiyaCallDataSource,
		val hiyaErrorHandler: HiyaErrorCallback,
		val hiyaCallLogInteractor: ItemFilter,
		val contactListApi: ContactListApi,
		summarizer: BlockedCallSummarizerImpl,
		retentionPolicy: DateFormatter2,
		val callsState: LifecycleCallbacks,
		observeScheduler: Scheduler,
		val logger: Logger
) : ServiceListSource {

	/**
	 * Kept under its interface type because CombineBlockLists reaches it through this field.
	 */
	val summarizer: CallServiceMatcher = summarizer
	val retentionPolicy: DateFormatter = retentionPolicy
	val observeScheduler: Scheduler = observeScheduler

	/**
	 * Seeded with Unit, so every subscriber gets one emission at once and the list loads without
	 * an explicit refresh.
	 */
	val refreshTrigger: BehaviorSubject<Unit> = BehaviorSubject.create(Unit)

	override fun observeServices(): Observable<List<BlockListItem>> {
		return refreshTrigger.asObservable().doOnNext { unit ->
			logger.info("refreshBlockList " + unit)
		}.observeOn(observeScheduler).switchMap {
			// combineLatest emits nothing until all three sources have emitted at least once, and
			// then emits again whenever any of them changes.
			Observable.combineLatest(
					callLogRepository.getCallLog(false)
							.applyHiyaOrder(hiyaCallLogInteractor)
							.applyHiyaFilter(hiyaCallLogInteractor)
							.handleErrors(hiyaErrorHandler)
							.map(ListResultExtractor)
							.map(ExpiredCallFilter(this))
							.flatMap(HiyaFetchFunction(hiyaCallLogInteractor))
							.doOnNext(CallLogLogger(this)),
					callLogRepository.getBlockedNumbers(false)
							.handleErrors(hiyaErrorHandler)
							.map(ResultListExtractor),
					contactListApi.observeContacts(),
					Function3Adapter(CombineBlockLists(this), 0))

		}.switchMap(BlockListDistinctMapper)
				.doOnNext {
					logger.info("fetchBlockListItems $it")
				}.distinctUntilChanged()
	}

	object BlockListDistinctMapper: (List<BlockListItem>) -> Observable<List<BlockListItem>> {
		override fun invoke(p1: List<BlockListItem>): Observable<List<BlockListItem>> {
			// Only a non-empty list is sorted, and the result is wrapped in a single-value
			// observable so that the outer switchMap can use it.
			var lastBlocks = if (p1.isNotEmpty()) {
				p1.sortedWith(ServiceNameComparator<BlockListItem>())
			} else {
				p1
			}

			return ScalarSynchronousObservable.create(lastBlocks)
		}
	}
}
