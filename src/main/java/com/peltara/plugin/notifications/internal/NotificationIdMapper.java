/*
 * Keeps a persisted map from notification text descriptions to integers, stored in
 * SecurePreferenceCache as a set of strings of the form id#text. The constructor moves an older
 * copy of that set out of the plain SharedPreferences; the map is loaded lazily on the first
 * getOrCreateId call and rewritten in full after every new entry. nextId tracks the highest number
 * seen, so each new entry gets the next one.
 */
package com.peltara.plugin.notifications.internal;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.peltara.shaded.slf4j.LoggerFactory;
import secureprefs.SecurePreferenceCache;

/**
 * Stable map from notification text description to a unique integer.
 */
public final class NotificationIdMapper {

    /**
     * Matches the first run of decimal digits anywhere in an entry, used for entries without a
     * usable # separator.
     */
    public static final Pattern DIGITS = Pattern.compile("\\d+");

    public final Logger                  logger;
    public final SharedPreferences       preferences;
    public final SecurePreferenceCache storage;
    /**
     * Null until loadMapping runs; being non-null afterwards is what makes loading happen once.
     */
    public       HashMap<String, Integer> idMapping;
    public       int                     nextId;

    public NotificationIdMapper(final SharedPreferences preferences, final SecurePreferenceCache storage) {
        logger = LoggerFactory.getLogger(getClass().getName());
        this.preferences = preferences;
        this.storage = storage;
        // A missing marker reads as 1, so migration runs; a stored 2 or more skips it.
        int key = preferences.getInt("notification_manager_key", 1);
        while (key < 2) {
            // moves the id mapping from the plain preferences into the secure storage
            if (key < 2) {
                String NOTIFICATION_PREF_ID                = "Notifications.IDS_MAPPING";
                Set<String> oldSetOfNotificationDescriptions =
                        preferences.getStringSet(NOTIFICATION_PREF_ID, Collections.emptySet());

                // When the old set is empty the marker is not written, so the same check repeats
                // at the next construction.
                if (oldSetOfNotificationDescriptions != null
                        && !oldSetOfNotificationDescriptions.isEmpty()) {
                    storage.putStringSetSafe(NOTIFICATION_PREF_ID,
                            oldSetOfNotificationDescriptions);
                    preferences
                            .edit()
                            .remove(NOTIFICATION_PREF_ID)
                            .putInt("notification_manager_key", 2)
                            .apply();
                }
            }

            key++;
        }
    }

    /**
     * Allocates an integer for a notification identified by text description if none is associated with it yet.
     *
     * @return the hash code of the text description.
     * @param text
     *            notification text description.
     */
    public int getOrCreateId(final String text) {
        // Loading, allocating and saving run under one lock, so two threads adding new text cannot
        // take the same number.
        synchronized (this) {
            loadMapping();
            if (idMapping.get(text) == null) {
                // With nothing stored, nextId starts at 100000, so the first new text gets 100001.
                final Integer newId = ++nextId;
                idMapping.put(text, newId);
                saveMapping();
            }
        }
        return text.hashCode();
    }

    public void loadMapping() {
        if (idMapping != null) {
            return;
        }
        // Ids read from storage raise this floor but never lower it: stored 5 and 200000 leave
        // nextId at 200000.
        nextId = 100_000;
        idMapping = new HashMap<>();
        final Set<String> notifications = storage.getStringSetSafe("Notifications.IDS_MAPPING", Collections.emptySet());
        for (String notification : notifications) {
            final String idText;
            final String textDescription;
            final int idx = notification.indexOf('#');
            // A # at index 0 does not count, so #x falls through to the digit search.
            if (idx > 0) {
                idText = notification.substring(0, idx);
                textDescription = notification.substring(idx + 1);
            } else {
                final Matcher find = DIGITS.matcher(notification);
                // since id is at the beginning and formatted consistently we can
                // safely extract it and treat the rest as just the textDescription.
                if (find.find()) {
                    // The id part runs from the start to the end of the digit run, so 123abc gives
                    // id 123 and text abc, while x12y gives x12, which fails to parse and is
                    // logged.
                    idText = notification.substring(0, find.end());
                    textDescription = notification.substring(find.end());
                } else {
                    idText = null;
                    textDescription = null;
                }
            }
            Map.Entry<String, Integer> entry = null;
            if (idText != null) {
                try {
                    // Digit runs too large for an int, such as 99999999999, throw here and leave
                    // entry null.
                    final Integer id = Integer.valueOf(idText);
                    entry = new AbstractMap.SimpleImmutableEntry<>(textDescription, id);
                } catch (NumberFormatException e) {
                    // reported as invalid below
                }
            }
            if (entry != null) {
                // A repeated text keeps whichever entry the set iterates last.
                idMapping.put(entry.getKey(), entry.getValue());
                nextId = Math.max(nextId, entry.getValue());
            } else {
                logger.warn("Invalid Notification ID in preference:" + notification);
            }
        }
    }

    public void saveMapping() {
        final Set<String> notifications = new HashSet<>();
        for (Map.Entry<String, Integer> entry : idMapping.entrySet()) {
            // Text containing # round-trips, because parsing splits at the first #: id 5 with text
            // a#b is written 5#a#b and read back as 5 and a#b.
            notifications.add(entry.getValue() + "#" + entry.getKey());
        }
        storage.putStringSetSafe("Notifications.IDS_MAPPING", notifications);
    }
}
