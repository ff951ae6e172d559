/*
 * Holds three composable lambdas for the block-from-call-log screen: a title text with a test tag,
 * a footer shown as the empty list item, and the block button label. They are stored values rather
 * than functions, so callers pass them into slots that take a composable lambda.
 */
package app.blocknumber.calllog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.calllog4.CallLogFooter
import app.resources.AppUtils
import app.animation.StyleHelpers
import com.att.mobilesecurity.R

object BlockCallLogComposables {

    val titleComposable: @Composable () -> Unit = {
        Text(
            text = AppUtils.stringResource(R.string.block_caller_from_calls_log_title),
            modifier = Modifier.testTag("BlockFromCallLogScreenTitle")
        )
    }

    /**
     * The receiver is LazyItemScope, so this can only run inside a lazy list item.
     */
    val emptyItemComposable: @Composable LazyItemScope.() -> Unit = {
        CallLogFooter()
    }

    val blockButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.stringResource(R.string.block_caller_from_calls_log_block_button),
            color = Color(4287073428L),
            style = StyleHelpers.getBodyTextStyle(t4_2)
        )
    }
}
