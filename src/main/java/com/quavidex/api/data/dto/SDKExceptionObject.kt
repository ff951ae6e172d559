/*
 * Gson-mapped description of an SDK exception in which every field is optional. Because the stack
 * trace is an array, the generated data-class equality would compare it by reference, so equals
 * and hashCode are written by hand to compare and hash it by content and stay consistent with each
 * other.
 */
package com.quavidex.api.data.dto

import com.google.gson.annotations.SerializedName

data class SDKExceptionObject(
    @SerializedName("exceptionType") val exceptionType: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("frame") val frame: String? = null,
    @SerializedName("stackTrace") val stackTrace: Array<StackTraceElement>? = null,
    @SerializedName("innerException") val innerException: String? = null,
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so this also returns false for null.
        if (javaClass != other?.javaClass) return false

        other as SDKExceptionObject

        if (exceptionType != other.exceptionType) return false
        if (message != other.message) return false
        if (frame != other.frame) return false
        // Two null traces match and exactly one null fails; otherwise contentEquals compares the
        // arrays element by element using StackTraceElement equality.
        if (stackTrace != null) {
            if (other.stackTrace == null) return false
            if (!stackTrace.contentEquals(other.stackTrace)) return false
        } else if (other.stackTrace != null) return false
        if (innerException != other.innerException) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in which a null field contributes 0, so an object with every
        // field null hashes to 0.
        var result = exceptionType?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (frame?.hashCode() ?: 0)
        // contentHashCode pairs with the contentEquals check in equals, so objects that are equal
        // always get equal hashes.
        result = 31 * result + (stackTrace?.contentHashCode() ?: 0)
        result = 31 * result + (innerException?.hashCode() ?: 0)
        return result
    }
}
