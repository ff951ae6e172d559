package providers;

/**
 * The user of the companion client: the line's number and language.
 */
public interface UserInfoProvider {
    String getUserNumber();

    String getUserLanguageTag();

    /** Other numbers of the user, obfuscated; none unless the app has them. */
    default String getObfuscatedUserNumbers() {
        return null;
    }
}
