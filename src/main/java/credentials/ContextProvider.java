/*
 * Empty final class whose only shown role is being a ModerationListener.
 */
package credentials;

import app.account4.ModerationListener;

public final class ContextProvider implements ModerationListener {
}
