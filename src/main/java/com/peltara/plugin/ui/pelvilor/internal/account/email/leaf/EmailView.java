package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

/**
 * The calls the presenter makes on the screen: progress, texts and email, error and warning
 * display, and keyboard visibility.
 */
public interface EmailView {

    void showProgress();
    void setTitle(int titleResId);
    void setEmail(String email);
    void setDescription(int descriptionResId);
    void hideProgress();
    void showInvalidEmail();
    void showAccessibilityWarning();

    void hideKeyboard();
    void showKeyboard();
}
