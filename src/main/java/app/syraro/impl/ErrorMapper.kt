/*
 * Converts analysis results and failures from the scan layer into the account-level types that
 * callers see. toErrorState turns each ErrorInfo case into an AnalysisState, keeping whatever
 * transaction id, message, retry delay or HTTP code the case carries. toSuccess checks the
 * response's error first and hands it to toErrorState. Only when no error is present does it
 * translate the verdict and shopping fields into SyraRoAnalysisData.
 */
package app.syraro.impl

import app.account4.AnalysisState
import app.account4.Rating
import app.account4.Resource
import app.account4.SafetyLabel
import app.account4.SyraRoAnalysisData
import app.account4.ShoppingSiteState
import app.failure.ErrorInfo
import logging.Logger2
import app.parcel.ResponsePayload
import app.scan.model.ThreatVerdict
import app.shopping.ShoppingRating

/**
 * The when is exhaustive over ErrorInfo, so adding a case there breaks compilation here until it
 * is mapped. Several cases merge: Cooldown and CooldownInEffect both become CooldownInEffect.
 * Forbidden and Unauthorized become ErrorResponse with fixed codes 403 and 401. ErrorResult
 * becomes Unknown.
 */
fun ErrorInfo.toErrorState(): AnalysisState {
    return when (val info = this) {
        is ErrorInfo.Configuration -> AnalysisState.Configuration2(info.message)
        is ErrorInfo.CooldownInEffect -> AnalysisState.CooldownInEffect(
            info.transactionId,
            info.message,
            info.retryAfterSeconds
        )

        is ErrorInfo.FailedToPrepare -> AnalysisState.FailedToPrepareUrl(info.message)
        is ErrorInfo.NetworkOffline -> AnalysisState.NetworkOffline(info.message)
        is ErrorInfo.ServerStillProcessing -> AnalysisState.ServerStillProcessing(
            info.transactionId,
            info.message,
            info.retryAfterSeconds
        )

        is ErrorInfo.Cooldown -> AnalysisState.CooldownInEffect(
            info.transactionId,
            info.message,
            info.retryAfterSeconds
        )

        is ErrorInfo.ErrorResponse -> AnalysisState.ErrorResponse(
            info.httpCode,
            info.transactionId,
            info.message
        )

        is ErrorInfo.ErrorResult -> AnalysisState.Unknown(info.transactionId, info.message)
        is ErrorInfo.Forbidden -> AnalysisState.ErrorResponse(
            403,
            info.transactionId,
            info.message
        )

        is ErrorInfo.NotActive -> AnalysisState.NotActive(info.message)
        is ErrorInfo.Unauthorized -> AnalysisState.ErrorResponse(
            401,
            info.transactionId,
            info.message
        )
    }
}

/**
 * Maps a successful analysis response to a [Resource]; an error carried in the response
 * becomes [Resource.Error]. The requested [url] is used when the response has no URL of its own.
 */
fun ResponsePayload.toSuccess(url: String): Resource<SyraRoAnalysisData, AnalysisState> {
    val displayUrl = resolvedUrl ?: url
    // An error in the payload wins over any verdict or site flags it also carries, so those fields
    // are discarded.
    error?.let { return Resource.Error(it.toErrorState()) }

    // A null verdict gives a null label rather than Unknown. UNDETECTED and UNKNOWN both collapse
    // to SafetyLabel.Unknown.
    val safetyLabel: SafetyLabel? = when (verdict) {
        ThreatVerdict.KNOWN_CLEAN -> SafetyLabel.Safe
        ThreatVerdict.MALICIOUS -> SafetyLabel.Malicious
        ThreatVerdict.PU -> SafetyLabel.PotentiallyUnwanted
        ThreatVerdict.UNDETECTED, ThreatVerdict.UNKNOWN -> SafetyLabel.Unknown
        null -> null
    }

    // A null flag stays null, meaning shopping status is not reported.
    val shoppingSiteState: ShoppingSiteState? = when (isShoppingSite) {
        null -> null
        true -> {
            val rating = shoppingRating
            if (rating != null) {
                ShoppingSiteState.ShoppingSite(
                    when (rating) {
                        ShoppingRating.SHOPPING_RATING_1 -> Rating.RATING_1
                        ShoppingRating.SHOPPING_RATING_2 -> Rating.RATING_2
                        ShoppingRating.SHOPPING_RATING_3 -> Rating.RATING_3
                        ShoppingRating.SHOPPING_RATING_4 -> Rating.RATING_4
                        ShoppingRating.SHOPPING_RATING_5 -> Rating.RATING_5
                    }
                )
            } else {
                // A true flag with no rating is treated as inconsistent, logged, and downgraded to
                // NotShoppingSite instead of failing the whole result.
                Logger2.log(
                    "E",
                    "SyraRoMappers",
                    "Shopping site rating is null, but had shopping site flag"
                )
                ShoppingSiteState.NotShoppingSite
            }
        }
        false -> ShoppingSiteState.NotShoppingSite
    }

    // isBankingSite and category are passed through unchanged from the payload.
    return Resource.Success(
        SyraRoAnalysisData(displayUrl, safetyLabel, isBankingSite, shoppingSiteState, category)
    )
}
