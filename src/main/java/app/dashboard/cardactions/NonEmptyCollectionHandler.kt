package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import reactive.observers.Notification2

/**
 * Clears the survey items in the preference store when the received
 * collection is not empty.
 */
internal class NonEmptyCollectionHandler(
    private val model: GetStartedOrExploreNewCardViewModel
) : Function1<Notification2<Collection<*>>, Unit> by { n ->
        val values = n.value
        /**
         * An empty collection leaves the stored survey items as they are.
         */
        if (values.isNotEmpty()) {
            model.preferenceStore.clearSurveyItems()
        }
    }
