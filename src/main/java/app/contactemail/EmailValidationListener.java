/*
 * Callback pair: one for dismissal, one reporting an EmailError value.
 */
package app.contactemail;

public interface EmailValidationListener {

    void onDismiss();

    void onValidationError(EmailError emailError);
}
