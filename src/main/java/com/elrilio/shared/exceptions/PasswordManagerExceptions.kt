/*
 * Holds string error identifiers as compile-time constants in one object, split into two blocks by
 * a blank line.
 */
package com.elrilio.shared.exceptions

/**
 * Each value is a const val, so it is inlined into callers at compile time. Changing a value means
 * recompiling every module that reads it, and the constants can be used as when branches or
 * annotation arguments.
 */
object PasswordManagerExceptions {
    /**
     * Values are lowercase snake_case strings, so any code that compares incoming text with them
     * must match the exact value and case, not the constant's name.
     */
    const val MISSING_AUTH_TOKENS = "missing_auth_tokens"
    const val EXCEPTION_NOT_LOGGED_IN = "not_logged_in"
    const val NOT_INITIALIZED = "not_initialized"
    const val VAULT_DOES_NOT_EXIST = "vault_does_not_exist"
    const val NETWORK_OFFLINE = "network_offline"
    const val RESOURCE_LOCKED = "resource_locked"
    const val TOKEN_EXPIRED_OR_INVALID = "token_expired_or_invalid"
    const val AUTHORIZATION_CODE_REQUIRED = "authorization_code_required"
    const val INVALID_HASH = "invalid_hash"
    const val PASSWORD_LENGTH_TOO_SHORT = "password_length_too_short"
    const val PASSWORD_LENGTH_TOO_LONG = "password_length_too_long"
    const val PASSWORD_MISMATCH = "password_mismatch"
    const val CRYPTO_OPERATION_FAILED = "crypto_operation_failed"
    const val VALIDATION_FAILED = "validation_failed"
    const val MIGRATION_REQUIRED = "migration_required"
    const val INIT_INVALID_SETTINGS = "init_invalid_settings"
    const val UNEXPECTED_ERROR = "unexpected_error"
    const val RECEIVED_NULL_EXCEPTION = "received_null_exception"
    const val PARSE_ERROR = "parse_error"
    const val USER_NOT_CACHED = "user_not_cached"
    const val SIGN_UP_REQUIRED = "sign_up_required"
    const val UNAUTHORIZED = "unauthorized"

    const val DOCUMENT_LIMIT_EXCEEDED = "document_limit_exceeded"
    const val CONFLICT = "conflict"
    const val DOCUMENT_EXISTS = "document_exists"
    const val INVALID_DOCUMENT_TYPE = "invalid_document_type"
    const val DOCUMENT_NOT_FOUND = "document_not_found"
    const val NO_DOCUMENTS = "no_documents"
    const val USER_EXISTS = "user_exists"
    const val USER_NOT_FOUND = "user_not_found"
    const val VALIDATION_ERROR = "validation_error"
    const val PAYMENT_REQUIRED = "payment_required"
    const val STORAGE_OPERATION_FAILED = "storage_operation_failed"
    const val DOCUMENT_PROCESSING_FAILED = "document_processing_failed"
    /**
     * This value does not repeat its constant's name: it adds an icon_service prefix and ends in
     * get_icon, so string lookups must use this exact text.
     */
    const val UNABLE_TO_GET_FAVICON = "icon_service_unable_to_get_icon"
}
