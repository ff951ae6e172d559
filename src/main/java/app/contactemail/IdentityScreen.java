/*
 * Screen callbacks for sign-in, sign-out, cancel, retry, credentials, and the selected
 * IdentityType.
 */
package app.contactemail;

public interface IdentityScreen {

    void onSignIn();

    void onSignOut();

    void onCancel();

    void onCredentialsEntered(String first, String second);

    void onRetry();

    IdentityType getSelectedType();
}
