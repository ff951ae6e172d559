/*
 * Another NotificationPresenter subtype with no members of its own.
 */
package app.hiya.push;

public interface HiyaCallNotifier extends NotificationPresenter {}
