/*
 * Builds the breach streams the UI consumes. Raw breaches are mapped to display items by
 * BreachListMapper, which calls back into toBreachItems and dateFormat here. The result is cut to
 * the user's own items, then to those not dismissed in the breach store, and the same store
 * answers per-guid dismissed queries.
 */
package app.breach6

import app.breach2.Breach
import app.obsanex.SwitchingFunc
import app.calllog.MultiTaskCallable
import app.splash.SplashFunctionAdapter
import breach3.BreachObserver
import breach3.VendorsProvider
import calllog2.RxFunc1Adapter
import calllog2.RxFunctionAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import rx.Observable

class EltaBexRepository(private val breachDataProvider: BreachObserver,  private val vendorsProvider: VendorsProvider, private val dismissHandler: BreachStore) : BreachRepository {

    /**
     * BreachListMapper uses this to render publish dates in US English as month abbreviation, day
     * and year.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)

    /**
     * Null text fields become empty strings and blank actions are dropped. Every item starts as a
     * company breach that is not mine, and its title is then replaced by the vendor name, or by
     * the breach title when no vendor name is found.
     */
    internal fun toBreachItems(list: List<Breach>): ArrayList<BreachItem> {
        val breachItems = ArrayList<BreachItem>(list.size)
        for (breach in list) {
            val vendorGuid = breach.vendorGuid
            var vendor: String? = vendorsProvider.getDisplayName(vendorGuid)
            // Fall back to the breach title when no vendor name is known
            if (vendor == null||
                vendor.isBlank())
                vendor = breach.title
            breachItems.add( BreachItem(
                breach.guid ?: "",
                breach.title ?: "",
                BreachType.COMPANY_BREACH,
                null,
                breach.description ?: "",
                "",
                breach.longDescription ?: "",
                breach.breachDate ?: "",
                breach.publishDate,
                "",
                breach.moreInfo ?: "",
                ArrayList(breach.actions.filter { !it.isBlank() }), false,
                ""
            ).copy(
                title = vendor ?: ""
            ))
        }
        return breachItems
    }

    /**
     * Recomputes whenever breach data or the dismissed set changes. combineLatest waits for both
     * sources, which DismissedBreachStore's observeIds satisfies by starting with the stored set.
     */
    override fun getBreaches(): Observable<List<BreachItem>> {
        val global = breachDataProvider.observeChanges()
        val breachItemsGlobal = global.map( RxFunctionAdapter( 20,
            BreachListMapper(this)
        ))
        val breachItemsMine = breachItemsGlobal.map( RxFunc1Adapter( 20,
            MineFilter
        ))
        val breachItemsOtherSpecial = Observable.combineLatest(
            breachItemsMine,
            dismissHandler.observeIds(),
            SplashFunctionAdapter(
                DismissedFilter,
                2
            )
        )
        return breachItemsOtherSpecial
    }

    /**
     * Emits true while guid is among the dismissed ids and is re-evaluated on every emitted set.
     */
    override fun observeBreached(guid: String): Observable<Boolean> {
        val dismissed = dismissHandler.observeIds()
        val dismBoolean = dismissed.map( SwitchingFunc( 27,
            GuidMembershipPredicate(guid)
        ))
        return dismBoolean
    }

    override fun deleteBreach(guid: String): rx.Completable {
        val observableId = rx.Completable.create(rx.m_2 (
           MultiTaskCallable( this, guid, 2)
        ))
        return observableId
    }

}
