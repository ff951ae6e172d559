package evrato.adapter.webaccount

/**
 * Why an import failed: the file could not be decrypted with the password given, or the import
 * failed for another reason.
 */
enum class ImportErrorType {
    ERROR_WITH_CRYPTO,
    ERROR_WHILE_IMPORTING_ACCOUNT,
}
