/*
 * Two reasons phone validation can fail: missing permission or invalid number.
 */
package app.messaging3;

public enum PhoneValidationError {
    MISSING_REQUIRED_PERMISSION,
    INVALID_PHONE_NUMBER
}
