/*
 * Tags a string field value with one of four subclasses, each passing its text straight to value.
 */
package passport

sealed class FieldInput(val value: String) {
    class RawInput(value: String) : FieldInput(value)
    class PlainInput(inputText: String) : FieldInput(inputText)
    class CheckedInput(inputText: String) : FieldInput(inputText)
    class VerifiedInput(value: String) : FieldInput(value)
}
