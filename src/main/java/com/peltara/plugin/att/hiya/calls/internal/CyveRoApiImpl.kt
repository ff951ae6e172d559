package com.peltara.plugin.att.hiya.calls.internal

import android.content.Context
import app.hiya.CyveRoApi
import client.CompanionClient
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import cyvero.CyveRoResult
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

    override fun reportCall(number: HiyaPhoneNumber, categoryId: Int, comment: String): Observable<CyveRoResult<Unit>> =
        run(ReportCallCallable(this, number, categoryId, comment))

    // A failure of the call becomes the result's error, so subscribers always get one result.
    private fun run(callable: Callable<Unit>): Observable<CyveRoResult<Unit>> =
        Observable.fromCallable(callable)
            .map { CyveRoResult(result = it) }
            .onErrorReturn { error ->
                logger.error("Call protection request failed", error)
                CyveRoResult(error = error)
            }
            .subscribeOn(Schedulers.io())
}
