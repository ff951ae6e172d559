/*
 * Opens the info topic screen in Robolectric with an info topic in its intent and checks the
 * toolbar title, the texts each list row shows, and the view type of each adapter row. The helper
 * open builds the activity for a topic, and rows forces a layout of the list so its row views
 * exist and can be read.
 */
package com.att.mobilesecurity.ui.feature.info

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.info.InfoTopic
import com.att.mobilesecurity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureInfoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create, start and resume, so the list and its adapter are filled before any
     * assertion reads them.
     */
    private fun open(topic: InfoTopic): FeatureInfoActivity {
        val intent = Intent(app, FeatureInfoActivity::class.java).putExtra("INFO_BUNDLE_KEY", topic)
        return Robolectric.buildActivity(FeatureInfoActivity::class.java, intent).setup().get()
    }

    /** The texts each row of the topic list shows; a hidden title or description is left out. */
    private fun rows(activity: FeatureInfoActivity): List<List<String>> {
        val list = activity.contentView
        // The list attaches row views only once it is measured and laid out; without these calls
        // childCount would be 0 and rows would return an empty list. The width is exactly 1080,
        // and the 20000-pixel layout height leaves room for every row of a short topic.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { index ->
            val row = list.getChildAt(index)
            // The !! requires every row, header or topic, to hold both views; a row missing either
            // one fails with a NullPointerException instead of being skipped.
            listOf(R.id.feature_info_title_text, R.id.feature_info_description_text)
                .map { row.findViewById<TextView>(it)!! }
                .filter { it.visibility == View.VISIBLE }
                .map { it.text.toString() }
        }
    }

    @Test
    fun showsTheTopicFromItsIntentUnderItsToolbarTitle() {
        val activity = open(InfoTopic.THEFT_ALERTS)

        assertEquals(app.getString(R.string.info_device_theft_alerts_toolbar_title), activity.toolbarTitle.text.toString())
        assertEquals(
            listOf(
                listOf(app.getString(R.string.info_device_theft_alerts_main_info)),
                listOf(
                    app.getString(R.string.info_device_theft_alerts_title),
                    app.getString(R.string.info_device_theft_alerts_description)
                )
            ),
            rows(activity)
        )
    }

    @Test
    fun headerRowsAndTopicRowsUseTheirOwnLayouts() {
        val activity = open(InfoTopic.WI_FI_SECURITY)
        val adapter = activity.contentView.adapter!!

        // Only the main info row of Wi-Fi security is a header; a row without a title hides it.
        assertEquals(6, adapter.itemCount)
        // The view types are the layout resource ids themselves: row 0 uses item_feature_info and
        // rows 1 to 5 use item_feature_info_topic.
        assertEquals(R.layout.item_feature_info, adapter.getItemViewType(0))
        assertEquals((1 until 6).map { R.layout.item_feature_info_topic }, (1 until 6).map { adapter.getItemViewType(it) })
        // Row 5 has no title, so rows leaves out its hidden title view and returns only the fifth
        // description.
        assertEquals(listOf(app.getString(R.string.info_wi_fi_security_description_5)), rows(activity)[5])
    }
}
