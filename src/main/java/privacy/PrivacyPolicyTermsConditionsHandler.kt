package privacy

/**
 * Fetches the privacy policy's and the terms and conditions' addresses and hands each to its
 * caller; [clearSubscriptions] drops the fetches still running.
 */
interface PrivacyPolicyTermsConditionsHandler {
    fun loadPrivacyPolicyUrl(onSuccess: (String) -> Unit)

    fun loadTermsUrl(onSuccess: (String) -> Unit)

    fun clearSubscriptions()
}
