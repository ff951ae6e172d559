/*
 * Classifies a search assist type string: only an exact, case-sensitive match of BusinessResult
 * gives BUSINESS, and every other value gives WORD.
 */
package com.quavidex.api.data.dto.places

enum class SearchAssistType {
    BUSINESS, WORD;

    companion object {
        fun from(value: String): SearchAssistType = when (value) {
            "BusinessResult" -> BUSINESS
            else -> WORD
        }
    }
}
