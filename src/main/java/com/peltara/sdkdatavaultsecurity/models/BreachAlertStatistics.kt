package com.peltara.sdkdatavaultsecurity.models

/**
 * How many records the monitoring service scanned for the user, one item per scan.
 */
class BreachAlertStatistics(@JvmField val mData: List<BreachAlertStatisticsItem>?)

/**
 * One scan of the monitoring service: when it ran and how many records it covered.
 */
class BreachAlertStatisticsItem(@JvmField val mScanTime: String?, @JvmField val mTotalRecordCount: Long?)
