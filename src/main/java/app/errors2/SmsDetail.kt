/*
 * Holds one message's sender, timestamp and optional body and link; verdict defaults to
 * Os2.AndroidOs when not given.
 */
package app.errors2

import app.model.Os2
import java.time.Instant

data class SmsDetail(
    val sender: String,
    val verdict: Os2 = Os2.AndroidOs,
    val body: String? = null,
    val link: String? = null,
    val timeStamp: Instant,
) {
    override fun toString(): String =
        "casWaiters(setY=$sender, casWaiters=$verdict, getProgressForWorkSpecId=$body, getIdprot=$link, cancel=$timeStamp)"
}
