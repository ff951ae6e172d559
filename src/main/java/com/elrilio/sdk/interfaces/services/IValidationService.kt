package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.KSerializer

/**
 * @description interface validation service which contains methods to validate documents
 */
interface IValidationService {

    /**
     * Get credit card type.
     * @param creditCardNumber
     * @returns credit card type
     */
    suspend fun getCreditCardType(creditCardNumber: String): CreditCardType?

    /**
     * get model document limit
     * @param documentType
     * @returns Int
     */
   suspend fun getDocumentLimit(documentType: String): Int?


    /**
     * Validate model.
     * @param serializer serializer of the document
     * @returns [List<ModelValidationResult>]
     */
    suspend fun <T> validateModel(
        serializer: KSerializer<T>,
        document: T,
    ): List<ModelValidationResult>

    /**
     * Returns validity as a plain Boolean. getCreditCardType is a separate call returning a
     * nullable CreditCardType, so type and validity come from different calls.
     */
    suspend fun isCreditCardValid(creditCardNumber: String): Boolean

}
