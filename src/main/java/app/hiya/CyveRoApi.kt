package app.hiya

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import cyvero.CyveRoResult
import hiya.calls.model.Report2
import rx.Observable

/**
 * The call-protection service as the app's screens and tasks use it; each call answers once with
 * its result or the error it met.
 */
interface CyveRoApi {
    /**
     * Blocks calls from the number, under the label when one is given.
     */
    fun updateLabel(number: HiyaPhoneNumber, label: String?): Observable<CyveRoResult<Unit>>

    /**
     * Takes the number off the block list.
     */
    fun deleteNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>>

    /**
     * What users reported about the number, from the given position in its report list.
     */
    fun lookupNumber(number: HiyaPhoneNumber, offset: Int): Observable<CyveRoResult<List<Report2>>>

    /**
     * Reports a call from the number as the given kind (a report category id), with the user's
     * comment.
     */
    fun reportCall(number: HiyaPhoneNumber, categoryId: Int, comment: String): Observable<CyveRoResult<Unit>>
}
