/*
 * Supplies the instant thirty days before the current system clock time.
 */
package com.personal.selsabex.data.manager

import java.util.Date
import java.util.concurrent.TimeUnit

internal object ThirtyDaysAgoFactory: () -> Date {
    override fun invoke(): Date {
        return Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L))
    }
}
