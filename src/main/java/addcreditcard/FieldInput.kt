/*
 * Sealed wrapper around a field's text; its subtypes tag it as text, digits, date, masked or error
 * input.
 */
package addcreditcard

internal sealed class FieldInput(val text: String?) {
    class TextInput(inputText: String): FieldInput(inputText)
    class DigitsInput(text: String?): FieldInput(text)

    class DateInput(text: String?): FieldInput(text)

    class MaskedInput(text: String?): FieldInput(text)

    class ErrorInput(text: String?): FieldInput(text)
}
