/*
 * Holds shared composable slot lambdas for the block list screen: a tagged title text and an add
 * icon, both with strings read through AppUtils.
 */
package app.blocklist

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import app.resources.AppUtils
import androidx.compose.ui.semantics.contentDescription

object BlockListLambdas {
    val blockListTitle: @Composable () -> Unit = {
        Text(
            text = AppUtils.getString(R.string.my_block_list_title),
            modifier = Modifier.testTag("BlockScreenTitle")
        )
    }

    /**
     * Used as the IconButton content in AddBlockButtonLambda; its content description reuses the
     * title string rather than a separate label.
     */
    val addButtonIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.add_button),
            contentDescription = AppUtils.getString(R.string.my_block_list_title)
        )
    }
}
