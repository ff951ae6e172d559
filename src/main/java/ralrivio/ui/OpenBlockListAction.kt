/*
 * A no-argument action that starts the block list activity from the stored context, using a plain
 * intent with no extras or flags.
 */
package ralrivio.ui

import android.content.Context
import android.content.Intent
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.my_block_list.MyBlockListActivity

class OpenBlockListAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            Intent(context, MyBlockListActivity::class.java)
        )
    }
}
