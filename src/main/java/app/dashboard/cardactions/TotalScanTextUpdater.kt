/*
 * Writes the scan time, formatted with commas, into the fragment's total scan text. It does
 * nothing when that view is null or not attached to a window.
 */
package app.dashboard.cardactions

import app.util.formatWithCommas
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment

class TotalScanTextUpdater(private val fragment: InsightCardFragment, private val scanTimeMillis: Long) : Runnable { override fun run() { 
        fragment.totalScanText?.takeIf { it.isAttachedToWindow }?.also { it.text = scanTimeMillis.formatWithCommas() } 
    } }
