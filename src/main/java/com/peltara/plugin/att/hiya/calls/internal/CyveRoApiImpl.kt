/*
 * Adapts the companion client's call-protection operations to the app's CyveRoApi. Each operation
 * hands a callable to run, which executes it on the RxJava I/O scheduler once subscribed and turns
 * any thrown error into a CyveRoResult whose result is null. Most operations use a callable from
 * the cyvero package, given this instance. Companion-client models (calls, reports, blocked and
 * allowed numbers) are then mapped to the app's "2" models, and the error is carried through
 * unchanged. Caller-name lookups use the CallLogLookupApi from the ServiceLocator rather than the
 * companion client.
 */
package com.peltara.plugin.att.hiya.calls.internal

import android.content.Context
import app.callevex.CallLogLookupApi
import app.di.components.ServiceLocator
import app.hiya.CyveRoApi
import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallerInfoData
import client.CompanionClient
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import cyvero.CallsSinceCallable
import cyvero.CyveRoQueryCallable
import cyvero.CyveRoResult
import cyvero.OffsetCallsCallable
import com.quavidex.client.companion.data.AllowNumber
import com.quavidex.client.companion.data.BlockNumber
import com.quavidex.client.companion.data.CallLogItem
import com.quavidex.client.companion.data.DispositionReason
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.data.Report
import com.quavidex.client.companion.data.SpamType
import com.quavidex.client.companion.data.Termination
import com.quavidex.client.companion.data.isPrivateNumber
import hiya.calls.model.AllowNumber2
import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2
import hiya.calls.model.CallTime
import hiya.calls.model.CallType
import hiya.calls.model.Location2
import hiya.calls.model.ReputationData2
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

    /**
     * The label may be null, and it is passed through as given. Like the other operations built on
     * run, this does nothing until it is subscribed.
     */
    override fun updateLabel(number: HiyaPhoneNumber, label: String?): Observable<CyveRoResult<Unit>> =
        run(ReportNumberCallable(this, number, label))

    override fun deleteNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>> =
        run(UnblockNumberCallable(this, number))

    /**
     * When the request fails, result.result is null, so the mapped list is also null and the error
     * is passed on.
     */
    override fun lookupNumber(number: HiyaPhoneNumber, offset: Int): Observable<CyveRoResult<List<Report2>>> =
        run(OffsetCallsCallable(this, number, offset)).map { result ->
            CyveRoResult(result = result.result?.map { it.toReport2() }, error = result.error)
        }

    override fun reportCall(number: HiyaPhoneNumber, categoryId: Int, comment: String): Observable<CyveRoResult<Unit>> =
        run(ReportCallCallable(this, number, categoryId, comment))

    /**
     * Each CallLogItem is converted by toCallLogItem2. A failed fetch keeps a null list next to
     * its error.
     */
    override fun fetchHistory(since: Long, externalCalls: Boolean): Observable<CyveRoResult<List<CallLogItem2>>> =
        run(CallsSinceCallable(this, since, externalCalls)).map { result ->
            CyveRoResult(result = result.result?.map { it.toCallLogItem2() }, error = result.error)
        }

    /**
     * This fetches the whole history since [since] and then keeps only the calls whose converted
     * phone equals [number]. The filtering happens in memory on the subscriber's side, after run
     * has already folded any error into the result.
     */
    override fun fetchHistoryForNumber(number: HiyaPhoneNumber, since: Long, externalCalls: Boolean): Observable<CyveRoResult<List<CallLogItem2>>> =
        fetchHistory(since, externalCalls).map { result ->
            CyveRoResult(result = result.result?.filter { it.phone == number }, error = result.error)
        }

    /**
     * The query's untyped result is cast to a list of BlockNumber. Each entry keeps its label and
     * converts its number through toHiya.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchFilters(): Observable<CyveRoResult<List<BlockNumber2>>> =
        run(CyveRoQueryCallable(this, 1)).map { result ->
            CyveRoResult(result = (result.result as List<BlockNumber>?)?.map { BlockNumber2(it.phoneNumber.toHiya(), it.label) }, error = result.error)
        }

    /**
     * Works the same way as fetchFilters, but casts the result to AllowNumber and builds
     * AllowNumber2 entries.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchSettings(): Observable<CyveRoResult<List<AllowNumber2>>> =
        run(CyveRoQueryCallable(this, 2)).map { result ->
            CyveRoResult(result = (result.result as List<AllowNumber>?)?.map { AllowNumber2(it.phoneNumber.toHiya(), it.label) }, error = result.error)
        }

    /**
     * clientProvider.get() builds the companion client on its first call and returns the same
     * instance after that. The clear runs on the I/O scheduler like every other call.
     */
    override fun clearCache(): Observable<CyveRoResult<Unit>> =
        run(Callable { clientProvider.get().client.callerIdSource.value.clearAll() })

    // The lookup service is the graph's (CallLogLookupApi); the tree's factories build this class
    // with the companion client alone.
    override fun lookupCallerNames(numbers: List<String>): Observable<CyveRoResult<List<CallerInfoData>>> =
        run(Callable { ServiceLocator.get(CallLogLookupApi::class.java).lookupCallLogs(numbers).results.orEmpty() })

    // A failure of the call becomes the result's error, so subscribers always get one result.
    private fun <T> run(callable: Callable<T>): Observable<CyveRoResult<T>> =
        Observable.fromCallable(callable)
            .map { CyveRoResult<T>(result = it) }
            .onErrorReturn { error ->
                logger.error("Call protection request failed", error)
                // Only failures from the callable or the wrapping map reach this point. The result
                // field stays null, so mappers further down keep null.
                CyveRoResult<T>(error = error)
            }
            .subscribeOn(Schedulers.io())

    // A report as the app's screens show it; a timestamp that is not an ISO 8601 instant is left
    // out.
    private fun PhoneNumber.toHiya() = HiyaPhoneNumber(countryCode, national, privateNumberHash)

    // A call of the companion's call log as the app's screens show it (its time is in seconds).
    // The call type: fraud is a risk verdict, flagged a nuisance or mixed one; the call ended
    // auto-blocked, manually blocked or forwarded (to voicemail); nuisance-non-spam is a debt
    // collector, telemarketer, survey, political or non-profit caller; unknown-blocked an
    // unflagged caller blocked as unknown, private or not in the contacts.
    private fun CallLogItem.toCallLogItem2(): CallLogItem2 {
        // Both values come from a single spamType, so fraud and flagged are never true together.
        val fraud = reputation.spamType == SpamType.RISK
        val flagged = reputation.spamType == SpamType.NUISANCE || reputation.spamType == SpamType.MIXED
        // Both values come from a single termination, so autoBlocked and manualBlocked are never
        // true together. A call with neither is one that was let through or forwarded.
        val autoBlocked = event.termination == Termination.AUTO_BLOCKED
        val manualBlocked = event.termination == Termination.MANUAL_BLOCKED
        // The disposition reason feeds the unknown-blocked, nuisance and block-list flags. Its
        // enum name is also passed on as dispositionReason.
        val reason = event.dispositionReason
        // The flags are not exclusive. For example, a NUISANCE call with MANUAL_BLOCKED sets
        // isFlaggedAutoManualBlocked and isManualBlocked. A RISK call with AUTO_BLOCKED sets
        // isFraudRiskAutoBlocked and isAutoBlocked, but not isUnknownBlocked. A utcTimeStamp of
        // 1_700_000_000 seconds becomes Date(1_700_000_000_000) milliseconds. An empty displayName
        // gives a null name.
        return CallLogItem2(
            id = id,
            phone = phone.toHiya(),
            time = CallTime(event.durationInSeconds, Date(utcTimeStamp * 1000)),
            location = Location2(identity.cityName, identity.stateId, identity.countryName, identity.displayLocation, identity.displayName),
            reputation = ReputationData2(reputation.topSpamCategory, reputation.spamScore, reputation.spamType),
            callType = CallType(
                isFlaggedAutoManualBlocked = (fraud || flagged) && manualBlocked,
                isFraudRiskAutoBlocked = fraud && autoBlocked,
                isFlaggedAutoBlocked = flagged && autoBlocked,
                isManualBlocked = manualBlocked,
                isUnknownBlocked = autoBlocked && !fraud && !flagged && (reason == DispositionReason.UNKNOWN ||
                    reason == DispositionReason.PRIVATE || reason == DispositionReason.NON_CONTACT),
                isFraudRiskNotAutoBlocked = fraud && !autoBlocked && !manualBlocked,
                isFlaggedNotFraud = flagged && !autoBlocked && !manualBlocked,
                isIdentified = identity.isIdentified,
                isPrivate = phone.isPrivateNumber(),
                isNuisanceNonSpam = reason == DispositionReason.DEBT_COLLECTOR || reason == DispositionReason.TELEMARKETER ||
                    reason == DispositionReason.SURVEY || reason == DispositionReason.POLITICAL || reason == DispositionReason.NON_PROFIT,
                isNumberInBlockList = reason == DispositionReason.BLACKLIST,
                isSentToVoicemail = event.termination == Termination.FORWARDED,
                isExternal = event.isExternal,
                isAutoBlocked = autoBlocked,
            ),
            isVerified = event.isVerifiedCall,
            details = event.disposition,
            name = identity.displayName.ifEmpty { null },
            isAllowListed = isAllowListed,
            dispositionReason = reason.name,
        )
    }

    /**
     * If Instant.parse rejects the timestamp text, runCatching turns the failure into a null
     * timestamp, so one bad entry does not fail the whole list.
     */
    private fun Report.toReport2(): Report2 = Report2(
        id = id,
        categoryId = categoryId,
        phone = HiyaPhoneNumber(phoneNumber.countryCode, phoneNumber.national, phoneNumber.privateNumberHash),
        timestamp = runCatching { Date.from(Instant.parse(timestamp)) }.getOrNull(),
        comment = HiyaText(comment.text, comment.languageTag),
    )
}
