/*
 * Wraps an optional push token. The String constructor sets kind 1, and toString then prints the
 * token in angle brackets, for example "<abc>". The no-argument form sets kind 0 and keeps
 * Object's toString.
 */
package app.callfilter;

public final class NotificationToken {
    public NotificationToken(String token) {
        kind = 1;
        this.token = token;
    }

    public NotificationToken() {
        kind = 0;
        this.token = "StubNotificationToken";
    }

    @Override
    public String toString() {
        return switch (kind) {
            case 1 -> '<' + token + '>';
            default -> super.toString();
        };
    }

    public final int kind;
    public final String token;
}
