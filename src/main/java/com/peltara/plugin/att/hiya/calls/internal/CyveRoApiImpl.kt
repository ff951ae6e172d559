package com.peltara.plugin.att.hiya.calls.internal

import android.content.Context
import app.hiya.CyveRoApi
import client.CompanionClient
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import cyvero.CyveRoResult
import cyvero.OffsetCallsCallable
import com.quavidex.client.companion.data.Report
import hiya.calls.model.HiyaText
import hiya.calls.model.Report2
import java.time.Instant
import java.util.Date
import cyvero.ReportCallCallable
import cyvero.ReportNumberCallable
import cyvero.UnblockNumberCallable
import rx.Observable
import rx.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * The call-protection service through the companion client; the client is built on first use,
 * and each call runs on the I/O scheduler.
 */
class CyveRoApiImpl(
    val context: Context,
    val clientProvider: dagger.Lazy<CompanionClient>,
    val logger: Logger,
) : CyveRoApi {

    override fun updateLabel(number: HiyaPhoneNumber, label: String?): Observable<CyveRoResult<Unit>> =
        run(ReportNumberCallable(this, number, label))

    override fun deleteNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>> =
        run(UnblockNumberCallable(this, number))

    override fun lookupNumber(number: HiyaPhoneNumber, offset: Int): Observable<CyveRoResult<List<Report2>>> =
        run(OffsetCallsCallable(this, number, offset)).map { result ->
            CyveRoResult(result = result.result?.map { it.toReport2() }, error = result.error)
        }

    override fun reportCall(number: HiyaPhoneNumber, categoryId: Int, comment: String): Observable<CyveRoResult<Unit>> =
        run(ReportCallCallable(this, number, categoryId, comment))

    // A failure of the call becomes the result's error, so subscribers always get one result.
    private fun <T> run(callable: Callable<T>): Observable<CyveRoResult<T>> =
        Observable.fromCallable(callable)
            .map { CyveRoResult<T>(result = it) }
            .onErrorReturn { error ->
                logger.error("Call protection request failed", error)
                CyveRoResult<T>(error = error)
            }
            .subscribeOn(Schedulers.io())

    // A report as the app's screens show it; a timestamp that is not an ISO 8601 instant is left
    // out.
    private fun Report.toReport2(): Report2 = Report2(
        id = id,
        categoryId = categoryId,
        phone = HiyaPhoneNumber(phoneNumber.countryCode, phoneNumber.national, phoneNumber.privateNumberHash),
        timestamp = runCatching { Date.from(Instant.parse(timestamp)) }.getOrNull(),
        comment = HiyaText(comment.text, comment.languageTag),
    )
}
