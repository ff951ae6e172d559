package app.dashboard3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.cardactions.GetStartedOrExploreNewCardFragment
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

/**
 * Sets up the dashboard card pager while the activity is resumed.
 */
class ViewPagerInitJob(
    private val activity: DashboardActivity
) {
    suspend fun run() {
        // Collection starts each time the activity reaches RESUMED and is cancelled when it drops
        // below, so the setup runs again on every resume.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ViewPagerFragmentSetup(activity).run()
        }
    }

    /**
     * Collects the view model's flag flow and sets up the fragments of the pager accordingly.
     */
    class ViewPagerFragmentSetup(
        private val activity: DashboardActivity
    ) {
        suspend fun run() {
            activity.presenter.scanCompletedFlow().collect(
                ViewPagerFlagCollector(activity)
            )
        }

        /**
         * Updates the pager's fragments for each emitted flag, then follows the marketing cards.
         */
        class ViewPagerFlagCollector(
            private val activity: DashboardActivity
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val currentItem = activity.dashboardViewPager.currentItem
                val adapter = activity.adapter

                // The insight card is only added when missing, so repeated emissions never add a
                // second one.
                if (value || adapter.fragments.any { it is GetStartedOrExploreNewCardFragment }) {
                    // add insight card if not already added
                    if (adapter.fragments.none { it is InsightCardFragment }) {
                        adapter.addFragment(InsightCardFragment())
                    }
                } else {
                    // No explore card yet: add it together with the insight card if that is missing too
                    if (adapter.fragments.none { it is InsightCardFragment }) {
                        // Explore is added before insight, so the two appear in that order.
                        adapter.addFragment(GetStartedOrExploreNewCardFragment())
                        adapter.addFragment(InsightCardFragment())
                    } else {
                        // Insight card present: add explore card at index 1
                        val exploreIndex = 1
                        val exploreFragment = GetStartedOrExploreNewCardFragment()

                        // Manually insert into the adapter's internal collections
                        adapter.fragments.add(exploreIndex, exploreFragment)
                        // The item id must go into itemIds at the same index as the fragment so
                        // both lists stay aligned; the notify runs only after both are updated.
                        adapter.itemIds.add(exploreIndex, exploreFragment.hashCode().toLong())

                        // Hey RecyclerView, something new was added
                        adapter.notifyItemInserted(exploreIndex)
                    }
                }
                // Inserting cards can shift positions, so the previously shown page is restored.
                activity.scrollToItem(currentItem)
                // Every branch leaves an InsightCardFragment in place when it was missing, so the
                // marketing cards below always have an insight card to be placed around.
                val fragment =
                    adapter.fragments.firstOrNull { it is InsightCardFragment } as? InsightCardFragment

                fragment?.renderBottomLabel()

              // The marketing cards are followed only after the pager's base cards exist, because
              // they are positioned relative to the insight card.
              activity.presenter.cardsFlow().collectLatest { cardsData ->
                  MarketingCardsUpdate(activity).update(cardsData)
              }
            }
        }
    }
}
