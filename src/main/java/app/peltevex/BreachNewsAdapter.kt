/*
 * Shows breach news stories in a RecyclerView with a fixed layout: the first three rows are
 * stories and the fourth is a "view all" button that runs the onViewAllClick callback. Every row
 * is inflated from the same story layout, and the row's position alone decides whether it is bound
 * as a story or as the button.
 */
package app.peltevex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.handlers.NavigationClickListener
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsViewHolder

class BreachNewsAdapter(
    private val onViewAllClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every bound position reads its entry here, and getItemCount returns this list's size.
     */
    private val items = ArrayList<DisplayedBreachNewsItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BreachNewsViewHolder).apply {
            val item = items[position]
            // The first three positions show stories, the fourth one the "view all" button.
            when {
                position < 3 -> {
                    // The week count both selects the plural form and fills the placeholder, so 1
                    // picks the singular text showing 1 and 5 the plural text showing 5.
                    storyLastUpdateText.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.breach_duration,
                        item.lastTimeCheckWeeks,
                        item.lastTimeCheckWeeks
                    )
                    storyDescription.text = item.description
                    storyTitle.text = item.title
                }
                position == 3 -> {
                    // The button row keeps the story layout but hides its text and shows the
                    // button instead; the title is still left visible.
                    storyLastUpdateText.visibility = View.INVISIBLE
                    storyDescription.visibility = View.INVISIBLE
                    viewAllTextButton.visibility = View.VISIBLE
                    itemView.elevation = 0f
                    // The callback is wrapped in a NavigationClickListener, with 3 passed along as
                    // given.
                    viewAllTextButton.setOnClickListener(
                        NavigationClickListener(
                            { onViewAllClick() },
                            3
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BreachNewsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.breach_story_view,
                parent, false
            )
        )
    }
}
