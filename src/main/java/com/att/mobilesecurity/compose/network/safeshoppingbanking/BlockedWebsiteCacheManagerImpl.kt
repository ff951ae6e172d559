/*
 * Keeps a per-day count of blocked websites in SharedPreferences, stored as a JSON map from
 * yyyy-MM-dd strings to counts. refresh() adds one to today's entry, writes the map back and
 * pushes it to a BehaviorSubject seeded from storage, so subscribers get the stored counts at once
 * and then every later update. observeScore and observeLevel both map that stream to sums over a
 * date window.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.content.SharedPreferences
import app.account3.IndexedFunc1
import app.account3.MappingFunc
import app.helpers.putStringPreference
import app.ralvevex.permission.RalveVexDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

public class BlockedWebsiteCacheManagerImpl(
    private val sharedPreferences: SharedPreferences,
) : RalveVexDataSource {
    private val logger = q01.c_2.c(BlockedWebsiteCacheManagerImpl::class.java)

    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private val countSubject =
        rx.subjects.BehaviorSubject.create(getBlockedWebsiteCounts())
    override fun refresh() {
        // Increment today's count
        val today = LocalDate.now().format(dateFormatter)
        val counts = getBlockedWebsiteCounts().toMutableMap()
        // A missing entry for today starts from 0, so the first call of the day stores 1.
        val newCount = (counts[today] ?: 0) + 1
        logger.debug("increment todays BlockedWebsiteCount to $newCount")
        counts[today] = newCount
        val updatedJson = Gson().toJson(counts)

        putStringPreference(sharedPreferences, "BLOCKED_WEBSITE_COUNT", updatedJson)
        countSubject.onNext(counts)
    }

    override fun observeScore(): Observable<Int> {
        // The cutoff is today minus 30 days and the sum includes it, so an entry exactly 30 days
        // old counts and one 31 days old does not.
        return countSubject.map(MappingFunc(8) { counts ->

            val cutoff = LocalDate.now().minus(30, ChronoUnit.DAYS)

            sumCountsOnOrBefore(cutoff, counts)

        })
    }
    override fun observeLevel(): Observable<Int> {
        return countSubject.map(IndexedFunc1(10) { counts ->
            val cutoff = LocalDate.now()

            // With today as the cutoff, only today's entry and any later-dated ones are summed.
            sumCountsOnOrBefore(cutoff, counts)

        })
    }

    private fun getBlockedWebsiteCounts(): Map<String, Int> {
        // With nothing stored, "{}" parses to an empty map and every sum is 0.
        val json = sharedPreferences.getString("BLOCKED_WEBSITE_COUNT", "{}") ?: "{}"

        val type = object : TypeToken<Map<String, Int>>() {}.type

        return Gson().fromJson(json, type)
    }

    // Sums the counts stored for the given date and every later date
    private fun sumCountsOnOrBefore(
        date: LocalDate,
        counts: Map<String, Int>,
    ): Int = counts.filterKeys { key ->
        val keyDate = LocalDate.parse(key, dateFormatter)
        keyDate.isAfter(date) || keyDate.isEqual(date)
    }.values.sum()
}
