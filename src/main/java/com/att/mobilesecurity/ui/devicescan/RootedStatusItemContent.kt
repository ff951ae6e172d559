/*
 * Renders the rooted-device posture card as a lazy list item, aligned inside the enclosing column
 * scope. The card shows a status icon, the rooted-device message and a detail screen name, with a
 * text style taken from the theme.
 */
package com.att.mobilesecurity.ui.devicescan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.resources.AppUtils
import app.ui2.PostureCard
import com.att.mobilesecurity.R

/**
 * columnScope is kept so the item's modifier can use the column's align function, which is only in
 * scope inside ColumnScope.
 */
class RootedStatusItemContent(val columnScope: ColumnScope) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // When the changed bits match this mask and composer.h() returns true, composer.B() is
        // called and no card is built on this pass.
        if ((changed and 0x00000051) == 0x00000010 && composer.h())
            composer.B()
        else {
            val modifier = with(columnScope) { Modifier.align(Alignment.o) }
            val style = androidx.browser.browseractions.a_2.e(MaterialTheme, composer)
            PostureCard(
                R.drawable.ic_leading_card_status_black,
                AppUtils.getString2(R.string.your_device_is_rooted, composer),
                "RootAccessDetectDetailScreen",
                modifier,
                style.copy(fontWeight = FontWeight.j),
                null,
                null,
                composer,
                390,
                96
            )
        }
    }
}
