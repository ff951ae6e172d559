/*
 * Converts call rows into CallLogItem2 values with toCallLogItem, keeping their order.
 * lookupNumber uses it on cached rows for one number.
 */
package calllog2

import app.calls.model.CallEntity
import com.peltara.plugin.att.hiya.calls.database.entities.toCallLogItem
import hiya.calls.model.CallLogItem2

object CallLogEntityMapper : (List<CallEntity>) -> List<CallLogItem2> {
    override fun invoke(list: List<CallEntity>): List<CallLogItem2> =
        list.map { it.toCallLogItem() }.toList()
}
