/*
 * Builds Android Intents from a phone number plus name and detail strings. It covers block, call,
 * report and text actions (block and report take one extra string), a call-type intent and a
 * settings intent with no arguments. wrapIntent takes an existing Intent and returns one.
 */
package app.hiya.push;

import android.content.Intent;

import com.peltara.plugin.att.hiya.calls.internal.push.HiyaNotificationCallType;

public interface HiyaIntentFactory {
    Intent createBlockIntent(String number, String name, String details, String extra);

    Intent createCallIntent(String number, String name, String details);

    Intent createCallTypeIntent(String number, HiyaNotificationCallType callType);

    Intent createReportIntent(String number, String name, String details, String extra);

    Intent createSettingsIntent();

    Intent createTextIntent(String number, String name, String details);

    Intent wrapIntent(Intent intent);
}
