package app.finances

import app.callfilter.PhoneNumberNormalizer

/**
 * Values shared across the app: the companion client's number normalizer, set by each new
 * companion component.
 */
object SharedUtils {
    lateinit var phoneChecker: PhoneNumberNormalizer
}
