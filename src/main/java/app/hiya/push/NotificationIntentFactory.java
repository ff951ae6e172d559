/*
 * Supplies notification pieces: untyped ArrayList or List results built from a number, name and
 * details, and a PendingIntent built from those plus an extra string. It also supplies three
 * argument-free PendingIntents for dismiss, launch and settings.
 */
package app.hiya.push;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.List;

public interface NotificationIntentFactory {
    ArrayList getCallNotifications(String number, String name, String details);

    List getCallNotificationList(String number, String name, String details);

    PendingIntent createPendingIntent(String number, String name, String details, String extra);

    PendingIntent getDismissIntent();

    PendingIntent getLaunchIntent();

    PendingIntent getSettingsPendingIntent();

    ArrayList getTextNotifications(String number, String name, String details);
}
