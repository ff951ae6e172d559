/*
 * Callback that receives a settings ValueBuilder together with an accountGuid string.
 */
package account2;

public interface SettingsUpdateCallback {
    void onSettingsUpdated(AccountSettingsValue.ValueBuilder valueBuilder, String accountGuid);
}
