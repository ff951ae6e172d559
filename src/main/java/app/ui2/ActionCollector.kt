/*
 * Records every perform call as an ActionItemState appended to items, keeping call order.
 */
package app.ui2

import java.util.ArrayList

class ActionCollector : ActionCallback {
    val items = ArrayList<ActionItemState>()

    override fun perform(textId: Int, iconId: Int, testTag: String?, onClick: () -> Unit) {
        items.add(ActionItemState(textId, iconId, testTag, onClick))
    }
}
