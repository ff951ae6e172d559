/*
 * Backs a ViewPager2 with an in-memory list of fragments and a parallel list of Long ids taken
 * from each fragment's hashCode. Every mutator keeps the two lists index-aligned, and the id list
 * answers getItemId and containsItem so the pager can match restored fragments to items. Marketing
 * hero cards are inserted relative to the first InsightCardFragment, and each change posts the
 * matching RecyclerView notification.
 */
package app.dashboard.cardactions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import app.marketing.MarketingHeroCardFragment

class CardPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Read by createFragment and getItemCount; outside edits must keep itemIds the same size and
     * order.
     */
    @JvmField
    var fragments: MutableList<Fragment> = arrayListOf()
    /**
     * Ids at the same index as fragments; containsItem searches this list linearly.
     */
    @JvmField
    var itemIds: MutableList<Long> = arrayListOf()
    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    /**
     * Appends at the end but calls notifyDataSetChanged, so the pager rebinds every item rather
     * than just the new one.
     */
    fun addFragment(fr: Fragment) {
        fragments.add(fr)
        itemIds.add(fr.hashCode().toLong())
        notifyDataSetChanged()
    }

    fun addCardBeforeInsight(fr:MarketingHeroCardFragment) {
        val index = fragments.indexOfFirst { it is InsightCardFragment }
        // Example: for [A, Insight, B] the index is 1, so the card lands at 1, ahead of Insight;
        // with no insight card it goes to the front.
        val position = if (index == -1) 0 else index // place before InsightCardFragment
        fragments.add(position,fr)
        itemIds.add(position,fr.hashCode().toLong())
        notifyItemInserted(position)
    }

    fun addCardAfterInsight(fr: MarketingHeroCardFragment) {
        val index = fragments.indexOfFirst { it is InsightCardFragment }
        // For [A, Insight, B] the card goes to 2, just behind Insight; with no insight card the
        // index is -1 and it goes to 0, the same as addCardBeforeInsight.
        val position = if (index == -1) 0 else index + 1 // place after InsightCardFragment
        fragments.add(position,fr)
        itemIds.add(position,fr.hashCode().toLong())
        notifyItemInserted(position)
    }

    fun removeFragment(fr: Fragment) {
        if (fragments.contains(fr)) {
            // The index is read before removal so notifyItemRemoved reports the old position;
            // itemIds drops the first id equal by value.
            val index = fragments.indexOf(fr)
            fragments.remove(fr)
            itemIds.remove(fr.hashCode().toLong())
            notifyItemRemoved(index)
        }
    }
}
