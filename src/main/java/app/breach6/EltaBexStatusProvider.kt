/*
 * Derives the breach feature's header state from two streams: whether any monitored cards exist,
 * and how many breach items the repository currently lists. Both streams start with defaults so
 * combineLatest emits at once, and each later change recomputes the state.
 */
package app.breach6

import android.content.Context
import app.calls.dashboard.ResultMapper
import app.contacts.ui.MappingAction
import app.ui.state.HeaderState
import calllog2.RxFunc1Adapter
import com.att.mobilesecurity.R
import dailycheckin.TwoArgDelegate
import rx.Observable
import ui.cards.CardsSource

class EltaBexStatusProvider(private val context: Context, private val eltaBexDataProvider: BreachRepository, private val monitoredCompaniesInteractor: CardsSource) : BreachEvents {
    override fun observeStates(): Observable<HeaderState> {
        val monitoredCards = monitoredCompaniesInteractor.observeCards()
        val items = monitoredCards.map(
        RxFunc1Adapter( 21,
            ItemsExtractor
        )).map(
        MappingAction( 27,
            ListNotEmptyPredicate))
        // Starting with true keeps the setup prompt hidden until the cards load.
        val isNotEmpty = items.startWith(true)
        val breaches = eltaBexDataProvider.getBreaches()
        val breachNumber = breaches.map(
        ResultMapper( 28,
            ListSizeMapper
        ))
        // Starting with zero lets the header show before any breach data arrives.
        val newBreachesCount = breachNumber.startWith(0)
        val isEmpty = Observable.combineLatest(
            isNotEmpty,
            newBreachesCount,
            TwoArgDelegate(
                {  isNotEmpty1: Any?,  newBreachesCount: Any? ->

                    val bool1 = isNotEmpty1 as Boolean
                    val breachCount = newBreachesCount as Int
                    val isMonitoredEmpty = bool1
                    // Breaches take priority over setup. For example, 3 breaches give an alert
                    // with the pluralized count whatever the cards are. With 0 breaches, no
                    // monitored cards gives setup-needed and any cards give safe.
                    if (breachCount != 0) {
                        val text = context.resources.getQuantityString(R.plurals.breach_reports_feature_section_status_text_number_of_new_breaches_detected, breachCount, breachCount)
                        HeaderState.AlertState(0, 0, text, breachCount, 7)
                    } else if (!isMonitoredEmpty) {
                        HeaderState.SetupNeededState(R.string.breach_reports_feature_section_status_text_setup_needed)
                    } else {
                        HeaderState.SafeState(R.string.breach_reports_feature_section_status_text_active)
                    }

                }
                , 8))
        val getStatus = isEmpty
        return getStatus
    }

}
